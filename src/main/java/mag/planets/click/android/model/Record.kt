/*
 * Models one recorded gesture: start point, end point and a path of points, each kept in both
 * plain and raw coordinates, plus the wait before it runs, how long it lasts, how often it repeats
 * and the gap between repeats. Duration stamps the current time in start() and stop(), and get()
 * turns the two stamps into a length that cost() combines with delay, repeat and interval. create
 * builds a single-point record, and convertSysPath draws a point list as an Android Path.
 */
package mag.planets.click.android.model

import android.graphics.Path
import java.text.DecimalFormat

data class Record(
    var id: Int,
    val startPoint: Point,
    val endPoint: Point,
    val path: ArrayList<PathItem>,
    val rawStartPoint: Point,
    val rawEndPoint: Point,
    val rawPath: ArrayList<PathItem>,
    var delay: Long,
    var duration: Duration = Duration(),
    var repeat: Int = 1,
    var interval: Long = 0L
) {

    data class Point(
        var x: Float = 0f,
        var y: Float = 0f
    ) {
        /**
         * update x, y value
         * @param x
         * @param y
         */
        fun update(x: Float, y: Float) {
            this.x = x
            this.y = y
        }
    }

    data class PathItem(
        val x: Float,
        val y: Float
    )

    data class Duration(
        var startTs: Long = System.currentTimeMillis(),
        var stopTs: Long = System.currentTimeMillis()
    ) {
        /**
         * Get Distance from touch down to touch up in milliseconds
         */
        fun get(): Long {
            val span = stopTs - startTs
            // A span of zero or less becomes 1 ms, so a duration is never zero; for example,
            // stopTs equal to startTs yields 1.
            return if (span <= 0L) 1L else span
        }

        /**
         * Get Distance from touch down to touch up in seconds as a format string
         */
        fun getFormatted() = FORMAT.format(get().toFloat() / 1000.0) + "'"

        /**
         * Set up ts event DOWN
         */
        fun start() {
            startTs = System.currentTimeMillis()
        }

        /**
         * Set up ts event UP
         */
        fun stop() {
            stopTs = System.currentTimeMillis()
        }
    }

    companion object {

        /**
         * Shared formatter that shows at most two decimals and no trailing zeros, so 1500 ms is
         * shown as "1.5'".
         */
        val FORMAT = DecimalFormat("0.##")

        /**
         * creates a simple record
         *
         * @param startX
         * @param startY
         * @param rawStartX
         * @param rawStartY
         * @param clickDelay
         */
        fun create(
            id: Int,
            startX: Float,
            startY: Float,
            rawStartX: Float,
            rawStartY: Float,
            clickDelay: Long
        ): Record {
            val path = arrayListOf(PathItem(startX, startY))
            val rawPath = arrayListOf(PathItem(rawStartX, rawStartY))
            // Start and end get separate Point objects with equal coordinates, so calling update
            // on one leaves the other unchanged.
            return Record(
                id,
                Point(startX, startY),
                Point(startX, startY),
                path,
                Point(rawStartX, rawStartY),
                Point(rawStartX, rawStartY),
                rawPath,
                clickDelay
            )
        }
    }

    fun convertSysPath(path: ArrayList<PathItem>): Path {
        val sysPath = Path()
        if (path.isEmpty()) {
            return sysPath
        }
        val startPoint = path.first()
        sysPath.moveTo(startPoint.x, startPoint.y)
        for (i in 1 until path.size) {
            val previous = path[i - 1]
            val current = path[i]
            // The control point equals the segment's start, so each segment draws as a straight
            // line to the current point.
            sysPath.quadTo(previous.x, previous.y, current.x, current.y)
        }
        return sysPath
    }

    /**
     * Example: delay 100, duration 50, repeat 3 and interval 20 give 100 + 150 + 40 = 290 ms; with
     * repeat 1, no interval is added.
     */
    fun cost() = (delay + duration.get() * repeat) + interval * (repeat - 1)

    override fun toString(): String {
        return "#$id, delay: $delay, repeat: $repeat, interval: $interval, cost: ${cost()}ms"
    }

    fun getDelayText(): String {
        // Delay is in milliseconds and is shown in seconds.
        return FORMAT.format(delay / 1000.0) + "'"
    }
}
