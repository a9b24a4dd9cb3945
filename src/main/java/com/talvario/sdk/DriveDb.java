/*
 * Keeps the SDK's local SQLite record of drives and of the datasets queued for each drive, and
 * derives each drive's trip state from them. A drive row whose end_ts is 0 is still recording. A
 * closed drive is waiting for upload while any datasets row still names it, and otherwise is
 * waiting for results. The single shared instance from get() must be used only after the SDK is
 * initialized. Callers mark trips ended with cleanPendingTable or direct updates of end_ts, and
 * read them back through the summary queries. A running total of trips is kept in shared
 * preferences rather than in the database.
 */
package com.talvario.sdk;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.talvario.sdk.tuple.Location;
import com.talvario.sdk.types.DateTimePosition;
import com.talvario.sdk.types.DriveStartStopMethod;
import com.talvario.sdk.types.TripState;
import com.talvario.sdk.types.TripSummary;
import com.talvario.sdk.util.Sp;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;

/**
 * The lint suppression covers the static singleton holding a Context; get() stores only the
 * application context, which lives as long as the process.
 */
@SuppressLint("StaticFieldLeak")
public class DriveDb extends SQLiteOpenHelper {

    /*
     * Trip states:
     *  - recording (end_ts is 0)
     *  - waiting for upload (a dataset is still listed for the drive)
     *  - waiting for trip results
     */
    static final String TABLE_DRIVES = "pending_drives";
    /**
     * Primary key of pending_drives, and also the column that links a datasets row back to its
     * drive.
     */
    static final String COL_DRIVE_ID = "drive_id";
    static final String COL_START_TS = "start_ts";
    /**
     * Holds 0 while a drive is recording; a non-zero value means the drive has ended.
     */
    static final String COL_END_TS = "end_ts";
    private static final String COL_MANUAL_START = "is_manual_start";
    private static final String COL_LAST_UPDATE_TS = "last_update_ts";
    private static final String COL_START_LATITUDE = "start_lat";
    private static final String COL_START_LONGITUDE = "start_lon";
    private static final String COL_TZ = "tz";
    private static final String COL_END_LATITUDE = "end_lat";
    private static final String COL_END_LONGITUDE = "end_lon";
    private static final String COL_STAR_RATING = "star_rating";
    private static final String COL_TRIP_DISTANCE = "trip_distance";
    private static final String COL_TAG_MAC_ADDRESS = "tag_mac_address";
    private static final String COL_TAG_TRIP_COUNT = "tag_trip_number";
    private static final String COL_TAG_CONNECTION_COUNT = "tag_connection_count";
    /**
     * Stored as an INTEGER and read as hidden only when it equals 1; new rows and upgraded rows
     * default to 1.
     */
    private static final String COL_IS_HIDDEN = "is_hidden";

    static final String TABLE_DATASETS = "datasets";

    private static final String COL_DATASET = "dataset";
    private static final String COL_IS_SENT = "is_sent";
    private static final String COL_TS = "ts";

    private static final String TAG = "DriveDb";

    /**
     * Row limit for the summary query, applied to the newest drives by start_ts before any state
     * filter.
     */
    static final int MAX_RESULTS = 100;
    /**
     * Shared-preferences key for the total trip counter, which is kept outside the database and so
     * survives clearTables().
     */
    private static final String PREFS_TOTAL_TRIP_COUNT = "total_trip_count";

    /**
     * Receives deleteDrive calls so stored trip data is removed together with its database row.
     */
    private final CurrentTripRecorder driveStore;
    private static DriveDb instance = null;
    private final Context context;

    /**
     * Opens talvario.db at schema version 30; that number must match nextVersion in onUpgrade or
     * opening an older database throws.
     */
    @VisibleForTesting
    DriveDb(Context context, CurrentTripRecorder driveStore) {
        super(context, "talvario.db", null, 30);
        this.context = context;
        this.driveStore = driveStore;
    }

    /**
     * Creates the singleton lazily under the class lock, so concurrent first calls build only one
     * instance; later calls ignore their context argument.
     */
    public static synchronized DriveDb get(Context context) {
        if (instance == null) {
            Sdk.throwIfNotInitialized();
            CLog.d(TAG, "get");
            instance = new DriveDb(context.getApplicationContext(), CurrentTripRecorder.getInstance(context));
        }
        return instance;
    }

