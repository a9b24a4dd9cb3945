/*
 * Records a drive start or stop event for Gson and names itself "start_stop". It carries a drive
 * id, a HIGH or LOW recording level, the start/stop method, a session trip count, the boot time, a
 * count and a timestamp. equals, hashCode and toString cover all eight fields. driveId,
 * sessionTripCount and count are var, so reassigning one changes the hash, and an instance must
 * not be changed while it is a key in a hashed collection.
 */
package com.dratetec.mobilesdk.sensorengine.internal.collectors.model.tuple

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData
import app.sensor.SensorMarker2
import app.sensor.Named
import com.google.gson.annotations.SerializedName

class StartStopTuple (
    @field:SerializedName("drive_id")
    private var driveId: String?,
    @field:SerializedName("level")
    val recordingLevel: RecordingLevel,
    @field:SerializedName("method")
    private val driveStartStopMethod: DriveStartStopMethod,
    @field:SerializedName("no_lo")
    private val noLo: Boolean,
    @field:SerializedName("session_trip_count")
    private var sessionTripCount: Int,
    @field:SerializedName("system_boot_time")
    private val systemBootTime: Long,
    @field:SerializedName("count")
    private var count: Int,
    @field:SerializedName("ts")
    private val timestamp: Long)
    : BaseData(), Named, SensorMarker2, Tuple
{
    // A null driveId seeds the hash with 0. Ints are added directly and noLo adds 1 or 0, with
    // each step first multiplying the running value by 31.
    override fun hashCode(): Int {
        var result = driveId?.hashCode() ?: 0
        result = 31 * result + recordingLevel.hashCode()
        result = 31 * result + driveStartStopMethod.hashCode()
        // booleans hash as 1 or 0
        result = 31 * result + (if (noLo) 1 else 0)
        result = 31 * result + sessionTripCount
        result = 31 * result + systemBootTime.hashCode()
        result = 31 * result + count.hashCode()
        result = 31 * result + timestamp.hashCode()
        return result
    }

    override fun toString() = "StartStopTuple(" +
            "driveId=$driveId, " +
            "recordingLevel=$recordingLevel, " +
            "driveStartStopMethod=$driveStartStopMethod, " +
            "noLo=$noLo, sessionTripCount=$sessionTripCount, " +
            "systemBootTime=$systemBootTime, count=$count, timestamp=$timestamp)"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StartStopTuple) return false

        if (driveId != other.driveId) return false
        if (recordingLevel != other.recordingLevel) return false
        if (driveStartStopMethod != other.driveStartStopMethod) return false
        if (noLo != other.noLo) return false
        if (sessionTripCount != other.sessionTripCount) return false
        if (systemBootTime != other.systemBootTime) return false
        if (count != other.count) return false
        if (timestamp != other.timestamp) return false
        return true
    }

    override fun name(): String = "start_stop"

    // Its only constant serializes as "automatic" through @SerializedName rather than under its
    // Kotlin name.
    enum class DriveStartStopMethod {
        @SerializedName("automatic")
        AUTOMATIC
    }

    // Without @SerializedName these serialize by constant name, as "HIGH" or "LOW".
    enum class RecordingLevel {
        HIGH, LOW
    }
}
