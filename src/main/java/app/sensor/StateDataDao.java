/*
 * Room-backed DAO for StateData that mirrors the LocationData DAO. Each method wraps its SQL in a
 * Callable run by CoroutinesRoom.execute, which suspends the caller and returns through the
 * continuation. Reads acquire and bind a pooled RoomSQLiteQuery with a cancellation signal,
 * outside any transaction. Writes run in a transaction and use the shared delete statements and
 * insert adapter built in the constructor, all on one database.
 */
package app.sensor;

import kotlin.coroutines.Continuation;

import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.StateData;

public final class StateDataDao implements StateDataDao2 {
    public final RoomDatabase database;
    /**
     * These statements are shared across calls; DeleteStateByIdRangeTask acquires
     * deleteByIdStatement and releases it after its transaction.
     */
    public final DeleteStateByIdStatement deleteByIdStatement;
    public final DeleteStateByTimeStatement deleteByTimeStatement;
    public final StateInsertAdapter insertAdapter;

    @Override
    public final Object deleteRange(long j, long j2, Continuation countRangeContinuation) {
        // Deletes rows with ids in [j, j2] in one transaction via DeleteStateByIdRangeTask,
        // completing with Unit. If j is greater than j2, nothing is removed.
        return CoroutinesRoom.execute(this.database, true, new DeleteStateByIdRangeTask(this, j, j2), countRangeContinuation);
    }

    @Override
    public final Object getRange(long j, long j2, Continuation deleteRangeContinuation) {
        // Returns rows with id between j and j2 inclusive, sorted ascending; j must be the lower
        // bound, or the list is empty.
        RoomSQLiteQuery roomSQLiteQueryAcquire = RoomSQLiteQuery.acquire("SELECT * FROM StateData WHERE id BETWEEN ? AND ? ORDER BY id ASC", 2);
        roomSQLiteQueryAcquire.bindLong(1, j);
        roomSQLiteQueryAcquire.bindLong(2, j2);
        CancellationSignal cancellationSignalCreateCancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(this.database, false, cancellationSignalCreateCancellationSignal, new StateDataQueryCallable(this, roomSQLiteQueryAcquire), deleteRangeContinuation);
    }

    @Override
    public final Object fetchAfter(long j, Continuation fetchContinuation) {
        // Gives the largest id among rows whose time_unix_epoch is strictly below j. With no such
        // rows, MAX returns NULL and the result reaches the caller as null, if LongQuery follows
        // the same pattern as the shown single-value queries.
        RoomSQLiteQuery roomSQLiteQueryAcquire = RoomSQLiteQuery.acquire("SELECT MAX(id) FROM StateData WHERE time_unix_epoch < ?", 1);
        roomSQLiteQueryAcquire.bindLong(1, j);
        CancellationSignal cancellationSignalCreateCancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(this.database, false, cancellationSignalCreateCancellationSignal, new LongQuery(this, roomSQLiteQueryAcquire), fetchContinuation);
    }

    @Override
    public final Object fetchNewest(Continuation fetchContinuation) {
        // Despite the callable's name, the value read is MAX(id), not a timestamp. An empty table
        // yields a single NULL row.
        RoomSQLiteQuery roomSQLiteQueryAcquire = RoomSQLiteQuery.acquire("SELECT MAX(id) FROM StateData", 0);
        CancellationSignal cancellationSignalCreateCancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(this.database, false, cancellationSignalCreateCancellationSignal, new LatestTimestampQuery(this, roomSQLiteQueryAcquire), fetchContinuation);
    }

    @Override
    public final Object fetchOldest(Continuation fetchContinuation) {
        // MIN(id) gives the oldest id; together with fetchNewest, it gives the id bounds for
        // getRange or deleteRange.
        RoomSQLiteQuery roomSQLiteQueryAcquire = RoomSQLiteQuery.acquire("SELECT MIN(id) FROM StateData", 0);
        CancellationSignal cancellationSignalCreateCancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(this.database, false, cancellationSignalCreateCancellationSignal, new LongQueryCallableByGraph(this, roomSQLiteQueryAcquire), fetchContinuation);
    }

    @Override
    public final Object insert(StateData[] stateDataArr, Continuation processInputContinuation) {
        // Hands the whole array to InsertStatesCallable inside one write transaction.
        return CoroutinesRoom.execute(this.database, true, new InsertStatesCallable(this, stateDataArr), processInputContinuation);
    }

    @Override
    public final Object queryByRange(long start, long end, Continuation $completion) {
        // Deletes by time range, inclusive, not by id.
        return CoroutinesRoom.execute(this.database, true, new StateDeleteByTimeRangeCallable(this, start, end), $completion);
    }

    /**
     * All three helpers are bound to the same RoomDatabase as the DAO, so their statements and its
     * transactions use one database.
     */
    public StateDataDao(RoomDatabase _db) {
        this.database = _db;
        this.insertAdapter = new StateInsertAdapter(_db);
        this.deleteByIdStatement = new DeleteStateByIdStatement(_db);
        this.deleteByTimeStatement = new DeleteStateByTimeStatement(_db);
    }
}
