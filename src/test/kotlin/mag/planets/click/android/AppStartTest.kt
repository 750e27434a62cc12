/*
 * Robolectric tests of app startup. They cover preference setup, remote config defaults and
 * parsing under different locale qualifiers, and the foreground count that decides whether closing
 * the controller relaunches the main screen.
 */
package mag.planets.click.android

import android.os.Looper
import app.state.ActivityCounter
import app.state.RemoteConfigHolder
import mag.planets.click.android.model.RemoteConfig
import mag.planets.click.android.view.ControllerView
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import preferences.PreferenceHolder

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    /**
     * Runs the tasks queued on the main looper, and config listeners are only heard after this.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    /**
     * Counts the log lines under tag whose message contains s.
     */
    private fun logs(tag: String, s: String) = ShadowLog.getLogsForTag(tag).count { s in it.msg }

    @Before
    fun reset() {
        // The holder and the counter are singletons, so values from an earlier test would
        // otherwise leak in.
        RemoteConfigHolder.remoteConfig = null
        RemoteConfigHolder.configListeners.clear()
        ActivityCounter.activeCount = 0
    }

    @Test
    fun appStartReadsDefaultsAndFetches() {
        val app = RuntimeEnvironment.getApplication()
        var heard: RemoteConfig? = null
        // Registered before idling so that the startup delivery reaches it.
        RemoteConfigHolder.configListeners.add { heard = it }
        idle()
        assertSame(app.getSharedPreferences("prefs_config", 0), PreferenceHolder.prefs)
        // Startup sets the minimum fetch interval to 3600 seconds.
        assertEquals(3600L, app.getSharedPreferences("remote_config_metadata", 0)
            .getLong("minimum_fetch_interval_in_seconds", 0))
        assertEquals("ca-app-pub-0000000000000000/1000000001", heard!!.adConfig.bannerAdId)
        assertSame(heard, RemoteConfigHolder.remoteConfig)
    }

    @Test
    @Config(qualifiers = "fr")
    fun defaultsLastKeyWinsIncompleteEntrySkipped() {
        idle()
        assertEquals("fr", RemoteConfigHolder.remoteConfig!!.adConfig.bannerAdId)
        // Under the fr qualifier the defaults give bannerAdId "fr", keys k and m read empty, n
        // reads "2", and three invalid-key warnings are logged.
        assertEquals(listOf("", "", "2"), listOf("k", "m", "n").map { c.c.d.s.g.a().c(it) })
        assertEquals(3, logs("FirebaseRemoteConfig", "invalid key"))
    }

    @Test
    @Config(qualifiers = "de")
    fun unparsableAdConfigChangesNothing() {
        var heard = false
        RemoteConfigHolder.configListeners.add { heard = true }
        idle()
        // A failed parse returns before storing or notifying, so remoteConfig stays null and no
        // listener runs.
        assertNull(RemoteConfigHolder.remoteConfig)
        assertFalse(heard)
        assertEquals(1, logs("ClickLogger", "Cannot parse ad_config"))
    }

    @Test
    fun foregroundTracking() {
        val c = Robolectric.buildActivity(MainActivity::class.java).setup()
        assertEquals(1, ActivityCounter.activeCount)
        val a = shadowOf(c.get())
        // With one started activity, closing the controller starts nothing. Once the activity
        // stops and the count drops to 0, closing it starts MainActivity again.
        ControllerView.close(ControllerView(c.get(), null))
        assertNull(a.nextStartedActivity)
        c.pause().stop()
        assertEquals(0, ActivityCounter.activeCount)
        ControllerView.close(ControllerView(c.get(), null))
        assertEquals(MainActivity::class.java.name, a.nextStartedActivity.component!!.className)
    }
}
