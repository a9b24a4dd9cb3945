/*
 * Maps trip summaries and drive labels to and from two SQLite tables. Each trip row keeps the
 * summary as Gson JSON beside columns copied out of it (sequence, hide, state code, tag-only,
 * start and end), so queries can filter and sort without parsing. Writes run inside synchronized
 * blocks on the lock passed in, and putTrip and putServerLabels do their read, compare and write
 * inside one block; reads take no lock. The hash column ties trips to downloads: putTrip clears it
 * when the processing sequence changes, and countMissingDownloads and getSummary count rows where
 * it is null. Labels carry a sent flag that putLocalLabel clears, markSent sets and
 * putServerLabels respects.
 */
package com.talvario.sdk;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.talvario.sdk.types.ProcessedTripSummary;
import com.talvario.sdk.types.TripLabel;
import com.talvario.sdk.types.TripState;
import com.talvario.sdk.types.TripSummary;

import java.util.ArrayList;
import java.util.List;

/**
 * The trips and drive_labels tables of TripDatabaseHelper, as TripManager reads and writes them.
 * Writes hold the lock shared with S3Downloader and GeocodeManager.
 */
class TripStore {

    private final Context context;
    private final Gson gson;
    /**
     * Supplied by the caller and shared with other writers; every write here synchronizes on it,
     * so a writer elsewhere that also locks it cannot interleave with a check-then-write below.
     */
    private final Object lock;

    TripStore(Context context, Gson gson, Object lock) {
        this.context = context;
        this.gson = gson;
        this.lock = lock;
    }

    private SQLiteDatabase db() {
        return TripDatabaseHelper.getDatabase(context);
    }

    /**
     * Stores a null state the same as COMPLETE, as 0; any other state becomes its ordinal plus
     * one, so a state with ordinal 2 is stored as 3. The queries below use state=0 to mean
     * complete.
     */
    static int stateCode(@Nullable TripState state) {
        return (state == null || state == TripState.COMPLETE) ? 0 : 1 + state.ordinal();
    }

    /**
     * Inverse of stateCode: 3 gives values()[2]. A code of 0 always reads back as COMPLETE,
     * including for a trip stored with a null state.
     */
    static TripState tripState(int code) {
        return code == 0 ? TripState.COMPLETE : TripState.values()[code - 1];
    }

    /**
     * Inserts or updates the drive's row. A drive whose processing sequence changed loses its
     * results hash, so S3Downloader fetches its results again. Returns whether the row changed.
     */
    boolean putTrip(TripSummary trip, long processingSequence) {
        // Serializing against the concrete class keeps the ProcessedTripSummary fields in the
        // JSON, which the equality check below compares.
        String json = gson.toJson(trip, trip instanceof ProcessedTripSummary ? ProcessedTripSummary.class : TripSummary.class);
        ContentValues values = new ContentValues();
        values.put("processing_sequence", processingSequence);
        values.put("hide", trip.hide ? 1 : 0);
        values.put("state", stateCode(trip.tripState));
        values.put("tag_only", (trip instanceof ProcessedTripSummary && ((ProcessedTripSummary) trip).tagOnly) ? 1 : 0);
        // Start and end columns are written only when present, so on update the stored values stay
        // when they are absent. A null timestamp is stored as 0, which getProcessedTrips lists
        // only when the effective date is 0.
        if (trip.start != null) {
            values.put("start_ts", trip.start.ts == null ? 0 : trip.start.ts.getTime());
            values.put("start_lat", trip.start.lat);
            values.put("start_lon", trip.start.lon);
        }
        if (trip.end != null) {
            values.put("end_ts", trip.end.ts == null ? 0 : trip.end.ts.getTime());
            values.put("end_lat", trip.end.lat);
            values.put("end_lon", trip.end.lon);
        }
        values.put("summary_json", json);
        synchronized (lock) {
            Cursor c = db().query("trips", new String[]{"processing_sequence", "summary_json"},
                    "drive_id = ?", new String[]{trip.driveId}, null, null, null);
            try {
                // No row yet: insert with drive_id added and report a change.
                if (!c.moveToNext()) {
                    values.put("drive_id", trip.driveId);
                    db().insert("trips", null, values);
                    return true;
                }
                // The same sequence with identical JSON is the only case that reports no change,
                // which lets updateDrives leave the list version alone.
                if (c.getLong(0) == processingSequence && json.equals(c.getString(1))) {
                    return false;
                }
                // Example: stored sequence 5 and new sequence 6, so hash is set to null and
                // countMissingDownloads picks the drive up again. A JSON change at the same
                // sequence, such as hide flipping, keeps the hash.
                if (c.getLong(0) != processingSequence) {
                    values.putNull("hash");
                }
            } finally {
                c.close();
            }
            db().update("trips", values, "drive_id = ?", new String[]{trip.driveId});
            return true;
        }
    }

    @Nullable
    TripState getTripState(String driveId) {
        Cursor c = db().query("trips", new String[]{"state"}, "drive_id = ?", new String[]{driveId},
                null, null, null);
        try {
            return c.moveToNext() ? tripState(c.getInt(0)) : null;
        } finally {
            c.close();
        }
    }

    /** Processed, shown drives (not tag-only) whose results have not been downloaded. */
    int countMissingDownloads() {
        Cursor c = db().rawQuery("SELECT COUNT(*) FROM trips WHERE hide=0 AND state=0 AND tag_only=0 AND hash IS NULL", null);
        try {
            return c.moveToNext() ? c.getInt(0) : 0;
        } finally {
            c.close();
        }
    }

