/*
 * Tracks the drive being recorded and mirrors it into the pending_drives table.
 * changeRecordingLevel starts a drive on a HIGH level tuple and stops it on any other level. When
 * starting, it either resumes an interrupted drive or inserts a new row.
 * updateCurrentDriveLocation throttles GPS samples and accumulates start/end coordinates and
 * distance into that row. onTagTripConnection fills in tag counters for tag-started drives. All
 * row updates key on currentDrive.driveId, so they do nothing useful unless a drive is active.
 * makeRawModeTuple deterministically picks a percentage of trips for raw mode, based on their id.
 */
package com.talvario.sdk;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.talvario.sdk.internal.types.LocationSource;
import com.talvario.sdk.internal.types.TagStatus;
import com.talvario.sdk.tuple.Location;
import com.talvario.sdk.tuple.RawModeTuple;
import com.talvario.sdk.tuple.StartStopTuple;
import com.talvario.sdk.types.DriveStartStopMethod;
import com.talvario.sdk.types.RecordingLevel;
import com.talvario.sdk.types.SimpleLocation;

import java.util.TimeZone;

class DriveManager {
    private final TupleWriter tupleWriter;
    /**
     * The active drive, or null between drives; every method here reads or replaces it.
     */
    @Nullable
    private RecordingDrive currentDrive;

    private final InternalConfiguration configuration;

    private final CurrentTripRecorder eventSink;
    private final DriveDb driveDb;
    private final InterruptedTripManager driveStateTracker;

    DriveManager(TupleWriter tupleWriter,
                 CurrentTripRecorder eventSink,
                 DriveDb driveDb,
                 InterruptedTripManager driveStateTracker,
                 InternalConfiguration configuration) {
        this.tupleWriter = tupleWriter;
        this.eventSink = eventSink;
        this.driveDb = driveDb;
        this.configuration = configuration;
        this.driveStateTracker = driveStateTracker;
    }

    String changeRecordingLevel(StartStopTuple tuple,
                                @Nullable String tagMacAddress) {
        // Runs before any state change on both the start and the stop path.
        driveStateTracker.checkInterruptedTrip();
        RecordingLevel level = tuple.getLevel();
        String driveId;

        if (level == RecordingLevel.HIGH) {
            // A start while a drive is already active closes the old row with the current time as
            // end_ts. No stop tuple is recorded for that drive here.
            if (currentDrive != null) {
                CLog.e("DriveManager", "changeRecordingLevel currentDrive=" + currentDrive);
                ContentValues values = new ContentValues();
                values.put("end_ts", Clock.now());
                getDatabase().update("pending_drives", values,
                        "drive_id = ?", new String[] {currentDrive.driveId});
            }

            // Thrown after the old row has been closed but before currentDrive is cleared, so the
            // previous drive object stays current.
            if (tuple.getMethod() == DriveStartStopMethod.TAG && tagMacAddress == null) {
                throw new IllegalStateException("changeRecordingLevel: tagMacAddress missing for " + tuple);
            }

            // prepare for a different drive
            currentDrive = null;

            // should we restart interrupted drive?
            RecordingDrive interruptedDrive = driveDb.getInterruptedDrive();
            if (interruptedDrive != null) {
                // Resume only if the interrupted drive is still restartable within the configured
                // minutes and used the same start method. A TAG start also needs the same tag MAC
                // address.
                if (interruptedDrive.isRestartable(configuration.getIsRestartableMaxMinutes())
                        && tuple.getMethod() == interruptedDrive.startMethod
                        && (tuple.getMethod() != DriveStartStopMethod.TAG
                        || tagMacAddress != null && tagMacAddress.equals(interruptedDrive.tagMacAddress))) {
                    currentDrive = interruptedDrive;
                    CLog.i("DriveManager", "restarting " + currentDrive, tuple);
                } else {
                    // An interrupted drive that cannot be resumed gets an interrupted stop tuple,
                    // the pending table is cleaned, and its end-trip is cancelled.
                    tupleWriter.record(StartStopTuple.getInterruptedStop(interruptedDrive.driveId));
                    driveDb.cleanPendingTable(null);

                    driveStateTracker.cancelEndTrip(interruptedDrive.driveId);
                }
            }

            // Reached when there was no interrupted drive or it was not resumed; a fresh row is
            // created with the new drive's lastUpdateTs as its start.
            if (currentDrive == null) {   // existing drive not restarted
                ContentValues values = new ContentValues();
                currentDrive = new RecordingDrive(tuple, tagMacAddress);
                CLog.i("DriveManager", "starting " + currentDrive, tuple);
                values.put("drive_id", currentDrive.driveId);
                values.put("start_ts", currentDrive.lastUpdateTs);
                values.put("last_update_ts", currentDrive.lastUpdateTs);
                values.put("tz", TimeZone.getDefault().getID());
                values.put("is_manual_start", DriveStartStopMethod.getDriveStartStopMethodCode(tuple.getMethod()));
                values.put("tag_mac_address", tagMacAddress);
                // Tag-started drives start hidden; onTagTripConnection clears the flag when the
                // matching tag reports in.
                values.put("is_hidden", (tuple.getMethod() == DriveStartStopMethod.TAG));
                getDatabase().insert("pending_drives", null, values);
            }

            driveId = this.currentDrive.driveId;
        } else {
            if (currentDrive != null) {
                // A location-less TaggedLocation is queued for the stopping drive before its row
                // is closed.
                eventSink.enqueue(new TaggedLocation(currentDrive.driveId, null));

                // A counter of zero means no end time was recorded yet, so the stop time becomes
                // now.
                if (currentDrive.counter == 0)
                    currentDrive.counter = Clock.now();

                ContentValues values = new ContentValues();
                values.put("end_ts", currentDrive.counter);

                // Phantom stops mark the drive hidden regardless of its earlier is_hidden value.
                if (tuple.isPhantom())
                    values.put("is_hidden", 1);

                getDatabase().update("pending_drives", values,
                        "drive_id = ?", new String[]{currentDrive.driveId});

                String stopId = this.currentDrive.driveId;
                currentDrive = null;
                CLog.i("DriveManager", "stopping " + stopId, tuple);

                driveId = stopId;
            } else {
                CLog.e("DriveManager", "changeRecordingLevel: no active trip to stop, tuple=" + tuple);
                // A stop with no active drive returns an empty id, and cancelEndTrip below still
                // receives it.
                driveId = "";
            }
        }

        // Runs on every path, so an id that was just started or stopped has its end-trip
        // cancelled.
        driveStateTracker.cancelEndTrip(driveId);

        return driveId;
    }

