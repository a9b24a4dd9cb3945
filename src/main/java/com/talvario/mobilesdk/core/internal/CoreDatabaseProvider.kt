package com.talvario.mobilesdk.core.internal

import android.content.Context
import androidx.room.Room
import com.talvario.mobilesdk.core.internal.database.CoreDatabase
import com.talvario.mobilesdk.core.internal.database.InstallIdDao

/**
 * Opens the core database and hands out its DAOs (CoreDatabaseFactory, CoreDaoFactory, DaoFactory
 * and DeviceIdDaoFactory call it). The database is the app's own file, cmt_mobile_api_core.db; a
 * schema without a migration is rebuilt.
 */
internal object CoreDatabaseProvider {

    fun createDatabase(context: Context): CoreDatabase =
        Room.databaseBuilder(context, CoreDatabase::class.java, CoreDatabase.DATABASE_NAME)
            .fallbackToDestructiveMigration()
            .build()

    fun provideEventDao(database: CoreDatabase): InstallIdDao = database.installIdDao()

    fun provideSessionTokenDao(database: CoreDatabase): SessionTokenDao = database.sessionTokenDao()

    fun provideCoreDao(database: CoreDatabase): DeviceIdDao = database.deviceIdDao()
}
