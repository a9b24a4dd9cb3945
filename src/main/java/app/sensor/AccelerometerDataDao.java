/*
 * Backs the accelerometer table with Room. Each read binds its arguments into a RoomSQLiteQuery
 * and runs a query callable with inTransaction false and a cancellation signal. Each write passes
 * its arguments to a callable that runs with inTransaction true, so Room wraps it in a
 * transaction. The constructor builds the insert adapter and the three shared statements once.
 * Every callable is given this DAO, which exposes the database and those statements as public
 * fields.
 */
package app.sensor;

import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.AccelerometerData;

import kotlin.coroutines.Continuation;

/**
 * Room's implementation of AccelerometerDao, built by SensorEngineDatabase_Impl. Each method hands
 * its work (one of the Accelerometer callables) to CoroutinesRoom and resumes the continuation.
 */
public final class AccelerometerDataDao implements AccelerometerDao {
    public final RoomDatabase database;

    public final AccelerometerInsertAdapter insertAdapter;

    /** DELETE by id range (deleteRange). */
    public final SharedSQLiteStatement deleteByIdStatement;

    /** DELETE by time range (deleteBetween, DataCustodian's cleanup). */
    public final SharedSQLiteStatement deleteByTimeStatement;

    /** DELETE by time range (queryByRange, the collect-only period). */
    public final SharedSQLiteStatement deleteByEpochStatement;

    public AccelerometerDataDao(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new AccelerometerInsertAdapter(database);
        this.deleteByIdStatement = new DeleteByIdStatement(database, "AccelerometerData");
        this.deleteByTimeStatement = new DeleteByTimeStatement(database, "AccelerometerData");
        // This is a second, separate DeleteByTimeStatement on the same table, so each time-range
        // operation keeps its own shared statement.
        this.deleteByEpochStatement = new DeleteByTimeStatement(database, "AccelerometerData");
    }

    @Override
    public Object insert(AccelerometerData[] data, Continuation continuation) {
        // Since this runs as one transaction, the whole array is written together through the
        // insert adapter.
        return CoroutinesRoom.execute(this.database, true, new AccelerometerInsertTask(this, data), continuation);
    }

    @Override
    public Object getRange(long startId, long endId, Continuation continuation) {
        // BETWEEN includes both ends, so startId 10 and endId 12 cover ids 10, 11 and 12, returned
        // in ascending order.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM AccelerometerData WHERE id BETWEEN ? AND ? ORDER BY id ASC", 2);
        statement.bindLong(1, startId);
        statement.bindLong(2, endId);
        // The signal lets cancelling the calling coroutine abort the read.
        CancellationSignal cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(this.database, false, cancellationSignal, new AccelerometerQueryTask(this, statement), continuation);
    }

    /**
     * The three write methods below each hand their two bounds unchanged to their own callable and
     * run it inside a transaction.
     */
    @Override
    public Object deleteRange(long startId, long endId, Continuation continuation) {
        return CoroutinesRoom.execute(this.database, true, new PurgeRangeCallable(this, startId, endId), continuation);
    }

    @Override
    public Object queryByRange(long startTime, long endTime, Continuation continuation) {
        return CoroutinesRoom.execute(this.database, true, new DeleteByTimeRangeCallable(this, startTime, endTime), continuation);
    }

    @Override
    public Object deleteBetween(long start, long end, Continuation continuation) {
        return CoroutinesRoom.execute(this.database, true, new PurgeRangeAltCallable(this, start, end), continuation);
    }

    @Override
    public Object fetchOldest(Continuation continuation) {
        // MIN over an empty table yields one NULL row, so the result is null while nothing is
        // stored.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT MIN(id) FROM AccelerometerData", 0);
        CancellationSignal cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(this.database, false, cancellationSignal, new AccelerometerLongQuery(this, statement), continuation);
    }

    @Override
    public Object openDatabase(Continuation continuation) {
        // This uses the same SQL and callable as fetchOldest, so both return the same smallest id,
        // or null on an empty table.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT MIN(id) FROM AccelerometerData", 0);
        CancellationSignal cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(this.database, false, cancellationSignal, new AccelerometerLongQuery(this, statement), continuation);
    }

    @Override
    public Object fetchNewest(Continuation continuation) {
        // MAX gives the newest id by key, or null on an empty table.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT MAX(id) FROM AccelerometerData", 0);
        CancellationSignal cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(this.database, false, cancellationSignal, new LatestIdQuery(this, statement), continuation);
    }

    @Override
    public Object fetchAfter(long time, Continuation continuation) {
        // The comparison is strict less-than. With rows stamped 100 and 200, a time of 200 matches
        // only the first row's id, and the result is null when no row is earlier.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT MAX(id) FROM AccelerometerData WHERE time_unix_epoch < ?", 1);
        statement.bindLong(1, time);
        CancellationSignal cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(this.database, false, cancellationSignal, new NullableLongQueryCallable(this, statement), continuation);
    }
}
