package app.sensor

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

/**
 * Both bounds are inclusive ids. Used by deleteRange.
 */
class DeleteByIdStatement(database: RoomDatabase) : SharedSQLiteStatement(database) {
    override fun createQuery(): String = "DELETE FROM DeviceContextData WHERE id BETWEEN ? AND ?"
}
