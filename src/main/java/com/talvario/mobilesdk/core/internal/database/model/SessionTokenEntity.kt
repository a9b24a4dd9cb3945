/*
 * One row of the session token table; every row left at the default id shares key 1, so they
 * cannot coexist.
 */
package com.talvario.mobilesdk.core.internal.database.model

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The extraFields map is stored through the database's registered map converters.
 */
@Entity(tableName = SessionTokenEntity.TABLE_NAME)
internal data class SessionTokenEntity(
    @PrimaryKey
    val id: Long = 1,
    val sessionId: String,
    val refreshToken: String?,
    val userId: String,
    val shortUserId: Long,
    val extraFields: Map<String, Any?>
) {
    companion object {
        const val TABLE_NAME = "session_token"
    }
}
