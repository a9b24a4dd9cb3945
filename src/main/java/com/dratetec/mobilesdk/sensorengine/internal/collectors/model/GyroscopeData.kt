/*
 * Represents one gyroscope reading with three axis values, stored in the GyroscopeData Room table
 * and serialized through Gson. It takes the same path as the gravity model: persist inserts it
 * through the gyroscope DAO, downSample forwards it to Pablo.processGyroscope, and encode
 * overwrites the timestamp and axes in place.
 */
package com.dratetec.mobilesdk.sensorengine.internal.collectors.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import app.sensor.BaseCollector
import app.sensor.FixedFloatEncoder
import app.sensor.SensorDataCollector
import com.dratetec.mobilesdk.sensorengine.internal.database.SensorEngineDatabase
import com.dratetec.recording.pablo.Pablo
import kotlin.jvm.Transient
import kotlin.reflect.KClass
import com.google.gson.annotations.SerializedName

/**
 * id is Kotlin-transient, so Gson leaves it out of the output while Room still stores it as the
 * primary key.
 */
@Entity(tableName = "GyroscopeData")
data class GyroscopeData(
    @SerializedName("time_unix_epoch") @ColumnInfo(name = "time_unix_epoch") override var timestamp: Long,
    @SerializedName("gyro_x") @ColumnInfo(name = "gyro_x") var xGyroscope: Float,
    @SerializedName("gyro_y") @ColumnInfo(name = "gyro_y") var yGyroscope: Float,
    @SerializedName("gyro_z") @ColumnInfo(name = "gyro_z") var zGyroscope: Float,
    @SerializedName("tracking_state") @ColumnInfo(name = "tracking_state") override var trackingState: String,
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    @Transient
    val id: Long,
) : BaseData(), UnprocessedTimestampData, PersistsState, Persisted, FixedFloatEncodable, DownSampled {

    /**
     * Defaults trackingState to "UNKNOWN" and id to 0, which Room replaces with a generated key on
     * insert.
     */
    constructor(timestamp: Long, xGyroscope: Float, yGyroscope: Float, zGyroscope: Float) :
            this(timestamp, xGyroscope, yGyroscope, zGyroscope, "UNKNOWN", 0)

    override suspend fun persist(database: SensorEngineDatabase) {
        database.gyroscopeDao().insert(this)
    }

    override val collectorOrigin: KClass<out BaseCollector<*>>
        get() = SensorDataCollector::class

    /**
     * Passes timestamp / 1000.0 as a Double, so 2250 becomes 2.25, followed by the axes in x, y, z
     * order.
     */
    override fun downSample(downSampler: Pablo) = downSampler.processGyroscope(
        timestamp / 1000.0,
        xGyroscope,
        yGyroscope,
        zGyroscope,
    )

    override fun encode(encoder: FixedFloatEncoder) {
        // millisToSeconds runs before rounding with precision 11, and toLong drops any fraction of
        // the result.
        timestamp = encoder.roundToPrecision(encoder.millisToSeconds(timestamp), 11).toLong()
        xGyroscope = encoder.roundToPrecision(xGyroscope.toDouble(), 10).toFloat()
        yGyroscope = encoder.roundToPrecision(yGyroscope.toDouble(), 10).toFloat()
        zGyroscope = encoder.roundToPrecision(zGyroscope.toDouble(), 10).toFloat()
    }
}
