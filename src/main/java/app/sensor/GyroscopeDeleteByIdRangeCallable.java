/*
 * Deletes the gyroscope rows matched by the DAO's shared range-delete statement. The start and end
 * values are bound, and the delete runs inside one transaction.
 */
package app.sensor;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class GyroscopeDeleteByIdRangeCallable implements Callable {
    public final long endMillis;
    public final long startMillis;
    public final GyroscopeDaoImpl dao;

    public GyroscopeDeleteByIdRangeCallable(GyroscopeDaoImpl gyroscopeDao2, long startMillis, long endMillis) {
        this.dao = gyroscopeDao2;
        this.startMillis = startMillis;
        this.endMillis = endMillis;
    }

    @Override
    public final Object call() {
        SupportSQLiteStatement acquire = this.dao.deleteIdRangeStatement.acquire();
        // Parameter 1 is the start and parameter 2 is the end, so swapping the constructor
        // arguments swaps them in the SQL.
        acquire.bindLong(1, this.startMillis);
        acquire.bindLong(2, this.endMillis);
        this.dao.database.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.dao.database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            // The transaction is ended and the statement returned to the DAO even on failure. If
            // setTransactionSuccessful was not reached, the delete is rolled back.
            this.dao.database.endTransaction();
            this.dao.deleteIdRangeStatement.release(acquire);
        }
    }
}
