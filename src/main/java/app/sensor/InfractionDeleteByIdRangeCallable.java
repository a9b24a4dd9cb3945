/*
 * Executes the infraction DAO's shared deleteByIdStatement with two bound longs inside a single
 * transaction and returns Unit, so the caller sees either the whole delete or none of it.
 */
package app.sensor;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

public final class InfractionDeleteByIdRangeCallable implements Callable {
    public final InfractionDataDatabaseDao database;
    public final long startTime;
    public final long endTime;

    public InfractionDeleteByIdRangeCallable(InfractionDataDatabaseDao database, long database2, long time) {
        this.database = database;
        this.startTime = database2;
        this.endTime = time;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        SupportSQLiteStatement statement = this.database.deleteByIdStatement.acquire();
        // The constructor's first long becomes startTime and fills placeholder 1; the second
        // becomes endTime and fills placeholder 2.
        statement.bindLong(1, this.startTime);
        statement.bindLong(2, this.endTime);
        this.database.database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            // Reached only after the delete returns; if it throws, endTransaction runs without
            // this mark and the delete is rolled back.
            this.database.database.setTransactionSuccessful();
            return kotlin.Unit.INSTANCE;
        }
        finally {
            // The transaction closes before the statement goes back to the DAO, on both success
            // and failure.
            this.database.database.endTransaction();
            this.database.deleteByIdStatement.release(statement);
        }
    }
}
