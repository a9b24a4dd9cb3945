/*
 * Runs the DAO's shared delete-by-time statement with two bound values inside a Room transaction,
 * returning Unit.INSTANCE.
 */
package app.sensor;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class DeleteRangeTask implements Callable {
    public final ClientEventDaoImpl dao;
    public final long start;
    public final long end;

    public DeleteRangeTask(ClientEventDaoImpl clientEventDaoImpl, long start, long end) {
        this.dao = clientEventDaoImpl;
        this.start = start;
        this.end = end;
    }

    @Override
    public final Object call() {
        // The statement comes from the DAO's shared holder and is released in finally, after
        // endTransaction, even if the update throws.
        SupportSQLiteStatement statement = this.dao.ClientEventDeleteByTimeStatement.acquire();
        statement.bindLong(1, this.start);
        statement.bindLong(2, this.end);
        this.dao.database.beginTransaction();
        try {
            // If this throws, setTransactionSuccessful is skipped and endTransaction rolls the
            // deletion back.
            statement.executeUpdateDelete();
            this.dao.database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            this.dao.database.endTransaction();
            this.dao.ClientEventDeleteByTimeStatement.release(statement);
        }
    }
}
