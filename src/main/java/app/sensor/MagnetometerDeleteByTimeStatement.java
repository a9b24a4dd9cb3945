package app.sensor;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class MagnetometerDeleteByTimeStatement extends SharedSQLiteStatement {
    public MagnetometerDeleteByTimeStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        // Both timestamps are inclusive. The compiled statement is shared, so each user must
        // release it after execution.
        return "DELETE FROM MagnetometerData WHERE time_unix_epoch BETWEEN ? AND ?";
    }
}
