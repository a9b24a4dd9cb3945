/*
 * WorkManager worker that runs one config fetch through ConfigFetcher. It fails at once when the
 * SDK is not initialized and asks WorkManager to retry when the fetch result sets needsReschedule.
 */
package com.talvario.sdk;

import android.content.Context;
import android.util.Log;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

/**
 * Worker responsible for the config fetch
 */
public class ConfigFetchWorker extends Worker {
    public ConfigFetchWorker(Context appContext, WorkerParameters workerParams) {
        super(appContext, workerParams);
    }

    @Override
    public Result doWork() {
        // Returning failure rather than retry ends this work request, so an uninitialized SDK does
        // not cause repeated attempts.
        if (!Sdk.isInitialized()) {
            Log.w("ConfigFetchWorker", "SDK is not initialized");
            return Result.failure();
        }

        // A missing flag defaults to false, so work without input data counts as single-shot; here
        // the value is only logged.
        boolean isSingleShot = !getInputData().getBoolean("CONFIG_FETCH_IS_REPEATING_KEY", false);

        CLog.i("ConfigFetchWorker", "doWork singleshot = " + isSingleShot + " with Work id = " + getId());
        ConfigFetchResult configFetchResult = ConfigFetcher.getInstance(getApplicationContext()).fetch();
        CLog.i("ConfigFetchWorker", "Config fetch result: " + configFetchResult.toString());
        // With retry, WorkManager schedules another run under its backoff policy; any other result
        // counts as success.
        if (configFetchResult.needsReschedule) {
            return Result.retry();
        }
        return Result.success();
    }

    @Override
    public void onStopped() {
        super.onStopped();

        CLog.i("ConfigFetchWorker", "stopped Worker with id = " + getId());
    }
}