    /** The shown processed drives that started at or after the given time, newest first. */
    List<ProcessedTripSummary> getProcessedTrips(long startedAtOrAfter) {
        List<ProcessedTripSummary> trips = new ArrayList<>();
        // Rows whose start_ts is NULL fail the >= comparison in SQL and are left out.
        Cursor c = db().query("trips", new String[]{"summary_json"}, "hide=0 AND state=0 AND start_ts >= ?",
                new String[]{Long.toString(startedAtOrAfter)}, null, null, "start_ts DESC");
        try {
            while (c.moveToNext()) {
                // Every row is parsed as ProcessedTripSummary, whichever class wrote it; a row
                // whose JSON yields null is skipped.
                ProcessedTripSummary trip = gson.fromJson(c.getString(0), ProcessedTripSummary.class);
                if (trip != null) {
                    trips.add(trip);
                }
            }
        } finally {
            c.close();
        }
        return trips;
    }

    /** Keeps the drive's downloaded results (its map data) with its row. */
    boolean putResults(String driveId, String resultsJson) {
        ContentValues values = new ContentValues();
        values.put("map_json", resultsJson);
        synchronized (lock) {
            // update returns the number of rows touched, so this is false when the drive has no
            // row; results for an unknown drive are not stored and no row is created.
            return db().update("trips", values, "drive_id = ?", new String[]{driveId}) > 0;
        }
    }

    @Nullable
    String getLabel(String driveId) {
        Cursor c = db().query("drive_labels", new String[]{"label"}, "drive_id = ?", new String[]{driveId},
                null, null, null);
        try {
            // Returns the stored label whether or not it has been sent.
            return c.moveToNext() ? c.getString(0) : null;
        } finally {
            c.close();
        }
    }

    /** The user's own label for a drive, not yet sent. */
    void putLocalLabel(String driveId, String label) {
        ContentValues values = new ContentValues();
        values.put("drive_id", driveId);
        values.put("label", label);
        values.put("sent", 0);
        synchronized (lock) {
            // With CONFLICT_REPLACE a conflicting row is deleted before the insert, so columns not
            // set here, such as label_sequence, are not carried over from the old row.
            db().insertWithOnConflict("drive_labels", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        }
    }

    List<TripLabel> getUnsentLabels() {
        List<TripLabel> labels = new ArrayList<>();
        Cursor c = db().query("drive_labels", new String[]{"drive_id", "label", "label_sequence"}, "sent = 0",
                null, null, null, null);
        try {
            while (c.moveToNext()) {
                TripLabel label = new TripLabel(c.getString(0), c.getString(1));
                label.labelSequence = c.getLong(2);
                labels.add(label);
            }
        } finally {
            c.close();
        }
        return labels;
    }

    /** Marks the labels sent, unless the user changed a drive's label since it was read. */
    void markSent(List<TripLabel> labels) {
        synchronized (lock) {
            for (TripLabel label : labels) {
                ContentValues values = new ContentValues();
                values.put("sent", 1);
                // Matching on the label as well keeps a newer label unsent. Example: CAR is read,
                // the user picks BUS, then markSent for CAR updates no row and BUS stays pending.
                db().update("drive_labels", values, "drive_id = ? AND label = ?", new String[]{label.driveId, label.label});
            }
        }
    }

    /**
     * Stores labels the server holds. A label the user set that is not sent yet is kept. Returns
     * how many rows changed.
     */
    int putServerLabels(List<TripLabel> labels) {
        int changed = 0;
        synchronized (lock) {
            for (TripLabel label : labels) {
                Cursor c = db().query("drive_labels", new String[]{"label", "sent"}, "drive_id = ?",
                        new String[]{label.driveId}, null, null, null);
                try {
                    // Skips the server label when a row exists and is still unsent, so the user's
                    // pending choice wins, or when the stored label already equals it; neither
                    // case counts as a change.
                    if (c.moveToNext() && (c.getInt(1) == 0 || equal(c.getString(0), label.label))) {
                        continue;
                    }
                } finally {
                    // Runs on continue as well, so each skipped row's cursor is closed.
                    c.close();
                }
                ContentValues values = new ContentValues();
                values.put("drive_id", label.driveId);
                values.put("label", label.label);
                values.put("label_sequence", label.labelSequence);
                values.put("sent", 1);
                // A drive with no row, or with a sent row holding a different label, gets the
                // server's label and sequence, marked sent.
                db().insertWithOnConflict("drive_labels", null, values, SQLiteDatabase.CONFLICT_REPLACE);
                changed++;
            }
        }
        // TripManager.updateDriveLabels bumps the list version only when this count is above zero.
        return changed;
    }

    private static boolean equal(@Nullable String a, @Nullable String b) {
        // Null-safe: two nulls are equal, while null and a string are not.
        return a == null ? b == null : a.equals(b);
    }

    /** One line for the log: how many drives are held, processed and waiting for results. */
    String getSummary() {
        // The third sum uses the same conditions as countMissingDownloads.
        Cursor c = db().rawQuery("SELECT COUNT(*), SUM(state=0), SUM(state=0 AND hash IS NULL AND hide=0 AND tag_only=0) FROM trips", null);
        try {
            if (!c.moveToNext()) {
                return "trips=0";
            }
            return "trips=" + c.getInt(0) + " processed=" + c.getInt(1) + " missingResults=" + c.getInt(2);
        } finally {
            c.close();
        }
    }
}
