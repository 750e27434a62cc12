/*
 * A menu entry with an empty summary that opens UIConfigActivity when clicked.
 */
package app.menu

import android.content.Context
import android.content.Intent

import mag.planets.click.android.R
import mag.planets.click.android.config.UIConfigActivity

class UiConfigMenuItem : MenuItem() {
    override val subtitleRes: Int
        get() = R.string.ui_config_subtitle

    override val titleRes: Int
        get() = R.string.ui_config_title

    override fun getSummary(context: Context): String {
        return ""
    }

    public override fun onClick(context: Context) {
        // An explicit intent with no flags, so it needs an Activity context; other contexts
        // require FLAG_ACTIVITY_NEW_TASK on Android.
        val intent = Intent(context, UIConfigActivity::class.java)
        context.startActivity(intent)
    }

}
