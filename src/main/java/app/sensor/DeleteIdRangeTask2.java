/*
 * Deletes a range of pressure rows using the DAO's deleteByIdStatement inside one transaction,
 * then returns Unit.
 */
package app.sensor;

import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.Unit;

import java.util.concurrent.Callable;

public final class DeleteIdRangeTask2 implements Callable {
    public final long end;

    public final long start;

    public final PressureDataDaoImpl dao;

    public DeleteIdRangeTask2(PressureDataDaoImpl dao, long start, long end) {
        this.dao = dao;
        this.start = start;
        this.end = end;
    }

    @Override
    public final Object call() {
        // The statement is acquired and later released in finally, so it goes back to the DAO for
        // reuse even on failure.
        SupportSQLiteStatement _stmt = this.dao.deleteByIdStatement.acquire();
        _stmt.bindLong(1, this.start);
        _stmt.bindLong(2, this.end);
        this.dao.database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            // Only reached when the delete succeeds; otherwise endTransaction rolls the work back.
            this.dao.database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            this.dao.database.endTransaction();
            this.dao.deleteByIdStatement.release(_stmt);
        }
    }
}
