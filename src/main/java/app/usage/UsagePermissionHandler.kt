/*
 * A callback for UsageActivity that passes the permission_already_granted string to b_2 only when
 * it receives true; false does nothing.
 */
package app.usage

import c.c.b.b.b.b_2

import mag.planets.click.android.R
import mag.planets.click.android.usage.UsageActivity

class UsagePermissionHandler internal constructor(private val activity: UsageActivity) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        if (success) {
            b_2.M(activity, R.string.permission_already_granted)
        }
    }
}
