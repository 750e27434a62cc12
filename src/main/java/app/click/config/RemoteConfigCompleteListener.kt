package app.click.config

import app.state.ModelSerializer
import app.state.RemoteConfigHolder
import c.c.d.s.g
import clicklog.ClickLogger
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.JsonParser
import mag.planets.click.android.model.RemoteConfig

/**
 * The last step of the remote config fetch: parses the active ad_config value into RemoteConfig
 * and hands it to every config listener.
 */
object RemoteConfigCompleteListener : OnCompleteListener<Boolean> {
    override fun onComplete(task: Task<Boolean>) {
        val value = g.a().c("ad_config")
        val config = try {
            val tree = JsonObject().apply { add("ad_config", JsonParser.parseString(value)) }
            ModelSerializer.gson.fromJson(tree, RemoteConfig::class.java)
        } catch (e: JsonParseException) {
            ClickLogger.logWarning { "Cannot parse ad_config: $value, $e" }
            return
        }
        RemoteConfigHolder.remoteConfig = config
        RemoteConfigHolder.configListeners.forEach { it(config) }
    }
}
