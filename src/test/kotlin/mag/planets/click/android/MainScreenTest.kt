/*
 * Robolectric tests of the main screen. They cover the four settings rows and where they lead, and
 * the banner ad container. They also cover the start button, which checks the script store limit
 * before the accessibility check that opens either the controller or the accessibility settings.
 */
package mag.planets.click.android

import android.app.Activity
import android.content.Context
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.state.RemoteConfigHolder
import com.google.android.gms.ads.AdView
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
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowWindowManagerImpl
import java.io.File

/**
 * Uses a tall screen, so that row() finds all four rows among the RecyclerView's laid-out
 * children.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h800dp")
class MainScreenTest {
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    private fun row(a: Activity, i: Int) = a.findViewById<RecyclerView>(R.id.rv_main).getChildAt(i)
    /**
     * Hidden views read as null, so a GONE subtitle matches an expected null.
     */
    private fun text(v: View, id: Int) = v.findViewById<TextView>(id).run { if (isShown) text.toString() else null }
    private fun tap(a: Activity) { a.findViewById<View>(R.id.tv_start).performClick(); idle() }
    /**
     * The ControllerViews added to this activity's window manager, read through the shadow.
     */
    private fun controllers(a: Activity) =
        Shadow.extract<ShadowWindowManagerImpl>(a.windowManager).views.filterIsInstance<ControllerView>()
    /**
     * Requires exactly one child, so a second load after resume would fail rather than stack
     * AdViews.
     */
    private fun banner(a: Activity) = a.findViewById<FrameLayout>(R.id.fl_ad_container)
        .run { assertEquals(1, childCount); (getChildAt(0) as AdView).adUnitId }
    /**
     * Writes the two secure settings that AccessibilityPermissionHelper reads. on = 1 makes it run
     * the action, and 0 makes it open the accessibility settings.
     */
    private fun service(on: Int) {
        val r = RuntimeEnvironment.getApplication().contentResolver
        Settings.Secure.putInt(r, Settings.Secure.ACCESSIBILITY_ENABLED, on)
        Settings.Secure.putString(r, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
            "mag.planets.click.android/mag.planets.click.android.accessibility.ClickAsbService")
    }

    @Before
    fun reset() {
        RemoteConfigHolder.remoteConfig = null
        RemoteConfigHolder.configListeners.clear()
    }

    @Test
    fun mainScreenRowsOpenScreensAndBanner() {
        val c = Robolectric.buildActivity(MainActivity::class.java).setup()
        idle()
        val a = c.get()
        val screens = listOf("scripts.ScriptsActivity", "config.UIConfigActivity", "usage.UsageActivity")
        val rows = listOf("Scripts" to "Saved click scripts", "UI config" to "Point size, path width and text size",
            "Usage" to "Permissions the app needs", "About" to null)
        // The About row has no subtitle and opens no screen, so both expectations are null at
        // index 3.
        rows.forEachIndexed { i, (title, sub) ->
            assertEquals(title, text(row(a, i), R.id.tv_title))
            assertEquals(sub, text(row(a, i), R.id.tv_subtitle))
            row(a, i).performClick()
            assertEquals(screens.getOrNull(i)?.let { "mag.planets.click.android.$it" },
                shadowOf(a).nextStartedActivity?.component?.className)
        }
        assertEquals("ca-app-pub-0000000000000000/1000000001", banner(a))
        // Pausing and resuming must leave the same single banner in place.
        c.pause().resume()
        assertEquals("ca-app-pub-0000000000000000/1000000001", banner(a))
    }

    @Test
    fun aboutShowsVersion() {
        val a = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The About row's summary carries the version and the build type.
        assertEquals("V1.0.0 (RELEASE Build 1)", text(row(a, 3), R.id.tv_summary))
    }

    @Test
    fun startOpensControllerWhenServiceEnabled() {
        service(1)
        val a = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        tap(a)
        // With the service enabled and an empty store, the new controller shows id #1.
        assertEquals("#1", text(controllers(a).single(), R.id.tv_id))
    }

    @Test
    fun startFullStoreOrServiceOff() {
        service(0)
        val a = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val dir = a.getDir("record_store", Context.MODE_APPEND)
        // Twenty files fill the store, so start only shows the limit toast and opens nothing.
        repeat(20) { File(dir, "$it").createNewFile() }
        tap(a)
        assertEquals("At most 20 scripts can be saved", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(a).nextStartedActivity)
        // At 19 files the limit check passes, and with the service off the accessibility settings
        // open. The toast count stays at 1.
        File(dir, "0").delete()
        tap(a)
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadowOf(a).nextStartedActivity.action)
        assertEquals(1, ShadowToast.shownToastCount())
        assertTrue(controllers(a).isEmpty())
    }
}
