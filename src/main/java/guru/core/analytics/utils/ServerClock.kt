package guru.core.analytics.utils

/** The events server's time: the device clock moved by the offset last calibrated from a response. */
object ServerClock {
    @Volatile
    private var offset = 0L

    fun now(): Long = System.currentTimeMillis() + offset

    fun setServerTime(serverTime: Long) {
        // A server time of 10,500 read at device time 10,000 gives an offset of 500, so now() runs
        // 500 ms ahead.
        offset = serverTime - System.currentTimeMillis()
    }
}
