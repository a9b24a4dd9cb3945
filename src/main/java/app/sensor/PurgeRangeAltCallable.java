/*
 * Runs the accelerometer DAO's deleteByTimeStatement with two bound longs inside one transaction
 * and returns Unit. It differs from PurgeRangeCallable only in the statement it uses.
 */
package app.sensor;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

public final class PurgeRangeAltCallable implements Callable {
    public final AccelerometerDataDao database;
    public final long fromTime;
    public final long toTime;

    public PurgeRangeAltCallable(AccelerometerDataDao database, long database2, long time) {
        this.database = database;
        this.fromTime = database2;
        this.toTime = time;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        SupportSQLiteStatement statement = this.database.deleteByTimeStatement.acquire();
        // fromTime, the constructor's first long, fills placeholder 1, and toTime fills
        // placeholder 2.
        statement.bindLong(1, this.fromTime);
        statement.bindLong(2, this.toTime);
        this.database.database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            // Without this mark, endTransaction in finally rolls the delete back, which is what
            // happens when executeUpdateDelete throws.
            this.database.database.setTransactionSuccessful();
            return kotlin.Unit.INSTANCE;
        }
        finally {
            this.database.database.endTransaction();
            this.database.deleteByTimeStatement.release(statement);
        }
    }
}
