/*
 * Deletes the rows that match a start and end time through the DAO's prepared delete statement,
 * inside one database transaction. Returns Unit for Kotlin callers.
 */
package app.sensor;

import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.Unit;

import java.util.concurrent.Callable;

public final class DeleteRangeTask3 implements Callable {
    public final DeviceContextDaoImpl database;
    public final long startTime;
    public final long endTime;

    public DeleteRangeTask3(DeviceContextDaoImpl database, long startTime, long endTime) {
        this.database = database;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    @Override
    public final Object call() {
        SupportSQLiteStatement acquire = this.database.deleteByTimeStatement.acquire();
        // startTime goes to the first placeholder and endTime to the second. Swapping them changes
        // which rows match.
        acquire.bindLong(1, startTime);
        acquire.bindLong(2, endTime);
        this.database.__db.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.database.__db.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            this.database.__db.endTransaction();
            this.database.deleteByTimeStatement.release(acquire);
        }
    }
}
