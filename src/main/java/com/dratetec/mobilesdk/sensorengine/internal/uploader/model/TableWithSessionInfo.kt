/*
 * Pairs a table name with device and driver ids as a value type. equals and hashCode cover exactly
 * these three strings, so instances with the same name and ids collapse to one entry in a set or
 * map.
 */
package com.dratetec.mobilesdk.sensorengine.internal.uploader.model

class TableWithSessionInfo(
    val tableName: String,
    val deviceId: String,
    val driverId: String,
) {
    override fun hashCode(): Int {
        var result = tableName.hashCode()
        result = 31 * result + deviceId.hashCode()
        result = 31 * result + driverId.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TableWithSessionInfo) return false

        if (tableName != other.tableName) return false
        if (deviceId != other.deviceId) return false
        if (driverId != other.driverId) return false

        return true
    }

    override fun toString(): String {
        return "TableWithSessionInfo(tableName=$tableName, deviceId=$deviceId, driverId=$driverId)"
    }
}
