/*
 * Runs the accelerometer DAO's deleteByIdStatement with two bound longs inside one transaction and
 * returns Unit, so either the whole delete commits or none of it does.
 */
package app.sensor;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

public final class PurgeRangeCallable implements Callable {
    public final AccelerometerDataDao database;
    public final long fromTime;
    public final long toTime;

    public PurgeRangeCallable(AccelerometerDataDao database, long database2, long time) {
        this.database = database;
        this.fromTime = database2;
        this.toTime = time;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        SupportSQLiteStatement statement = this.database.deleteByIdStatement.acquire();
        // Placeholder 1 gets fromTime and placeholder 2 gets toTime, in the constructor's argument
        // order.
        statement.bindLong(1, this.fromTime);
        statement.bindLong(2, this.toTime);
        this.database.database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.database.database.setTransactionSuccessful();
            return kotlin.Unit.INSTANCE;
        }
        finally {
            this.database.database.endTransaction();
            // Released only after endTransaction, so the statement returns to the DAO after the
            // transaction is closed, on success and on failure.
            this.database.deleteByIdStatement.release(statement);
        }
    }
}
