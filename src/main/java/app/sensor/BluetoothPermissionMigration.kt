/*
 * Room migration that moves the database from schema version 11 to 12.
 */
package app.sensor

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class BluetoothPermissionMigration : Migration(11, 12) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // Existing rows get -1, since a NOT NULL column needs a default.
        database.execSQL("ALTER TABLE DeviceContextData ADD COLUMN bluetooth_perm INTEGER NOT NULL DEFAULT -1")
    }
}
