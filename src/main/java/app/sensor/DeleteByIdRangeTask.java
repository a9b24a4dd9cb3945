/*
 * Callable that deletes an id range of SignificantMotionData rows through the DAO's shared
 * statement inside one database transaction. SignificantMotionDaoImpl.deleteRange runs it through
 * CoroutinesRoom.
 */
package app.sensor;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

public final class DeleteByIdRangeTask implements Callable {
    public final SignificantMotionDaoImpl dao;
    public final long minId;
    public final long maxId;

    public DeleteByIdRangeTask(SignificantMotionDaoImpl dao, long minId, long maxId) {
        this.dao = dao;
        this.minId = minId;
        this.maxId = maxId;
    }

    @Override
    public final Object call() {
        // The statement is borrowed from the DAO's shared statement and released in the finally
        // block, so it goes back even when the delete throws.
        SupportSQLiteStatement statement = this.dao.deleteByIdStatement.acquire();
        int argIndex = 1;
        statement.bindLong(argIndex, this.minId);
        argIndex = 2;
        statement.bindLong(argIndex, this.maxId);
        // setTransactionSuccessful is reached only if executeUpdateDelete returns, so a failure
        // leaves endTransaction to roll the delete back.
        this.dao.db.beginTransaction();

        Object result;
        try {
            statement.executeUpdateDelete();
            this.dao.db.setTransactionSuccessful();
            // The affected-row count is dropped; callers only receive Unit.
            result = kotlin.Unit.INSTANCE;
        } finally {
            this.dao.db.endTransaction();
            this.dao.deleteByIdStatement.release(statement);
        }

        return result;
    }
}
