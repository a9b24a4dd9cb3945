/*
 * Room shared statement that deletes StateData rows whose time_unix_epoch falls within an
 * inclusive range, bound as start then end.
 */
package app.sensor;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteStateByTimeStatement extends SharedSQLiteStatement {
    @Override
    public final String createQuery() {
        return "DELETE FROM StateData WHERE time_unix_epoch BETWEEN ? AND ?";
    }

    public DeleteStateByTimeStatement(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }
}
