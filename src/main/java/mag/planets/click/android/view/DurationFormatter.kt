/*
 * Milliseconds to a seconds label; DELAY, DURATION and INTERVAL behave identically, e.g. 250
 * formats 0.25 then appends s.
 */
package mag.planets.click.android.view

import mag.planets.click.android.model.Record

enum class DurationFormatter : (Int) -> String {
    DELAY, DURATION, INTERVAL;

    override fun invoke(t: Int): String {
        val format = Record.FORMAT.format(t / 1000.0)
        return "${format}s"
    }
}
