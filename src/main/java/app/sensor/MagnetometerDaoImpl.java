/*
 * Room data access for the MagnetometerData table. Every method wraps its work in a Callable run
 * by CoroutinesRoom.execute. queryByRange, deleteRange and insert pass true for inTransaction. The
 * read methods acquire and bind a RoomSQLiteQuery here and pass a cancellation signal with it. The
 * insert adapter and both shared delete statements are built once in the constructor and reused by
 * the callables.
 */
package app.sensor;

import kotlin.coroutines.Continuation;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.MagnetometerData;

public final class MagnetometerDaoImpl implements MagnetometerDao {
    public final RoomDatabase database;
    public final MagnetometerInsertAdapter insertAdapter;
    public final MagnetometerDeleteByIdStatement MagnetometerDeleteByIdStatement;
    public final MagnetometerDeleteByTimeStatement MagnetometerDeleteByTimeStatement;

    public MagnetometerDaoImpl(RoomDatabase database) {
        this.database = database;
        // The one-argument adapter constructor leaves calibrated false, so this adapter writes
        // MagnetometerData rows.
        this.insertAdapter = new MagnetometerInsertAdapter(database);
        // The table name passed here becomes part of each delete statement's SQL, so both
        // statements delete only from MagnetometerData.
        this.MagnetometerDeleteByIdStatement = new MagnetometerDeleteByIdStatement(database, "MagnetometerData");
        this.MagnetometerDeleteByTimeStatement = new MagnetometerDeleteByTimeStatement(database, "MagnetometerData");
    }

    @Override
    public final Object queryByRange(long startTime, long endTime, Continuation continuation) {
        // Runs as a write with inTransaction true and hands both bounds to
        // DeleteByRangeSecondaryCallable.
        return CoroutinesRoom.execute(this.database, true, new DeleteByRangeSecondaryCallable(this, startTime, endTime), continuation);
    }

    @Override
    public final Object getRange(long startId, long endId, Continuation continuation) {
        // Inclusive at both ends and sorted by ascending id. MagnetometerQuery maps each row to a
        // MagnetometerData.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM MagnetometerData WHERE id BETWEEN ? AND ? ORDER BY id ASC", 2);
        _statement.bindLong(1, startId);
        _statement.bindLong(2, endId);
        return CoroutinesRoom.execute(this.database, false, DBUtil.createCancellationSignal(), new MagnetometerQuery(this, _statement), continuation);
    }

    @Override
    public final Object deleteRange(long startTime, long endTime, Continuation continuation) {
        return CoroutinesRoom.execute(this.database, true, new DeleteByRangeCallable(this, startTime, endTime), continuation);
    }

    @Override
    public final Object fetchNewest(Continuation continuation) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT MAX(id) FROM MagnetometerData", 0);
        return CoroutinesRoom.execute(this.database, false, DBUtil.createCancellationSignal(), new SingleLongQuery2(this, _statement), continuation);
    }

    @Override
    public final Object fetchOldest(Continuation continuation) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT MIN(id) FROM MagnetometerData", 0);
        return CoroutinesRoom.execute(this.database, false, DBUtil.createCancellationSignal(), new MagnetometerLongQuery(this, _statement), continuation);
    }

    @Override
    public final Object fetchAfter(long time, Continuation continuation) {
        // Selects the highest id among rows stamped strictly before time, or NULL when no row
        // qualifies.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT MAX(id) FROM MagnetometerData WHERE time_unix_epoch < ?", 1);
        _statement.bindLong(1, time);
        return CoroutinesRoom.execute(this.database, false, DBUtil.createCancellationSignal(), new SingleLongQueryAlt(this, _statement), continuation);
    }

    @Override
    public final Object insert(MagnetometerData[] readings, Continuation processInputContinuation) {
        // MagnetometerInsertCallable stores the whole array in one transaction through
        // insertAdapter.
        return CoroutinesRoom.execute(this.database, true, new MagnetometerInsertCallable(this, readings), processInputContinuation);
    }
}
