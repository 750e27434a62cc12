/*
 * Guides the user to grant the two permissions the clicker needs: an enabled accessibility service
 * and drawing over other apps. Each button first checks whether its permission is already held; if
 * so, it shows a message and stops, and otherwise it opens the system accessibility settings or
 * starts an overlay request through OverlayPermission with a UsagePermissionHandler. The
 * accessibility check reads the secure settings and looks for this app's ClickAsbService among the
 * enabled services. Pressing back calls UsageTracker.release before finishing, but the toolbar
 * back button only finishes.
 */
package mag.planets.click.android.usage

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import accessibility.OverlayPermission
import app.usage.UsagePermissionHandler
import c.c.b.b.b.b_2
import mag.planets.click.android.BaseActivity
import mag.planets.click.android.R
import mag.planets.click.android.accessibility.ClickAsbService

class UsageActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_usage)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(UsageClickListener(DEFAULT_INDEX, this))
        findViewById<TextView>(R.id.tv_goto_settings_accessibility).setOnClickListener(
            UsageClickListener(1, this)
        )
        findViewById<TextView>(R.id.tv_goto_settings_display_over_other_apps).setOnClickListener(
            UsageClickListener(2, this)
        )
    }

    /**
     * The back key releases UsageTracker first; the iv_back button goes straight to finish.
     */
    override fun onBackPressed() {
        UsageTracker.release()
        finish()
    }

    /**
     * Index 0 finishes, 1 opens the accessibility settings, and 2 requests the
     * display-over-other-apps permission.
     */
    private class UsageClickListener(
        private val index: Int,
        private val owner: UsageActivity
    ) : View.OnClickListener {

        override fun onClick(v: View) {
            when (index) {
                DEFAULT_INDEX -> {
                    owner.finish()
                }
                1 -> {
                    owner.gotoSettingsAccessibility()
                }
                2 -> {
                    owner.gotoSettingsDisplayOverOtherApps()
                }
                else -> {}
            }
        }
    }

    private fun gotoSettingsAccessibility() {
        // If the service is already on, the user only sees a message and the settings screen is
        // not opened again.
        if (isAccessibilityServiceEnabled) {
            b_2.M(this, R.string.permission_already_granted)
            return
        }
        startActivity(Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS))
    }

    private fun gotoSettingsDisplayOverOtherApps() {
        // The overlay request is made only when the permission is missing.
        if (OverlayPermission.isGranted(this)) {
            b_2.M(this, R.string.permission_already_granted)
            return
        }
        OverlayPermission.request(this, UsagePermissionHandler(this))
    }

    // True when ClickAsbService is listed among the enabled accessibility services
    private val isAccessibilityServiceEnabled: Boolean
        get() {
            // The settings list entries as package/class, so for a package "p" and a class "p.x.S"
            // the entry looked for is "p/p.x.S".
            val service = packageName + "/" + ClickAsbService::class.java.canonicalName
            // A device with no such setting counts as disabled (0), so the method returns false.
            val enabled = try {
                Settings.Secure.getInt(contentResolver, Settings.Secure.ACCESSIBILITY_ENABLED)
            } catch (e: Settings.SettingNotFoundException) {
                0
            }
            // The enabled-services setting is a single string of entries joined by ':', such as
            // "a/A:b/B", which the splitter walks one entry at a time.
            val colonSplitter = TextUtils.SimpleStringSplitter(':')
            if (enabled == 1) {
                val settingValue = Settings.Secure.getString(
                    contentResolver,
                    Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES
                )
                // A null value means no service is enabled.
                if (settingValue != null) {
                    colonSplitter.setString(settingValue)
                    while (colonSplitter.hasNext()) {
                        val componentName = colonSplitter.next()
                        // The match ignores case, so an entry that differs from the built name
                        // only in letter case still counts.
                        if (componentName.equals(service, ignoreCase = true)) {
                            return true
                        }
                    }
                }
            }
            return false
        }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
