package http2

/**
 * A set of 10 integer settings, with bit flags recording which of them have been set.
 */
class Settings {
    /**
     * Bit i is set once id i has been stored. For example, 0x22 means ids 1 and 5 are set.
     */
    private var flags = 0
    private val values = IntArray(COUNT)

    /**
     * Copies only the ids set in other. Ids unset there keep their current value here.
     */
    fun mergeFrom(other: Settings) {
        for (i in 0 until COUNT) {
            if (other.isSet(i)) set(i, other.get(i))
        }
    }

    operator fun set(id: Int, value: Int): Settings {
        // Ids outside 0 until COUNT change neither flags nor values.
        if (id < 0 || id >= values.size) {
            return this // Discard unknown settings.
        }
        flags = flags or (1 shl id)
        values[id] = value
        return this
    }

    operator fun get(id: Int): Int {
        return values[id]
    }

    /**
     * Returns -1 if unset.
     */
    fun getHeaderTableSize(): Int {
        // Mask 0x2 is bit 1, so it guards values[1]. The other getters pair 0x10 with id 4, 0x20
        // with id 5 and 0x80 with id 7.
        return if (flags and 0x2 != 0) values[1] else -1
    }

    fun getMaxFrameSize(defaultValue: Int): Int {
        return if (flags and 0x20 != 0) values[5] else defaultValue
    }

    fun getMaxConcurrentStreams(): Int {
        return if (flags and 0x10 != 0) values[4] else Int.MAX_VALUE
    }

    fun getInitialWindowSize(): Int {
        return if (flags and 0x80 != 0) values[7] else 65535
    }

    fun isSet(id: Int): Boolean {
        val bit = 1 shl id
        return flags and bit != 0
    }

    /**
     * Returns the number of settings that are set.
     */
    fun size(): Int {
        // One bit per stored id, so a value of 0 means nothing has been set.
        return Integer.bitCount(flags)
    }

    companion object {
        const val COUNT = 10
    }
}
