/*
 * Snapshots a state change for the StateData table: battery level, the last geofence centre,
 * radius and accuracy, the reason for the change, the tracking state and a time. Unlike the sensor
 * rows, it extends SignificantData and has no collector origin and no short constructor. Callers
 * therefore pass id themselves, and 0 lets Room generate one. The row is written through stateDao.
 */
package com.dratetec.mobilesdk.sensorengine.internal.collectors.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

import com.dratetec.mobilesdk.sensorengine.internal.database.SensorEngineDatabase

import app.sensor.FixedFloatEncoder

import com.google.gson.annotations.SerializedName

@Entity(tableName = "StateData")
data class StateData(
    @SerializedName("battery_level")
    @ColumnInfo(name = "battery_level")
    var batteryLevel: Float,
    @SerializedName("geofence_horizontal_accuracy")
    @ColumnInfo(name = "geofence_horizontal_accuracy")
    var lastKnownAccuracy: Float,
    @SerializedName("geofence_latitude")
    @ColumnInfo(name = "geofence_latitude")
    val lastKnownLatitude: Double,
    @SerializedName("geofence_longitude")
    @ColumnInfo(name = "geofence_longitude")
    val lastKnownLongitude: Double,
    @SerializedName("geofence_radius")
    @ColumnInfo(name = "geofence_radius")
    var lastKnownRadius: Float,
    @SerializedName("reason")
    @ColumnInfo(name = "reason")
    val stateChangeReason: String,
    @SerializedName("tracking_state")
    @ColumnInfo(name = "tracking_state")
    val trackingState: String,
    @SerializedName("time_unix_epoch")
    @ColumnInfo(name = "time_unix_epoch")
    var timestamp: Long,
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    @Transient
    val id: Long
) : SignificantData(), Persisted, FixedFloatEncodable {
    /**
     * Battery level is rounded with precision 10, and accuracy and radius with precision 4.
     * Latitude and longitude are val Doubles and pass through untouched. The timestamp is
     * converted with millisToSeconds, rounded with precision 11 and truncated by toLong. Calling
     * encode a second time would run the already converted values through the same steps again.
     */
    override fun encode(encoder: FixedFloatEncoder) {
        batteryLevel = encoder.roundToPrecision(batteryLevel.toDouble(), 10).toFloat()
        lastKnownAccuracy = encoder.roundToPrecision(lastKnownAccuracy.toDouble(), 4).toFloat()
        lastKnownRadius = encoder.roundToPrecision(lastKnownRadius.toDouble(), 4).toFloat()
        timestamp = encoder.roundToPrecision(encoder.millisToSeconds(timestamp), 11).toLong()
    }

    override suspend fun persist(database: SensorEngineDatabase) {
        database.stateDao().insert(this)
    }
}
