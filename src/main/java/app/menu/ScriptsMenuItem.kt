/*
 * A menu entry with an empty summary that opens ScriptsActivity when clicked.
 */
package app.menu

import android.content.Context
import android.content.Intent

import mag.planets.click.android.R
import mag.planets.click.android.scripts.ScriptsActivity

class ScriptsMenuItem : MenuItem() {
    override val subtitleRes: Int
        get() = R.string.scripts_subtitle

    override val titleRes: Int
        get() = R.string.scripts_title

    override fun getSummary(context: Context): String {
        return ""
    }

    public override fun onClick(context: Context) {
        // The context must be an Activity: the intent sets no FLAG_ACTIVITY_NEW_TASK, which
        // Android requires when starting from other contexts.
        val intent = Intent(context, ScriptsActivity::class.java)
        context.startActivity(intent)
    }

}
