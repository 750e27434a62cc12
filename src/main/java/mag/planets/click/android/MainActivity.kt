/*
 * Shows the main screen: starts ad initialization once, lists the settings, guards the start
 * button with a script-count limit and shows a banner. The banner reloads on every resume and
 * whenever RemoteConfigHolder notifies its listeners. Each load replaces the previous banner in
 * the container.
 */
package mag.planets.click.android

import android.content.Context
import android.os.Bundle
import android.os.RemoteException
import android.util.Log
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.click.config.BannerLoadListener
import app.click.config.ControllerOpenAction
import app.click.config.SettingsAdapter
import accessibility.AccessibilityPermissionHelper
import preferences.PreferenceHolder
import app.state.RemoteConfigHolder
import c.c.b.a.a.e_2
import c.c.b.a.a.f
import c.c.b.a.e.a.ak
import c.c.b.a.e.a.d0
import c.c.b.a.e.a.gk2
import c.c.b.a.e.a.ma
import c.c.b.a.e.a.sa
import c.c.b.a.e.a.um2
import c.c.b.a.e.a.vm2
import c.c.b.a.e.a.wm2
import c.c.b.a.e.a.xm2
import com.google.android.gms.ads.AdView
import mag.planets.click.android.model.RemoteConfig
import java.io.File

class MainActivity : BaseActivity() {

    /**
     * Its callback does nothing. It is only registered so the branch below has a listener to add.
     */
    object EmptyInitListener : c.c.b.a.a.x.c_2 {

        override fun a(initializationStatus: c.c.b.a.a.x.b_2) {}
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        // 初始化广告SDK
        val adsManager = vm2.e()
        // Checking and setting d under the lock lets only one caller run the setup branch. Later
        // callers append the listener while d is set, and call a() once e is set.
        synchronized(adsManager.b_4) {
            if (adsManager.d) {
                adsManager.a.add(EmptyInitListener)
            } else if (adsManager.e) {
                adsManager.a()
            } else {
                adsManager.d = true
                adsManager.a.add(EmptyInitListener)
                try {
                    if (ma.b == null) {
                        ma.b = ma()
                    }
                    ma.b.a(this, null)
                    adsManager.d(this)
                    adsManager.c_4.r1(adsManager.a_2(null))
                    adsManager.c_4.x3(sa())
                    adsManager.c_4.x0()
                    adsManager.c_4.v6(null, c.c.b.a.c.b_2(um2(adsManager, this)))
                    d0.a(this)
                    if (!gk2.j.f.a(d0.M2) && !adsManager.b().endsWith("0")) {
                        c.c.b.a.b.l.a_2.c2("Google Mobile Ads SDK initialization functionality unavailable for this session. Ad requests can be made at any time.")
                        adsManager.h = wm2(adsManager)
                        ak.b.post(xm2(adsManager, EmptyInitListener))
                    }
                } catch (e: RemoteException) {
                    // The exception is logged and the activity carries on. Because d is already
                    // true, later calls only queue their listener.
                    c.c.b.a.b.l.a_2.R1("MobileAdsSettingManager initialization failed", e)
                }
            }
        }

        findViewById<RecyclerView>(R.id.rv_main).adapter = SettingsAdapter()

        findViewById<TextView>(R.id.tv_start).setOnClickListener {
            var scripts: List<File> = emptyList()
            // getDir creates the directory if it is missing. A null listFiles() result leaves the
            // count at 0.
            val recordDir = File(getDir("record_store", Context.MODE_APPEND).path)
            if (recordDir.isDirectory) {
                val files = recordDir.listFiles()
                if (files != null) {
                    scripts = files.toList()
                }
            }
            val scriptCount = scripts.size
            // The limit is 20 when unset. With 20 stored files the "full" message shows that
            // limit; with 19 the accessibility check runs with ControllerOpenAction.
            if (scriptCount >= requireNotNull(PreferenceHolder.prefs).getInt("max_script_count", 20)) {
                c.c.b.b.b.b_2.N(this,
                    getString(R.string.script_is_full, requireNotNull(PreferenceHolder.prefs).getInt("max_script_count", 20)))
            } else {
                AccessibilityPermissionHelper.checkAccessibilityEnabled(this, ControllerOpenAction(this))
            }
        }

        // Reloads the banner when a remote config arrives, since an earlier load may have used the
        // fallback id.
        RemoteConfigHolder.configListeners.add { loadBannerAd() }
    }

    override fun onResume() {
        super.onResume()
        loadBannerAd()
    }

    fun loadBannerAd() {
        // With no remote config the built-in AdConfig is used, so the empty-id return only happens
        // for a config whose bannerAdId is empty.
        val adConfig = (RemoteConfigHolder.remoteConfig
            ?: RemoteConfig(RemoteConfig.AdConfig("ca-app-pub-0000000000000000/0000000000"))).adConfig
        val idText = adConfig.bannerAdId
        if (idText.isEmpty()) {
            Log.w("ClickLogger", "Cannot load Banner Ad, config id is null: $adConfig")
            return
        }
        val view = AdView(this)
        view.setAdSize(f.f)
        view.setAdUnitId(idText)
        view.setAdListener(BannerLoadListener())
        val containerView: FrameLayout? = findViewById(R.id.fl_ad_container)
        if (containerView != null) {
            // Old views are removed so that repeated calls leave a single AdView. Without a
            // container the view still loads but is never shown.
            containerView.removeAllViews()
            containerView.addView(view)
        }
        Log.d("ClickLogger", "Start load BannerAd by id: $idText")
        view.a(e_2(e_2.a_2()))
    }
}
