/*
 * Holds one x, y, z user-acceleration sample, with its timestamp and tracking state, as a Room row
 * in UserAccelerationData, and Gson writes it under the accel_* keys. Its collector origin is
 * SensorDataCollector2. The short constructor, which defaults tracking state to "UNKNOWN" and id
 * to 0, follows the pressure and quaternion pattern, as do insertion through userAccelerationDao
 * and the Pablo hand-off.
 */
package com.dratetec.mobilesdk.sensorengine.internal.collectors.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

import com.dratetec.mobilesdk.sensorengine.internal.database.SensorEngineDatabase
import com.dratetec.recording.pablo.Pablo

import app.sensor.BaseCollector
import app.sensor.FixedFloatEncoder
import app.sensor.SensorDataCollector2

import com.google.gson.annotations.SerializedName

import kotlin.reflect.KClass

@Entity(tableName = "UserAccelerationData")
data class UserAccelerationData(
    @ColumnInfo(name = "time_unix_epoch")
    @SerializedName("time_unix_epoch")
    override var timestamp: Long,
    @ColumnInfo(name = "accel_x")
    @SerializedName("accel_x")
    var xAccel: Float,
    @ColumnInfo(name = "accel_y")
    @SerializedName("accel_y")
    var yAccel: Float,
    @ColumnInfo(name = "accel_z")
    @SerializedName("accel_z")
    var zAccel: Float,
    @ColumnInfo(name = "tracking_state")
    @SerializedName("tracking_state")
    override var trackingState: String,
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    @Transient
    val id: Long,
) : BaseData(), UnprocessedTimestampData, PersistsState, Persisted, FixedFloatEncodable,
    DownSampled {

    constructor(timestamp: Long, xAccel: Float, yAccel: Float, zAccel: Float) : this(
        timestamp, xAccel, yAccel, zAccel, "UNKNOWN", 0L
    )

    override val collectorOrigin: KClass<out BaseCollector<*>>
        get() = SensorDataCollector2::class

    /**
     * The axes use precision 10 rather than the 16 used for pressure and quaternion components.
     * encode changes fields in place, so a second call would pass the already converted timestamp
     * through millisToSeconds again.
     */
    override fun encode(encoder: FixedFloatEncoder) {
        timestamp = encoder.roundToPrecision(encoder.millisToSeconds(timestamp), 11).toLong()
        xAccel = encoder.roundToPrecision(xAccel.toDouble(), 10).toFloat()
        yAccel = encoder.roundToPrecision(yAccel.toDouble(), 10).toFloat()
        zAccel = encoder.roundToPrecision(zAccel.toDouble(), 10).toFloat()
    }

    override suspend fun persist(database: SensorEngineDatabase) {
        database.userAccelerationDao().insert(this)
    }

    /**
     * Sends the timestamp divided by 1000.0 as a Double, so 2250 arrives as 2.25. If this ran
     * after encode, it would divide the converted timestamp instead.
     */
    override fun downSample(downSampler: Pablo) {
        downSampler.processUserAcceleration(
            timestamp / 1000.0,
            xAccel,
            yAccel,
            zAccel,
        )
    }
}
