/*
 * A Room entity and Gson model for one client event: a type string, a value string and epoch time.
 * It is persisted through the client event DAO. Like the other records, it is encoded by rewriting
 * only its timestamp in place. The nested Type enum lists known type/value pairs.
 */
package com.dratetec.mobilesdk.sensorengine.internal.collectors.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.dratetec.mobilesdk.sensorengine.internal.database.SensorEngineDatabase
import app.sensor.FixedFloatEncoder
import com.google.gson.annotations.SerializedName

@Entity(
    tableName = "ClientEventData"
)
data class ClientEventData(
    @ColumnInfo(name = "event_value")
    @SerializedName("event_value")
    val eventValue: String,
    @ColumnInfo(name = "time_unix_epoch")
    @SerializedName("time_unix_epoch")
    var timestamp: Long,
    @ColumnInfo(name = "event_type")
    @SerializedName("event_type")
    val eventType: String,
    @ColumnInfo(name = "id")
    @PrimaryKey(autoGenerate = true)
    @Transient
    val id: Long
) : SignificantData(), Persisted, FixedFloatEncodable {
    override suspend fun persist(database: SensorEngineDatabase) {
        database.clientEventDao().insertClientEventData(this)
    }

    override fun encode(encoder: FixedFloatEncoder) {
        // This overwrites the timestamp, so a later persist stores the converted value, not the
        // original epoch time.
        timestamp = encoder.roundToPrecision(encoder.millisToSeconds(timestamp), 11).toLong()
    }

    companion object {
        /**
         * Each constant pairs an event_type with an event_value. Several constants share
         * "trip_detection" or "wakeup", so type alone doesn't identify a constant; the value is
         * needed too.
         */
        enum class Type(val type: String, val value: String) {
            TripEnded("trip_detection", "trip_ended"),
            TripStarted("trip_detection", "trip_started"),
            Upload("trip_detection", "uploaded"),
            WakeupActivity("wakeup", "user_activity"),
            WakeupGeofence("wakeup", "geofence"),
            WakeupBluetoothConnect("wakeup", "bluetooth_connect")
        }
    }
}
