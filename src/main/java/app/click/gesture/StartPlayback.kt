package app.click.gesture

import mag.planets.click.android.model.Record

/**
 * Plays the records in order: each waits its delay, then is performed repeat times, interval
 * apart. A repeat of 100 or more runs until isPlaying is cleared.
 */
class StartPlayback(
    private val records: List<Record>,
    private val onStart: (Record) -> Unit,
    private val onFinished: () -> Unit
) : Runnable {

    override fun run() {
        ClickAsbManager.isPlaying = true
        playRecord(0)
    }

    private fun playRecord(index: Int) {
        val record = records.getOrNull(index)
        if (record == null || !ClickAsbManager.isPlaying) {
            ClickAsbManager.isPlaying = false
            onFinished()
            return
        }
        ClickAsbManager.handler.postDelayed({
            onStart(record)
            perform(index, record, 0)
        }, record.delay)
    }

    private fun perform(index: Int, record: Record, done: Int) {
        if (!ClickAsbManager.isPlaying || (record.repeat < 100 && done >= record.repeat)) {
            playRecord(index + 1)
            return
        }
        ClickAsbManager.performAction(record, if (done == 0) 0L else record.interval) {
            perform(index, record, done + 1)
        }
    }
}
