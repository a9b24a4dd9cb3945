/*
 * Stores and reads geofence events in Room's GeofenceData table, with the id as the key for ranges
 * and the timestamp for cut-offs. Each call hands a blocking task to CoroutinesRoom.execute, which
 * runs it on the database's executor and resumes the caller's continuation with the result. Writes
 * and deletes ask for a transaction and reads do not. The insert adapter and both delete
 * statements are built once in the constructor and reused by every call.
 */
package app.sensor;

import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.GeofenceData;
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.GeofenceLocation;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room's implementation of GeofenceDao, built by SensorEngineDatabase_Impl. Reads go through the
 * Geofence callables (GeofenceDataQuery and the single-long queries); writes run in a transaction.
 */
public final class GeofenceDaoImpl implements GeofenceDao {
    /**
     * Shared by every task, which opens its transaction and runs its statements on it.
     */
    public final RoomDatabase database;

    public final EntityInsertionAdapter<GeofenceData> insertAdapter;

    /** DELETE by id range (deleteRange). */
    public final SharedSQLiteStatement deleteByIdStatement;

    /** DELETE by time range (queryByRange, the collect-only period). */
    public final SharedSQLiteStatement deleteByTimeStatement;

    /**
     * Needs a built database, because the adapter and both shared statements bind to it here.
     */
    public GeofenceDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new EntityInsertionAdapter<GeofenceData>(database) {
            @Override
            public String createQuery() {
                // The column list and the VALUES placeholders must stay in the same order as the
                // indexes in bind: 1 to 9 are scalar fields, 10 to 14 the center location and 15
                // to 19 the trigger location. nullif turns an id of 0 into NULL, so SQLite assigns
                // a new key. For example, id 0 adds a row, while id 7 replaces row 7.
                return "INSERT OR REPLACE INTO `GeofenceData` (`geofence_id`,`radius`,`time_unix_epoch`,`battery_level`,`tracking_state`,`exit_reason`,`exit_distance`,`type`,`id`,"
                        + "`geofence_center_latitude`,`geofence_center_longitude`,`geofence_center_horizontal_accuracy`,`geofence_center_speed`,`geofence_center_source`,"
                        + "`geofence_trigger_latitude`,`geofence_trigger_longitude`,`geofence_trigger_horizontal_accuracy`,`geofence_trigger_speed`,`geofence_trigger_source`) "
                        + "VALUES (?,?,?,?,?,?,?,?,nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, GeofenceData data) {
                statement.bindString(1, data.getGeofenceId());
                statement.bindDouble(2, data.getGeofenceRadius());
                statement.bindLong(3, data.getTimestamp());
                statement.bindDouble(4, data.getBatteryLevel());
                statement.bindString(5, data.getTrackingState());
                statement.bindString(6, data.getReason());
                // A missing distance is stored as SQL NULL rather than a number.
                if (data.getDistance() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindDouble(7, data.getDistance());
                }
                statement.bindString(8, data.getDataType());
                statement.bindLong(9, data.getId());
                bindLocation(statement, 10, data.getGeofenceCenterLocation());
                bindLocation(statement, 15, data.getGeofenceTriggerLocation());
            }
        };
        this.deleteByIdStatement = new DeleteByIdStatement(database, "GeofenceData");
        this.deleteByTimeStatement = new DeleteByTimeStatement(database, "GeofenceData");
    }

    /** An absent (embedded) location leaves its five columns NULL. */
    private static void bindLocation(SupportSQLiteStatement statement, int first, GeofenceLocation location) {
        if (location == null) {
            for (int i = 0; i < 5; i++) {
                statement.bindNull(first + i);
            }
            return;
        }
        statement.bindDouble(first, location.getLatitude());
        statement.bindDouble(first + 1, location.getLongitude());
        statement.bindDouble(first + 2, location.getHorizontalAccuracy());
        statement.bindDouble(first + 3, location.getSpeed());
        statement.bindString(first + 4, location.getSource());
    }

    @Override
    public Object insert(GeofenceData[] data, Continuation continuation) {
        return CoroutinesRoom.execute(this.database, true, () -> {
            // The whole vararg batch goes in under one transaction. If any row throws, the finally
            // block ends the transaction without marking it successful, so none of the rows are
            // kept.
            this.database.beginTransaction();
            try {
                this.insertAdapter.insert(data);
                this.database.setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                this.database.endTransaction();
            }
        }, continuation);
    }

    @Override
    public Object getRange(long startId, long endId, Continuation continuation) {
        // BETWEEN includes both bounds: 3 and 5 return ids 3, 4 and 5, in ascending order.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM GeofenceData WHERE id BETWEEN ? AND ? ORDER BY id ASC", 2);
        statement.bindLong(1, startId);
        statement.bindLong(2, endId);
        // Lets cancelling the calling coroutine abort the running query.
        CancellationSignal cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(this.database, false, cancellationSignal, new GeofenceDataQuery(this, statement), continuation);
    }

    @Override
    public Object deleteRange(long startId, long endId, Continuation continuation) {
        // The id bounds go to DeleteTimeRangeTask, which runs inside a write transaction.
        return CoroutinesRoom.execute(this.database, true, new DeleteTimeRangeTask(this, startId, endId), continuation);
    }

    @Override
    public Object queryByRange(long startTime, long endTime, Continuation continuation) {
        // Deletes, rather than returns, the rows in the time range, using the shared time
        // statement.
        return CoroutinesRoom.execute(this.database, true, () -> {
            SupportSQLiteStatement statement = this.deleteByTimeStatement.acquire();
            statement.bindLong(1, startTime);
            statement.bindLong(2, endTime);
            this.database.beginTransaction();
            try {
                statement.executeUpdateDelete();
                this.database.setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                this.database.endTransaction();
                // The statement is released only after the transaction ends, and in every case, so
                // the shared statement can be acquired again on later calls.
                this.deleteByTimeStatement.release(statement);
            }
        }, continuation);
    }

    @Override
    public Object fetchOldest(Continuation continuation) {
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT MIN(id) FROM GeofenceData", 0);
        CancellationSignal cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(this.database, false, cancellationSignal, new GeofenceMinIdQuery(this, statement), continuation);
    }

    @Override
    public Object fetchNewest(Continuation continuation) {
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT MAX(id) FROM GeofenceData", 0);
        CancellationSignal cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(this.database, false, cancellationSignal, new GeofenceLongQuery(this, statement), continuation);
    }

    @Override
    public Object fetchAfter(long time, Continuation continuation) {
        // Finds the newest id whose time is strictly earlier than the argument. With rows (1,
        // t100) and (2, t200), time 200 gives 1.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT MAX(id) FROM GeofenceData WHERE time_unix_epoch < ?", 1);
        statement.bindLong(1, time);
        CancellationSignal cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(this.database, false, cancellationSignal, new GeofenceLongQueryB(this, statement), continuation);
    }
}
