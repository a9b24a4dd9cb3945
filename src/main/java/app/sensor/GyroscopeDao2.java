package app.sensor;

import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.GyroscopeData;

/**
 * Each method hands its work to CoroutinesRoom and resumes the given continuation with the result.
 */
public final class GyroscopeDao2 implements GyroscopeDao {
    public final RoomDatabase database;

    public final GyroscopeInsertAdapter insertAdapter;

    public final DeleteIdRangeStatement deleteIdRangeStatement;

    public final DeleteTimeRangeStatement deleteTimeRangeStatement;

    public GyroscopeDao2(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new GyroscopeInsertAdapter(database);
        this.deleteIdRangeStatement = new DeleteIdRangeStatement(database);
        this.deleteTimeRangeStatement = new DeleteTimeRangeStatement(database);
    }

    @Override
    public final Object insertGyroscopes(GyroscopeData[] gyroscopes, ProcessInputContinuation continuation) {
        // true runs the whole array insert in one transaction.
        return CoroutinesRoom.execute(this.database, true, new GyroscopeInsertTask(this, gyroscopes), continuation);
    }

    @Override
    public final Object queryByRange(long start, long end, CollectOnlyExitJob continuation) {
        // Runs DeleteByTimeRangeAltCallable with start and end inside a transaction.
        return CoroutinesRoom.execute(this.database, true, new DeleteByTimeRangeAltCallable(this, start, end), continuation);
    }

    @Override
    public final Object deleteRange(long start, long end, DeleteRangeContinuation continuation) {
        // Reads rows with ids from start to end inclusive, lowest id first; start greater than end
        // gives no rows.
        String _sql = "SELECT * FROM GyroscopeData WHERE id BETWEEN ? AND ? ORDER BY id ASC";
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        _statement.bindLong(1, start);
        _statement.bindLong(2, end);
        // Lets coroutine cancellation abort this read, which runs outside a transaction.
        CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(this.database, false, _cancellationSignal, new GyroscopeDataQuery(this, _statement), continuation);
    }

    @Override
    public final Object countRange(long start, long end, CountRangeContinuation continuation) {
        return CoroutinesRoom.execute(this.database, true, new DeleteRangeTask4(this, start, end), continuation);
    }

    @Override
    public final Object fetchLatest(FetchContinuation continuation) {
        // MAX(id) over an empty table is NULL, so the result is null.
        String _sql = "SELECT MAX(id) FROM GyroscopeData";
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(this.database, false, _cancellationSignal, new MaxIdQuery6(this, _statement), continuation);
    }

    @Override
    public final Object fetchAfter(long time, FetchContinuation continuation) {
        // Largest id among rows strictly older than time; null when no such row exists.
        String _sql = "SELECT MAX(id) FROM GyroscopeData WHERE time_unix_epoch < ?";
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        _statement.bindLong(1, time);
        CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(this.database, false, _cancellationSignal, new SingleLongQueryAlt2(this, _statement), continuation);
    }

    @Override
    public final Object fetchOldest(FetchContinuation continuation) {
        // Smallest id in the table, or null when it is empty.
        String _sql = "SELECT MIN(id) FROM GyroscopeData";
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(this.database, false, _cancellationSignal, new SingleLongQuery3(this, _statement), continuation);
    }
}
