package http2

/**
 * HTTP/2 settings: a fixed array of values and a bitfield of which of them have been set.
 */
class Settings {
    /** Bitfield of which settings have values.  */
    var flags: Int = 0

    /**
     * Indexed by setting id 0 until COUNT. A slot is meaningful only while its bit in flags is
     * set, so a stored 0 is still distinct from unset.
     */
    val values = IntArray(COUNT)

    /** Returns a single setting value.  */
    operator fun get(id: Int): Int = values[id]

    /** Returns true if a value has been assigned for the setting `id`.  */
    fun isSet(id: Int): Boolean = (flags and (1 shl id)) != 0

    /**
     * Returns the maximum number of concurrent streams, or [Int.MAX_VALUE] if unset.
     */
    fun getMaxConcurrentStreams(): Int = if (flags and FLAG_MAX_CONCURRENT_STREAMS != 0) {
        values[SETTINGS_MAX_CONCURRENT_STREAMS]
    } else {
        Int.MAX_VALUE
    }

    /** Returns the value of setting [HEADER_TABLE_SIZE] or -1 if unset.  */
    fun getHeaderTableSize(): Int = if (flags and FLAG_HEADER_TABLE_SIZE != 0) {
        values[HEADER_TABLE_SIZE]
    } else {
        -1
    }

    /**
     * Returns the maximum frame size, or [defaultValue] if unset.
     */
    fun getMaxFrameSize(defaultValue: Int): Int = if (flags and FLAG_MAX_FRAME_SIZE != 0) {
        values[MAX_FRAME_SIZE]
    } else {
        defaultValue
    }

    /**
     * Returns the initial window size in bytes, or 65535 if unset.
     */
    fun getInitialWindowSize(): Int = if (flags and FLAG_INITIAL_WINDOW_SIZE != 0) {
        values[INITIAL_WINDOW_SIZE]
    } else {
        65535
    }

    /** Writes `other` into this. */
    fun merge(other: Settings) {
        // Only ids set in other overwrite. Ids set only here keep their values. For example, this
        // with id 4 set, merged with other having id 7 set, ends with both set.
        repeat(COUNT) { i ->
            if (other.isSet(i)) set(i, other[i])
        }
    }

    /** Updates the settings for the specified `id`.  */
    operator fun set(id: Int, value: Int): Settings {
        // Ids outside 0 until 10 are dropped. This also keeps `1 shl id` inside the Int bitfield.
        if (id < 0 || id >= values.size) return this // Discard unknown settings.

        flags = flags or (1 shl id)
        values[id] = value
        return this
    }

    /** Returns the number of settings that have values assigned.  */
    fun size(): Int = Integer.bitCount(flags)

    companion object {
        val HEADER_TABLE_SIZE = 1

        const val SETTINGS_MAX_CONCURRENT_STREAMS = 4
        const val COUNT = 10

        val INITIAL_WINDOW_SIZE = 7
        val MAX_FRAME_SIZE = 5

        // Each flag must equal `1 shl id` for its setting: 0x2 is id 1, 0x10 is id 4, 0x20 is id
        // 5, and 0x80 is id 7.
        private val FLAG_HEADER_TABLE_SIZE = 0x2
        private const val FLAG_MAX_CONCURRENT_STREAMS = 0x10
        private const val FLAG_INITIAL_WINDOW_SIZE = 0x80
        private val FLAG_MAX_FRAME_SIZE = 0x20
    }
}
