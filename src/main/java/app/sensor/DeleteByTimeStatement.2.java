package app.sensor;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteByTimeStatement extends SharedSQLiteStatement {
    public DeleteByTimeStatement(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        // Both time bounds are inclusive; rows exactly at start or end are deleted.
        return "DELETE FROM BluetoothData WHERE time_unix_epoch BETWEEN ? AND ?";
    }
}
