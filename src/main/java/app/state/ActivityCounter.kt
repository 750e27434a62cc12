package app.state

/**
 * Number of activities that are currently started.
 */
object ActivityCounter  {
    @JvmField
    var activeCount = 0
}
