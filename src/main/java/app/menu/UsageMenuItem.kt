/*
 * A menu entry with an empty summary that opens UsageActivity when clicked.
 */
package app.menu

import android.content.Context
import android.content.Intent

import mag.planets.click.android.R
import mag.planets.click.android.usage.UsageActivity

class UsageMenuItem : MenuItem() {
    override val subtitleRes: Int
        get() = R.string.usage_subtitle

    override val titleRes: Int
        get() = R.string.usage_title

    override fun getSummary(context: Context): String {
        return ""
    }

    public override fun onClick(context: Context) {
        // An explicit intent with no extras or flags; the caller must pass an Activity context,
        // since Android requires FLAG_ACTIVITY_NEW_TASK otherwise.
        val intent = Intent(context, UsageActivity::class.java)
        context.startActivity(intent)
    }

}
