/*
 * Callable that runs the DAO's shared prepared deleteTimeStatement with a start and an end time
 * bound, inside a database transaction, and returns Unit.
 */
package app.sensor;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class GravityDeleteByTimeRangeCallable implements Callable {
    public final GravityDao database;
    public final long endTime;
    public final long startTime;

    /**
     * The first long becomes startTime and the second becomes endTime.
     */
    public GravityDeleteByTimeRangeCallable(GravityDao gravityDao, long j, long j2) {
        this.database = gravityDao;
        this.startTime = j;
        this.endTime = j2;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        SupportSQLiteStatement acquire = this.database.deleteTimeStatement.acquire();
        // Binding order must match the statement's placeholders: index 1 takes startTime and index
        // 2 takes endTime.
        acquire.bindLong(1, this.startTime);
        acquire.bindLong(2, this.endTime);
        this.database.database.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.database.database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            this.database.database.endTransaction();
            this.database.deleteTimeStatement.release(acquire);
        }
    }
}
