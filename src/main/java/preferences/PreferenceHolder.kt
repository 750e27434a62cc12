package preferences

import android.content.SharedPreferences

/**
 * The app's settings store, set by BaseApplication before any activity runs.
 */
object PreferenceHolder {
    @JvmField
    var prefs: SharedPreferences? = null
}
