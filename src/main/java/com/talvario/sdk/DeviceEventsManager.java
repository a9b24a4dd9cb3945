/*
 * Stores device events in a local SQLite table so recent ones can be read back, deleted once
 * handled, or dumped to the log. Callers post events through record, and the work runs on a
 * dedicated handler thread. That thread hands each tuple to the TupleWriter and then to the nested
 * helper. The helper merges an event into the newest row when the event and blob match; otherwise
 * it trims the table to the configured cap and inserts a row. Reads, deletes and clears run on the
 * caller's thread but share the helper's lock with inserts.
 */
package com.talvario.sdk;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.SystemClock;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import com.talvario.sdk.tuple.DeviceEvent;
import com.talvario.sdk.tuple.DeviceEventTuple;
import com.talvario.sdk.util.GsonHelper;
import com.talvario.sdk.util.StringUtils;
import com.google.gson.JsonSyntaxException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * This is used to store device events in a database
 */
@SuppressLint("StaticFieldLeak")
public class DeviceEventsManager {
    /**
     * Process-wide singleton created by getInstance; the context passed on the first call is the
     * one kept.
     */
    private static DeviceEventsManager instance = null;
    private final Context context;
    private final TupleWriter tupleWriter;
    private final Handler handler;
    private final InternalConfiguration configuration;
    /**
     * The helper is created on first use by getDatabase rather than in the constructor.
     */
    private EventDatabaseHelper databaseHelper; //lazy instantiated

    /**
     * Running totals used only in log messages, changed inside the helper's synchronized methods;
     * deletedCount goes back to zero when the table is cleared or emptied by deleteTuples.
     */
    private int insertedCount = 0;
    private int deletedCount = 0;
    private int coalescedCount = 0;
    /**
     * Makes the long-blob warning appear at most once per manager instance.
     */
    private boolean droppedBlobLogged = false;
    /**
     * Column order fixes the cursor indices used below: 0 id, 1 ts, 2 event, 3 last_event_end_ts,
     * 4 count, 5 blob.
     */
    private static final String[] COLUMNS = { "id", "ts", "event", "last_event_end_ts", "count", "blob" };

    /**
     * Takes its handler and collaborators from outside so tests can supply their own; getInstance
     * builds the production ones.
     */
    @VisibleForTesting
    DeviceEventsManager(Context context, InternalConfiguration configuration, TupleWriter tupleWriter, Handler handler) {
        this.context = context;
        this.configuration = configuration;
        this.tupleWriter = tupleWriter;
        this.handler = handler;
    }

    /**
     * Records the tuple on the handler thread.
     * @param tuple the tuple to insert
     */
    public void record(@NonNull DeviceEventTuple tuple) {
        // Only queues the work; storing happens later on the handler's thread, so the caller
        // returns before the row exists.
        handler.post(() -> recordTuple(tuple));
    }

    /**
     * Runs the query on the calling thread and returns null rather than an empty list when the
     * table is empty or the query fails.
     */
    List<DeviceEventTuple> getRecent() {
        return getDatabase().queryRecent();
    }

