/*
 * Room data access for the ClientEventData table. Each method builds or borrows a statement and
 * hands a Callable to CoroutinesRoom.execute, which resumes the given Continuation with the
 * result. Write methods pass true for inTransaction and reuse the insert adapter and the two
 * shared delete statements built in the constructor. Read methods acquire and bind a fresh
 * RoomSQLiteQuery and pass a cancellation signal, so cancelling the coroutine can stop the query.
 */
package app.sensor;

import androidx.room.CoroutinesRoom;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.ClientEventData;

import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class ClientEventDaoImpl implements ClientEventDao {
    public final RoomDatabase database;
    public final ClientEventInsertAdapter insertAdapter;
    public final ClientEventDeleteByIdStatement ClientEventDeleteByIdStatement;
    public final ClientEventDeleteByTimeStatement ClientEventDeleteByTimeStatement;

    /**
     * The adapter and both shared statements are created once here and reused by every call.
     */
    public ClientEventDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new ClientEventInsertAdapter(database);
        this.ClientEventDeleteByIdStatement = new ClientEventDeleteByIdStatement(database);
        this.ClientEventDeleteByTimeStatement = new ClientEventDeleteByTimeStatement(database);
    }

    @Override
    public final Object queryByRange(long startTime, long endTime, Continuation continuation) {
        // The callable deletes every row whose time_unix_epoch lies between the two bounds
        // inclusive, then resumes with Unit.
        return CoroutinesRoom.execute(this.database, true, new ClientEventDeleteByTimeCallable(this, startTime, endTime), continuation);
    }

    @Override
    public final Object getRange(long startId, long endId, Continuation continuation) {
        // BETWEEN includes both ends and rows come back in ascending id order. With ids 1 to 10,
        // bounds 3 and 5 give rows 3, 4 and 5; a start above the end gives no rows.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM ClientEventData WHERE id BETWEEN ? AND ? ORDER BY id ASC", 2);
        _statement.bindLong(1, startId);
        _statement.bindLong(2, endId);
        return CoroutinesRoom.execute(this.database, false, DBUtil.createCancellationSignal(), new ClientEventQuery(this, _statement), continuation);
    }

    @Override
    public final Object deleteRange(long startTime, long endTime, Continuation continuation) {
        // The two arguments are bound to the id BETWEEN statement, so they are compared with id
        // values. The statement is borrowed before the transaction and given back after it ends.
        return CoroutinesRoom.execute(this.database, true, () -> {
            SupportSQLiteStatement _stmt = this.ClientEventDeleteByIdStatement.acquire();
            _stmt.bindLong(1, startTime);
            _stmt.bindLong(2, endTime);
            this.database.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                // Marking success before endTransaction commits the delete. An exception skips
                // this line and the delete is rolled back.
                this.database.setTransactionSuccessful();
                return kotlin.Unit.INSTANCE;
            } finally {
                this.database.endTransaction();
                this.ClientEventDeleteByIdStatement.release(_stmt);
            }
        }, continuation);
    }

    @Override
    public final Object fetchNewest(Continuation continuation) {
        // ClientEventMaxIdQuery resumes with the largest id, or null on an empty table, where MAX
        // yields one NULL row.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT MAX(id) FROM ClientEventData", 0);
        return CoroutinesRoom.execute(this.database, false, DBUtil.createCancellationSignal(), new ClientEventMaxIdQuery(this, _statement), continuation);
    }

    @Override
    public final Object fetchOldest(Continuation continuation) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT MIN(id) FROM ClientEventData", 0);
        return CoroutinesRoom.execute(this.database, false, DBUtil.createCancellationSignal(), new ClientEventMinIdQuery(this, _statement), continuation);
    }

    @Override
    public final Object fetchAfter(long time, Continuation continuation) {
        // Selects the highest id among rows stamped strictly before time. With rows (id 4, time
        // 100) and (id 5, time 200), a time of 200 selects 4.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT MAX(id) FROM ClientEventData WHERE time_unix_epoch < ?", 1);
        _statement.bindLong(1, time);
        return CoroutinesRoom.execute(this.database, false, DBUtil.createCancellationSignal(), new LongQueryCallable(this, _statement), continuation);
    }

    @Override
    public final Object insertClientEventData(final ClientEventData[] events, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable() {
            @Override
            public final Object call() {
                ClientEventDaoImpl.this.database.beginTransaction();
                try {
                    // The whole array goes in one transaction, so a failure on any element leaves
                    // none of them stored.
                    ClientEventDaoImpl.this.insertAdapter.insert(events);
                    ClientEventDaoImpl.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    ClientEventDaoImpl.this.database.endTransaction();
                }
            }
        }, continuation);
    }
}
