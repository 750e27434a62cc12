/*
 * Writes debug and warning lines under one tag, and each message lambda runs on every call.
 */
package clicklog

import android.util.Log

object ClickLogger {
    private const val TAG = "ClickLogger"

    @JvmStatic
    fun log(message: () -> String) {
        Log.d(TAG, message())
    }

    @JvmStatic
    fun logWarning(message: () -> String) {
        Log.w(TAG, message())
    }
}
