package com.talvario.sdk;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.work.BackoffPolicy;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.Operation;
import androidx.work.WorkManager;

import com.talvario.sdk.internal.types.EnqueuedWorkRequest;
import com.talvario.sdk.tuple.DeviceEvent;
import com.talvario.sdk.tuple.StartStopTuple;
import com.talvario.sdk.util.StringUtils;

import java.util.concurrent.TimeUnit;

/**
 * This class checks for interrupted driving sessions, and schedules the forced end of those
 * sessions if they were interrupted without proper termination.
 */
class InterruptedTripManager {
    /**
     * Log tag used for every message from this class.
     */
    private static final String TAG = "InterruptedTripManager";

    private final DriveDb driveDb;
    private final TupleWriter tupleWriter;
    private final DeviceEventsManager deviceEventsManager;
    private final InternalConfiguration configuration;
    private final WorkManager workManager;

    /**
     * Once true it stays true, so the interrupted-trip check runs at most once per instance.
     */
    private boolean checked = false;

    @Nullable
    private static InterruptedTripManager instance;

    @VisibleForTesting
    InterruptedTripManager(
        DriveDb driveDb,
        TupleWriter tupleWriter,
        DeviceEventsManager deviceEventsManager,
        InternalConfiguration configuration,
        WorkManager workManager
    ) {
        this.driveDb = driveDb;
        this.tupleWriter = tupleWriter;
        this.deviceEventsManager = deviceEventsManager;
        this.configuration = configuration;
        this.workManager = workManager;
    }

    /**
     * Lazily creates the shared instance on first call; the SDK must already be initialized or
     * creation is refused.
     */
    synchronized static InterruptedTripManager getInstance(Context context) {
        if (instance == null) {
            Sdk.throwIfNotInitialized();
            CLog.d(TAG, "get");
            instance = new InterruptedTripManager(
                DriveDb.get(context),
                SdkComponentImpl.getInstance().getTupleWriter(),
                DeviceEventsManager.getInstance(context),
                InternalConfiguration.get(context),
                WorkManager.getInstance(context)
            );
        }
        return instance;
    }

    /**
     * Check for interrupted trips from previous app sessions. Schedule those
     * trips for termination if necessary.
     */
    void checkInterruptedTrip() {
        // Set inside the lock but acted on after it, so the device event is recorded without
        // holding this object's monitor.
        boolean recentDriveInterrupted = false;

        synchronized (this) {
            if (checked) {
                CLog.v(TAG, "already checked");
                return;
            }
            // we haven't initialized yet, but set flag to avoid double checks
            checked = true;
            RecordingDrive recordingDrive = driveDb.getInterruptedDrive();

            // we found an interrupted trip, schedule it to be truncated
            if (recordingDrive != null) {
                int isRestartableMaxMinutes = configuration.getIsRestartableMaxMinutes();

                // A drive past the restartable window is closed at once with an interrupted stop
                // instead of being scheduled.
                if (!recordingDrive.isRestartable(isRestartableMaxMinutes)) {
                    driveDb.cleanPendingTable(null);
                    tupleWriter.record(StartStopTuple.getInterruptedStop(recordingDrive.driveId));
                    recentDriveInterrupted = true;
                } else {
                    long timeElapsedAfterInterruption = Clock.now() - recordingDrive.lastUpdateTs;
                    // The result is in seconds, not milliseconds, and is passed as the delay in
                    // seconds. It is the rest of the window plus a 15 s margin. Example: 10
                    // minutes max and 120000 ms elapsed gives (600000 - 120000 + 15000) / 1000 =
                    // 495 seconds.
                    int remainingTimeUntilEndMs = (int) ((isRestartableMaxMinutes * 60 * 1000
                        - timeElapsedAfterInterruption + 15000) / 1000);
                    CLog.d(TAG, "Found restartable trip " + StringUtils.getShortenedString(recordingDrive.driveId) +
                        " waiting " + isRestartableMaxMinutes + "m");
                    CLog.d(TAG, "Time elapsed since last update=" + timeElapsedAfterInterruption);
                    driveDb.cleanPendingTable(recordingDrive.driveId);
                    scheduleEndTrip(recordingDrive.driveId, remainingTimeUntilEndMs);
                }
            } else {
                CLog.i(TAG, "No restartable trip found");
                driveDb.cleanPendingTable(null);
            }
        }

        if (recentDriveInterrupted) {
            deviceEventsManager.record(DeviceEvent.TRIP_INTERRUPTED);
        }
    }

    /**
     * Schedule the forced end of an interrupted driving session.
     * @param driveId the drive id
     * @param delaySeconds time to wait before ending the session
     * @return the enqueued work request
     */
    synchronized EnqueuedWorkRequest scheduleEndTrip(@NonNull String driveId, int delaySeconds) {
        CLog.i(TAG, "schedule " + driveId + " delay=" + delaySeconds);
        String tag = EndInterruptedTripWorker.workTag(driveId);
        // cancel any previous work unit with the same tag/driveId to avoid overlaps
        workManager.cancelUniqueWork(tag);
        // force-truncate the out-of-date trip
        OneTimeWorkRequest.Builder workRequestBuilder = new OneTimeWorkRequest.Builder(EndInterruptedTripWorker.class)
            .setInitialDelay(delaySeconds, TimeUnit.SECONDS)
            .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 30, TimeUnit.SECONDS)
            .setInputData(
                new Data.Builder()
                    .putString("DRIVE_ID_DATA_KEY", driveId)
                    .build()
            );

        OneTimeWorkRequest workRequest = workRequestBuilder.build();
        Operation enqueueOperation = workManager.enqueueUniqueWork(tag,
            ExistingWorkPolicy.REPLACE,
            workRequest
        );
        return new EnqueuedWorkRequest(workRequest.getId(), enqueueOperation);
    }

    /**
     * Cancel the scheduled forced end of an interrupted driving session.
     * @param driveId the drive id
     */
    synchronized void cancelEndTrip(String driveId) {
        String tag = EndInterruptedTripWorker.workTag(driveId);
        workManager.cancelUniqueWork(tag);
    }
}
