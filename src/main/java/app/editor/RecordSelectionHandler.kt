/*
 * Wraps a record callback as a function object that passes each record on unchanged.
 */
package app.editor

import mag.planets.click.android.model.Record

class RecordSelectionHandler internal constructor(private val onSelect: (Record) -> Unit) : (Record) -> Unit {
    override fun invoke(input: Record) {
        onSelect(input)
    }
}
