package mag.planets.click.android.usage

import android.os.Handler
import android.os.Looper

/**
 * Holds the permission request that is waiting for its result.
 */
object UsageTracker {
    @JvmField
    val handler = Handler(Looper.getMainLooper())

    @JvmField
    var request: Runnable? = null

    /**
     * Drops the pending request, so no result is delivered after it.
     */
    @JvmStatic
    fun release() {
        request?.let { handler.removeCallbacks(it) }
        request = null
    }
}
