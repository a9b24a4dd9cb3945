/*
 * Declares the Room database that holds the device id, install id and session token tables and
 * hands out one DAO per table, with Room generating the implementations.
 */
package com.talvario.mobilesdk.core.internal.database

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.talvario.mobilesdk.core.internal.DeviceIdDao
import com.talvario.mobilesdk.core.internal.MapTypeConverters
import com.talvario.mobilesdk.core.internal.SessionTokenDao
import com.talvario.mobilesdk.core.internal.database.model.DeviceIdEntity
import com.talvario.mobilesdk.core.internal.database.model.InstallIdEntity
import com.talvario.mobilesdk.core.internal.database.model.SessionTokenEntity

@Database(
    entities = [
        DeviceIdEntity::class,
        InstallIdEntity::class,
        SessionTokenEntity::class
    ],
    version = CoreDatabase.VERSION
)
/**
 * Lets Room store the map column of the session token entity, which it cannot persist without a
 * converter.
 */
@TypeConverters(value = [MapTypeConverters::class])
internal abstract class CoreDatabase : RoomDatabase() {

    abstract fun deviceIdDao(): DeviceIdDao
    abstract fun installIdDao(): InstallIdDao
    abstract fun sessionTokenDao(): SessionTokenDao

    companion object {
        /**
         * Room checks this against the version on disk when opening the database.
         */
        const val VERSION = 1

        const val DATABASE_NAME = "cmt_mobile_api_core.db"
    }
}
