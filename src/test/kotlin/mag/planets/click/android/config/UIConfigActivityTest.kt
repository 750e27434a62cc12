/*
 * Robolectric tests of the UI config screen. They cover a read-only sample record drawn in its
 * panel, three seek bars bound to stored float settings, reset to defaults and back navigation.
 */
package mag.planets.click.android.config

import android.os.Looper
import android.view.MotionEvent
import android.view.View
import com.warkiz.widget.IndicatorSeekBar
import mag.planets.click.android.R
import mag.planets.click.android.view.RecordPanelView
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import preferences.PreferenceHolder
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class UIConfigActivityTest {
    private val keys = listOf("point_size", "path_width", "text_size")
    private fun prefs() = PreferenceHolder.prefs!!
    /**
     * Advances the main looper by 500 ms so that delayed setup has run before the assertions.
     */
    private fun start() = Robolectric.buildActivity(UIConfigActivity::class.java).setup().get()
        .also { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)) }
    private fun bars(a: UIConfigActivity) =
        listOf(R.id.isb_point_size, R.id.isb_path_width, R.id.isb_text_size).map { a.findViewById<IndicatorSeekBar>(it) }
    /**
     * Missing keys read as 0f.
     */
    private fun stored() = keys.map { prefs().getFloat(it, 0f) }

    @Test fun sampleDrawnReadOnlyAndBarsStoreSettings() {
        val a = start()
        val p = a.findViewById<RecordPanelView>(R.id.rp_simple)
        val r = p.script!!.records.single()
        // The sample stroke runs horizontally from a quarter to three quarters of the panel width,
        // at half its height.
        assertEquals(listOf(p.width / 4f, p.height / 2f, p.width * 3 / 4f, p.height / 2f),
            listOf(r.startPoint.x, r.startPoint.y, r.endPoint.x, r.endPoint.y))
        assertTrue(p.isShown && p.isAttachedToWindow)
        // A down-up tap on the panel must not add a record.
        for (act in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP))
            p.dispatchTouchEvent(MotionEvent.obtain(0, 0, act, 5f, 5f, 0))
        assertEquals(1, p.script!!.records.size)
        val bars = bars(a)
        // All three bars start at 40, and their ranges are 20-80, 10-100 and 20-80.
        assertEquals(listOf(40, 40, 40, 20f, 80f, 10f, 100f, 20f, 80f),
            bars.map { it.progress } + bars.flatMap { listOf(it.min, it.max) })
        val v = listOf(60f, 90f, 30f)
        bars.zip(v).forEach { (b, x) -> b.setProgress(x) }
        // Moving a bar both stores the value and applies it to the panel's point radius, path
        // width and text size.
        assertEquals(v + v, stored() + listOf(p.pointRadius, p.pathWidth, p.textSize))
        a.findViewById<View>(R.id.tv_reset).performClick()
        // Reset writes 40 back to all three keys and all three bars.
        assertEquals(List(6) { 40f }, stored() + bars.map { it.progress.toFloat() })
        a.findViewById<View>(R.id.iv_back).performClick()
        assertTrue(a.isFinishing)
    }

    @Test fun barsStartAtStoredValues() {
        val v = listOf(30f, 90f, 70f)
        keys.zip(v).forEach { (k, x) -> prefs().edit().putFloat(k, x).apply() }
        // The bars start from the stored values, not from the defaults.
        assertEquals(v, bars(start()).map { it.progress.toFloat() })
    }
}
