/*
 * Room shared statement that deletes StateData rows by inclusive id range, with lower bound at
 * index 1 and upper bound at index 2.
 */
package app.sensor;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteStateByIdStatement extends SharedSQLiteStatement {
    @Override
    public final String createQuery() {
        return "DELETE FROM StateData WHERE id BETWEEN ? AND ?";
    }

    public DeleteStateByIdStatement(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }
}
