/*
 * A Room entity and Gson model for one calibrated magnetometer sample: accuracy, x/y/z field
 * values, epoch time and tracking state. A sample can leave along three paths. persist stores it
 * through its DAO, downSample hands it to the Pablo down-sampler with the time converted to
 * seconds, and encode rounds the timestamp and axes in place. Because encode changes the fields,
 * it should come after the other two when all three are used.
 */
package com.dratetec.mobilesdk.sensorengine.internal.collectors.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.dratetec.mobilesdk.sensorengine.internal.database.SensorEngineDatabase
import com.dratetec.recording.pablo.Pablo
import app.sensor.FixedFloatEncoder
import app.sensor.MagneticDataCollector
import com.google.gson.annotations.SerializedName

@Entity(
    tableName = "CalibratedMagnetometerData"
)
data class CalibratedMagnetometerData(
    @ColumnInfo(name = "accuracy")
    @SerializedName("accuracy")
    val accuracy: Int,
    @ColumnInfo(name = "mag_x")
    @SerializedName("mag_x")
    var xMag: Float,
    @ColumnInfo(name = "mag_y")
    @SerializedName("mag_y")
    var yMag: Float,
    @ColumnInfo(name = "mag_z")
    @SerializedName("mag_z")
    var zMag: Float,
    @ColumnInfo(name = "time_unix_epoch")
    @SerializedName("time_unix_epoch")
    override var timestamp: Long,
    @ColumnInfo(name = "tracking_state")
    @SerializedName("tracking_state")
    override var trackingState: String,
    @ColumnInfo(name = "id")
    @PrimaryKey(autoGenerate = true)
    @Transient
    val id: Long
) : BaseData(), UnprocessedTimestampData, PersistsState, Persisted, FixedFloatEncodable, DownSampled {
    /**
     * Links samples back to MagneticDataCollector; the KClass is looked up on each read.
     */
    override val collectorOrigin
        get() = MagneticDataCollector::class

    /**
     * Sets tracking state to "UNKNOWN" and id to 0L. Room treats a zero id on an autoGenerate key
     * as unset and assigns a new id on insert.
     */
    constructor(accuracy: Int,
                xMag: Float,
                yMag: Float,
                zMag: Float,
                timestamp: Long
    ) : this(
        accuracy,
        xMag,
        yMag,
        zMag,
        timestamp,
        "UNKNOWN",
        0L
    )

    override suspend fun persist(database: SensorEngineDatabase) {
        database.calibratedMagnetometerDao().insertCalibratedMagnetometerData(this)
    }

    /**
     * Dividing by 1000.0 is floating-point division, so sub-second detail survives: 1500 ms
     * becomes 1.5 s. If encode has already run, this divides the rewritten timestamp instead of
     * the original milliseconds.
     */
    override fun downSample(downSampler: Pablo) {
        // Timestamp is passed in seconds
        downSampler.processCalibratedMagnetometer(
            timestamp / 1000.0,
            xMag, yMag, zMag, accuracy)
    }

    override fun encode(encoder: FixedFloatEncoder) {
        timestamp = encoder.roundToPrecision(encoder.millisToSeconds(timestamp), 11).toLong()
        // Rounding is done in double, then narrowed back to Float. The stored float may therefore
        // differ slightly from the rounded double.
        xMag = encoder.roundToPrecision(xMag.toDouble(), 10).toFloat()
        yMag = encoder.roundToPrecision(yMag.toDouble(), 10).toFloat()
        zMag = encoder.roundToPrecision(zMag.toDouble(), 10).toFloat()
    }
}
