/*
 * Holds one pressure reading, with its timestamp and tracking state, as a Room row in the
 * PressureData table that Gson can also serialize. The short constructor fills in default tracking
 * state and id. persist inserts the row through pressureDao, and downSample hands the reading to
 * Pablo. encode rewrites timestamp and pressure in place, so downSample has to run before encode
 * to get the timestamp it divides by 1000.
 */
package com.dratetec.mobilesdk.sensorengine.internal.collectors.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

import com.dratetec.mobilesdk.sensorengine.internal.database.SensorEngineDatabase
import com.dratetec.recording.pablo.Pablo

import app.sensor.BaseCollector
import app.sensor.FixedFloatEncoder
import app.sensor.SensorEventCollector

import com.google.gson.annotations.SerializedName

import kotlin.reflect.KClass

@Entity(tableName = "PressureData")
data class PressureData(
    @ColumnInfo(name = "time_unix_epoch")
    @SerializedName("time_unix_epoch")
    override var timestamp: Long,
    @ColumnInfo(name = "pressure")
    @SerializedName("pressure")
    var pressure: Float,
    @ColumnInfo(name = "tracking_state")
    @SerializedName("tracking_state")
    override var trackingState: String,
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    @Transient
    val id: Long,
) : BaseData(), UnprocessedTimestampData, PersistsState, Persisted, FixedFloatEncodable,
    DownSampled {

    /**
     * Sets trackingState to "UNKNOWN" and id to 0, which Room's autoGenerate treats as unset, so
     * insert assigns a fresh id.
     */
    constructor(timestamp: Long, pressure: Float) : this(
        timestamp, pressure, "UNKNOWN", 0L
    )

    override val collectorOrigin: KClass<out BaseCollector<*>>
        get() = SensorEventCollector::class

    override fun encode(encoder: FixedFloatEncoder) {
        timestamp = encoder.roundToPrecision(encoder.millisToSeconds(timestamp), 11).toLong()
        pressure = encoder.roundToPrecision(pressure.toDouble(), 16).toFloat()
    }

    override suspend fun persist(database: SensorEngineDatabase) {
        database.pressureDao().insert(this)
    }

    /**
     * Divides by 1000.0 rather than 1000, so the fraction survives: a timestamp of 1500 arrives as
     * 1.5.
     */
    override fun downSample(downSampler: Pablo) {
        downSampler.processPressure(
            timestamp / 1000.0,
            pressure,
        )
    }
}
