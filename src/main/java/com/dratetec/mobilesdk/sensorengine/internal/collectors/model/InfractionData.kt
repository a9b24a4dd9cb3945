package com.dratetec.mobilesdk.sensorengine.internal.collectors.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.dratetec.mobilesdk.sensorengine.internal.database.SensorEngineDatabase
import app.sensor.FixedFloatEncoder
import com.google.gson.annotations.SerializedName

/**
 * sql model mapping db table InfractionData
 */
@Entity(tableName = "InfractionData")
data class InfractionData(
    @ColumnInfo(name = "time_unix_epoch")
    @SerializedName("time_unix_epoch")
    var timestamp: Long,
    @ColumnInfo(name = "time_zone")
    @SerializedName("time_zone")
    val timeZone: Int,
    @ColumnInfo(name = "type")
    @SerializedName("type")
    val type: String,
    @ColumnInfo(name = "value")
    @SerializedName("value")
    val value: Int,
    @SerializedName("tracking_state")
    @ColumnInfo(name = "tracking_state")
    override var trackingState: String,
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    @Transient
    val id: Long,
) : SignificantData(), PersistsState, Persisted, FixedFloatEncodable {

    override suspend fun persist(database: SensorEngineDatabase) {
        database.infractionDao().insert(this)
    }

    companion object {
        const val VALUE_ON = 1
        const val VALUE_OFF = 0
    }

    override fun encode(encoder: FixedFloatEncoder) {
        // Each call converts the current timestamp again and truncates any fraction through
        // toLong.
        timestamp = encoder.roundToPrecision(encoder.millisToSeconds(timestamp), 11).toLong()
    }
}