    /**
     * On the main thread the arrival time is captured now and the tuple is built later on the
     * handler thread; on any other thread a tuple is built at once with the single-argument
     * constructor and queued.
     */
    public void record(@NonNull DeviceEvent event) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            postRecord(event);
        } else {
            record(new DeviceEventTuple(event));
        }
    }

    /**
     * Synchronized so that two threads reaching it at once still share one helper.
     */
    private synchronized EventDatabaseHelper getDatabase() {
        if (this.databaseHelper == null) {
            this.databaseHelper = new EventDatabaseHelper();
        }
        return databaseHelper;
    }

    /**
     * The first call starts the DeviceEventsHandler thread that all later record work runs on;
     * later calls return the same instance and ignore their argument.
     */
    static synchronized DeviceEventsManager getInstance(Context context) {
        if (instance == null) {
            HandlerThread thread = new HandlerThread("DeviceEventsHandler");
            thread.start();
            Handler handler = new Handler(thread.getLooper());
            instance = new DeviceEventsManager(context,
                    InternalConfiguration.get(context),
                    TupleWriter.get(context),
                    handler);
        }
        return instance;
    }

    private void recordTuple(DeviceEventTuple tuple) {
        // The tuple goes to the TupleWriter before the local table, so the writer still gets it
        // when the database insert fails or is skipped because the feature is off.
        tupleWriter.record(tuple);
        CLog.v("DeviceEventsManager", "recorded in TupleWriter");
        getDatabase().insertTuple(tuple);
    }

    @MainThread
    private void postRecord(@NonNull DeviceEvent event) {
        // Reads the clock before posting so the time spent in the queue can be subtracted later.
        final long now = SystemClock.elapsedRealtime();
        handler.post(() -> recordWithTimestamp(now, event));
    }

    private void recordWithTimestamp(long now, DeviceEvent event) {
        // shift the filter engine clock back by the time spent waiting in the handler queue
        long ts = Clock.getFilterEngineClock() - (SystemClock.elapsedRealtime() - now);
        // Calls record(tuple), which queues the store step once more on the same handler.
        record(new DeviceEventTuple(event, ts));
    }

    /**
     * Removes rows by the row id each tuple carries, so the tuples should be ones read back
     * through getRecent.
     */
    void deleteTuples(List<DeviceEventTuple> tuples) {
        getDatabase().deleteTuples(tuples);
    }

    public void clear() {
        getDatabase().clearAll();
    }

    public void dump() {
        getDatabase().dumpEvents();
    }

    /**
     * SQLite helper for the device_events table; its methods that touch rows are synchronized on
     * the helper, so an insert on the handler thread never interleaves with a read, delete or
     * clear from another thread.
     */
    class EventDatabaseHelper extends SQLiteOpenHelper {

        EventDatabaseHelper() {
            super(DeviceEventsManager.this.context, "device_events.talvario.db", null, 1);
            CLog.d("DeviceEventsManager", "db init");
        }

        /**
         * Add TupleToAdd to an existing entry, or add it as a new
         * @param tupleToAdd the tuple to insert
         */
        synchronized void insertTuple(@NonNull DeviceEventTuple tupleToAdd) {
            // Read on every insert, so a configuration change applies to the next event; zero or
            // less turns storing off.
            final int maxRetainedDeviceEvents = configuration.getMaxRetainedDeviceEvents();
            if (maxRetainedDeviceEvents <= 0) {
                CLog.di("DeviceEventsManager", "record", "Feature disabled");
                return;
            }

            String existingBlobJsonText = null;
            Map<String, Object> inpBlob = tupleToAdd.getBlob();
            if (inpBlob != null) {
                String blobJson = GsonHelper.getGson().toJson(tupleToAdd.getBlob());
                // Blobs longer than 2048 characters are not stored; the event itself is still
                // recorded, only without a blob.
                if (blobJson.length() > 2048) {
                    if (!droppedBlobLogged) {
                        CLog.w("DeviceEventsManager", "Dropping long blob " + StringUtils.getShortenedString(blobJson)
                                + " from " + tupleToAdd.getEvent());
                        droppedBlobLogged = true;
                    }
                } else {
                    existingBlobJsonText = blobJson;
                }
            }

            boolean tupleAggregated = false;
            Cursor cursor = null;
            try {
                // Fetches only the newest row by ts, so an event merges only with the row directly
                // before it, never with older ones.
                cursor = getWritableDb().query("device_events", COLUMNS,null, null, null, null, "ts desc", "1");
                while (cursor.moveToNext()) {
                    // If the newest row is a different event, the loop ends and a new row is
                    // inserted.
                    if (tupleToAdd.getEvent().getValue() == cursor.getInt(2)) {
                        // Blobs match when both are absent or their JSON text is equal; any other
                        // case breaks out and falls through to a new insert.
                        if ((existingBlobJsonText == null  && cursor.isNull(5))
                                || (existingBlobJsonText != null && !cursor.isNull(5)
                                        && existingBlobJsonText.equals(cursor.getString(5)))) {
                            coalescedCount++;
                            ContentValues values = new ContentValues();
                            // A row without a count stands for one occurrence, so the first merge
                            // writes 2; a row with count 5 becomes 6.
                            values.put("count", cursor.isNull(4) ? 2 : (cursor.getInt(4) + 1));
                            // ts keeps the first occurrence and last_event_end_ts the latest one.
                            values.put("last_event_end_ts", tupleToAdd.getTs());
                            getWritableDb().update("device_events", values,
                                    "id = ?", new String[]{"" + cursor.getLong(0)});
                            CLog.v("DeviceEventsManager", "Updated record for event " + tupleToAdd.getEvent());
                            tupleAggregated = true;
                        }
                        break;
                    }
                }
            } catch (Exception e) {
                // A failed lookup is logged and treated as no match, so the tuple is inserted as a
                // new row.
                CLog.e("DeviceEventsManager", "record query", e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            if (tupleAggregated) {
                return;
            }

            insertedCount++;

            // Keeps only the newest maxRetainedDeviceEvents - 1 rows before inserting, so when the
            // delete succeeds the table holds at most the cap afterwards. With a cap of 100 and
            // 100 rows, 99 are kept, 1 is deleted and the insert brings the count back to 100; a
            // cap of 1 uses LIMIT 0 and empties the table first.
            long deleted = 0;
            try {
                deleted = getWritableDb().delete("device_events",
                        "id NOT IN (SELECT id from device_events ORDER BY ts DESC LIMIT "
                                + (maxRetainedDeviceEvents - 1) + ")",
                        null);
                deletedCount += deleted;
            }
            catch (Exception e) {
                CLog.e("DeviceEventsManager", "record delete", e);
            }

            ContentValues values = new ContentValues();
            values.put("ts", tupleToAdd.getTs());
            values.put("event", tupleToAdd.getEvent().getValue());
            if (existingBlobJsonText != null) {
                values.put("blob", existingBlobJsonText);
            }
            // The insert leaves count and last_event_end_ts null; they are set only when a later
            // identical event merges into this row.
            getWritableDb().insert("device_events", null, values);

            long rowCount = DatabaseUtils.queryNumEntries(getWritableDb(), "device_events");
            if (rowCount >= maxRetainedDeviceEvents) {
                if (deleted > 0) {
                    CLog.i("DeviceEventsManager", "Reached max number of entries, "
                            + maxRetainedDeviceEvents + ".  Older entries will be deleted");
                }
                else {
                    CLog.i("DeviceEventsManager", "Reached max number of entries, " + maxRetainedDeviceEvents);
                }
            }
            CLog.v("DeviceEventsManager", "inserted " + tupleToAdd + " rowCount=" + rowCount);

            // log a summary every tenth of the maximum inserts, or on the first deletion
            if ((insertedCount % Math.max(maxRetainedDeviceEvents / 10, 1)) == 0 || deletedCount == 1) {
                CLog.i("DeviceEventsManager", "Storing " + DatabaseUtils.queryNumEntries(getWritableDb(), "device_events")
                        + " rows. Total inserted=" + insertedCount
                        + " deleted=" + deletedCount
                        + " coalesced=" + coalescedCount);
            }
        }

        /**
         * Logs every stored row oldest first with its position, or a single line when queryRecent
         * gives null, which also covers a failed query.
         */
        synchronized void dumpEvents() {
            List<DeviceEventTuple> events = queryRecent();
            if (events != null) {
                int i = 0;
                for (DeviceEventTuple event : events) {
                    CLog.i("DeviceEventsManager", i++ + " " + event);
                }
            } else {
                CLog.i("DeviceEventsManager", "Database is empty");
            }
        }

        synchronized List<DeviceEventTuple> queryRecent() {
            List<DeviceEventTuple> tuples = null;
            Cursor cursor = null;
            try {
                // Reads the whole table oldest first through the writable handle, so the first
                // call may create the database.
                cursor = getWritableDb().query("device_events", COLUMNS, null, null, null, null, "ts asc", null);
                while (cursor.moveToNext()) {
                    // The list is created only when a row exists, so an empty table yields null.
                    if (tuples == null) {
                        tuples = new ArrayList<>();
                    }
                    tuples.add(cursorToTuple(cursor));
                }
            } catch (Exception e) {
                CLog.e("DeviceEventsManager", "getRecent ", e);
                // Discards rows read before the failure, so callers get either all rows or null.
                tuples = null;
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            return tuples;
        }

        @Override
        public void onCreate(SQLiteDatabase database) {
            CLog.d("DeviceEventsManager", "Creating database");
            // count and last_event_end_ts are nullable because only merged rows set them; id is
            // assigned by SQLite and later used by deleteTuples.
            database.execSQL(
                    "CREATE TABLE device_events(" +
                            "id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                            "ts INTEGER not null, " +
                            "event INTEGER not null, " +
                            "last_event_end_ts INTEGER, " +
                            "count INTEGER, " +
                            "blob TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Only version 1 is known, so any other target version fails the open instead of
            // attempting a migration.
            if (newVersion != 1) {
                String errMsg = "someone updated the sqlite db version without updating OpenHelper";
                CLog.w("DeviceEventsManager", errMsg);
                throw new SQLiteException(errMsg);
            }

            CLog.i("DeviceEventsManager", "Upgrading database");
            switch(oldVersion) {
                default:
                    // drop and recreate
                    CLog.i("DeviceEventsManager", "Upgrading database by dropping tables and recreating.");
                    // Every older version is handled by dropping the table, so stored events are
                    // lost on upgrade.
                    db.execSQL("DROP TABLE IF EXISTS device_events");
                    onCreate(db);
            }
        }

        /**
         * A null list does nothing. Each tuple's row is deleted separately, and a count mismatch,
         * for example when a row was already trimmed by insertTuple, is only logged.
         */
        synchronized void deleteTuples(List<DeviceEventTuple> tuples) {
            if (tuples == null) {
                return;
            }
            // delete the rows of the given tuples by id
            int deleted = 0;
            for (DeviceEventTuple tuple : tuples) {
                deleted += getWritableDb().delete("device_events","id = ?", new String[] {"" + tuple.getRowId()});
            }
            CLog.i("DeviceEventsManager", "onMessageSent deleted " + deleted);
            if (tuples.size() != deleted) {
                CLog.w("DeviceEventsManager",
                        "onMessageSent: expected to delete " + tuples.size() + " but deleted " + deleted + " instead");
            }
            long rowCount = DatabaseUtils.queryNumEntries(getWritableDb(), "device_events");
            // An empty table resets deletedCount, so the next first deletion in insertTuple
            // triggers the summary log again.
            if (rowCount == 0) {
                deletedCount = 0;
            }
        }

        /**
         * Builds a tuple from the current row using the COLUMNS indices; a null count or end time
         * stays null.
         */
        private DeviceEventTuple cursorToTuple(Cursor cursor) {
            // decode the json text blob
            Map<String, Object> blob = null;
            if (!cursor.isNull(5)) {
                try {
                    String blobJson = cursor.getString(5);
                    blob = GsonHelper.getGson().fromJson(blobJson,
                            new com.google.gson.reflect.TypeToken<Map<String, Object>>(){}.getType());
                }
                catch (JsonSyntaxException ex) {
                    // Malformed blob JSON is logged and the tuple is returned with a null blob, so
                    // one bad row does not fail the whole read.
                    CLog.di("DeviceEventsManager", "getTuple", ex.toString());
                }
            }
            return new DeviceEventTuple(
                    cursor.getLong(0),
                    cursor.getLong(1),
                    DeviceEvent.Companion.valueOf(cursor.getInt(2)),
                    cursor.isNull(3) ? null : cursor.getLong(3),
                    cursor.isNull(4) ? null : cursor.getInt(4),
                    blob);
        }

        /**
         * Removes every row and resets deletedCount; errors are logged, not thrown.
         */
        synchronized void clearAll() {
            try {
                int deleted = getWritableDb().delete("device_events", null,null);
                CLog.i("DeviceEventsManager", "Cleared " + deleted + " from database");
                deletedCount = 0;
            } catch (Exception e) {
                CLog.e("DeviceEventsManager", "Clear database", e);
            }
        }

        /**
         * Each call goes through getWritableDatabase, which opens or creates the database on first
         * use and may run onCreate or onUpgrade then.
         */
        private SQLiteDatabase getWritableDb() {
            return getWritableDatabase();
        }

    } // EventDatabaseHelper

}
