/*
 * Describes one accelerometer sample as both a Room row and a Gson record, and lets the sample
 * store itself, round its own values in place and feed a down-sampler. encode replaces timestamp
 * with the rounded result of millisToSeconds, while downSample divides timestamp by 1000.0 itself.
 * So whether encode has already run on an object changes the value that downSample passes on.
 */
package com.dratetec.mobilesdk.sensorengine.internal.collectors.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName
import com.dratetec.mobilesdk.sensorengine.internal.database.SensorEngineDatabase
import com.dratetec.recording.pablo.Pablo
import app.sensor.BaseCollector
import app.sensor.FixedFloatEncoder
import app.sensor.SensorEventDataCollector
import kotlin.reflect.KClass

@Entity(tableName = "AccelerometerData")
data class AccelerometerData(

    @field:SerializedName("time_unix_epoch")
    @ColumnInfo(name = "time_unix_epoch")
    override var timestamp: Long,
    @field:SerializedName("accel_x")
    @ColumnInfo(name = "accel_x")
    var xAccel: Float,
    @field:SerializedName("accel_y")
    @ColumnInfo(name = "accel_y")
    var yAccel: Float,
    @field:SerializedName("accel_z")
    @ColumnInfo(name = "accel_z")
    var zAccel: Float,
    @field:SerializedName("tracking_state")
    @ColumnInfo(name = "tracking_state")
    override var trackingState: String = "UNKNOWN",
    @ColumnInfo(name = "id")
    @Transient
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
) : BaseData(), UnprocessedTimestampData, PersistsState, Persisted, FixedFloatEncodable, DownSampled {
    /**
     * Every accelerometer row reports SensorEventDataCollector as its source collector.
     */
    override val collectorOrigin: KClass<out BaseCollector<*>>
        get() = SensorEventDataCollector::class

    override suspend fun persist(database: SensorEngineDatabase) {
        database.accelerometerDao().insert(this)
    }

    override fun encode(encoder: FixedFloatEncoder) {
        // toLong drops any fraction left after rounding with precision 11, so the stored timestamp
        // is whole units of whatever millisToSeconds returns.
        timestamp = encoder.roundToPrecision(encoder.millisToSeconds(timestamp), 11).toLong()
        // Each axis is widened to Double, rounded with precision 10 and narrowed back to Float.
        // All three axes are overwritten in place.
        xAccel = encoder.roundToPrecision(xAccel.toDouble(), 10).toFloat()
        yAccel = encoder.roundToPrecision(yAccel.toDouble(), 10).toFloat()
        zAccel = encoder.roundToPrecision(zAccel.toDouble(), 10).toFloat()
    }

    override fun downSample(downSampler: Pablo) {
        // The down-sampler gets the timestamp divided by 1000.0. For example, 1500 becomes 1.5.
        downSampler.processAccelerometer(this.timestamp / 1000.0, this.xAccel, this.yAccel, this.zAccel)
    }
}