    /**
     * Synchronized against other callers on this instance; ticks are handed to TickUploader before
     * both tables and the pending trip directory are emptied, and the upload callback only logs.
     */
    synchronized void deregisterDevice() {
        CLog.d(TAG, "deregisterDevice");

        // Upload outstanding ticks
        TickUploader.get(context).sync(new TickUploadCallback() {
            @Override
            public void finished(boolean ok) {
                CLog.i(TAG, "TickUploader deregisterDevice finished");
            }
        });

        // Clear tables
        clearTables();

        // Clear pending trip data
        CurrentTripRecorder currentTripRecorder = CurrentTripRecorder.getInstance(context);
        currentTripRecorder.clearPendingDir();
    }

    /**
     * Returns the latest visible drive only if it is still open; a hidden, missing or ended latest
     * drive gives null, so older open drives are never returned.
     */
    RecordingDrive getInterruptedDrive() {
        Cursor c = null;
        try {
            c = getDb().query(TABLE_DRIVES,
                    new String[]{
                            "drive_id",
                            "last_update_ts",
                            "start_lat",
                            "start_lon",
                            "end_lat",
                            "end_lon",
                            "trip_distance",
                            "is_manual_start",
                            "tag_mac_address",
                            "tag_trip_number",
                            "tag_connection_count",
                            "end_ts"},
                    "is_hidden=0", null, null, null, "start_ts desc", "1");
            // With limit 1 the cursor holds zero or one row; an empty result means no visible
            // drive exists.
            if (c.getCount() == 0) {
                CLog.i(TAG, "no possible drive found to restart");
                return null;
            }

            // Moves from before-first to the single row; the getters below read the columns by
            // their position in the projection above.
            c.moveToNext();
            long endTS = c.getLong(11);

            // A non-zero end_ts means the newest visible drive was closed normally, so nothing is
            // waiting to be restarted.
            if (endTS > 0) {
                CLog.d(TAG, "The most recent trip was completed");
                return null;
            }
            Location startLocation =
                    c.getDouble(4) == 0 && c.getDouble(5) == 0 ? null : new Location(
                            c.getDouble(4), c.getDouble(5));
            String driveId = c.getString(0);
            long lastUpdate = c.getLong(1);
            double startLat = c.getDouble(2);
            double startLon = c.getDouble(3);
            float tripDistance = c.getFloat(6);
            String tagMacAddress = c.getString(8);
            // The manual-start integer is mapped through DriveStartStopMethod, and a start
            // position counts as present when either start coordinate is non-zero.
            RecordingDrive possibleInterruptedDrive = new RecordingDrive(
                    driveId,
                    lastUpdate,
                    DriveStartStopMethod.getDriveStartStopMethod(c.getInt(7)),
                    startLat != 0.0 || startLon != 0.0,
                    startLocation,
                    tripDistance,
                    tagMacAddress);
            CLog.d(TAG, "getInterruptedDrive" + possibleInterruptedDrive);
            return possibleInterruptedDrive;
        } catch (Exception e) {
            CLog.e(TAG, "getInterruptedDrive", e);
            return null;
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    /**
     * Builds summaries for up to 100 newest drives, hidden ones included; query errors here are
     * not caught and reach the caller. A null filter keeps every state.
     */
    private List<TripSummary> queryDriveSummaries(@Nullable TripState stateFilter) {
        List<TripSummary> summaries;
        Cursor c = null;
        try {
            Set<String> pendingDriveIds = getDriveIdsPendingUpload();
            summaries = new ArrayList<>();
            // The limit is applied before filtering, so a filtered call only ever sees drives
            // among the 100 most recently started.
            c = getDb().query(TABLE_DRIVES,
                    new String[]{COL_DRIVE_ID, COL_START_TS, COL_START_LATITUDE, COL_START_LONGITUDE, COL_END_TS, COL_END_LATITUDE, COL_END_LONGITUDE, COL_TRIP_DISTANCE, COL_TZ, COL_TAG_MAC_ADDRESS, COL_IS_HIDDEN},
                    null, null, null, null,
                    COL_START_TS + " desc", "" + MAX_RESULTS);
            while (c.moveToNext()) {
                String driveId = c.getString(0);
                TripState state = TripState.WAITING_FOR_RESULTS;
                long endTime = c.getLong(4);
                // An open drive is reported as RECORDING with the current time as its end, so
                // duration reads as elapsed so far.
                if (endTime == 0) {
                    state = TripState.RECORDING;
                    endTime = Clock.now();
                } else if (pendingDriveIds.contains(driveId)) {
                    state = TripState.WAITING_FOR_UPLOAD;
                }

                // TimeZone.getTimeZone falls back to GMT for an ID it does not recognise.
                TimeZone timezone = TimeZone.getTimeZone(c.getString(8));
                CLog.v(TAG, "getDriveSummaries driveId=" + driveId + " endTime=" + endTime + " startTime=" + c.getLong(1) + " state=" + state);

                DateTimePosition start = new DateTimePosition(new Date(c.getLong(1)), (float) c.getDouble(2), (float) c.getDouble(3));
                DateTimePosition end = new DateTimePosition(new Date(endTime), (float) c.getDouble(5), (float) c.getDouble(6));
                String tagMacAddress = c.getString(9);
                boolean isHidden = c.getInt(10) == 1;
                TripSummary summary = new TripSummary(driveId, -1, isHidden, timezone, start, end, c.getFloat(7), state, tagMacAddress);

                // With a filter of RECORDING, a list of drives A (open) and B (ended) yields only
                // A's summary.
                if (stateFilter == null || state.equals(stateFilter)) {
                    summaries.add(summary);
                }
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return summaries;
    }

    /**
     * Collects distinct drive ids that still have at least one datasets row; the set removes
     * duplicates when a drive has several datasets.
     */
    private Set<String> getDriveIdsPendingUpload() {
        Cursor c = null;
        Set<String> ids = new HashSet<>();
        try {
            c = getDb().query(TABLE_DATASETS,
                    new String[]{COL_DRIVE_ID},
                    null, null, null, null, null);
            while (c.moveToNext()) {
                String id = c.getString(0);
                if (id != null) {
                    ids.add(id);
                }
            }
            CLog.d("getDrivesPendingUpload", "count=" + ids.size());
        } catch (Exception e) {
            CLog.e(TAG, "getDrivesPendingUpload", e);
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return ids;
    }

    /**
     * Returns true only when a row was removed; driveStore.deleteDrive runs even when no row
     * matched, and any exception leaves the result false.
     */
    public boolean delete(final String driveId) {
        boolean result = false;
        try {
            int rows = getDb().delete(TABLE_DRIVES, COL_DRIVE_ID + " = ?", new String[]{driveId});
            driveStore.deleteDrive(driveId);
            if (rows > 0) {
                CLog.i(TAG, "delete driveId=" + driveId + " pending=" + rows);
            } else {
                CLog.d(TAG, "delete driveId=" + driveId + ": entry not found");
            }
            result = (rows > 0);
        } catch (Exception e) {
            CLog.e(TAG, "expungeFile driveId=" + driveId, e);
        }
        return result;
    }

    /**
     * SQLiteOpenHelper caches the writable database, so repeated calls are cheap; the first call
     * may run onCreate or onUpgrade.
     */
    public SQLiteDatabase getDb() {
        return getWritableDatabase();
    }

    /**
     * Despite the name, this returns drives in every state, not only those still pending upload.
     */
    public List<TripSummary> getPendingDriveSummaries() {
        return queryDriveSummaries(null);
    }

    /**
     * Logs each summary with its index in newest-first order, or a single line when the list is
     * empty.
     */
    protected void dump() {
        CLog.v(TAG, "Dumping pending drives");
        List<TripSummary> pendingTrips = getPendingDriveSummaries();
        int i = 0;
        for (TripSummary trip : pendingTrips) {
            CLog.i(TAG, i++ + " " + trip);
        }
        if (pendingTrips.isEmpty())
            CLog.i(TAG, "Database is empty");
    }

    /**
     * Applies asynchronously through apply(), and the modulo wraps the counter: a stored value of
     * 2147483646 becomes 2147483647 % 2147483647 = 0.
     */
    void incrementTripCount() {
        int count = (Sp.get().getInt(PREFS_TOTAL_TRIP_COUNT, 0) + 1) % Integer.MAX_VALUE;
        Sp.get().edit().putInt(PREFS_TOTAL_TRIP_COUNT, count).apply();
        CLog.i(TAG, "tripCount incremented to:" + getTotalTripCount());
    }

    /**
     * The list is ordered by start_ts descending, so this is the most recently started open drive;
     * the null check only guards, since the query returns a list or throws.
     */
    public TripSummary getRecordingDriveSummary() {
        List<TripSummary> recordingDrives = queryDriveSummaries(TripState.RECORDING);
        if (recordingDrives == null || recordingDrives.isEmpty()) {
            return null;
        } else {
            return recordingDrives.get(0);
        }
    }

    /**
     * Builds the schema for a fresh install; it is also called from onUpgrade's default branch
     * after both tables are dropped.
     */
    @SuppressLint("SQLiteString")
    @Override
    public void onCreate(SQLiteDatabase db) {
        CLog.d(TAG, "Creating database");

        // Defaults encode state: end_ts 0 means still recording, is_hidden 1 hides new rows, and
        // -1 marks rating, distance and tag counters as not yet known.
        db.execSQL("CREATE TABLE " + TABLE_DRIVES + "(" + COL_DRIVE_ID + " TEXT not null primary key, " + COL_MANUAL_START + " INTEGER default 0, " + COL_IS_HIDDEN + " INTEGER default 1, " + COL_LAST_UPDATE_TS + " INTEGER not null, " + COL_START_TS + " INTEGER not null, " + COL_START_LATITUDE + " REAL default 0, " + COL_START_LONGITUDE + " REAL default 0, " + COL_END_TS + " INTEGER default 0, " + COL_END_LATITUDE + " REAL default 0," + COL_END_LONGITUDE + " REAL default 0," + COL_STAR_RATING + " REAL default -1," + COL_TRIP_DISTANCE + " REAL default -1, " + COL_TZ + " STRING not null," + COL_TAG_MAC_ADDRESS + " TEXT default null," + COL_TAG_TRIP_COUNT + " INTEGER default -1," + COL_TAG_CONNECTION_COUNT + " INTEGER default -1" + ")");

        db.execSQL("CREATE TABLE " + TABLE_DATASETS + "(" + COL_DATASET + " TEXT not null, " + COL_DRIVE_ID + " TEXT not null, " + COL_IS_SENT + " INTEGER default 0, " +
                COL_TS + " INTEGER not null" + ")");
    }

    /**
     * The guard makes opening fail with an exception whenever the constructor version differs from
     * 30, instead of applying an incomplete migration.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        int nextVersion = 30;
        if (newVersion != nextVersion) {
            CLog.e(TAG, "someone updated the sqlite db version without updating OpenHelper");
            throw new SQLiteException("someone updated the sqlite db version in DriveManager without updating OpenHelper");
        }
        CLog.i(TAG, "Upgrading database " + oldVersion + "->" + newVersion);

        // Each migration falls through to the later ones
        switch (oldVersion) {
            case 20:
            case 21:
            case 22:
                db.execSQL("ALTER TABLE " + TABLE_DRIVES + " ADD COLUMN " + COL_TAG_MAC_ADDRESS + " TEXT default null");
            case 23:
            case 24:
            case 25:
            case 26:
                db.execSQL("ALTER TABLE " + TABLE_DRIVES + " ADD COLUMN " + COL_IS_HIDDEN + " INTEGER default 1");
            case 27:
                db.execSQL("ALTER TABLE " + TABLE_DRIVES + " ADD COLUMN " + COL_TAG_TRIP_COUNT + " INTEGER default -1");
            // SQLite cannot drop a constraint in place, so datasets is rebuilt: copy rows into
            // datasets2, drop the original, then rename the copy back.
            case 28:
                CLog.i(TAG, "Removing uniqueness constraint from datasets table");
                db.execSQL("DROP TABLE IF EXISTS " + TABLE_DATASETS + "2;");
                db.execSQL("CREATE TABLE " + TABLE_DATASETS + "2 (" + COL_DATASET + " TEXT not null, " + COL_DRIVE_ID + " TEXT not null, " + COL_IS_SENT + " INTEGER default 0, " + COL_TS + " INTEGER not null);");
                db.execSQL("INSERT INTO " + TABLE_DATASETS + "2 (" + COL_DATASET + ", " + COL_DRIVE_ID + ", " + COL_IS_SENT + ", " + COL_TS + ")" + " SELECT " + COL_DATASET + ", " + COL_DRIVE_ID + ", " + COL_IS_SENT + ", " + COL_TS + " " + "FROM " + TABLE_DATASETS + ";");
                db.execSQL("DROP TABLE " + TABLE_DATASETS + ";");
                db.execSQL("ALTER TABLE " + TABLE_DATASETS + "2 RENAME TO " + TABLE_DATASETS + ";");
            case 29:
                db.execSQL("ALTER TABLE " + TABLE_DRIVES + " ADD COLUMN " + COL_TAG_CONNECTION_COUNT + " INTEGER default -1");
                // Stops here so upgrades from versions 20 to 29 never reach the destructive
                // default branch.
                break;
            // Any other starting version, such as 19, loses every stored drive and dataset,
            // including an open trip, and gets a fresh schema.
            default:
                CLog.i(TAG, "Upgrading database by dropping tables and recreating.");
                db.execSQL("DROP TABLE IF EXISTS " + TABLE_DRIVES); // drop trip info even if trip is pending
                db.execSQL("DROP TABLE IF EXISTS " + TABLE_DATASETS);
                onCreate(db);
                break;
        }
    }

    /**
     * Removes all rows but keeps the table; a failure is only logged, so clearTables still
     * attempts the second table.
     */
    private void deleteTable(final String tableName) {
        try {
            int rows = getDb().delete(tableName, null, null);
            CLog.v(TAG, "deleteTable " + tableName + " rows=" + rows);
        } catch (Exception e) {
            CLog.w(TAG, "deleteTable " + tableName + " " + e.getMessage());
        }
    }

    /**
     * Leaves at most the given drive open: with open drives A and B and driveId B, both first get
     * end_ts set to now, then B's end_ts returns to 0.
     */
    void cleanPendingTable(@Nullable String driveId) {
        try {
            // End every open trip, then reopen the given one
            ContentValues update = new ContentValues();
            update.put(COL_END_TS, Clock.now());
            getDb().update(TABLE_DRIVES, update, COL_END_TS + " = 0", null);

            if (driveId != null) {
                // Overwrites the end_ts value in the same ContentValues, so the second update sets
                // only end_ts back to 0.
                update.put(COL_END_TS, 0);
                getDb().update(TABLE_DRIVES, update, COL_DRIVE_ID + " = ?", new String[]{driveId});
            }
        } catch (Exception e) {
            CLog.e(TAG, "cleanPendingTable", e);
        }
    }

    @VisibleForTesting
    void clearTables() {
        deleteTable(TABLE_DRIVES);
        deleteTable(TABLE_DATASETS);
    }

    /**
     * Writes only the connection count, and only to the latest recording drive whose stored tag
     * address equals tagMacAddress; the trip count argument is just logged.
     */
    void updateTagConnectionCount(@NonNull String tagMacAddress, int tagTripCount, int tagConnectionCount) {
        TripSummary activeTrip = getRecordingDriveSummary();
        if (activeTrip != null && tagMacAddress.equals(activeTrip.tagMacAddress)) {
            ContentValues values = new ContentValues();
            values.put(COL_TAG_CONNECTION_COUNT, tagConnectionCount);
            int result = getDb().update(TABLE_DRIVES, values, COL_DRIVE_ID + " = ?", new String[]{activeTrip.driveId});
            CLog.i(TAG, "updateTagConnectionCount tagMacAddress=" + tagMacAddress + " tagTripCount=" + tagTripCount + " tagConnectionCount=" + tagConnectionCount + " count=" + result);
        } else {
            CLog.d(TAG, "updateTagConnectionCount: no active trip with " + tagMacAddress);
        }
    }

    /**
     * Reads the counter kept by incrementTripCount, defaulting to 0 when it has never been
     * written.
     */
    int getTotalTripCount() {
        return Sp.get().getInt(PREFS_TOTAL_TRIP_COUNT, 0);
    }
}
