/*
 * Runs once at process start: installs a foreground tracker, stores the shared preferences, then
 * loads default remote-config values from an XML resource and starts a fetch. The defaults are
 * parsed by hand into a string map, wrapped as a JSON object, and passed on only if the JSON step
 * succeeds. The settings and fetch steps each get the config object again and chain tasks. The
 * final result goes to RemoteConfigCompleteListener.
 */
package mag.planets.click.android

import android.app.Application
import android.content.Context
import android.content.res.Resources
import android.util.Log
import app.click.config.RemoteConfigCompleteListener
import preferences.PreferenceHolder
import app.state.ForegroundTracker
import com.google.android.gms.tasks.TaskExecutors
import com.google.android.gms.tasks.Tasks
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import java.io.IOException

class BaseApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        registerActivityLifecycleCallbacks(ForegroundTracker())
        // Application.onCreate runs before any activity, so MainActivity and UIConfigActivity can
        // read this through requireNotNull without it throwing.
        PreferenceHolder.prefs = applicationContext.getSharedPreferences("prefs_config", MODE_PRIVATE)
        // 从XML读取Remote Config默认值
        val remoteConfig = c.c.d.s.g.a()
        val context: Context = remoteConfig.a
        val defaults = HashMap<String, String>()
        try {
            val resources: Resources? = context.resources
            if (resources == null) {
                Log.e("FirebaseRemoteConfig",
                    "Could not find the resources of the current context while trying to set defaults from an XML.")
            } else {
                val xml = resources.getXml(R.xml.remote_config_default)
                var eventType = xml.eventType
                var tagName: String? = null
                var key: String? = null
                var value: String? = null
                // Expects entries like <entry><key>k</key><value>v</value></entry>. Each START_TAG
                // records the open tag name, so the following TEXT event knows whether it holds a
                // key or a value.
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    if (eventType == XmlPullParser.START_TAG) {
                        tagName = xml.name
                    } else if (eventType == XmlPullParser.END_TAG) {
                        if (xml.name == "entry") {
                            if (key != null && value != null) {
                                // A later entry with the same key overwrites the earlier one.
                                defaults[key] = value
                            } else {
                                Log.w("FirebaseRemoteConfig",
                                    "An entry in the defaults XML has an invalid key and/or value tag.")
                            }
                            // Both are cleared after every entry, so a key or value cannot carry
                            // over into the next entry.
                            key = null
                            value = null
                        }
                        // Clearing the tag on every end tag stops text that follows a closing tag
                        // from being taken as a key or value.
                        tagName = null
                    } else if (eventType == XmlPullParser.TEXT && tagName != null) {
                        when (tagName) {
                            "key" -> key = xml.text
                            "value" -> value = xml.text
                            else -> Log.w("FirebaseRemoteConfig",
                                "Encountered an unexpected tag while parsing the defaults XML.")
                        }
                    }
                    eventType = xml.next()
                }
            }
        } catch (e: XmlPullParserException) {
            Log.e("FirebaseRemoteConfig", "Encountered an error while parsing the defaults XML file.", e)
        } catch (e: IOException) {
            Log.e("FirebaseRemoteConfig", "Encountered an error while parsing the defaults XML file.", e)
        }
        // On JSONException the container stays null and the step that applies defaults is skipped.
        // An XML error above only stops parsing, so it keeps the entries read so far.
        val defaultsContainer: c.c.d.s.q.f? = try {
            val fetchTime = c.c.d.s.q.f.f
            val abtExperiments = JSONArray()
            val personalization = JSONObject()
            c.c.d.s.q.f(JSONObject(defaults), fetchTime, abtExperiments, personalization)
        } catch (e: JSONException) {
            Log.e("FirebaseRemoteConfig", "The provided defaults map could not be processed.", e)
            Tasks.forResult(null)
            null
        }
        if (defaultsContainer != null) {
            val task = remoteConfig.f.c(defaultsContainer)
            task.onSuccessTask(TaskExecutors.MAIN_THREAD, c.c.d.s.f.a)
        }
        // 设置配置信息
        val settingsBuilder = c.c.d.s.l.b_2()
        settingsBuilder.a = 3600L
        val settings = c.c.d.s.l(settingsBuilder, null)
        val configForSettings = c.c.d.s.g.a()
        Tasks.call(configForSettings.c_4, c.c.d.s.e_2(configForSettings, settings))
        // 拉取远程配置
        val configForFetch = c.c.d.s.g.a()
        val fetchHandler = configForFetch.g
        // The stored long under this key is used, or the constant when nothing has been stored
        // yet.
        val minimumFetchInterval = fetchHandler.g.a.getLong("minimum_fetch_interval_in_seconds", c.c.d.s.q.k.i)
        fetchHandler.e.b()
            .continueWithTask(fetchHandler.c_4, c.c.d.s.q.g(fetchHandler, minimumFetchInterval))
            .onSuccessTask(c.c.d.s.d_2.a)
            .onSuccessTask(configForFetch.c_4, c.c.d.s.b_2(configForFetch))
            .addOnCompleteListener(RemoteConfigCompleteListener)
    }
}
