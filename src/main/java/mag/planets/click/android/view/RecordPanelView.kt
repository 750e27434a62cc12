/*
 * Shows a script's records as a full-screen overlay and lets the user draw new records or edit
 * existing ones by touch. Each record is drawn as its path, start and end circles labelled with
 * its id, and delay, duration and repeat labels. A touch-down near a record's start or end point
 * opens EditPathDialog for it; otherwise a new record is appended and grows through MOVE events,
 * keyed by currentRecordId. On UP the new record's duration is stopped, the panel is hidden, and
 * the record is handed to ClickAsbManager.performAction. show() and hide() resize the attached
 * window rather than adding or removing it, and every change of mIsShowing reaches
 * showingChangeListener through ShowingObserver.
 */
package mag.planets.click.android.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.os.Build
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import app.click.gesture.ClickAsbManager
import app.editor.NoOpAction
import app.editor.PanelRefreshAction
import app.editor.RecordRemover
import app.editor.RecordTimingUpdater
import clicklog.ClickLogger
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty
import mag.planets.click.android.R
import mag.planets.click.android.model.Record
import mag.planets.click.android.model.Script
import overlay.OverlayManager
import overlay.ThrowableMessageSupplier
import preferences.PreferenceHolder

class RecordPanelView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    val borderPaint: Paint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.STROKE
        color = context.getColor(R.color.red500)
        strokeWidth = 4F
    }
    val pathPaint: Paint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.ROUND
        color = Color.parseColor("#aaaaaaaa")
    }
    val startPointPaint: Paint = Paint().apply {
        isAntiAlias = true
        color = Color.parseColor("#ddaaaaaa")
    }
    val endPointPaint: Paint = Paint().apply {
        isAntiAlias = true
        color = Color.parseColor("#eedddddd")
    }
    val textPaint: Paint = Paint().apply {
        isAntiAlias = true
        isFakeBoldText = true
        textAlign = Paint.Align.CENTER
        color = context.getColor(R.color.gray800)
    }
    val delayPaint: Paint = Paint().apply {
        isAntiAlias = true
        textAlign = Paint.Align.LEFT
        color = context.getColor(R.color.orange400)
    }
    val durationPaint: Paint = Paint().apply {
        isAntiAlias = true
        textAlign = Paint.Align.LEFT
        color = context.getColor(R.color.green400)
    }
    val repeatPaint: Paint = Paint().apply {
        isAntiAlias = true
        textAlign = Paint.Align.LEFT
        color = context.getColor(R.color.blue400)
    }
    /**
     * The four sizing fields are read from preferences in init and read again by reloadSettings();
     * only maxPathCount is an Int.
     */
    var maxPathCount: Int = 0
    var pointRadius: Float = 0F
    var pathWidth: Float = 0F
    var textSize: Float = 0F
    var selectedRecord: Record? = null
    /**
     * 0 means no record is being drawn; otherwise it is the id of the record that MOVE and UP
     * extend.
     */
    var currentRecordId: Int = 0

    private val infinitySymbol = "\u221E"
    private val bounds = RectF()
    private val cornerRadius = 8F
    /**
     * Set by show(); a new record's delay is never counted from before this moment.
     */
    private var showStartTime = 0L
    /**
     * Writes go through ShowingObserver, so the listener fires only when the value really flips.
     */
    private var mIsShowing by ShowingObserver(this, initialValue = false)
    var script: Script? = null
        set(value) {
            field = value
            invalidate()
            OverlayManager.showOverlay(
                context, this, OverlayManager.createLayoutParams()
            )
        }
    var editable = true
    private var showingChangeListener: ((Boolean) -> Unit)? = null

    init {
        // requireNotNull throws IllegalArgumentException if the preferences are not set up before
        // this view is built.
        maxPathCount = requireNotNull(PreferenceHolder.prefs).getInt("max_path_count", 20)
        pointRadius = requireNotNull(PreferenceHolder.prefs).getFloat("point_size", 40F)
        pathWidth = requireNotNull(PreferenceHolder.prefs).getFloat("path_width", 40F)
        textSize = requireNotNull(PreferenceHolder.prefs).getFloat("text_size", 40F)
    }

    fun reloadSettings() {
        maxPathCount = requireNotNull(PreferenceHolder.prefs).getInt("max_path_count", 20)
        pointRadius = requireNotNull(PreferenceHolder.prefs).getFloat("point_size", 40F)
        pathWidth = requireNotNull(PreferenceHolder.prefs).getFloat("path_width", 40F)
        textSize = requireNotNull(PreferenceHolder.prefs).getFloat("text_size", 40F)
        invalidate()
    }

    /**
     * Only an AppCompatActivity context reaches the window manager; a failed removal is logged,
     * and the flag is cleared either way.
     */
    fun removeFromWindow() {
        (context as? AppCompatActivity)?.runCatching {
            windowManager.removeView(this@RecordPanelView)
        }?.onFailure { throwable ->
            ClickLogger.logWarning(ThrowableMessageSupplier(throwable))
        }
        mIsShowing = false
    }

    /**
     * Expands the window to full screen with a 50% dim behind it so records can be drawn.
     */
    fun show() {
        val type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        } else {
            WindowManager.LayoutParams.TYPE_PHONE
        }
        val params = WindowManager.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT,
            type, WindowManager.LayoutParams.FLAG_DIM_BEHIND,
            PixelFormat.RGBA_8888
        )
        params.dimAmount = 0.5F
        (context as? AppCompatActivity)?.runCatching {
            windowManager.updateViewLayout(this@RecordPanelView, params)
        }?.onFailure { return }
        showStartTime = System.currentTimeMillis()
        mIsShowing = true
    }

    /**
     * Keeps the view attached but shrinks it to 0 x 0 and not focusable; errors are swallowed and
     * the flag is cleared regardless.
     */
    fun hide() {
        val type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        } else {
            WindowManager.LayoutParams.TYPE_PHONE
        }
        val params = WindowManager.LayoutParams(
            0, 0, type,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
            PixelFormat.RGBA_8888
        )
        (context as? AppCompatActivity)?.runCatching {
            windowManager.updateViewLayout(this@RecordPanelView, params)
        }
        mIsShowing = false
    }

    fun toggle() = if (mIsShowing) hide() else show()

    fun applyTextSize(paint: Paint, isNormal: Boolean = true) {
        // Labels use 70% of the setting, so textSize 40 gives 28.
        paint.textSize = if (isNormal) textSize else textSize * 0.7F
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        canvas ?: return
        // bounds is kept in step with the view size by onLayout.
        canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, borderPaint)
        script?.records?.forEach { record ->
            pathPaint.strokeWidth = pathWidth
            val sysPath = record.convertSysPath(record.path)
            canvas.drawPath(sysPath, pathPaint)
            record.startPoint.let { point ->
                canvas.drawCircle(point.x, point.y, pointRadius, startPointPaint)
                // Both circles carry the same id, so the two ends of a path can be matched by eye.
                canvas.drawCenteredText(record.id.toString(), point)
            }
            record.endPoint.let { point ->
                canvas.drawCircle(point.x, point.y, pointRadius, endPointPaint)
                canvas.drawCenteredText(record.id.toString(), point)
            }
            val delay = record.delay
            if (delay > 0) {
                val startPoint = record.startPoint
                val delayText = record.getDelayText()
                applyTextSize(delayPaint, isNormal = false)
                val textWidth = delayPaint.measureText(delayText, 0, delayText.length)
                // The label ends up left of and above the start circle: start (200, 300), radius
                // 40, text width 60 gives x1 = 130 and baseline y1 = 260.
                val x1 = startPoint.x - pointRadius - textWidth / 2
                val y1 = startPoint.y - pointRadius
                canvas.drawText(delayText, x1, y1, delayPaint)
            }
            val durationPoint = record.endPoint
            val duration = record.duration.getFormatted()
            applyTextSize(durationPaint, isNormal = false)
            val fontMetrics = durationPaint.fontMetrics
            val x2 = durationPoint.x + pointRadius
            // The baseline is moved so the text's vertical centre sits one radius above the end
            // point's y, to the right of the circle.
            val y2 =
                durationPoint.y - fontMetrics.top / 2 - fontMetrics.bottom / 2 - pointRadius
            canvas.drawText(duration, x2, y2, durationPaint)
            val repeatPoint = record.endPoint
            val repeat = record.repeat
            if (repeat > 0) {
                applyTextSize(repeatPaint, isNormal = false)
                val x3 = repeatPoint.x + pointRadius
                val y3 = repeatPoint.y + pointRadius
                // A repeat of 100 or more is drawn as the infinity sign instead of a number.
                val repeatText = if (repeat >= 100) infinitySymbol else repeat.toString()
                canvas.drawText(repeatText, x3, y3, repeatPaint)
            }
        }
    }

    fun Canvas.drawCenteredText(
        text: String,
        point: Record.Point
    ) {
        applyTextSize(textPaint)
        val fontMetrics = textPaint.fontMetrics
        val x = point.x
        // Font top is negative and bottom positive, so subtracting their mean centres the glyphs
        // on the point: top -40 and bottom 10 give y = point.y + 15.
        val y =
            point.y - fontMetrics.top / 2 - fontMetrics.bottom / 2
        drawText(text, x, y, textPaint)
    }

    override fun onLayout(
        changed: Boolean,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int
    ) {
        super.onLayout(changed, left, top, right, bottom)
        // The border rectangle always covers the whole view.
        bounds.set(0F, 0F, width.toFloat(), height.toFloat())
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // A null event goes to the base class, and a non-editable panel returns false so the touch
        // is not consumed.
        event ?: return super.onTouchEvent(null)
        if (!editable) return false
        val x = event.x
        val y = event.y
        val rawX = event.rawX
        val rawY = event.rawY
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // 从最后一个 Record 开始遍历，找到可以调整的 Record
                selectedRecord = script?.records?.lastOrNull { record ->
                    isNearPoint(x, y, record.startPoint) || isNearPoint(x, y, record.endPoint)
                }
                // 如果没有找到可以调整的 Record，则创建一个新的 Record
                if (selectedRecord == null) {
                    script?.run {
                        when {
                            isPathFull(records) -> {
                                // No record is being drawn: MOVE and UP of this touch extend none.
                                currentRecordId = 0
                                ConfirmDialog(context, null).apply {
                                    contentView.text = this@RecordPanelView.context.getString(R.string.path_is_full_message, maxPathCount)
                                    titleView.setText(R.string.path_is_full_title)
                                    setConfirmButton(R.string.confirm, NoOpAction)
                                }.show()
                            }

                            else -> {
                                // Record ids are 1-based and follow the list size: with 3 records
                                // the new one gets id 4. MOVE and UP find the record being drawn
                                // by this id, the last one that holds it.
                                currentRecordId = records.size + 1
                                // 如果有上一个Record，取出上一个 Record，并计算两个 Record 之间的延时
                                val delay = if (records.isNotEmpty()) {
                                    // Example: the last record stopped at 5000 ms, the panel was
                                    // shown at 8000, and it is now 9000; stopTs is raised to 8000
                                    // and the delay is 1000.
                                    val last = records.lastOrNull()
                                    var stopTs = last?.duration?.stopTs ?: 0L
                                    if (stopTs < showStartTime) {
                                        stopTs = showStartTime
                                    }
                                    if (stopTs > 0) {
                                        System.currentTimeMillis() - stopTs
                                    } else {
                                        0L
                                    }
                                }
                                // 如果没有上一个Record，延时为0
                                else {
                                    0L
                                }

                                Record.create(
                                    currentRecordId,
                                    x, y,
                                    rawX, rawY,
                                    delay
                                ).also {
                                    // The record is added at touch-down, so MOVE events can find
                                    // it by currentRecordId straight away.
                                    records.add(it)
                                }
                            }
                        }
                    }
                }
                // 如果找到可以调整的 Record，则显示调整 Record 的界面
                else {
                    // Editing an existing record draws nothing new, so MOVE and UP ignore this
                    // gesture while selectedRecord is set.
                    val onRemoveAction = RecordRemover(this)
                    selectedRecord?.let {
                        val onUpdateAction = RecordTimingUpdater(this, it)
                        EditPathDialog(context, null).apply {
                            bind(it, onRemoveAction, onUpdateAction)
                            show()
                        }
                    }
                }
            }

            MotionEvent.ACTION_MOVE -> {
                // 如果当前没有选中的 Record，则延长正在绘制的 Record 的路径
                if (selectedRecord == null) {
                    script?.records?.apply {
                        when {
                            // 如果 Path 已经达到最大数量，则不再绘制新的 Path
                            currentRecordId == 0 -> {
                                // return@apply only leaves this apply block; invalidate and return
                                // true still run.
                                return@apply
                            }

                            else -> findLast { it.id == currentRecordId }?.let {
                                // View-local and raw screen coordinates are recorded side by side;
                                // the end points follow the finger on every move.
                                it.path.add(Record.PathItem(x, y))
                                it.endPoint.update(x, y)
                                it.rawPath.add(Record.PathItem(rawX, rawY))
                                it.rawEndPoint.update(rawX, rawY)
                            }
                        }
                    }
                }
            }

            MotionEvent.ACTION_UP -> {
                if (selectedRecord == null) {
                    script?.records?.apply {
                        when {
                            // 如果 Path 已经达到最大数量，则不再绘制新的 Path
                            currentRecordId == 0 -> {
                                return@apply
                            }

                            else -> findLast { it.id == currentRecordId }?.apply {
                                endPoint.update(x, y)
                                rawEndPoint.update(rawX, rawY)
                                // The duration is stopped before the panel is hidden and the
                                // record is handed to ClickAsbManager.performAction with
                                // PanelRefreshAction as its completion callback.
                                duration.stop()
                                this@RecordPanelView.hide()
                                val onPerformComplete = PanelRefreshAction(this@RecordPanelView)
                                ClickAsbManager.performAction(
                                    this,
                                    100L,
                                    onPerformComplete
                                )
                            }
                        }
                    }
                } else {
                    // Clearing the selection here means the next touch-down does a fresh hit test.
                    selectedRecord = null
                }
            }

            else -> {}
        }
        // Every handled event redraws and is consumed, so touches do not pass to windows below
        // while the panel is editable.
        invalidate()
        return true
    }

    /**
     * The hit area is an inclusive square of side 2 * pointRadius: with radius 40 and point (100,
     * 100), x and y from 60 to 140 count as near.
     */
    fun isNearPoint(
        x: Float,
        y: Float,
        point: Record.Point
    ): Boolean = x >= (point.x - pointRadius) &&
            x <= (point.x + pointRadius) &&
            y >= (point.y - pointRadius) &&
            y <= point.y + pointRadius

    /**
     * The limit is maxPathCount from preferences, 20 by default. DOWN makes no new record once
     * the list reaches it.
     */
    fun isPathFull(records: List<Record>) = records.size >= maxPathCount

    /**
     * Empty, never null, when no script is set.
     */
    val recordList: List<Record>
        get() = script?.records ?: emptyList()

    /**
     * Sums each record's cost(); with no script, or a script with no records, the total is 0.
     */
    fun getTotalDuration(): Long {
        var total = 0L
        script?.apply {
            records.forEach {
                total += it.cost()
            }
        }
        return total
    }

    fun isShowing(): Boolean = mIsShowing

    fun setShowingChangeListener(listener: (Boolean) -> Unit) {
        showingChangeListener = listener
    }

    class ShowingObserver(
        private val view: RecordPanelView,
        initialValue: Boolean
    ) : ObservableProperty<Boolean>(initialValue) {

        override fun afterChange(
            property: KProperty<*>,
            oldValue: Boolean,
            newValue: Boolean
        ) {
            // Re-assigning the same value, as hide() does on an already hidden panel, does not
            // call the listener.
            if (oldValue != newValue) {
                view.showingChangeListener?.invoke(newValue)
            }
        }
    }
}
