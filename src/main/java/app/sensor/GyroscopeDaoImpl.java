/*
 * Room DAO for GyroscopeData that hands every operation to CoroutinesRoom.execute, wrapping the
 * SQL in a Callable so callers suspend instead of blocking. The constructor creates one insert
 * adapter and two shared delete statements, all tied to the same database; writes pass true to
 * mark them as transactional, and reads pass false along with a cancellation signal. Id lookups go
 * through GyroscopeIdQuery, which returns null when there is nothing to report.
 */
package app.sensor;

import kotlin.coroutines.Continuation;

import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.GyroscopeData;

public final class GyroscopeDaoImpl implements GyroscopeDao {
    public final RoomDatabase database;

    public final GyroscopeInsertAdapter insertAdapter;

    public final DeleteIdRangeStatement deleteIdRangeStatement;

    public final DeleteTimeRangeStatement deleteTimeRangeStatement;

    /**
     * The adapter and statements are built once and reused on every call, so they must share this
     * database instance.
     */
    public GyroscopeDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new GyroscopeInsertAdapter(database);
        this.deleteIdRangeStatement = new DeleteIdRangeStatement(database);
        this.deleteTimeRangeStatement = new DeleteTimeRangeStatement(database);
    }

    @Override
    public final Object insert(GyroscopeData[] gyroscopes, Continuation continuation) {
        // The whole array is handed to one GyroscopeInsertTask; true marks the work as a write
        // that runs in a transaction.
        return CoroutinesRoom.execute(this.database, true, new GyroscopeInsertTask(this, gyroscopes), continuation);
    }

    @Override
    public final Object queryByRange(long start, long end, Continuation continuation) {
        // Deletes the rows from start to end by time, inside a transaction.
        return CoroutinesRoom.execute(this.database, true, () -> {
            SupportSQLiteStatement _stmt = this.deleteTimeRangeStatement.acquire();
            _stmt.bindLong(1, start);
            _stmt.bindLong(2, end);
            this.database.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                this.database.setTransactionSuccessful();
                return kotlin.Unit.INSTANCE;
            } finally {
                this.database.endTransaction();
                this.deleteTimeRangeStatement.release(_stmt);
            }
        }, continuation);
    }

    @Override
    public final Object getRange(long start, long end, Continuation continuation) {
        // Ids between start and end inclusive, in ascending order; for example, start 10 and end
        // 12 returns at most ids 10, 11 and 12.
        String _sql = "SELECT * FROM GyroscopeData WHERE id BETWEEN ? AND ? ORDER BY id ASC";
        // The second argument is the number of bind slots, and it must match the two placeholders.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        _statement.bindLong(1, start);
        _statement.bindLong(2, end);
        // The signal lets cancelling the calling coroutine cancel the running query.
        CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(this.database, false, _cancellationSignal, new GyroscopeDataQuery(this, _statement), continuation);
    }

    @Override
    public final Object deleteRange(long start, long end, Continuation continuation) {
        return CoroutinesRoom.execute(this.database, true, new GyroscopeDeleteByIdRangeCallable(this, start, end), continuation);
    }

    @Override
    public final Object fetchNewest(Continuation continuation) {
        // On an empty table, MAX returns a single NULL row, so GyroscopeIdQuery produces null
        // rather than 0.
        String _sql = "SELECT MAX(id) FROM GyroscopeData";
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(this.database, false, _cancellationSignal, new GyroscopeIdQuery(this, _statement), continuation);
    }

    @Override
    public final Object fetchAfter(long time, Continuation continuation) {
        // Returns the largest id whose time is strictly earlier than time; a row stamped exactly
        // at time is excluded.
        String _sql = "SELECT MAX(id) FROM GyroscopeData WHERE time_unix_epoch < ?";
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        _statement.bindLong(1, time);
        CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(this.database, false, _cancellationSignal, new GyroscopeIdQuery(this, _statement), continuation);
    }

    @Override
    public final Object fetchOldest(Continuation continuation) {
        // Like fetchNewest, this is null when the table has no rows.
        String _sql = "SELECT MIN(id) FROM GyroscopeData";
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(this.database, false, _cancellationSignal, new GyroscopeIdQuery(this, _statement), continuation);
    }
}
