/*
 * Base for a floating view that sits on top of other apps and can be dragged up and down. It
 * builds its own overlay window parameters at construction and starts near the right edge, halfway
 * down the screen. Touch moves change only params.y and then push the new layout to the window
 * manager. Subclasses must provide hidePanel.
 */
package mag.planets.click.android.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.PixelFormat
import android.os.Build
import android.util.AttributeSet
import android.util.Log
import android.view.Gravity
import android.view.MotionEvent
import android.view.WindowManager
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity

abstract class BaseDragView(context: Context, attr: AttributeSet?) : LinearLayout(context, attr) {

    /**
     * These are the layout params used to move the view, so any window it is added to should use
     * this same object.
     */
    val params: WindowManager.LayoutParams

    init {
        // TYPE_APPLICATION_OVERLAY is used from Android O onward and TYPE_PHONE below it.
        val type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        } else {
            WindowManager.LayoutParams.TYPE_PHONE
        }
        params = WindowManager.LayoutParams(
            WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.WRAP_CONTENT,
            type, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.RGBA_8888
        ).apply {
            gravity = Gravity.START or Gravity.TOP
            // With START|TOP gravity, an x equal to the screen width asks for the far right edge;
            // on a 1080×2340 screen the start is x=1080, y=1170.
            x = context.resources.displayMetrics.widthPixels
            y = context.resources.displayMetrics.heightPixels / 2
        }
    }


    /**
     * Removal only happens when the context is an AppCompatActivity. A failure is logged, and the
     * record panel is removed in every case.
     */
    fun removeFromWindow() {
        (context as? AppCompatActivity)?.apply {
            try {
                windowManager.removeView(this@BaseDragView)
            } catch (t: Throwable) {
                Log.w("ClickLogger", t.toString())
            }
        }
        (this as ControllerView).recordPanel.removeFromWindow()
    }

    abstract fun hidePanel()

    /**
     * Raw screen Y of the last touch, so each move adds only the distance since the previous
     * event.
     */
    private var lastTouchY = 0F

    // Dragging moves the view vertically with the finger
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event == null) {
            return super.onTouchEvent(event)
        }
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                lastTouchY = event.rawY
            }
            MotionEvent.ACTION_MOVE -> {
                // A finger moving from rawY 500 to 530 gives deltaY 30, so the view moves down 30
                // px.
                val deltaY = event.rawY - lastTouchY
                params.y = (params.y + deltaY).toInt()
                (context as? AppCompatActivity)?.apply {
                    try {
                        windowManager.updateViewLayout(this@BaseDragView, this@BaseDragView.params)
                    } catch (t: Throwable) {
                    }
                }
                lastTouchY = event.rawY
            }
        }
        // Returning true claims the gesture from ACTION_DOWN on, which is what lets later
        // ACTION_MOVE events reach this view.
        return true
    }

}
