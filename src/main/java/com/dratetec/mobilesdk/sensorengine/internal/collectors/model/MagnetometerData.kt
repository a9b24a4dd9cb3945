/*
 * Room row and Gson payload for one uncalibrated magnetometer sample, with per-axis bias, accuracy
 * and a computed-bias flag. persist inserts through the magnetometer DAO. encode rewrites the
 * timestamp and the six axis floats in place. downSample hands the sample to a Pablo instance.
 * Defaults are computedBias -1, trackingState "UNKNOWN" and id 0, which lets Room autogenerate the
 * key.
 */
package com.dratetec.mobilesdk.sensorengine.internal.collectors.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.dratetec.mobilesdk.sensorengine.internal.database.SensorEngineDatabase
import com.dratetec.recording.pablo.Pablo
import app.sensor.BaseCollector
import app.sensor.FixedFloatEncoder
import app.sensor.SensorCollector2
import com.google.gson.annotations.SerializedName
import kotlin.reflect.KClass

@Entity(tableName = "MagnetometerData")
data class MagnetometerData(
    @SerializedName("accuracy")
    @ColumnInfo(name = "accuracy")
    val accuracy: Int,
    @SerializedName("time_unix_epoch")
    @ColumnInfo(name = "time_unix_epoch")
    override var timestamp: Long,
    @SerializedName("bias_x")
    @ColumnInfo(name = "bias_x")
    var xBias: Float,
    @SerializedName("bias_y")
    @ColumnInfo(name = "bias_y")
    var yBias: Float,
    @SerializedName("bias_z")
    @ColumnInfo(name = "bias_z")
    var zBias: Float,
    @SerializedName("mag_x")
    @ColumnInfo(name = "mag_x")
    var xUncalibrated: Float,
    @SerializedName("mag_y")
    @ColumnInfo(name = "mag_y")
    var yUncalibrated: Float,
    @SerializedName("mag_z")
    @ColumnInfo(name = "mag_z")
    var zUncalibrated: Float,
    @SerializedName("computed_bias")
    @ColumnInfo(name = "computed_bias")
    val computedBias: Int = -1,
    @SerializedName("tracking_state")
    @ColumnInfo(name = "tracking_state")
    override var trackingState: String = "UNKNOWN",
    @PrimaryKey(autoGenerate = true)
    @Transient
    @ColumnInfo(name = "id")
    val id: Long = 0L,
) : BaseData(),
    UnprocessedTimestampData,
    PersistsState,
    Persisted,
    FixedFloatEncodable,
    DownSampled {

    /**
     * A getter with no backing field, so there is nothing for Room or Gson to store, and it always
     * reports SensorCollector2.
     */
    override val collectorOrigin: KClass<out BaseCollector<*>>
        get() = SensorCollector2::class

    override suspend fun persist(database: SensorEngineDatabase) {
        database.magnetometerDao().insert(this)
    }

    override fun encode(encoder: FixedFloatEncoder) {
        // Timestamp goes through millisToSeconds and precision 11, then toLong truncates it; the
        // six floats that follow all use precision 10.
        timestamp = encoder.roundToPrecision(encoder.millisToSeconds(timestamp), 11).toLong()
        xUncalibrated = encoder.roundToPrecision(xUncalibrated.toDouble(), 10).toFloat()
        yUncalibrated = encoder.roundToPrecision(yUncalibrated.toDouble(), 10).toFloat()
        zUncalibrated = encoder.roundToPrecision(zUncalibrated.toDouble(), 10).toFloat()
        xBias = encoder.roundToPrecision(xBias.toDouble(), 10).toFloat()
        yBias = encoder.roundToPrecision(yBias.toDouble(), 10).toFloat()
        zBias = encoder.roundToPrecision(zBias.toDouble(), 10).toFloat()
    }

    /**
     * downSample divides timestamp by 1000.0 itself, so it relies on timestamp not yet having been
     * rewritten by encode.
     */
    override fun downSample(downSampler: Pablo) {
        // The timestamp is passed with its fraction kept, e.g. 1500 ms becomes 1.5; arguments go
        // uncalibrated x, y, z, then accuracy, computedBias, then the x, y, z biases.
        downSampler.processRawMagnetometer(
            timestamp / 1000.0,
            xUncalibrated,
            yUncalibrated,
            zUncalibrated,
            accuracy,
            computedBias,
            xBias,
            yBias,
            zBias,
        )
    }
}
