/*
 * Deletes StateData rows with ids in an inclusive range, using the DAO's shared delete-by-id
 * statement inside one transaction. The statement is acquired, bound with start then end, and
 * released after the transaction ends, whether or not the delete succeeded.
 */
package app.sensor;

import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.Unit;

import java.util.concurrent.Callable;

public final class DeleteStateByIdRangeTask implements Callable {
    public final StateDataDao dao;
    public final long endId;
    public final long startId;

    @Override
    public final Object call() {
        SupportSQLiteStatement statement = this.dao.deleteByIdStatement.acquire();
        statement.bindLong(1, this.startId);
        statement.bindLong(2, this.endId);
        this.dao.database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            // endTransaction commits only if this flag was set. If the delete throws, this line is
            // skipped and the change is rolled back.
            this.dao.database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            this.dao.database.endTransaction();
            this.dao.deleteByIdStatement.release(statement);
        }
    }

    public DeleteStateByIdRangeTask(StateDataDao dao, long j, long j2) {
        this.dao = dao;
        this.startId = j;
        this.endId = j2;
    }
}
