/*
 * A zero-argument action that calls show on the given record panel each time it is invoked.
 */
package app.editor

import mag.planets.click.android.view.RecordPanelView

class PanelRefreshAction(private val panel: RecordPanelView) : () -> Unit {
    override fun invoke() {
        panel.show()
    }
}
