/*
 * One-shot write that binds a start and end time to the LocationDataDaoImpl's shared
 * delete-by-time statement. It runs the statement inside a transaction and resumes with Unit.
 */
package app.sensor;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class LocationDeleteByTimeCallable implements Callable {
    public final LocationDataDaoImpl dao;
    public final long startTime;
    public final long endTime;

    public LocationDeleteByTimeCallable(LocationDataDaoImpl locationDataDao2, long startTime, long endTime) {
        this.dao = locationDataDao2;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    @Override
    public final Object call() {
        // The statement is borrowed before beginTransaction and released after endTransaction in
        // the finally block, so it returns to the DAO even when the delete throws.
        SupportSQLiteStatement _stmt = this.dao.deleteByTimeStatement.acquire();
        _stmt.bindLong(1, this.startTime);
        _stmt.bindLong(2, this.endTime);
        this.dao.database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.dao.database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            this.dao.database.endTransaction();
            this.dao.deleteByTimeStatement.release(_stmt);
        }
    }
}
