package app.sensor

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Room migration to drop the AnnotationData table.
 */
class DropAnnotationTableMigration : Migration(9, 10) {
    /**
     * Without IF EXISTS, a missing table makes this migration throw.
     */
    override fun migrate(database: SupportSQLiteDatabase) {
        // Drop the AnnotationData table
        database.execSQL("DROP TABLE AnnotationData")
    }
}
