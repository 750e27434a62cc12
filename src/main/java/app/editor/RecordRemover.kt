/*
 * Removes a record from the panel's current script, then redraws the panel. With no script or no
 * record list, only the redraw happens.
 */
package app.editor

import mag.planets.click.android.model.Record
import mag.planets.click.android.view.RecordPanelView

class RecordRemover internal constructor(private val panel: RecordPanelView) : (Record) -> Unit {
    override fun invoke(record: Record) {
        panel.script?.records?.remove(record)
        panel.invalidate()
    }
}
