package app.click.gesture

import android.accessibilityservice.AccessibilityService
import android.accessibilityservice.GestureDescription
import android.os.Handler
import android.os.Looper
import mag.planets.click.android.model.Record

object ClickAsbManager {

    /**
     * The connected accessibility service, or null while it is not bound.
     */
    @JvmField
    var service: AccessibilityService? = null

    @JvmField
    val handler = Handler(Looper.getMainLooper())

    var playingListener: ((Boolean) -> Unit)? = null

    /**
     * Only an actual change is reported to playingListener.
     */
    var isPlaying = false
        set(value) {
            if (field != value) {
                field = value
                playingListener?.invoke(value)
            }
        }

    /**
     * After delayMs the record's raw path is dispatched as one stroke lasting its duration.
     * onComplete runs when the gesture ends or is cancelled, and at once without a service.
     */
    fun performAction(record: Record, delayMs: Long, onComplete: () -> Unit) {
        handler.postDelayed({
            val current = service
            if (current == null) {
                onComplete()
                return@postDelayed
            }
            val stroke = GestureDescription.StrokeDescription(
                record.convertSysPath(record.rawPath), 0L, record.duration.get()
            )
            val gesture = GestureDescription.Builder().addStroke(stroke).build()
            val dispatched = current.dispatchGesture(gesture, object : AccessibilityService.GestureResultCallback() {
                override fun onCompleted(gestureDescription: GestureDescription?) {
                    onComplete()
                }

                override fun onCancelled(gestureDescription: GestureDescription?) {
                    onComplete()
                }
            }, handler)
            if (!dispatched) {
                onComplete()
            }
        }, delayMs)
    }
}
