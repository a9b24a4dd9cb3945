package com.talvario.sdk;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

/**
 * The reliable live-tracking upload LiveTracker hands to WorkManager (network required, linear
 * backoff): posts the tag's current location once, and asks for a retry when the post failed in
 * a way worth retrying.
 */
public class LiveTrackingUploadWorker extends Worker {
    static final String TAG_MAC_ADDRESS_KEY = "LIVE_TRACKER_WORK_TAG_MAC_ADDRESS_KEY";

    public LiveTrackingUploadWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        if (!Sdk.isInitialized()) {
            Log.w("LiveTrackingUploadWorker", "SDK is not initialized");
            return Result.failure();
        }
        String tagMacAddress = getInputData().getString(TAG_MAC_ADDRESS_KEY);
        if (tagMacAddress == null) {
            CLog.w("LiveTrackingUploadWorker", "no tag mac address");
            return Result.failure();
        }
        boolean resend = LiveTracker.get(new DefaultCoreEnv(getApplicationContext())).postLocation(tagMacAddress);
        return resend ? Result.retry() : Result.success();
    }
}
