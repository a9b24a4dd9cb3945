/*
 * Room-backed DAO for LocationData. Each method wraps its SQL in a Callable and hands it to
 * CoroutinesRoom.execute, which suspends the caller and delivers the result through the
 * continuation. Reads acquire a pooled RoomSQLiteQuery, bind its arguments, pass a cancellation
 * signal and run outside a transaction; the query Callable releases the query afterwards. Writes
 * pass true for the transaction flag and use collaborators built in the constructor on the same
 * database.
 */
package app.sensor;

import kotlin.coroutines.Continuation;

import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.LocationData;

public final class LocationDataDaoImpl implements LocationDataDao {
    public final RoomDatabase database;
    /**
     * These statements are compiled once and reused; each user must acquire one and release it
     * afterwards.
     */
    public final DeleteLocationByIdStatement deleteByIdStatement;
    public final DeleteLocationByTimeStatement deleteByTimeStatement;
    public final LocationInsertAdapter insertAdapter;

    @Override
    public final Object deleteRange(long j, long j2, Continuation countRangeContinuation) {
        return CoroutinesRoom.execute(this.database, true, new DeleteByRangeTertiaryCallable(this, j, j2), countRangeContinuation);
    }

    @Override
    public final Object getRange(long j, long j2, Continuation deleteRangeContinuation) {
        // Selects rows whose id lies in [j, j2], in ascending id order. Because of the bind order,
        // j is the lower bound; for example, j=10 and j2=5 returns an empty list.
        RoomSQLiteQuery roomSQLiteQueryAcquire = RoomSQLiteQuery.acquire("SELECT * FROM LocationData WHERE id BETWEEN ? AND ? ORDER BY id ASC", 2);
        roomSQLiteQueryAcquire.bindLong(1, j);
        roomSQLiteQueryAcquire.bindLong(2, j2);
        CancellationSignal cancellationSignalCreateCancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(this.database, false, cancellationSignalCreateCancellationSignal, new LocationDataQuery(this, roomSQLiteQueryAcquire), deleteRangeContinuation);
    }

    @Override
    public final Object fetchAfter(long j, Continuation fetchContinuation) {
        // Gives the largest id among rows strictly older than j. If no row qualifies, MAX yields
        // one NULL row and the Callable returns null; for example, j at or below the oldest
        // timestamp gives null.
        RoomSQLiteQuery roomSQLiteQueryAcquire = RoomSQLiteQuery.acquire("SELECT MAX(id) FROM LocationData WHERE time_unix_epoch < ?", 1);
        roomSQLiteQueryAcquire.bindLong(1, j);
        CancellationSignal cancellationSignalCreateCancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(this.database, false, cancellationSignalCreateCancellationSignal, new LocationMaxIdBeforeTimeQuery(this, roomSQLiteQueryAcquire), fetchContinuation);
    }

    @Override
    public final Object fetchNewest(Continuation fetchContinuation) {
        // On an empty table, MAX(id) still returns a single row holding NULL, which
        // LocationMaxIdQuery maps to null.
        RoomSQLiteQuery roomSQLiteQueryAcquire = RoomSQLiteQuery.acquire("SELECT MAX(id) FROM LocationData", 0);
        CancellationSignal cancellationSignalCreateCancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(this.database, false, cancellationSignalCreateCancellationSignal, new LocationMaxIdQuery(this, roomSQLiteQueryAcquire), fetchContinuation);
    }

    @Override
    public final Object fetchOldest(Continuation fetchContinuation) {
        // Same shape as fetchNewest but with MIN(id); an empty table again gives null rather than
        // an exception.
        RoomSQLiteQuery roomSQLiteQueryAcquire = RoomSQLiteQuery.acquire("SELECT MIN(id) FROM LocationData", 0);
        CancellationSignal cancellationSignalCreateCancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(this.database, false, cancellationSignalCreateCancellationSignal, new LocationMinIdQuery(this, roomSQLiteQueryAcquire), fetchContinuation);
    }

    @Override
    public final Object insert(LocationData[] locationDataArr, Continuation processInputContinuation) {
        // Runs LocationInsertCallable over the whole array inside one write transaction.
        return CoroutinesRoom.execute(this.database, true, new LocationInsertCallable(this, locationDataArr), processInputContinuation);
    }

    @Override
    public final Object queryByRange(long start, long end, Continuation $completion) {
        // Despite its name, this runs LocationDeleteByTimeCallable with start and end inside a
        // write transaction instead of running a SELECT.
        return CoroutinesRoom.execute(this.database, true, new LocationDeleteByTimeCallable(this, start, end), $completion);
    }

    /**
     * All three helpers are bound to the same RoomDatabase, so their statements and the DAO's
     * transactions refer to one database.
     */
    public LocationDataDaoImpl(RoomDatabase _db) {
        this.database = _db;
        this.insertAdapter = new LocationInsertAdapter(_db);
        this.deleteByIdStatement = new DeleteLocationByIdStatement(_db);
        this.deleteByTimeStatement = new DeleteLocationByTimeStatement(_db);
    }
}
