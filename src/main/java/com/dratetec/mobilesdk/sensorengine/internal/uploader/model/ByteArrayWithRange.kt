package com.dratetec.mobilesdk.sensorengine.internal.uploader.model

import java.util.Arrays

/**
 * Holds one byte payload together with the table range and device it belongs to.
 */
class ByteArrayWithRange(
    val byteArray: ByteArray,
    val range: TableRange,
    val deviceId: String,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ByteArrayWithRange) return false

        // The array is compared by content, not by reference
        if (!byteArray.contentEquals(other.byteArray)) return false
        if (range != other.range) return false
        if (deviceId != other.deviceId) return false

        return true
    }

    /**
     * The content hash agrees with content equality, because equal contents always yield the
     * same hash.
     */
    override fun hashCode(): Int {
        var result = byteArray.contentHashCode()
        result = 31 * result + range.hashCode()
        result = 31 * result + deviceId.hashCode()
        return result
    }

    override fun toString(): String {
        return "ByteArrayWithRange(byteArray=${Arrays.toString(byteArray)}, range=$range, deviceId=$deviceId)"
    }
}
