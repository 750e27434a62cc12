/*
 * Robolectric tests of the floating ControllerView, its record panel and dialogs, driven by
 * synthetic touches and checked through the gestures the accessibility service records. Setup
 * builds MainActivity, connects ClickAsbService by hand and finds the shown controller among the
 * window manager's views. Time is the main looper's clock: touches advance it 100 ms per point,
 * gestureAfter pins a dispatch to the millisecond, and finish completes the newest gesture, which
 * lets the app take its next step.
 */
package mag.planets.click.android.view

import android.Manifest.permission.BIND_ACCESSIBILITY_SERVICE
import android.accessibilityservice.AccessibilityService
import android.accessibilityservice.GestureDescription
import android.animation.ValueAnimator
import android.content.ComponentName
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.os.Looper
import android.os.SystemClock
import android.provider.Settings.Secure
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.click.gesture.ClickAsbManager
import mag.planets.click.android.MainActivity
import mag.planets.click.android.R
import mag.planets.click.android.accessibility.ClickAsbService
import mag.planets.click.android.model.Record
import mag.planets.click.android.model.Record.PathItem
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowAccessibilityService
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowWindowManagerImpl
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
// System.currentTimeMillis in the app follows the looper clock only in instrumented classes
@Config(instrumentedPackages = ["mag.planets.click.android"])
class ControllerViewTest {
    private val looper get() = shadowOf(Looper.getMainLooper())
    private lateinit var activity: MainActivity
    private lateinit var service: ServiceController<ClickAsbService>
    private lateinit var svc: ShadowAccessibilityService
    private lateinit var controller: ControllerView
    private val panel get() = controller.recordPanel
    /**
     * Every view added through the activity's window manager, in order of adding; the panel and
     * dialogs are found here, and removal is checked by absence.
     */
    private val views get() = Shadow.extract<ShadowWindowManagerImpl>(activity.windowManager).views
    private val playView get() = controller.findViewById<PlayView>(R.id.rp_play)

    @Before
    fun start() {
        // isPlaying is static on ClickAsbManager, so a test that ends while playing would start
        // the next one playing.
        ClickAsbManager.isPlaying = false
        // a controller left by a failed test must not be removed from this test's looper
        ControllerView::class.java.getDeclaredField("current").apply { isAccessible = true }.set(null, null)
        // animations off and frames taking no time, so the play ring does not move the clock
        ValueAnimator.setDurationScale(0f)
        ShadowChoreographer.setFrameDelay(Duration.ZERO)
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        service = Robolectric.buildService(ClickAsbService::class.java).create()
        // onServiceConnected is protected, so it is called by reflection; invoke dispatches to the
        // service's override, after which serviceIsTheManagersWhileBound expects
        // ClickAsbManager.service to be this service.
        AccessibilityService::class.java.getDeclaredMethod("onServiceConnected")
            .apply { isAccessible = true }.invoke(service.get())
        // With this set, the shadow records each dispatched gesture; the tests complete them
        // through finish.
        svc = shadowOf(service.get()).apply { setCanDispatchGestures(true) }
        ControllerView.show(activity, null)
        looper.idle()
        controller = views.filterIsInstance<ControllerView>().single()
    }

    private fun click(id: Int, root: View = controller) {
        root.findViewById<View>(id).performClick()
        // idle runs tasks already due without moving the clock, so work the click posts for later
        // still waits.
        looper.idle()
    }

    private fun idle(ms: Long) = looper.idleFor(Duration.ofMillis(ms))

