/*
 * Formats milliseconds as seconds plus "s": 1500 passes 1.5 to Record.FORMAT.
 */
package mag.planets.click.android.view

import mag.planets.click.android.model.Record

enum class DelayFormatter : (Int) -> String {
    DELAY;

    override fun invoke(delay: Int): String {
        return "${Record.FORMAT.format(delay / 1000.0)}s"
    }
}
