/*
 * Represents one gravity reading with three axis values, stored in the GravityData Room table and
 * serialized through Gson. persist inserts it through the gravity DAO, and downSample hands it to
 * a Pablo down-sampler. encode overwrites the fields in place, so their values differ once it has
 * run.
 */
package com.dratetec.mobilesdk.sensorengine.internal.collectors.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import app.sensor.BaseCollector
import app.sensor.FixedFloatEncoder
import app.sensor.GravityDataCollector
import com.dratetec.mobilesdk.sensorengine.internal.database.SensorEngineDatabase
import com.dratetec.recording.pablo.Pablo
import kotlin.jvm.Transient
import kotlin.reflect.KClass
import com.google.gson.annotations.SerializedName

@Entity(tableName = "GravityData")
data class GravityData(
    @SerializedName("time_unix_epoch") @ColumnInfo(name = "time_unix_epoch") override var timestamp: Long,
    @SerializedName("accel_x") @ColumnInfo(name = "accel_x") var xAccel: Float,
    @SerializedName("accel_y") @ColumnInfo(name = "accel_y") var yAccel: Float,
    @SerializedName("accel_z") @ColumnInfo(name = "accel_z") var zAccel: Float,
    @SerializedName("tracking_state") @ColumnInfo(name = "tracking_state") override var trackingState: String,
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    @Transient
    val id: Long,
) : BaseData(), UnprocessedTimestampData, PersistsState, Persisted, FixedFloatEncodable, DownSampled {

    /**
     * Sets trackingState to "UNKNOWN" and id to 0. With autoGenerate, Room treats 0 as unset and
     * assigns a new id on insert.
     */
    constructor(timestamp: Long, xAccel: Float, yAccel: Float, zAccel: Float) :
            this(timestamp, xAccel, yAccel, zAccel, "UNKNOWN", 0)

    override suspend fun persist(database: SensorEngineDatabase) {
        database.gravityDao().insert(this)
    }

    override val collectorOrigin: KClass<out BaseCollector<*>>
        get() = GravityDataCollector::class

    /**
     * Divides the Long timestamp by 1000.0, so 1500 becomes 1.5. It reads the current field, so a
     * value already changed by encode is passed on as it is.
     */
    override fun downSample(downSampler: Pablo) = downSampler.processGravity(
        timestamp / 1000.0,
        xAccel,
        yAccel,
        zAccel,
    )

    override fun encode(encoder: FixedFloatEncoder) {
        timestamp = encoder.roundToPrecision(encoder.millisToSeconds(timestamp), 11).toLong()
        // Each axis is rounded with precision 10 and stored back as a Float.
        xAccel = encoder.roundToPrecision(xAccel.toDouble(), 10).toFloat()
        yAccel = encoder.roundToPrecision(yAccel.toDouble(), 10).toFloat()
        zAccel = encoder.roundToPrecision(zAccel.toDouble(), 10).toFloat()
    }
}
