/*
 * A shared format with at most two fraction digits, for example 3.14159 gives "3.14" and 2.0 gives
 * "2".
 */
package app.state

import java.text.DecimalFormat

object NumberFormats {

    @JvmField
    val format: DecimalFormat = DecimalFormat("0.##")

}
