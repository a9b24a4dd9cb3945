/*
 * One row of the install id table; leaving id at 0 lets Room assign the next key on insert.
 */
package com.talvario.mobilesdk.core.internal.database.model

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = InstallIdEntity.TABLE_NAME)
internal data class InstallIdEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val installId: String = ""
) {
    companion object {
        const val TABLE_NAME = "install_id"
    }
}
