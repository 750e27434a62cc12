/*
 * Wraps an IndicatorSeekBar with a title and a value label inflated from one layout. Each progress
 * change rewrites the label, using valueFormatter when set or the plain number otherwise, and then
 * calls onValueChangeListener. The setters return this so calls can be chained.
 */
package mag.planets.click.android.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import c.f.a.f
import c.f.a.h
import com.warkiz.widget.IndicatorSeekBar
import mag.planets.click.android.R

class ValueSeekBar(context: Context, attrs: AttributeSet?) : LinearLayout(
    context,
    attrs
) {

    /**
     * Of the three callbacks, only c does anything: it passes seekParams.a, or 0 when seekParams
     * is null, to onProgressChange.
     */
    class SeekBarListener(
        private val onProgressChange: (Int) -> Unit
    ) : f {
        override fun a(seekBar: IndicatorSeekBar?) {}

        override fun b(seekBar: IndicatorSeekBar?) {}

        override fun c(seekParams: h?) {
            onProgressChange(seekParams?.a ?: 0)
        }
    }

    private val rootView = View.inflate(context, R.layout.view_value_seek_bar, this)
    val titleView = rootView.findViewById<TextView>(R.id.tv_title)
    private val seekBar = rootView.findViewById<IndicatorSeekBar>(R.id.sb_view)
    private val valueView = rootView.findViewById<TextView>(R.id.tv_value)

    var valueFormatter: ((Int) -> String)? = null
    var onValueChangeListener: ((Int) -> Unit)? = null

    init {
        // The formatter is read on every change, so one set later still applies to later updates.
        seekBar.setOnSeekChangeListener(SeekBarListener {
            valueView.text = valueFormatter?.invoke(it)
                ?: it.toString()
            onValueChangeListener?.invoke(it)
        })
    }

    fun setValueFormatter(
        formatter: (Int) -> String
    ): ValueSeekBar {
        valueFormatter = formatter
        return this
    }

    fun setMax(max: Int): ValueSeekBar {
        seekBar.max = max.toFloat()
        return this
    }

    fun setMin(min: Int): ValueSeekBar {
        seekBar.min = min.toFloat()
        return this
    }

    val value: Int get() = seekBar.progress

    fun setProgress(progress: Int): ValueSeekBar {
        seekBar.setProgress(progress.toFloat())
        // The label is also set here, so it is correct even if setProgress raises no change
        // callback.
        valueView.text = valueFormatter?.invoke(progress)
            ?: progress.toString()
        return this
    }
}
