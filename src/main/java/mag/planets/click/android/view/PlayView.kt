/*
 * Circular progress indicator. onDraw paints a full gray ring, then a progress arc clockwise from
 * 12 o'clock, then the record id centred inside. progress, recordId and the three public Paints
 * are set from outside, as ControllerView does per record. Nothing here calls invalidate, so
 * whoever changes these fields must trigger the redraw.
 */
package mag.planets.click.android.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import mag.planets.click.android.R

class PlayView(context: Context, attributeSet: AttributeSet?) :
    View(context, attributeSet) {

    /**
     * Fraction of the ring to fill, from 0 to 1; 0.25 sweeps 90 degrees.
     */
    var progress = 0f
    var recordId = 0
    var infinite = false
    val colorGray = context.getColor(R.color.gray400)
    val colorGreen = context.getColor(R.color.green600)
    val colorBlue = context.getColor(R.color.blue600)
    /**
     * Stroke width in pixels, shared by all three paints.
     */
    private val strokeWidth = 5f
    private val arcBounds = RectF()
    val grayPaint: Paint = Paint().apply {
        isAntiAlias = true
        color = colorGray
        style = Paint.Style.STROKE
        strokeWidth = this@PlayView.strokeWidth
    }
    val progressPaint: Paint = Paint().apply {
        isAntiAlias = true
        color = colorGreen
        style = Paint.Style.STROKE
        strokeWidth = this@PlayView.strokeWidth
    }
    val textPaint: Paint = Paint().apply {
        isAntiAlias = true
        color = colorGreen
        strokeWidth = this@PlayView.strokeWidth
        style = Paint.Style.FILL
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        canvas ?: return
        // The bounds are inset by the stroke width plus 3 px so the stroke stays inside the view;
        // a 100x100 view gets 8..92 on both axes.
        arcBounds.left = strokeWidth + 3
        arcBounds.right = this.width.toFloat() - strokeWidth - 3
        arcBounds.top = strokeWidth + 3
        arcBounds.bottom = this.height.toFloat() - strokeWidth - 3
        // The full ring is drawn first so the progress arc paints over it.
        canvas.drawArc(arcBounds, -90f, 360f, false, grayPaint)
        canvas.drawArc(arcBounds, -90f, 360 * progress, false, progressPaint)
        val string = recordId.toString()

        val height = this.height.toFloat()
        // Text size is half the view height. The baseline sits a quarter height below the centre
        // minus 4 px: a 100 px view gives size 50 and baseline 71. this.height / 2 is integer
        // division, so odd heights lose half a pixel.
        textPaint.textSize = height / 2f
        val textWidth = textPaint.measureText(string, 0, string.length)
        canvas.drawText(
            string,
            this.width / 2 - textWidth / 2,
            height / 2 / 2 + this.height / 2 - 4f,
            textPaint
        )
    }
}
