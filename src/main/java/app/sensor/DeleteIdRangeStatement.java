/*
 * Shared statement that deletes GyroscopeData rows whose id lies between two bound values.
 */
package app.sensor;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteIdRangeStatement extends SharedSQLiteStatement {

    public DeleteIdRangeStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        // BETWEEN includes both ends: binding 5 and 9 removes ids 5 through 9, and start above end
        // removes nothing.
        String str = "DELETE FROM GyroscopeData WHERE id BETWEEN ? AND ?";
        return str;
    }
}