    void onTagTripConnection(TagStatus tagStatus) {
        // Tag status only matters for an active drive.
        if (currentDrive == null) {
            CLog.e("DriveManager", "onTagTripConnection: no active trip");
            return;
        }
        String tagId = tagStatus.getTagMacAddress();
        // Only a status from the tag that started the drive is written; a drive without a tag MAC,
        // or a different tag, just logs an error.
        if (currentDrive.tagMacAddress != null && currentDrive.tagMacAddress.equals(tagId)) {
            ContentValues values = new ContentValues();
            values.put("tag_trip_number", tagStatus.getTripCount());
            values.put("tag_connection_count", tagStatus.getCountConnections());
            // Unhides the row that was inserted hidden for a TAG start.
            values.put("is_hidden", 0);
            getDatabase().update("pending_drives", values,
                    "drive_id = ?", new String[]{currentDrive.driveId});
        } else {
            CLog.e("DriveManager", "onTagTripConnection: current drive is with tag " +
                    currentDrive.tagMacAddress + " but status was received from tag " + tagId);
        }
    }

    @NonNull
    RawModeTuple filterEngineRawMode(@NonNull String tripUuid) {
        float filterEngineRawModeTripPercentage = configuration.getFilterEngineRawModeTripPercentage();

        RawModeTuple tuple = makeRawModeTuple(filterEngineRawModeTripPercentage, tripUuid);

        CLog.i("DriveManager", "filterEngineRawMode:"
                + tuple.getRawMode()
                + ", filterengineRawModeTripPercentage:"
                + filterEngineRawModeTripPercentage
                + ", driveId:" + tripUuid);
        return tuple;
    }

