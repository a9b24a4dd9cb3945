package app.sensor

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

/**
 * Both bounds are inclusive timestamps. Used by countRange.
 */
class DeleteByTimeStatement(database: RoomDatabase) : SharedSQLiteStatement(database) {
    override fun createQuery(): String = "DELETE FROM DeviceContextData WHERE time_unix_epoch BETWEEN ? AND ?"
}
