package accessibility

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import mag.planets.click.android.usage.UsageTracker

/**
 * The display-over-other-apps permission that the floating controller needs.
 */
object OverlayPermission {

    private const val CHECK_INTERVAL_MS = 500L

    @JvmStatic
    fun isGranted(context: Context): Boolean =
        Build.VERSION.SDK_INT < 23 || Settings.canDrawOverlays(context)

    /**
     * Opens the permission's settings for this package and checks every 500 ms, while
     * UsageTracker holds the request, until it is granted; then onResult(true) is called.
     */
    @JvmStatic
    fun request(activity: Activity, onResult: (Boolean) -> Unit) {
        UsageTracker.release()
        val check = object : Runnable {
            override fun run() {
                if (isGranted(activity)) {
                    UsageTracker.request = null
                    onResult(true)
                } else {
                    UsageTracker.handler.postDelayed(this, CHECK_INTERVAL_MS)
                }
            }
        }
        UsageTracker.request = check
        UsageTracker.handler.postDelayed(check, CHECK_INTERVAL_MS)
        activity.startActivity(
            Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + activity.packageName))
        )
    }
}
