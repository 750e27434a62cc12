package accessibility

import android.app.Activity
import android.content.Intent
import android.provider.Settings
import mag.planets.click.android.accessibility.ClickAsbService

object AccessibilityPermissionHelper {

    /**
     * Runs action when ClickAsbService is listed among the enabled accessibility services while
     * accessibility is on; otherwise opens the accessibility settings.
     */
    @JvmStatic
    fun checkAccessibilityEnabled(activity: Activity, action: () -> Unit) {
        val service = activity.packageName + "/" + ClickAsbService::class.java.canonicalName
        val resolver = activity.contentResolver
        val enabled = Settings.Secure.getInt(resolver, Settings.Secure.ACCESSIBILITY_ENABLED, 0) == 1 &&
            (Settings.Secure.getString(resolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES) ?: "")
                .split(':').any { it.equals(service, ignoreCase = true) }
        if (enabled) {
            action()
        } else {
            activity.startActivity(Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS))
        }
    }
}
