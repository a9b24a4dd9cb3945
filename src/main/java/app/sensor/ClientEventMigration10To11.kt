/*
 * Moves the Room database from version 10 to 11 by dropping ClientEventData and creating it anew
 * with four columns. Rows stored before the upgrade are discarded rather than copied.
 */
package app.sensor

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class ClientEventMigration10To11 : Migration(10, 11) {

    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL(
            "DROP TABLE ClientEventData"
        )
        database.execSQL(
            "CREATE TABLE `ClientEventData` (" +
                "`event_value` TEXT NOT NULL, " +
                "`time_unix_epoch` INTEGER NOT NULL, " +
                "`event_type` TEXT NOT NULL, " +
                "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)"
        )
    }
}
