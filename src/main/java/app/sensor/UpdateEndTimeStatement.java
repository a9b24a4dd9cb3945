package app.sensor;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * Closes the open collect-only periods (encoded_end_time 0): index 1 binds end_time, index 2
 * encoded_end_time, as CollectOnlyPeriodDao.updateEndTime declares them.
 */
public final class UpdateEndTimeStatement extends SharedSQLiteStatement {
    public UpdateEndTimeStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "UPDATE CollectOnlyPeriodData SET end_time = ?, encoded_end_time = ? WHERE encoded_end_time = 0";
    }
}
