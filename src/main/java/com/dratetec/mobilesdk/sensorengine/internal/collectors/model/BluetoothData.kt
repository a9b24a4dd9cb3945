/*
 * A Room entity for one Bluetooth device sighting: name, MAC address, user tag, device class and
 * epoch time. Gson serializes it under the same snake_case keys as the columns. The id is marked
 * @Transient, so Gson leaves it out by default. persist inserts the current field values through
 * the Bluetooth DAO. encode rewrites the timestamp in place, so the values stored depend on
 * whether encode has already run.
 */
package com.dratetec.mobilesdk.sensorengine.internal.collectors.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.dratetec.mobilesdk.sensorengine.internal.database.SensorEngineDatabase
import app.sensor.FixedFloatEncoder
import com.google.gson.annotations.SerializedName

@Entity(
    tableName = "BluetoothData"
)
data class BluetoothData(
    @ColumnInfo(name = "time_unix_epoch")
    @SerializedName("time_unix_epoch")
    var timestamp: Long,
    @ColumnInfo(name = "name")
    @SerializedName("name")
    val name: String,
    @ColumnInfo(name = "mac_address")
    @SerializedName("mac_address")
    val macAddress: String,
    @ColumnInfo(name = "user_tag")
    @SerializedName("user_tag")
    val userTag: Int,
    @ColumnInfo(name = "device_class")
    @SerializedName("device_class")
    val deviceClass: String,
    @ColumnInfo(name = "id")
    @PrimaryKey(autoGenerate = true)
    @Transient
    val id: Long
) : SignificantData(), Persisted, FixedFloatEncodable {
    override suspend fun persist(database: SensorEngineDatabase) {
        database.bluetoothDao().insertBluetoothData(this)
    }

    override fun encode(encoder: FixedFloatEncoder) {
        // Each call replaces the field with the converted value, so calling encode twice converts
        // the timestamp twice. toLong drops any fraction left after rounding.
        timestamp = encoder.roundToPrecision(encoder.millisToSeconds(timestamp), 11).toLong()
    }
}
