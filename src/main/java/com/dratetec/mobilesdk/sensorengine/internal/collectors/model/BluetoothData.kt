package com.dratetec.mobilesdk.sensorengine.internal.collectors.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.dratetec.mobilesdk.sensorengine.internal.database.SensorEngineDatabase
import app.sensor.FixedFloatEncoder
import serialization.FieldName

@Entity(
    tableName = "BluetoothData"
)
/**
 * The id is transient, so field-based serializers skip it. Room still uses it as the primary key
 * and generates one on insert when it is 0.
 */
data class BluetoothData(
    @ColumnInfo(name = "time_unix_epoch")
    @FieldName("time_unix_epoch")
    var timestamp: Long,
    @ColumnInfo(name = "name")
    @FieldName("name")
    val name: String,
    @ColumnInfo(name = "mac_address")
    @FieldName("mac_address")
    val macAddress: String,
    @ColumnInfo(name = "user_tag")
    @FieldName("user_tag")
    val userTag: Int,
    @ColumnInfo(name = "device_class")
    @FieldName("device_class")
    val deviceClass: String,
    @ColumnInfo(name = "id")
    @PrimaryKey(autoGenerate = true)
    @Transient
    val id: Long
) : SignificantData(), Persisted, FixedFloatEncodable {
    override suspend fun insert(database: SensorEngineDatabase) {
        database.bluetoothDao().insertBluetoothData(this)
    }

    /**
     * Overwrites timestamp in place, so a second call encodes the already encoded value.
     */
    override fun encode(encoder: FixedFloatEncoder) {
        timestamp = encoder.encode(encoder.prepareTimestamp(timestamp), 11).toLong()
    }
}
