/*
 * Reads and writes the install id table, keeping the newest row reachable through an atomic
 * delete-then-insert.
 */
package com.talvario.mobilesdk.core.internal.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.talvario.mobilesdk.core.internal.database.model.InstallIdEntity

@Dao
internal interface InstallIdDao {

    @Query("SELECT * FROM install_id ORDER BY id DESC LIMIT 1")
    suspend fun getLatest(): InstallIdEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(entity: InstallIdEntity)

    @Query("DELETE FROM install_id")
    suspend fun deleteAll()

    /**
     * Both steps share one transaction, so readers never see the table emptied.
     */
    @Transaction
    suspend fun replace(entity: InstallIdEntity) {
        deleteAll()
        insert(entity)
    }
}
