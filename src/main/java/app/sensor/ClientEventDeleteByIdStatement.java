/*
 * Reusable Room statement that deletes ClientEventData rows whose id lies between the values bound
 * at indexes 1 and 2, inclusive.
 */
package app.sensor;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class ClientEventDeleteByIdStatement extends SharedSQLiteStatement {
    public ClientEventDeleteByIdStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM ClientEventData WHERE id BETWEEN ? AND ?";
    }
}
