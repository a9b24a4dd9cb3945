/*
 * Location counterpart of the magnetometer range deletes: binds two longs to LocationDataDaoImpl's
 * statement and commits the delete in a single transaction.
 */
package app.sensor;

import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.Unit;

import java.util.concurrent.Callable;

/**
 * Runs LocationDataDaoImpl's deleteByIdStatement with start and end bound, inside one transaction,
 * and returns Unit.
 */
public final class DeleteByRangeTertiaryCallable implements Callable {
    public final LocationDataDaoImpl dao;
    public final long start;
    public final long end;

    public DeleteByRangeTertiaryCallable(LocationDataDaoImpl locationDataDao2, long start, long end) {
        this.dao = locationDataDao2;
        this.start = start;
        this.end = end;
    }

    @Override // java.util.concurrent.Callable
    public Object call() {
        SupportSQLiteStatement supportSQLiteStatementAcquire = this.dao.deleteByIdStatement.acquire();
        // start goes to parameter 1 and end to parameter 2, in that order.
        supportSQLiteStatementAcquire.bindLong(1, this.start);
        supportSQLiteStatementAcquire.bindLong(2, this.end);
        this.dao.database.beginTransaction();
        try {
            supportSQLiteStatementAcquire.executeUpdateDelete();
            // Any exception from the delete skips this line, leaving endTransaction to roll back.
            this.dao.database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            this.dao.database.endTransaction();
            // Done in finally after the transaction ends, so the statement is returned whether or
            // not the delete succeeded.
            this.dao.deleteByIdStatement.release(supportSQLiteStatementAcquire);
        }
    }
}
