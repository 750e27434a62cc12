package app.editor

import mag.planets.click.android.model.Record
import mag.planets.click.android.view.RecordPanelView

/**
 * Writes edited timing values into one record, then asks the panel to redraw.
 */
class RecordTimingUpdater(
    private val panel: RecordPanelView,
    private val record: Record
) : (Long, Long, Int, Long) -> Unit {
    override fun invoke(delay: Long, duration: Long, repeat: Int, interval: Long) {
        record.apply {
            this.delay = delay
            // The duration is kept as start and stop timestamps, so only stopTs moves; for
            // example, startTs 1000 with duration 500 gives stopTs 1500.
            this.duration.stopTs = this.duration.startTs + duration
            this.repeat = repeat
            this.interval = interval
        }
        panel.postInvalidate()
    }
}