    @NonNull
    @VisibleForTesting
    RawModeTuple makeRawModeTuple(float filterEngineRawModeTripPercentage, @NonNull String tripUuid) {
        // Clipped into 0..100: for example, -5 gives 0 (never raw mode) and 150 gives 100 (always
        // raw mode). Neither of those cases looks at the id.
        float filterEngineRawModeTripPercentageClipped = Math.min(Math.max(filterEngineRawModeTripPercentage, 0), 100);
        RawModeTuple tuple;
        if (filterEngineRawModeTripPercentageClipped == 0) {
            tuple = new RawModeTuple(false, filterEngineRawModeTripPercentageClipped, tripUuid, null, null);
        } else if (filterEngineRawModeTripPercentageClipped == 100) {
            tuple = new RawModeTuple(true, filterEngineRawModeTripPercentageClipped, tripUuid, null, null);
        } else {
            // Produces false when no id is given, even though the parameter is marked NonNull.
            if (tripUuid == null) {
                tuple = new RawModeTuple(false, filterEngineRawModeTripPercentageClipped, tripUuid, null, null);
            } else {
                try {
                    String condensedUUIDString = tripUuid.replace("-", "");
                    // 2^32, one more than the largest value four bytes can hold, so the percentage
                    // maps onto the full four-byte range.
                    long uuidThreshold = 0x100000000L;

                    // first four bytes of the id, read little-endian
                    long uuid = (Long.parseLong(condensedUUIDString.substring(0, 2), 16) << 0) +
                            (Long.parseLong(condensedUUIDString.substring(2, 4), 16) << 8) +
                            (Long.parseLong(condensedUUIDString.substring(4, 6), 16) << 16) +
                            (Long.parseLong(condensedUUIDString.substring(6, 8), 16) << 24);

                    // Example: at 25%, threshold = 4294967296 × 0.25 = 1073741824. An id starting
                    // 0a1b2c3d reads as 0x3d2c1b0a = 1026300682, which is below the threshold, so
                    // raw mode is on. The same id always gives the same answer.
                    long threshold = (long) (uuidThreshold * (filterEngineRawModeTripPercentageClipped / 100.0));
                    boolean isWithinThreshold = uuid < threshold;
                    tuple = new RawModeTuple(isWithinThreshold, filterEngineRawModeTripPercentageClipped, tripUuid, uuid, threshold);
                } catch (Exception e) {
                    tuple = new RawModeTuple(false, filterEngineRawModeTripPercentageClipped, tripUuid, null, null);
                }
            }
        }
        return tuple;
    }

    void updateCurrentDriveLocation(@NonNull Location location) {
        // Samples are ignored when no drive is recording and, below, unless their source is GPS.
        if (currentDrive == null) {
            return;
        }
        if (location.getSource() != LocationSource.GPS)
            return;

        long ts = Clock.now();
        long elapsedSinceEffectiveTS = ts - currentDrive.lastUpdateTs;
        // Throttles to one sample per 10 seconds after the first. For example, if lastUpdateTs is
        // 1000 and now is 7000, the 6000 ms gap drops the sample. A drive with no location yet
        // always accepts its first sample.
        if (elapsedSinceEffectiveTS < 10000 && currentDrive.currentLocation != null) {
            CLog.v("DriveManager", "dropping location sample because we got one " + (elapsedSinceEffectiveTS / 1000) + "s ago");
            return;
        }
        // Updated before the write, so a sample that then fails in the try block still counts
        // toward the throttle.
        currentDrive.lastUpdateTs = ts;
        CLog.v("DriveManager", "set lastUpdateTS " + currentDrive.lastUpdateTs);

        try {
            SimpleLocation newLocation = new SimpleLocation(
                    location.getTs(),
                    location.getLat(),
                    location.getLon(),
                    location.getAltitude(),
                    location.getSource());

            ContentValues values = new ContentValues();

            // Coordinates are queued and stored only when local location storage is enabled. The
            // first stored sample becomes the start point, and each later one overwrites the end
            // point.
            if (configuration.isStoringLocationLocallyEnabled()) {
                eventSink.enqueue(new TaggedLocation(currentDrive.driveId, newLocation));

                if (!currentDrive.hasStartLocation) {
                    values.put("start_lat", newLocation.getLatitude());
                    values.put("start_lon", newLocation.getLongitude());
                    currentDrive.hasStartLocation = true;
                } else {
                    values.put("end_lat", newLocation.getLatitude());
                    values.put("end_lon", newLocation.getLongitude());
                }
            }

            if (currentDrive.currentLocation != null) {
                // The distance from the previous sample is divided by 1000 and added to the
                // running total. A zero distance leaves trip_distance unwritten for this sample.
                float distanceInMeters = currentDrive.currentLocation.distanceTo(location);
                float distanceInKm = distanceInMeters / 1000;
                if (distanceInKm > 0) {
                    currentDrive.tripDistance += distanceInKm;
                    values.put("trip_distance", currentDrive.tripDistance);
                    CLog.d("DriveManager", "connect-the-dots-gps tripDistance=" + currentDrive.tripDistance);
                }
            }
            currentDrive.currentLocation = location;

            // last_update_ts is always written, so even a sample with storage disabled and no
            // distance updates the row.
            values.put("last_update_ts", ts);
            getDatabase().update("pending_drives", values,
                    "drive_id = ?", new String[]{currentDrive.driveId});
        } catch (Exception e) {
            CLog.e("DriveManager", "updateCurrentDriveLocation", e);
        }
    }

    private SQLiteDatabase getDatabase() {
        return driveDb.getDb();
    }

    @Nullable
    RecordingDrive getCurrentDrive() {
        return currentDrive;
    }
}
