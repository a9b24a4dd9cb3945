/*
 * Runs the pressure DAO's deleteByTimeStatement with start and end bound in one transaction and
 * returns Unit.
 */
package app.sensor;

import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.Unit;

import java.util.concurrent.Callable;

public final class DeleteTimeRangeOtherTask implements Callable {
    public final long end;

    public final long start;

    public final PressureDataDaoImpl dao;

    public DeleteTimeRangeOtherTask(PressureDataDaoImpl dao, long start, long end) {
        this.dao = dao;
        this.start = start;
        this.end = end;
    }

    @Override
    public final Object call() {
        // Binding is done before the transaction opens; the release in finally returns the
        // statement whatever happens.
        SupportSQLiteStatement _stmt = this.dao.deleteByTimeStatement.acquire();
        _stmt.bindLong(1, this.start);
        _stmt.bindLong(2, this.end);
        this.dao.database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            // Marks success only after the delete returns, so a failure rolls back when
            // endTransaction runs.
            this.dao.database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            this.dao.database.endTransaction();
            this.dao.deleteByTimeStatement.release(_stmt);
        }
    }
}
