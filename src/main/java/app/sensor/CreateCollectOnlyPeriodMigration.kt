package app.sensor

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Room migration to create the CollectOnlyPeriodData table for storing collect-only periods.
 */
class CreateCollectOnlyPeriodMigration : Migration(8, 9) {
    /**
     * IF NOT EXISTS keeps this from failing when the table is already present; the columns must
     * match what Room expects for the entity.
     */
    override fun migrate(database: SupportSQLiteDatabase) {
        // Create the new CollectOnlyPeriodData table
        database.execSQL(
            "CREATE TABLE IF NOT EXISTS `CollectOnlyPeriodData` (" +
                "`start_time` INTEGER NOT NULL, " +
                "`encoded_start_time` INTEGER NOT NULL, " +
                "`end_time` INTEGER NOT NULL, " +
                "`encoded_end_time` INTEGER NOT NULL, " +
                "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)"
        )
    }
}
