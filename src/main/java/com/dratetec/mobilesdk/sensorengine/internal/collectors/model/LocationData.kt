/*
 * Room row and Gson payload for one location fix, holding position, accuracy, motion, battery,
 * power, Wi-Fi, network and audio context, the config version and the tracking state. encode
 * rounds the mutable float fields and converts timestamp in place before serialization. persist
 * inserts through the location DAO unless timestamp is zero, in which case it only logs a warning.
 * collectorOrigin is excluded from both the table and the JSON.
 */
package com.dratetec.mobilesdk.sensorengine.internal.collectors.model

import app.sensor.Logger
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.dratetec.mobilesdk.sensorengine.internal.database.SensorEngineDatabase
import app.sensor.BaseCollector
import app.sensor.DelegatingLogger
import app.sensor.FixedFloatEncoder
import app.sensor.LocationCollector
import com.google.gson.annotations.SerializedName
import kotlin.reflect.KClass

/**
 * sql model mapping db table LocationData
 */
@Entity(tableName = "LocationData")
data class LocationData(
    @ColumnInfo(name = "altitude")
    @SerializedName("altitude")
    val altitude: Double,
    @ColumnInfo(name = "battery_level")
    @SerializedName("battery_level")
    override var batteryLevel: Float,
    @ColumnInfo(name = "course")
    @SerializedName("course")
    var course: Float,
    @ColumnInfo(name = "horizontal_accuracy")
    @SerializedName("horizontal_accuracy")
    var horizontalAccuracy: Float,
    @ColumnInfo(name = "latitude")
    @SerializedName("latitude")
    val latitude: Double,
    @ColumnInfo(name = "longitude")
    @SerializedName("longitude")
    val longitude: Double,
    @ColumnInfo(name = "powered")
    @SerializedName("powered")
    val powered: Int,
    @ColumnInfo(name = "speed")
    @SerializedName("speed")
    var speed: Float,
    @ColumnInfo(name = "source")
    @SerializedName("source")
    val source: String,
    @ColumnInfo(name = "time_unix_epoch")
    @SerializedName("time_unix_epoch")
    override var timestamp: Long,
    @ColumnInfo(name = "time_zone")
    @SerializedName("time_zone")
    val timeZone: Int,
    @ColumnInfo(name = "vertical_accuracy")
    @SerializedName("vertical_accuracy")
    var verticalAccuracy: Float,
    @ColumnInfo(name = "wifi_state")
    @SerializedName("wifi_state")
    val wifiState: Int,
    @ColumnInfo(name = "audio_context")
    @SerializedName("audio_context")
    val audioContext: String,
    @ColumnInfo(name = "network")
    @SerializedName("network")
    val network: String,
    @ColumnInfo(name = "tracking_config_version")
    @SerializedName("tracking_config_version")
    val version: String,
    @ColumnInfo(name = "tracking_state")
    @SerializedName("tracking_state")
    override var trackingState: String,
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    @Transient
    val id: Long,
) : BaseData(),
    Battery,
    UnprocessedTimestampData,
    PersistsState,
    Persisted,
    FixedFloatEncodable,
    StateAffecting {

    // @Ignore keeps Room from mapping this to a column and @Transient keeps Gson from serializing
    // it; it starts as LocationCollector for every instance but is a var and can be reassigned.
    @Ignore
    @Transient
    override var collectorOrigin: KClass<out BaseCollector<*>> = LocationCollector::class

    override fun encode(encoder: FixedFloatEncoder) {
        // Timestamp goes through millisToSeconds, is rounded at precision 11 and truncated by
        // toLong, replacing the stored value.
        timestamp = encoder.roundToPrecision(encoder.millisToSeconds(timestamp), 11).toLong()
        course = encoder.roundToPrecision(course.toDouble(), 10).toFloat()
        batteryLevel = encoder.roundToPrecision(batteryLevel.toDouble(), 10).toFloat()
        // Both accuracies use precision 4, while course, battery level and speed use 10.
        horizontalAccuracy = encoder.roundToPrecision(horizontalAccuracy.toDouble(), 4).toFloat()
        speed = encoder.roundToPrecision(speed.toDouble(), 10).toFloat()
        verticalAccuracy = encoder.roundToPrecision(verticalAccuracy.toDouble(), 4).toFloat()
    }

    override suspend fun persist(database: SensorEngineDatabase) {
        // A zero timestamp counts as an unusable fix: the row is dropped with a warning and
        // nothing is inserted, so no zero-time rows reach the LocationData table.
        when (timestamp) {
            0L -> Logger.logWarning(
                "LocationData",
                "Gps timestamp zero",
                emptyMap(),
                null,
            )

            else -> database.locationDao().insert(this)
        }
    }
}
