/*
 * A background work task that marks the device still through the stillness detector and then
 * checks the result. If the device is not still, the task asks WorkManager to retry it. If it is
 * still, the task clears the detector's scheduled flag and succeeds. It fails outright when the
 * SDK is not initialized.
 */
package com.talvario.sdk;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

public class PhoneIsIdleWorker extends Worker {
    private static final String TAG = "PhoneIsIdleWorker";

    public PhoneIsIdleWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        if (!Sdk.isInitialized()) {
            Log.w(TAG, "SDK is not initialized");
            // Failure is final, so WorkManager does not retry when the SDK is not initialized.
            return Result.failure();
        }
        StillnessDetector stillnessDetector = StillnessDetector.get(getApplicationContext());
        stillnessDetector.setStill();
        boolean isStill = stillnessDetector.isStill();
        CLog.i(TAG, "doWork: isStill=" + isStill + " Work id: " + getId());

        if (!isStill) {
            // will retry later
            return Result.retry();
        }

        // Cleared only on success, so the flag stays set while retries are pending.
        stillnessDetector.setScheduled(false);
        return Result.success();
    }

    @Override
    public void onStopped() {
        super.onStopped();
        CLog.w(TAG, "onStopped Work id: " + getId());
    }
}
