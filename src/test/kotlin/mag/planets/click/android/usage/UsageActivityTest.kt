/*
 * Robolectric tests of UsageActivity's permission rows: a row whose permission is missing opens
 * the matching system settings screen, and once granted a tap starts nothing and shows the granted
 * toast. Each tap clicks, advances the main looper one second and takes the next started intent,
 * so assertions follow taps in order.
 */
package mag.planets.click.android.usage

import android.app.Activity
import android.os.Looper
import android.provider.Settings
import android.view.View
import mag.planets.click.android.R
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class UsageActivityTest {
    private val granted = "Permission already granted"
    private val overlay = R.id.tv_goto_settings_display_over_other_apps
    /**
     * Moves the main looper's clock one second, running whatever the activity posted for that
     * span.
     */
    private fun pass() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    private fun toast() = ShadowToast.getTextOfLatestToast()
    private fun start(): Activity {
        // Overlays are denied before the activity is built, so checks made while it starts see no
        // permission.
        ShadowSettings.setCanDrawOverlays(false)
        return Robolectric.buildActivity(UsageActivity::class.java).setup().get()
    }
    /**
     * The started intent is consumed from the shadow, so each tap returns only its own intent, or
     * null when nothing started.
     */
    private fun tap(a: Activity, id: Int) = shadowOf(a).run {
        a.findViewById<View>(id).performClick(); pass(); nextStartedActivity
    }

    @Test
    fun usageScreenAccessibilityButtonAndArrow() {
        val a = start()
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, tap(a, R.id.tv_goto_settings_accessibility).action)
        assertNull(toast())
        Settings.Secure.putInt(a.contentResolver, Settings.Secure.ACCESSIBILITY_ENABLED, 1)
        Settings.Secure.putString(a.contentResolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
            "mag.planets.click.android/mag.planets.click.android.accessibility.ClickAsbService")
        assertNull(tap(a, R.id.tv_goto_settings_accessibility))
        assertEquals(granted, toast())
        assertFalse(a.isFinishing)
        tap(a, R.id.iv_back)
        assertTrue(a.isFinishing)
    }

    @Test
    fun overlayRequestThenGranted() {
        val a = start()
        val i = tap(a, overlay)
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, i.action)
        assertEquals("package:mag.planets.click.android", i.dataString)
        assertNull(toast())
        ShadowSettings.setCanDrawOverlays(true)
        pass()
        // No tap comes between the grant and this toast: a second of looper time alone brings it.
        assertEquals(granted, toast())
        assertNull(tap(a, overlay))
        assertEquals(2, ShadowToast.shownToastCount())
    }

    @Test
    fun backAfterRequestDeliversNothing() {
        val a = start()
        tap(a, overlay)
        a.onBackPressed()
        assertTrue(a.isFinishing)
        ShadowSettings.setCanDrawOverlays(true)
        // After a back press, the same grant and second of time bring no toast.
        pass()
        assertNull(toast())
    }
}
