/*
 * Holds a table range together with its loaded records and the device and driver ids. It is a
 * value type: two instances are equal when all four fields are equal. The record list is compared
 * through the list's own equals, which checks element by element in order.
 */
package com.dratetec.mobilesdk.sensorengine.internal.uploader.model

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData

class DataRange(
    val range: TableRange,
    val data: List<BaseData>,
    val deviceId: String,
    val driverId: String,
) {
    override fun hashCode(): Int {
        var result = range.hashCode()
        result = 31 * result + data.hashCode()
        result = 31 * result + deviceId.hashCode()
        result = 31 * result + driverId.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DataRange) return false

        if (range != other.range) return false
        if (data != other.data) return false
        if (deviceId != other.deviceId) return false
        if (driverId != other.driverId) return false

        return true
    }

    override fun toString(): String {
        return "DataRange(range=$range, data=$data, deviceId=$deviceId, driverId=$driverId)"
    }
}
