/*
 * Runs the pressure DAO's deleteByTimeRangeStatement with start and end bound, inside one
 * transaction, returning Unit.
 */
package app.sensor;

import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.Unit;

import java.util.concurrent.Callable;

public final class DeleteTimeRangeAltTask implements Callable {
    public final long end;

    public final long start;

    public final PressureDataDaoImpl dao;

    public DeleteTimeRangeAltTask(PressureDataDaoImpl dao, long start, long end) {
        this.dao = dao;
        this.start = start;
        this.end = end;
    }

    @Override
    public final Object call() {
        // Acquire and the matching release in finally keep the shared statement available for the
        // next caller.
        SupportSQLiteStatement _stmt = this.dao.deleteByTimeRangeStatement.acquire();
        _stmt.bindLong(1, this.start);
        _stmt.bindLong(2, this.end);
        this.dao.database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            // Skipped when executeUpdateDelete throws, so endTransaction rolls back and nothing is
            // partly deleted.
            this.dao.database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            this.dao.database.endTransaction();
            this.dao.deleteByTimeRangeStatement.release(_stmt);
        }
    }
}
