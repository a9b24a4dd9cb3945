/*
 * Runs as a WorkManager task that closes one drive left open after an interruption, when it was
 * not resumed. The drive id arrives in the input data. The drive is closed only if it is still the
 * newest open drive and recording has not picked it up again. In that case a stop event is pushed
 * to the filter engine, the interrupted trip is uploaded, and every open drive row gets an end
 * time.
 */
package com.talvario.sdk;

import android.content.ContentValues;
import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.talvario.sdk.tuple.StartStopTuple;
import com.talvario.sdk.types.TripSummary;
import com.talvario.sdk.util.GsonHelper;
import com.google.gson.reflect.TypeToken;

/**
 * This worker ends an interrupted trip that has not been resumed
 */
public class EndInterruptedTripWorker extends Worker {
    private static final String TAG = "EndIntTripWorker";


    public EndInterruptedTripWorker(Context context, WorkerParameters params) {
        super(context, params);
    }

    /**
     * Builds a per-drive tag such as "EndIntTripWorker-abc" for drive id abc.
     */
    static String workTag(String driveId) {
        return String.format("%1$s-%2$s", TAG, driveId);
    }

    /**
     * Returns failure for each case where nothing needs ending, and success once the end steps
     * run, even if one of them throws.
     */
    @NonNull
    @Override
    public Result doWork() {
        String driveId = null;
        // Checked before any DriveDb use, since DriveDb.get requires an initialized SDK.
        if (!Sdk.isInitialized()) {
            Log.w(TAG, "SDK is not initialized");
            return Result.failure();
        }
        driveId = getInputData().getString("DRIVE_ID_DATA_KEY");
        try {
            CLog.i(TAG, "doWork driveId=" + driveId + " Worker id: "+ this.getId());
            if (driveId == null || driveId.isEmpty()) {
                CLog.e(TAG, "Invalid driveId: " + driveId);
                return Result.failure();
            }

            DriveDb db = DriveDb.get(getApplicationContext());
            RecordingDrive interruptedDrive = db.getInterruptedDrive();
            // Drops the job when the newest visible open drive is missing or is a different one
            // from the job's drive.
            if (interruptedDrive == null || !interruptedDrive.getDriveId().equals(driveId)) {
                CLog.i(TAG, "driveId=" + driveId + " no longer marked as interrupted");
                return Result.failure();
            }

            TripSummary activeTrip = db.getRecordingDriveSummary();
            // Treated as resumed only when the same drive is the latest recording summary and the
            // service also reports being in a drive.
            if ((activeTrip != null) && (activeTrip.getDriveId().equals(driveId)) && CmtService.isInDrive()) {
                CLog.i(TAG, "doWork driveId=" + driveId + " was resumed");
                return Result.failure();
            }

            CLog.i(TAG, "doWork driveId=" + driveId + " was not resumed, so ending now");
            // The stop event goes out before the upload, so the filter engine sees the trip end
            // before its data is sent.
            FilterEngineHolder.get(getApplicationContext()).pushJSON("start_stop", GsonHelper.getGson().toJson(StartStopTuple.getInterruptedStop(driveId), new TypeToken<StartStopTuple>() {
            }.getType()));

            TickUploader tickUploader = TickUploader.get(getApplicationContext());
            tickUploader.uploadInterruptedTrip(driveId);

            // Closes every row whose end_ts is 0, not just this drive, at the current time.
            ContentValues update = new ContentValues();
            update.put(DriveDb.COL_END_TS, Clock.now());
            CLog.d(TAG, "updating ");
            db = DriveDb.get(getApplicationContext());
            db.getDb().update(DriveDb.TABLE_DRIVES, update, DriveDb.COL_END_TS + " = 0", null);
        } catch (Exception e) {
            CLog.e(TAG, "doWork driveId=" + driveId, e);
        }
        return Result.success();
    }

    @Override
    public void onStopped() {
        super.onStopped();
        CLog.w(TAG, "onStopped Worker id: "+ this.getId());
    }
}
