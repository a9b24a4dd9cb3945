/*
 * Room DAO for the SignificantMotionData table, built on one RoomDatabase. The constructor creates
 * the insert adapter and two shared delete statements bound to that table. Write methods wrap
 * these in task callables and run them through CoroutinesRoom.execute with inTransaction set. Read
 * methods acquire a pooled RoomSQLiteQuery, bind its arguments and hand it, with a cancellation
 * signal, to a query callable. Each method suspends on the given Continuation and returns the
 * callable's result, and the callables reach back into the db, insertAdapter and statement fields.
 */
package app.sensor;

import kotlin.coroutines.Continuation;

import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.SignificantMotionData;

public final class SignificantMotionDaoImpl implements SignificantMotionDao {
    public final RoomDatabase db;
    public final SignificantMotionInsertAdapter insertAdapter;
    public final DeleteByIdStatement deleteByIdStatement;
    public final DeleteByTimeStatement deleteByTimeStatement;

    public SignificantMotionDaoImpl(RoomDatabase db) {
        this.db = db;
        this.insertAdapter = new SignificantMotionInsertAdapter(db);
        this.deleteByIdStatement = new DeleteByIdStatement(db, "SignificantMotionData");
        this.deleteByTimeStatement = new DeleteByTimeStatement(db, "SignificantMotionData");
    }

    @Override
    public final Object insert(final SignificantMotionData[] data,
            Continuation $completion) {
        // Runs InsertSignificantMotionTask on Room's write path, with the flag set so the work
        // runs inside a transaction.
        return CoroutinesRoom.execute(db, true, new InsertSignificantMotionTask(this, data), $completion);
    }

    @Override
    public final Object deleteRange(final long minId, final long maxId,
            Continuation $completion) {
        // minId and maxId are passed on unchanged to become the delete statement's first and
        // second bound arguments.
        return CoroutinesRoom.execute(db, true, new DeleteByIdRangeTask(this, minId, maxId), $completion);
    }

    @Override
    public final Object queryByRange(final long minEpoch, final long maxEpoch,
            Continuation $completion) {
        // Runs SignificantMotionDeleteByTimeRangeCallable with inTransaction set, passing minEpoch
        // and maxEpoch through unchanged.
        return CoroutinesRoom.execute(db, true, new SignificantMotionDeleteByTimeRangeCallable(this, minEpoch, maxEpoch), $completion);
    }

    @Override
    public final Object fetchNewest(Continuation $completion) {
        final String _sql = "SELECT MAX(id) FROM SignificantMotionData";
        // acquire with a count of 0 takes a pooled query with no bind slots; the cancellation
        // signal lets a cancelled coroutine abort the read.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(db, false, _cancellationSignal, new SingleLongQuery(this, _statement), $completion);
    }

    @Override
    public final Object fetchOldest(Continuation $completion) {
        // Same shape as fetchNewest but with MIN, and the two share SingleLongQuery. On an empty
        // table, SQL MIN and MAX each yield one row holding NULL.
        final String _sql = "SELECT MIN(id) FROM SignificantMotionData";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(db, false, _cancellationSignal, new SingleLongQuery(this, _statement), $completion);
    }

    @Override
    public final Object fetchAfter(final long timestamp,
            Continuation $completion) {
        // Selects the largest id among rows whose time_unix_epoch is strictly below timestamp. For
        // a timestamp of 1000, rows at epochs 999 and 500 count and a row at 1000 does not.
        final String _sql = "SELECT MAX(id) FROM SignificantMotionData WHERE time_unix_epoch < ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, timestamp);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(db, false, _cancellationSignal, new MinIdBeforeTimeQuery(this, _statement), $completion);
    }

    @Override
    public final Object getRange(final long min, final long max,
            Continuation $completion) {
        // BETWEEN is inclusive at both ends, so min 5 and max 7 return ids 5, 6 and 7 in ascending
        // order; a min above max matches no rows.
        final String _sql = "SELECT * FROM SignificantMotionData WHERE id BETWEEN ? AND ? ORDER BY id ASC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, min);
        _argIndex = 2;
        _statement.bindLong(_argIndex, max);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(db, false, _cancellationSignal, new SignificantMotionQuery(this, _statement), $completion);
    }
}
