/*
 * Callable that runs the accelerometer DAO's epoch-range delete statement, with minEpoch bound to
 * its first parameter and maxEpoch to its second. It runs inside a single database transaction and
 * returns Unit.
 */
package app.sensor;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

public final class DeleteByTimeRangeCallable implements Callable {
    public final AccelerometerDataDao dao;
    public final long minEpoch;
    public final long maxEpoch;

    public DeleteByTimeRangeCallable(AccelerometerDataDao dao, long minEpoch, long maxEpoch) {
        this.dao = dao;
        this.minEpoch = minEpoch;
        this.maxEpoch = maxEpoch;
    }

    @Override
    public final Object call() {
        // The statement is shared through acquire and release; the finally block returns it even
        // when the delete fails.
        SupportSQLiteStatement statement = this.dao.deleteByEpochStatement.acquire();
        int argIndex = 1;
        statement.bindLong(argIndex, this.minEpoch);
        argIndex = 2;
        statement.bindLong(argIndex, this.maxEpoch);
        // The transaction is committed only if executeUpdateDelete returns normally; otherwise
        // endTransaction rolls it back.
        this.dao.database.beginTransaction();

        Object result;
        try {
            statement.executeUpdateDelete();
            this.dao.database.setTransactionSuccessful();
            result = kotlin.Unit.INSTANCE;
        } finally {
            // endTransaction runs before release, so the statement is handed back only after the
            // transaction is closed.
            this.dao.database.endTransaction();
            this.dao.deleteByEpochStatement.release(statement);
        }

        return result;
    }
}
