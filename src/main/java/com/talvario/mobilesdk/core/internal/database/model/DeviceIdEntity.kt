/*
 * One row of the device id table; leaving id at 0 lets Room assign the next key on insert.
 */
package com.talvario.mobilesdk.core.internal.database.model

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = DeviceIdEntity.TABLE_NAME)
internal data class DeviceIdEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val deviceId: String = ""
) {
    companion object {
        const val TABLE_NAME = "device_id"
    }
}
