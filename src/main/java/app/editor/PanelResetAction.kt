/*
 * A zero-argument action that calls show on its record panel, just as PanelRefreshAction does.
 */
package app.editor

import mag.planets.click.android.view.RecordPanelView

class PanelResetAction internal constructor(private val panel: RecordPanelView) : () -> Unit {
    override fun invoke() {
        panel.show()
    }
}
