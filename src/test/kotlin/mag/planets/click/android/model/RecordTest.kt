package mag.planets.click.android.model

import org.junit.Assert.assertEquals
import org.junit.Test

class RecordTest {
    @Test
    fun costCountsDelayRepeatsAndIntervals() {
        // The cost is 500 delay + 3 repeats × 200 duration + 2 intervals × 100 between repeats =
        // 1300.
        val r = Record.create(1, 0f, 0f, 0f, 0f, 500L)
        r.duration = Record.Duration(0L, 200L)
        r.repeat = 3
        r.interval = 100L
        assertEquals(1300L, r.cost())
    }

    @Test
    fun durationIsAtLeastOneMs() {
        // get() is end minus start, floored at 1: the first case gives 250, and both 0 and -100
        // become 1.
        assertEquals(250L, Record.Duration(1000L, 1250L).get())
        assertEquals(1L, Record.Duration(1000L, 1000L).get())
        assertEquals(1L, Record.Duration(1000L, 900L).get())
    }
}
