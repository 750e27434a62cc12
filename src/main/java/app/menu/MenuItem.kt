/*
 * Base type for menu entries: each supplies title and subtitle resources, summary text and a click
 * action.
 */
package app.menu

import android.content.Context

abstract class MenuItem internal constructor() {
    abstract val subtitleRes: Int

    abstract val titleRes: Int
    abstract fun getSummary(context: Context): String

    abstract fun onClick(context: Context)
}
