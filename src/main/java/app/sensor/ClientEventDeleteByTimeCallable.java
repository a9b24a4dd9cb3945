/*
 * One-shot write that deletes ClientEventData rows whose time_unix_epoch lies within the stored
 * bounds. It uses the DAO's shared delete-by-time statement inside a transaction and resumes with
 * Unit.
 */
package app.sensor;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class ClientEventDeleteByTimeCallable implements Callable {
    public final ClientEventDaoImpl dao;
    public final long startTime;
    public final long endTime;

    public ClientEventDeleteByTimeCallable(ClientEventDaoImpl clientEventDaoImpl, long startTime, long endTime) {
        this.dao = clientEventDaoImpl;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    @Override
    public final Object call() {
        // The shared statement is borrowed before the transaction and released only in the finally
        // block, after endTransaction. It therefore goes back to the DAO even when the delete
        // throws.
        SupportSQLiteStatement _stmt = this.dao.ClientEventDeleteByTimeStatement.acquire();
        _stmt.bindLong(1, this.startTime);
        _stmt.bindLong(2, this.endTime);
        this.dao.database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.dao.database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            this.dao.database.endTransaction();
            this.dao.ClientEventDeleteByTimeStatement.release(_stmt);
        }
    }
}
