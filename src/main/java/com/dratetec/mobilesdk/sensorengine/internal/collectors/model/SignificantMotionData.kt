/*
 * Records one significant-motion event as a Room row in SignificantMotionData, holding two times,
 * a battery level and the tracking state. It implements StateAffecting and Battery but not
 * DownSampled, so it has no Pablo hand-off. persist goes through significantMotionDao, and encode
 * converts both times.
 */
package com.dratetec.mobilesdk.sensorengine.internal.collectors.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

import com.dratetec.mobilesdk.sensorengine.internal.database.SensorEngineDatabase

import app.sensor.BatteryTriggerSensor
import app.sensor.BaseCollector
import app.sensor.FixedFloatEncoder

import com.google.gson.annotations.SerializedName

import kotlin.reflect.KClass

@Entity(tableName = "SignificantMotionData")
data class SignificantMotionData(
    @SerializedName("reported_time")
    @ColumnInfo(name = "reported_time")
    override var timestamp: Long,
    @SerializedName("time_unix_epoch")
    @ColumnInfo(name = "time_unix_epoch")
    var systemTimestamp: Long,
    @Transient
    @ColumnInfo(name = "battery_level")
    override val batteryLevel: Float,
    @ColumnInfo(name = "tracking_state")
    @SerializedName("tracking_state")
    override var trackingState: String,
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    @Transient
    val id: Long,
) : BaseData(), Battery, PersistsState, Persisted,
    UnprocessedTimestampData, StateAffecting, FixedFloatEncodable {

    override val collectorOrigin: KClass<out BaseCollector<*>>
        get() = BatteryTriggerSensor::class

    override fun encode(encoder: FixedFloatEncoder) {
        systemTimestamp = encoder.roundToPrecision(encoder.millisToSeconds(systemTimestamp), 11).toLong()
        timestamp = encoder.roundToPrecision(encoder.millisToSeconds(timestamp), 11).toLong()
    }

    override suspend fun persist(database: SensorEngineDatabase) {
        database.significantMotionDao().insert(this)
    }
}
