package app.sensor;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class MagnetometerDeleteByIdStatement extends SharedSQLiteStatement {
    public MagnetometerDeleteByIdStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        // Both bounds are inclusive. The compiled statement is shared, so each user must release
        // it after execution.
        return "DELETE FROM MagnetometerData WHERE id BETWEEN ? AND ?";
    }
}