    /** down at the first point, moves, up at the last, 100 ms apart */
    private fun touch(vararg p: Float) {
        val down = SystemClock.uptimeMillis()
        for (i in p.indices step 2) {
            if (i > 0) idle(100)
            // Action 0 is down, 1 up, 2 move: two points give down then up 100 ms apart, three
            // give down, move, up over 200 ms, and a single pair sends only a down.
            val action = if (i == 0) 0 else if (i == p.size - 2) 1 else 2
            panel.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, p[i], p[i + 1], 0))
        }
    }

    private fun gestureAfter(ms: Long): GestureDescription {
        val n = svc.gesturesDispatched.size
        // No new gesture at ms - 1 and exactly one at ms pins the dispatch to that millisecond
        // after the call.
        idle(ms - 1)
        assertEquals(n, svc.gesturesDispatched.size)
        idle(1)
        assertEquals(n + 1, svc.gesturesDispatched.size)
        return svc.gesturesDispatched.last().description()
    }

    /**
     * Calls the newest gesture's callback directly, then idles so the app's follow-up, such as
     * showing the panel or sending the next gesture, runs at the same clock time.
     */
    private fun finish() = svc.gesturesDispatched.last().run {
        callback().onCompleted(description())
        looper.idle()
    }

    private fun dialog() = views.last { it.findViewById<View>(R.id.tv_confirm) != null }
    private fun text(v: View, id: Int) = v.findViewById<TextView>(id).text.toString()
    private fun bar(v: View, id: Int) = v.findViewById<ValueSeekBar>(id)
    private fun icon() = shadowOf(controller.findViewById<ImageView>(R.id.iv_toggle).drawable).createdFromResId

    /**
     * Marks ClickAsbService enabled in secure settings; until then play only toasts not_play_tip.
     */
    private fun enable() = activity.contentResolver.let {
        Secure.putInt(it, Secure.ACCESSIBILITY_ENABLED, 1)
        Secure.putString(it, Secure.ENABLED_ACCESSIBILITY_SERVICES,
            "mag.planets.click.android/mag.planets.click.android.accessibility.ClickAsbService")
    }

    @Test
    fun serviceIsTheManagersWhileBound() {
        val info = activity.packageManager.getServiceInfo(ComponentName(activity, ClickAsbService::class.java), 0)
        assertEquals(BIND_ACCESSIBILITY_SERVICE, info.permission)
        assertSame(service.get(), ClickAsbManager.service)
        service.unbind()
        assertNull(ClickAsbManager.service)
    }

    @Test
    fun recordsTapAndSwipeAndPlaysEachThroughService() {
        assertEquals("#1", text(controller, R.id.tv_id))
        val y = controller.params.y
        // A down at rawY 500 then a move to 530 drags the controller: its window y grows by the 30
        // px difference.
        for ((a, rawY) in listOf(0 to 500f, 2 to 530f)) controller.onTouchEvent(MotionEvent.obtain(0, 0, a, 1f, rawY, 0))
        assertEquals(y + 30, controller.params.y)
        assertTrue(panel in views)
        // Width 0 is the hidden panel; a toggle sets -1, match parent, and swaps the icon, and a
        // second toggle undoes both.
        assertEquals(0, panel.layoutParams.width)
        click(R.id.iv_toggle)
        assertEquals(-1, panel.layoutParams.width)
        assertEquals(R.drawable.ic_round_fullscreen_exit_24, icon())
        click(R.id.iv_toggle)
        assertEquals(0, panel.layoutParams.width)
        assertEquals(R.drawable.ic_round_fullscreen_24, icon())
        click(R.id.iv_toggle)
        touch(100f, 200f, 100f, 200f)
        // The tap is sent 100 ms after the finger lifts, with the 100 ms press as its stroke
        // duration, and the panel hides while it plays.
        assertEquals(100L, gestureAfter(100).getStroke(0).duration)
        assertFalse(panel.isShowing())
        finish()
        assertTrue(panel.isShowing())
        // The 700 ms between the panel's return and the next down becomes record 2's delay; record
        // 1 has 0.
        idle(700)
        touch(300f, 300f, 400f, 500f, 500f, 700f)
        val stroke = gestureAfter(100).getStroke(0)
        assertEquals(0, panel.layoutParams.width)
        val (r1, r2) = panel.recordList
        assertEquals(listOf(1, 2), listOf(r1.id, r2.id))
        assertEquals(listOf(0L, 700L), listOf(r1.delay, r2.delay))
        // The up point (500, 700) is not kept: the path ends at the move, matching the stroke
        // bounds, while the 200 ms duration still spans down to up.
        assertEquals(listOf(PathItem(300f, 300f), PathItem(400f, 500f)), r2.path)
        assertEquals(r2.path, r2.rawPath)
        assertEquals(200L, stroke.duration)
        val bounds = RectF().also { stroke.path.computeBounds(it, true) }
        assertEquals(RectF(300f, 300f, 400f, 500f), bounds)
        finish()
        assertEquals(-1, panel.layoutParams.width)
    }

    @Test
    fun touchOnRecordEditsOrDeletesIt() {
        click(R.id.iv_toggle)
        touch(100f, 200f, 100f, 200f)
        gestureAfter(100)
        finish()
        val r = panel.recordList[0].apply { delay = 400; repeat = 100 }
        // (141, 200) is 41 px right of the start and off the record, while the touch below, 40 px
        // off on each axis, lands on it and opens its edit dialog.
        assertFalse(panel.isNearPoint(141f, 200f, r.startPoint))
        touch(140f, 160f, 140f, 160f)
        val d = dialog()
        assertEquals("Edit path 1", text(d, R.id.tv_title))
        assertEquals(listOf(400, 100), listOf(bar(d, R.id.sb_delay_view).value, bar(d, R.id.sb_duration_view).value))
        // A repeat of 100 shows as infinity, and the interval bar hides once repeat is set to 1.
        assertEquals("\u221E", text(bar(d, R.id.sb_repeat_view), R.id.tv_value))
        assertEquals(View.VISIBLE, bar(d, R.id.sb_interval_view).visibility)
        bar(d, R.id.sb_repeat_view).setProgress(1)
        assertEquals(View.GONE, bar(d, R.id.sb_interval_view).visibility)
        bar(d, R.id.sb_delay_view).setProgress(1000)
        bar(d, R.id.sb_duration_view).setProgress(2000)
        bar(d, R.id.sb_repeat_view).setProgress(3)
        bar(d, R.id.sb_interval_view).setProgress(50)
        click(R.id.tv_confirm, d)
        assertFalse(d in views)
        assertEquals("1000 2000 3 50", "${r.delay} ${r.duration.get()} ${r.repeat} ${r.interval}")
        // the edited stop is now later than the panel's return: the next delay counts from it
        idle(2200) // now 300 ms after record 1 began; the edit moved its stop to 2000
        touch(500f, 900f, 500f, 900f)
        assertEquals(500L, panel.recordList[1].delay)
        gestureAfter(100)
        finish()
        touch(100f, 200f, 100f, 200f)
        click(R.id.tv_delete, dialog())
        assertEquals(listOf(2), panel.recordList.map { it.id })
        // the new record takes id 2 again: the swipe extends it, not the one already there
        touch(300f, 300f, 400f, 400f, 500f, 500f)
        assertEquals(listOf(PathItem(500f, 900f)), panel.recordList[0].path)
        assertEquals(listOf(PathItem(300f, 300f), PathItem(400f, 400f)), panel.recordList[1].path)
    }

    @Test
    fun touchOnFullPanelOpensPathFullDialog() {
        click(R.id.iv_toggle)
        panel.script!!.records.addAll(List(19) { Record.create(it + 1, 0f, 0f, 0f, 0f, 0L) })
        // the record that fills the list is still drawn and performed
        touch(500f, 500f, 600f, 600f, 700f, 700f)
        assertEquals(200L, gestureAfter(100).getStroke(0).duration)
        finish()
        val last = panel.recordList[19]
        assertEquals(listOf(PathItem(500f, 500f), PathItem(600f, 600f)), last.path)
        // With 20 records a new touch opens the full dialog: nothing is added, the last record is
        // untouched and no gesture goes out within a second.
        touch(800f, 800f, 900f, 900f, 950f, 950f)
        val d = dialog()
        assertEquals("Path is full", text(d, R.id.tv_title))
        assertEquals(20, panel.recordList.size)
        assertEquals(listOf(PathItem(500f, 500f), PathItem(600f, 600f)), last.path)
        idle(1000)
        assertEquals(1, svc.gesturesDispatched.size)
        click(R.id.tv_confirm, d)
        assertFalse(d in views)
    }

    @Test
    fun playNeedsServiceThenPlaysRecordsInOrder() {
        panel.script!!.records += Record.create(1, 100f, 100f, 100f, 100f, 500L).apply { repeat = 2; interval = 200 }
        panel.script!!.records += Record.create(2, 300f, 300f, 300f, 300f, 300L)
        click(R.id.iv_play)
        assertEquals(activity.getString(R.string.not_play_tip), ShadowToast.getTextOfLatestToast())
        assertEquals(0, svc.gesturesDispatched.size)
        enable()
        click(R.id.iv_toggle)
        click(R.id.iv_play)
        assertFalse(panel.isShowing())
        // The first gesture goes out 600 ms after play, the repeat 200 ms after the first
        // completes and record 2 300 ms after that, with the play view showing record 1 in green
        // meanwhile.
        gestureAfter(600)
        assertEquals(listOf(1, View.VISIBLE, playView.colorGreen), listOf(playView.recordId, playView.visibility, playView.progressPaint.color))
        finish()
        gestureAfter(200)
        finish()
        gestureAfter(300)
        assertEquals(2, playView.recordId)
        assertTrue(ClickAsbManager.isPlaying)
        finish()
        // isPlaying holds until the last gesture completes; then the panel returns and the play
        // view is hidden.
        assertFalse(ClickAsbManager.isPlaying)
        assertTrue(panel.isShowing())
        assertEquals(View.GONE, playView.visibility)
    }

    @Test
    fun infiniteRepeatPlaysUntilExitOpensSaveDialog() {
        enable()
        panel.script!!.records += Record.create(1, 100f, 100f, 100f, 100f, 0L).apply { repeat = 100 }
        val texts = mutableListOf<String>()
        // A canvas that only collects drawn strings shows the panel labels a repeat of 100 with
        // infinity.
        panel.draw(object : Canvas() {
            override fun drawText(t: String, x: Float, y: Float, p: Paint) { texts += t }
        })
        assertTrue("\u221E" in texts)
        click(R.id.iv_play)
        idle(100)
        // Each completion sends the next gesture without the clock moving, so 101 completions give
        // 102 dispatches, past the repeat count of 100.
        repeat(101) { finish() }
        assertEquals(102, svc.gesturesDispatched.size)
        assertEquals(playView.colorBlue, playView.progressPaint.color)
        click(R.id.iv_exit)
        // Completing the gesture in flight after exit sends no more, brings the panel back with
        // the script's edit dialog and keeps the controller, unlike exit with no records.
        finish()
        assertEquals(102, svc.gesturesDispatched.size)
        assertTrue(panel.isShowing())
        assertEquals("Edit script 1", text(dialog(), R.id.tv_title))
        assertTrue(controller in views)
    }

    @Test
    fun exitWithNoRecordsClosesController() {
        click(R.id.iv_exit)
        assertFalse(controller in views)
    }
}
