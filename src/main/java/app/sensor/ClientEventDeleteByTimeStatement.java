/*
 * Reusable Room statement that deletes ClientEventData rows whose time_unix_epoch lies between the
 * values bound at indexes 1 and 2, inclusive.
 */
package app.sensor;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class ClientEventDeleteByTimeStatement extends SharedSQLiteStatement {
    public ClientEventDeleteByTimeStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM ClientEventData WHERE time_unix_epoch BETWEEN ? AND ?";
    }
}
