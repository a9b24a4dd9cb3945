/*
 * WorkManager job that runs one sync pass. It fails when the SDK is not initialized or the user is
 * not authenticated; otherwise it hands Syncher a callback that sets a retry flag, and the
 * returned Result follows that flag. Recurring runs also schedule log and tick uploads and never
 * request a retry.
 */
package com.talvario.sdk;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.util.concurrent.atomic.AtomicBoolean;

public class SyncWorker extends Worker {
    @Override
    @NonNull
    public Result doWork() {
        if (!Sdk.isInitialized()) {
            Log.w("SyncWorker", "SDK is not initialized");
            return Result.failure();
        }

        CoreEnv env = new DefaultCoreEnv(getApplicationContext());
        AnomalyChecker anomalyChecker = AnomalyChecker.get(getApplicationContext());
        SdkConfigTupleProvider sdkConfigTupleProvider = SdkConfigTupleProvider.getInstance(env);
        Syncher syncher = Syncher.get(env.getContext());
        TickUploader tickUploader = TickUploader.get(env.getContext());
        // Absent input data counts as a one-off run.
        final boolean isRecurring = getInputData().getBoolean("IS_RECURRING", false);
        CLog.i("SyncWorker", "doWork isRecurring=" + isRecurring);
        anomalyChecker.checkNow("SyncWorker");
        sdkConfigTupleProvider.logConfig("SyncWorker");

        // The anomaly check and config log above run even when this fails for lack of
        // authentication.
        if (!env.getUserManager().isAuthenticated()) {
            CLog.v("SyncWorker", "NOAUTH");
            return Result.failure();
        }

        final AtomicBoolean retryRequested = new AtomicBoolean(false);
        syncher.process(new SyncCallback() {
            @Override
            public void finished(boolean success) {
                CLog.v("SyncWorker", "SyncCallback start");
                if (isRecurring) {
                    // recurrings don't retry
                    retryRequested.set(false);
                } else {
                    retryRequested.set(success);
                }
                CLog.v("SyncWorker", "SyncCallback end");
            }
        });
        if (isRecurring) {
            CLog.scheduleUpload();
            tickUploader.scheduleTickUpload("SyncWorker");
        }
        // The flag is read as soon as process returns; if finished has not been called by then it
        // is still false and the work reports success.
        if (retryRequested.get()) {
            CLog.i("SyncWorker", "Sync done: will retry. isRecurring=" + isRecurring);
            return Result.retry();
        } else {
            CLog.i("SyncWorker", "Sync done: success. isRecurring=" + isRecurring);
            return Result.success();
        }
    }

    public SyncWorker(Context context, WorkerParameters params) {
        super(context, params);
    }
}
