/*
 * Dialog for editing one path record's timing through four ValueSeekBars: start delay, duration,
 * repeat count and action interval, each with a fixed range and a label formatter. bind() loads a
 * Record into the bars, wires delete and confirm to caller callbacks, and returns the dialog for
 * chaining. Edited values leave only through onEdit, read from the bars when confirm is pressed.
 */
package mag.planets.click.android.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import c.c.b.b.b.b_2
import mag.planets.click.android.R
import mag.planets.click.android.model.Record

class EditPathDialog(context: Context, attributeSet: AttributeSet?) :
    BaseWindowDialog(context, attributeSet) {
    /**
     * Inflated without a parent; setContent in init places it in the dialog body.
     */
    private val root: View = inflate(context, R.layout.dialog_edit_path, null)
    private val sbDelay: ValueSeekBar = root.findViewById(R.id.sb_delay_view)
    private val sbDuration: ValueSeekBar = root.findViewById(R.id.sb_duration_view)
    private val sbRepeat: ValueSeekBar = root.findViewById(R.id.sb_repeat_view)
    private val sbInterval: ValueSeekBar = root.findViewById(R.id.sb_interval_view)

    init {
        setContent(root)
        setCancelButton(R.string.cancel, EditPathCancelAction.CANCEL)
        with(sbDelay) {
            titleView.setText(R.string.start_delay)
            // Delay, duration and interval are milliseconds capped at 60000 (60 s); duration's
            // minimum is 10 ms.
            setMax(60000)
            setMin(0)
            setValueFormatter(DurationFormatter.DELAY)
        }
        with(sbDuration) {
            titleView.setText(R.string.duration)
            setMax(60000)
            setMin(10)
            setValueFormatter(DurationFormatter.DURATION)
        }
        with(sbRepeat) {
            titleView.setText(R.string.repeat_times)
            // Repeat runs from 1 to 100, and 100 is labelled with the infinity string, matching
            // the repeat >= 100 test that ControllerView uses for its blue ring.
            setMax(100)
            setMin(1)
            setValueFormatter {
                if (it >= 100) context.getString(R.string.infinity) else it.toString()
            }
            // Changing the repeat count calls b_2.Q on the interval bar above 1 and b_2.y at
            // exactly 1.
            onValueChangeListener = {
                if (it > 1) {
                    b_2.Q(sbInterval)
                } else {
                    b_2.y(sbInterval)
                }
            }
        }
        with(sbInterval) {
            titleView.setText(R.string.action_interval)
            setMax(60000)
            setMin(0)
            setValueFormatter(DurationFormatter.INTERVAL)
        }
    }

    private fun setDelay(delay: Long) {
        // Long values are narrowed with toInt before reaching the bar; every range here fits in an
        // Int.
        sbDelay.setProgress(delay.toInt())
    }

    private fun setDuration(duration: Long) {
        sbDuration.setProgress(duration.toInt())
    }

    private fun setInterval(interval: Long) {
        sbInterval.setProgress(interval.toInt())
    }

    private fun setRepeat(repeat: Int) {
        sbRepeat.setProgress(repeat)
    }

    fun bind(
        record: Record,
        onDelete: (Record) -> Unit,
        onEdit: (delay: Long, duration: Long, repeat: Int, interval: Long) -> Unit
    ): EditPathDialog {
        titleView.text = context.getString(R.string.edit_path_n, record.id)
        setDelay(record.delay)
        setDuration(record.duration.get())
        setRepeat(record.repeat)
        setInterval(record.interval)
        setDeleteButton(R.string.delete) { onDelete(record) }
        // Confirm reports the bars' current values, widening delay, duration and interval back to
        // Long, while repeat stays Int.
        setConfirmButton(R.string.confirm) {
            onEdit(
                sbDelay.value.toLong(),
                sbDuration.value.toLong(),
                sbRepeat.value,
                sbInterval.value.toLong()
            )
        }
        return this
    }
}
