/*
 * Identifies a slice of one table by name, a LimitedRange, and device and driver ids. rangeStart
 * and rangeEnd read straight through to that range. Equality and hashing cover all four fields, so
 * instances can key maps and sets, and range equality is left to LimitedRange's own equals.
 */
package com.dratetec.mobilesdk.sensorengine.internal.uploader.model

import app.sensor.LimitedRange

class TableRange(
    val tableName: String,
    val range: LimitedRange,
    val deviceId: String,
    val driverId: String,
) {
    val rangeStart: Long
        get() = range.start

    val rangeEnd: Long
        get() = range.end

    override fun hashCode(): Int {
        var result = tableName.hashCode()
        result = 31 * result + range.hashCode()
        result = 31 * result + deviceId.hashCode()
        result = 31 * result + driverId.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TableRange) return false

        if (tableName != other.tableName) return false
        if (range != other.range) return false
        if (deviceId != other.deviceId) return false
        if (driverId != other.driverId) return false

        return true
    }

    override fun toString(): String {
        return "TableRange(tableName=$tableName, range=$range, deviceId=$deviceId, driverId=$driverId)"
    }
}
