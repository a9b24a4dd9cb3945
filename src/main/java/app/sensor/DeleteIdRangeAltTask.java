/*
 * Deletes a range of rows through the magnetometer DAO's shared delete statement and returns Unit.
 */
package app.sensor;

import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.Unit;

import java.util.concurrent.Callable;

public final class DeleteIdRangeAltTask implements Callable {
    public final long end;

    public final long start;

    public final CalibratedMagnetometerDaoImpl dao;

    public DeleteIdRangeAltTask(CalibratedMagnetometerDaoImpl dao, long start, long end) {
        this.dao = dao;
        this.start = start;
        this.end = end;
    }

    @Override
    public final Object call() {
        // The statement is shared, so binding happens on the acquired copy and it is released in
        // finally even when the delete throws.
        SupportSQLiteStatement _stmt = this.dao.deleteByIdStatement.acquire();
        _stmt.bindLong(1, this.start);
        _stmt.bindLong(2, this.end);
        this.dao.database.beginTransaction();
        try {
            // If this throws, setTransactionSuccessful is skipped and endTransaction rolls the
            // delete back.
            _stmt.executeUpdateDelete();
            this.dao.database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            this.dao.database.endTransaction();
            this.dao.deleteByIdStatement.release(_stmt);
        }
    }
}
