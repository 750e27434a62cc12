/*
 * Lets the user tune the record panel's point size, path width and text size with three seek bars,
 * previewed on a sample record. Each bar change writes its value to PreferenceHolder.prefs and
 * calls reloadSettings, so the panel applies it. Reset writes 40 to all three keys and moves the
 * bars. The sample is built after a delay because it is sized from the panel's width and height.
 */
package mag.planets.click.android.config

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.ImageView
import android.widget.TextView
import preferences.PreferenceHolder
import c.f.a.f
import c.f.a.h
import com.warkiz.widget.IndicatorSeekBar
import mag.planets.click.android.BaseActivity
import mag.planets.click.android.R
import mag.planets.click.android.model.Record
import mag.planets.click.android.model.Script
import mag.planets.click.android.view.RecordPanelView

class UIConfigActivity : BaseActivity() {

    /**
     * These lazy lookups must first be used after setContentView. Earlier, findViewById finds
     * nothing and the non-null type fails.
     */
    val recordPanel: RecordPanelView by lazy { findViewById(R.id.rp_simple) }
    val pointSizeBar: IndicatorSeekBar by lazy { findViewById(R.id.isb_point_size) }
    val pathWidthBar: IndicatorSeekBar by lazy { findViewById(R.id.isb_path_width) }
    val textSizeBar: IndicatorSeekBar by lazy { findViewById(R.id.isb_text_size) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ui_config)

        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tv_reset).setOnClickListener {
            // 40 lies inside all three bar ranges (20–80, 10–100, 20–80).
            requireNotNull(PreferenceHolder.prefs).edit().putFloat("point_size", 40f).apply()
            requireNotNull(PreferenceHolder.prefs).edit().putFloat("path_width", 40f).apply()
            requireNotNull(PreferenceHolder.prefs).edit().putFloat("text_size", 40f).apply()
            pointSizeBar.setProgress(40f)
            pathWidthBar.setProgress(40f)
            textSizeBar.setProgress(40f)
        }

        // 延迟500毫秒后，按面板尺寸填充一条示例记录
        Handler(Looper.getMainLooper()).postDelayed({
            // Width and height are 0 before the first layout, which is why this waits. For
            // example, an 800x400 panel gives startX 200, centerY 200, endX 600 and 401 path
            // points from x 200 to 600.
            recordPanel.script = Script.createDefault(this).apply {
                val startX = recordPanel.width * 0.25f
                val centerY = recordPanel.height * 0.5f
                val startPoint = Record.Point(startX, centerY)
                val endX = 3 * startX
                val endPoint = Record.Point(endX, centerY)
                val path = ArrayList<Record.PathItem>()
                for (x in startX.toInt()..endX.toInt()) {
                    path.add(Record.PathItem(x.toFloat(), centerY))
                }
                records.add(
                    Record(
                        1,
                        startPoint,
                        endPoint,
                        path,
                        startPoint,
                        endPoint,
                        ArrayList(),
                        1200L,
                        Record.Duration(stopTs = System.currentTimeMillis() + 2200)
                    )
                )
            }
            // The preview cannot be edited, and it is redrawn once its script is replaced.
            recordPanel.editable = false
            recordPanel.invalidate()
        }, 500L)

        pointSizeBar.run {
            min = 20f
            max = 80f
            // Each bar starts from the panel's current value, then stores every change under the
            // same key that reset writes.
            setProgress(recordPanel.pointRadius)
            setOnSeekChangeListener(SeekChangeAdapter { v ->
                requireNotNull(PreferenceHolder.prefs).edit().putFloat("point_size", v).apply()
                recordPanel.reloadSettings()
            })
        }
        pathWidthBar.run {
            min = 10f
            max = 100f
            setProgress(recordPanel.pathWidth)
            setOnSeekChangeListener(SeekChangeAdapter { v ->
                requireNotNull(PreferenceHolder.prefs).edit().putFloat("path_width", v).apply()
                recordPanel.reloadSettings()
            })
        }
        textSizeBar.run {
            min = 20f
            max = 80f
            setProgress(recordPanel.textSize)
            setOnSeekChangeListener(SeekChangeAdapter { v ->
                requireNotNull(PreferenceHolder.prefs).edit().putFloat("text_size", v).apply()
                recordPanel.reloadSettings()
            })
        }
    }

    /**
     * Passes only the value from c to onChange. A null seekParams is ignored, and a and b do
     * nothing.
     */
    class SeekChangeAdapter(val onChange: (Float) -> Unit) : f {

        override fun c(seekParams: h?) {
            seekParams ?: return
            onChange(seekParams.b)
        }

        override fun a(seekBar: IndicatorSeekBar?) {
        }

        override fun b(seekBar: IndicatorSeekBar?) {
        }
    }
}
