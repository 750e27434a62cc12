/*
 * A callable that, when invoked, shows ControllerView over the held activity with no script
 * loaded.
 */
package app.click.config

import android.app.Activity
import mag.planets.click.android.view.ControllerView

class ControllerOpenAction(private val activity: Activity) : () -> Unit {
    override fun invoke() {
        ControllerView.show(activity, null)
    }
}
