/*
 * A menu entry whose summary is the installed app version and whose click does nothing.
 */
package app.menu

import android.content.Context
import android.content.pm.PackageManager

import mag.planets.click.android.R

import java.util.Locale

class AboutMenuItem : MenuItem() {
    public override val subtitleRes: Int
        get() = -1

    public override val titleRes: Int
        get() = R.string.about_title

    override fun getSummary(context: Context): String {
        // Any failure of the package lookup is caught and turned into null, so getSummary never
        // throws from here.
        val packageInfo = try {
            context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_CONFIGURATIONS)
        } catch (t: Throwable) {
            null
        }

        // For example, versionName 1.2 with versionCode 7 gives "V1.2 (RELEASE Build 7)". If the
        // lookup failed, the summary is an empty string.
        return packageInfo?.let {
            "V${packageInfo.versionName} (${"release".uppercase(Locale.getDefault())} Build ${packageInfo.versionCode})"
        } ?: ""
    }

    public override fun onClick(context: Context) {
        // This item has nothing to open.
    }

}
