/*
 * Gives Room data access to the BluetoothData table: every method hands a Callable to
 * CoroutinesRoom.execute together with the caller's Continuation, so the work runs under Room's
 * coroutine support. Writes go through the insert adapter or helper tasks with the transaction
 * flag set to true. Reads build a RoomSQLiteQuery with bound arguments and a fresh cancellation
 * signal, and run with the flag set to false. All helpers share the one database given to the
 * constructor.
 */
package app.sensor;

import kotlin.coroutines.Continuation;

import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BluetoothData;

public final class BluetoothDataDaoImpl implements BluetoothDataDao {

    public final RoomDatabase database;

    public final BluetoothDataInsertAdapter insertAdapter;

    public final DeleteByIdStatement deleteByIdStatement;

    public final DeleteByTimeStatement deleteByTimeStatement;

    public BluetoothDataDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new BluetoothDataInsertAdapter(database);
        this.deleteByIdStatement = new DeleteByIdStatement(database, "BluetoothData");
        this.deleteByTimeStatement = new DeleteByTimeStatement(database, "BluetoothData");
    }

    @Override
    public final Object queryByRange(final long start, final long end, Continuation collectOnlyExitJob) {
        return CoroutinesRoom.execute(database, true, new DeleteByIdRangeTask2(this, start, end), collectOnlyExitJob);
    }

    @Override
    public final Object getRange(final long fromId, final long toId, Continuation rangeContinuation) {
        // BETWEEN is inclusive at both ends, so fromId 5 and toId 7 match ids 5, 6 and 7, while a
        // fromId above toId matches nothing.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM BluetoothData WHERE id BETWEEN ? AND ? ORDER BY id ASC", 2);
        query.bindLong(1, fromId);
        query.bindLong(2, toId);
        final CancellationSignal signal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, false, signal, new BluetoothDataQuery(this, query), rangeContinuation);
    }

    @Override
    public final Object deleteRange(final long fromId, final long toId, Continuation countContinuation) {
        return CoroutinesRoom.execute(database, true, new DeleteByIdRangeCallable(this, fromId, toId), countContinuation);
    }

    @Override
    public final Object fetchNewest(Continuation continuation) {
        // MAX over an empty table yields NULL, which BluetoothMaxIdQuery turns into a null result.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT MAX(id) FROM BluetoothData", 0);
        final CancellationSignal signal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, false, signal, new BluetoothMaxIdQuery(this, query), continuation);
    }

    @Override
    public final Object fetchOldest(Continuation continuation) {
        // MIN over an empty table yields a single NULL value rather than no row.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT MIN(id) FROM BluetoothData", 0);
        final CancellationSignal signal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, false, signal, new BluetoothMinIdQuery(this, query), continuation);
    }

    @Override
    public final Object insertBluetoothData(final BluetoothData[] bluetoothDataArr, Continuation processInputContinuation) {
        // The whole array is inserted in one transaction via InsertBluetoothTask; unlike the
        // reads, no cancellation signal is passed.
        return CoroutinesRoom.execute(database, true, new InsertBluetoothTask(this, bluetoothDataArr), processInputContinuation);
    }

    @Override
    public final Object fetchAfter(final long time, Continuation continuation) {
        // Picks the largest id among rows timestamped strictly before time: with time 100 and rows
        // at 90 (id 3) and 95 (id 4) the result is 4, and a row at exactly 100 is excluded.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT MAX(id) FROM BluetoothData WHERE time_unix_epoch < ?", 1);
        query.bindLong(1, time);
        final CancellationSignal signal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, false, signal, new LatestLongQuery2(this, query), continuation);
    }
}
