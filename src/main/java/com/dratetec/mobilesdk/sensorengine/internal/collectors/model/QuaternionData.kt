/*
 * Holds one w, x, y, z quaternion sample, with its timestamp and tracking state, as a Room row in
 * QuaternionData, and Gson writes it under the q_* keys. Construction, insertion through
 * quaternionDao and the Pablo hand-off follow the same pattern as the pressure row. encode changes
 * fields in place, so after it runs, timestamp no longer holds the value that downSample divides
 * by 1000.
 */
package com.dratetec.mobilesdk.sensorengine.internal.collectors.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

import com.dratetec.mobilesdk.sensorengine.internal.database.SensorEngineDatabase
import com.dratetec.recording.pablo.Pablo

import app.sensor.BaseCollector
import app.sensor.FixedFloatEncoder
import app.sensor.SensorTupleCollector

import com.google.gson.annotations.SerializedName

import kotlin.reflect.KClass

@Entity(tableName = "QuaternionData")
data class QuaternionData(
    @ColumnInfo(name = "time_unix_epoch")
    @SerializedName("time_unix_epoch")
    override var timestamp: Long,
    @ColumnInfo(name = "q_w")
    @SerializedName("q_w")
    var w: Float,
    @ColumnInfo(name = "q_x")
    @SerializedName("q_x")
    var x: Float,
    @ColumnInfo(name = "q_y")
    @SerializedName("q_y")
    var y: Float,
    @ColumnInfo(name = "q_z")
    @SerializedName("q_z")
    var z: Float,
    @ColumnInfo(name = "tracking_state")
    @SerializedName("tracking_state")
    override var trackingState: String,
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    @Transient
    val id: Long,
) : BaseData(), UnprocessedTimestampData, PersistsState, Persisted, FixedFloatEncodable,
    DownSampled {

    @Ignore
    @Transient
    override var collectorOrigin: KClass<out BaseCollector<*>> = SensorTupleCollector::class

    constructor(timestamp: Long, w: Float, x: Float, y: Float, z: Float) : this(
        timestamp, w, x, y, z, "UNKNOWN", 0L
    )

    /**
     * Each component is rounded with precision 16 and the timestamp with precision 11 after
     * millisToSeconds. Each component is rounded on its own, so their order here has no effect.
     * toLong then drops any fractional part of the rounded timestamp, truncating toward zero.
     */
    override fun encode(encoder: FixedFloatEncoder) {
        timestamp = encoder.roundToPrecision(encoder.millisToSeconds(timestamp), 11).toLong()
        x = encoder.roundToPrecision(x.toDouble(), 16).toFloat()
        y = encoder.roundToPrecision(y.toDouble(), 16).toFloat()
        z = encoder.roundToPrecision(z.toDouble(), 16).toFloat()
        w = encoder.roundToPrecision(w.toDouble(), 16).toFloat()

    }

    override suspend fun persist(database: SensorEngineDatabase) {
        database.quaternionDao().insert(this)
    }

    override fun downSample(downSampler: Pablo) {
        downSampler.processQuaternion(
            timestamp / 1000.0,
            w,
            x,
            y,
            z,
        )
    }
}
