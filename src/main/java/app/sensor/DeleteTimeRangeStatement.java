/*
 * Shared statement that deletes GyroscopeData rows whose time_unix_epoch lies between two bound
 * values.
 */
package app.sensor;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteTimeRangeStatement extends SharedSQLiteStatement {

    public DeleteTimeRangeStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        // BETWEEN includes both ends, so rows stamped exactly at start or end are deleted as well.
        String str = "DELETE FROM GyroscopeData WHERE time_unix_epoch BETWEEN ? AND ?";
        return str;
    }
}
