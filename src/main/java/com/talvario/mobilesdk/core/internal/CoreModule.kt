/*
 * Dagger bindings for storage and session migration. Two SharedPreferences files are told apart by
 * the @DriveWellPreferences and @PersistedPreferences qualifiers. Both files, together with the
 * database DAOs, the key store helper and the dispatchers, feed the single
 * DriveWellSessionMigration inside SessionMigratorImpl.
 */
package com.talvario.mobilesdk.core.internal

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import com.talvario.mobilesdk.core.internal.database.CoreDatabase
import com.talvario.mobilesdk.core.internal.session.migration.DriveWellSessionMigration
import com.talvario.mobilesdk.core.internal.session.migration.SessionMigratorImpl
import dagger.Module
import dagger.Provides
import dagger.Reusable

/**
 * Provides access to SDK level components.
 */
@Module
internal object CoreModule {
    /**
     * Legacy DriveWell SharedPreferences.
     */
    @DriveWellPreferences
    @Provides
    fun getPreferences(context: Context): SharedPreferences =
        context.getSharedPreferences("CMT_prefs", Context.MODE_PRIVATE)

    /**
     * NewApi is suppressed here, so lint does not check the API level needed by AesGcmDecrypter
     * against the minimum SDK.
     */
    @SuppressLint("NewApi")
    @Provides
    fun createKeyStoreHelper(): KeyStoreHelper {
        return AesGcmDecrypter()
    }

    /**
     * Creates the [SessionMigrator] with the DriveWell session migration.
     */
    @Provides
    @Reusable
    fun createSessionMigrator(
        @DriveWellPreferences driveWellPreferences: SharedPreferences,
        @PersistedPreferences driveWellPersistedPreferences: SharedPreferences,
        database: CoreDatabase,
        keyStoreHelper: KeyStoreHelper,
        dispatchers: DispatcherProvider,
    ): SessionMigrator {
        // @Reusable lets Dagger cache and share this migrator rather than build one per injection;
        // the migration and the migrator each get sessionTokenDao() from the same database.
        return SessionMigratorImpl(
            migrations = listOf(
                DriveWellSessionMigration(
                    sessionTokenDao = database.sessionTokenDao(),
                    deviceIdDao = database.deviceIdDao(),
                    driveWellPreferences = driveWellPreferences,
                    driveWellPersistedPreferences = driveWellPersistedPreferences,
                    keyStoreHelper = keyStoreHelper,
                    dispatchers = dispatchers,
                )
            ),
            dao = database.sessionTokenDao(),
            dispatchers = dispatchers,
        )
    }

    /**
     * This is a separate file from the DriveWell one, opened in private mode; the qualifier keeps
     * Dagger from confusing the two SharedPreferences bindings.
     */
    @PersistedPreferences
    @Provides
    fun getPersistedPreferences(context: Context): SharedPreferences =
        context.getSharedPreferences("cmt_sdk_persisted", Context.MODE_PRIVATE)
}
