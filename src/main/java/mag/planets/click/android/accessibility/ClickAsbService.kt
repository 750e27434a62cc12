package mag.planets.click.android.accessibility

import android.accessibilityservice.AccessibilityService
import android.content.Intent
import android.view.accessibility.AccessibilityEvent
import app.click.gesture.ClickAsbManager

/**
 * Android binds this service once the user enables it; the recorded gestures are dispatched
 * through it while it is connected.
 */
class ClickAsbService : AccessibilityService() {

    override fun onServiceConnected() {
        super.onServiceConnected()
        ClickAsbManager.service = this
    }

    override fun onUnbind(intent: Intent?): Boolean {
        ClickAsbManager.service = null
        return super.onUnbind(intent)
    }

    override fun onAccessibilityEvent(event: AccessibilityEvent?) {
        // Events are not used.
    }

    override fun onInterrupt() {
        // Nothing to interrupt.
    }
}
