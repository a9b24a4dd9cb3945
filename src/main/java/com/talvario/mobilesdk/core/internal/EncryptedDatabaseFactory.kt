/*
 * Builds a Room database of the given class whose file is opened through a SQLCipher
 * SupportFactory keyed with the supplied password, using write-ahead logging and the given
 * migrations.
 */
package com.talvario.mobilesdk.core.internal

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import net.sqlcipher.database.SupportFactory

fun <T : RoomDatabase> createDatabase(
    context: Context,
    klass: Class<T>,
    name: String,
    password: ByteArray,
    migrations: List<Migration> = emptyList()
): T =
    Room.databaseBuilder(context, klass, name)
        .openHelperFactory(SupportFactory(password))
        .fallbackToDestructiveMigration()
        .setJournalMode(RoomDatabase.JournalMode.WRITE_AHEAD_LOGGING)
        .addMigrations(*migrations.toTypedArray())
        .build()
