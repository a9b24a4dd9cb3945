/*
 * Room shared statement that deletes LocationData rows whose id lies in an inclusive range. Bind
 * the lower bound at 1 and the upper at 2; a lower bound above the upper matches nothing.
 */
package app.sensor;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteLocationByIdStatement extends SharedSQLiteStatement {
    @Override
    public final String createQuery() {
        return "DELETE FROM LocationData WHERE id BETWEEN ? AND ?";
    }

    public DeleteLocationByIdStatement(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }
}
