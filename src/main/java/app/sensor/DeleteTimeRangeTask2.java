/*
 * Deletes event rows through EventDataDao's delete-by-time statement inside one transaction on the
 * DAO's _db, returning Unit.
 */
package app.sensor;

import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.Unit;

import java.util.concurrent.Callable;

public final class DeleteTimeRangeTask2 implements Callable {
    public final long end;

    public final long start;

    public final EventDataDao dao;

    public DeleteTimeRangeTask2(EventDataDao dao, long start, long end) {
        this.dao = dao;
        this.start = start;
        this.end = end;
    }

    @Override
    public final Object call() {
        // The acquired statement is released in finally, after endTransaction, so it is reusable
        // even when the delete fails.
        SupportSQLiteStatement _stmt = this.dao.__deleteStatementOfDeleteByTime.acquire();
        _stmt.bindLong(1, this.start);
        _stmt.bindLong(2, this.end);
        this.dao._db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            // Without this mark, endTransaction rolls back, so a thrown delete leaves the table
            // unchanged.
            this.dao._db.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            this.dao._db.endTransaction();
            this.dao.__deleteStatementOfDeleteByTime.release(_stmt);
        }
    }
}
