/*
 * Room shared statement that deletes LocationData rows whose time_unix_epoch is within an
 * inclusive range. Bind the start first; if start is greater than end, BETWEEN matches no rows.
 */
package app.sensor;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteLocationByTimeStatement extends SharedSQLiteStatement {
    @Override
    public final String createQuery() {
        return "DELETE FROM LocationData WHERE time_unix_epoch BETWEEN ? AND ?";
    }

    public DeleteLocationByTimeStatement(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }
}
