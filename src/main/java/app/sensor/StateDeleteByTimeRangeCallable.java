/*
 * One-shot write that binds the stored start and end times to StateDataDao's shared delete-by-time
 * statement. It executes the statement inside a transaction and resumes with Unit.
 */
package app.sensor;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class StateDeleteByTimeRangeCallable implements Callable {
    public final StateDataDao dao;
    public final long startTime;
    public final long endTime;

    public StateDeleteByTimeRangeCallable(StateDataDao stateDataDao, long startTime, long endTime) {
        this.dao = stateDataDao;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    @Override
    public final Object call() {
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
            // Released last, after the transaction has ended, so the shared statement goes back to
            // the DAO whether or not the delete succeeded.
            this.dao.deleteByTimeStatement.release(_stmt);
        }
    }
}
