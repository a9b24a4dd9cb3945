/*
 * Describes one geofence event row, stored in the GeofenceData Room table and serialized by Gson
 * under the snake_case keys in each annotation. persist inserts the whole object through the
 * geofence DAO. encode rewrites the two locations, the battery level and the timestamp in place
 * through a FixedFloatEncoder.
 */
package com.dratetec.mobilesdk.sensorengine.internal.collectors.model

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey
import app.sensor.FixedFloatEncoder
import com.dratetec.mobilesdk.sensorengine.internal.database.SensorEngineDatabase
import kotlin.jvm.Transient
import com.google.gson.annotations.SerializedName

/**
 * Both locations are nullable embedded objects, and Room prefixes their columns, so latitude is
 * stored as geofence_center_latitude and as geofence_trigger_latitude. The id is Kotlin-transient,
 * so Gson leaves it out while Room keeps it as the key.
 */
@Entity(tableName = "GeofenceData")
data class GeofenceData(
    @SerializedName("id") @ColumnInfo(name = "geofence_id") val geofenceId: String,
    @SerializedName("radius") @ColumnInfo(name = "radius") val geofenceRadius: Float,
    @SerializedName("center") @Embedded(prefix = "geofence_center_") val geofenceCenterLocation: GeofenceLocation?,
    @SerializedName("trigger") @Embedded(prefix = "geofence_trigger_") val geofenceTriggerLocation: GeofenceLocation?,
    @SerializedName("time_unix_epoch") @ColumnInfo(name = "time_unix_epoch") var timestamp: Long,
    @SerializedName("battery_level") @ColumnInfo(name = "battery_level") override var batteryLevel: Float,
    @SerializedName("tracking_state") @ColumnInfo(name = "tracking_state") override var trackingState: String,
    @SerializedName("exit_reason") @ColumnInfo(name = "exit_reason") val reason: String,
    @SerializedName("exit_distance") @ColumnInfo(name = "exit_distance") val distance: Float?,
    @SerializedName("type") @ColumnInfo(name = "type") val dataType: String,
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    @Transient
    val id: Long,
) : BaseData(), Battery, Persisted, FixedFloatEncodable, PersistsState, StateAffecting {

    override suspend fun persist(database: SensorEngineDatabase) {
        database.geofenceDao().insert(this)
    }

    override fun encode(encoder: FixedFloatEncoder) {
        // A null location is skipped. Otherwise its accuracy is rounded with precision 4 and its
        // speed with precision 10, and both are written back into the GeofenceLocation object.
        geofenceTriggerLocation?.let {
            it.horizontalAccuracy = encoder.roundToPrecision(it.horizontalAccuracy.toDouble(), 4).toFloat()
            it.speed = encoder.roundToPrecision(it.speed.toDouble(), 10).toFloat()
        }
        geofenceCenterLocation?.let {
            it.horizontalAccuracy = encoder.roundToPrecision(it.horizontalAccuracy.toDouble(), 4).toFloat()
            it.speed = encoder.roundToPrecision(it.speed.toDouble(), 10).toFloat()
        }
        batteryLevel = encoder.roundToPrecision(batteryLevel.toDouble(), 10).toFloat()
        // The timestamp goes through millisToSeconds before rounding, and toLong drops any
        // fraction, so after encode the field no longer holds the value passed in.
        timestamp = encoder.roundToPrecision(encoder.millisToSeconds(timestamp), 11).toLong()
    }
}
