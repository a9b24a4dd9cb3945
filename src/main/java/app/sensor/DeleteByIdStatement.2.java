package app.sensor;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteByIdStatement extends SharedSQLiteStatement {
    public DeleteByIdStatement(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        // Inclusive on both bounds; a range whose start exceeds its end deletes nothing.
        return "DELETE FROM BluetoothData WHERE id BETWEEN ? AND ?";
    }
}
