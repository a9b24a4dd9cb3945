/*
 * WorkManager job that runs one tick upload sync and blocks until it ends, then maps the outcome
 * to a work result. It fails without an initialized SDK or an authenticated user, and retries
 * later while a drive is in progress. The callback passed to TickUploader.sync records whether a
 * reschedule is needed and releases a latch, which doWork waits on for up to ten minutes.
 */
package com.talvario.sdk;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.talvario.sdk.util.ConcurrentUtils;
import com.talvario.sdk.util.StringUtils;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class TickUploadWorker extends Worker {
    private static final String TAG = "TickUploadWorker";

    public TickUploadWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        if (!Sdk.isInitialized()) {
            Log.w(TAG, "SDK is not initialized");
            // Failure ends this work request without a retry, and the unauthenticated case below
            // does the same.
            return Result.failure();
        }
        final String workerId = StringUtils.getShortenedString(getId().toString());
        if (!UserManager.get(getApplicationContext()).isAuthenticated()) {
            CLog.w(TAG, "doWork workerId=" + workerId + " NOAUTH");
            return Result.failure();
        }

        if (CmtService.isInDrive()) {
            CLog.i(TAG, "doWork workerId=" + workerId + ", but rescheduling because currently in drive");
            // Retry lets WorkManager run the job again later under its backoff policy.
            return Result.retry();
        }

        // Mutable holders are needed because the anonymous callback can only capture effectively
        // final locals.
        final AtomicBoolean needsReschedule = new AtomicBoolean(false);
        final CountDownLatch latch = new CountDownLatch(1);

        TickUploadCallback tickCallback = new TickUploadCallback() {
            @Override
            public void finished(boolean needsReschedule2) {
                CLog.i(TAG, "doWork workerId=" + workerId + " callbackId=" + id + " needsReschedule=" + needsReschedule2);
                needsReschedule.set(needsReschedule2);
                latch.countDown();
            }
        };
        TickUploader.get(getApplicationContext()).sync(tickCallback);
        CLog.i(TAG, "doWork workerId=" + workerId + " callbackId=" + tickCallback.id);

        boolean hasFinished = true;
        try {
            // timedAwait reports whether the latch reached zero within ten minutes. A sync that
            // asked for a reschedule then maps to retry, and any other finished sync maps to
            // success.
            hasFinished = ConcurrentUtils.timedAwait(latch, TAG, "doWork workerId=" + workerId + " callbackId=" + tickCallback.id, 10, TimeUnit.MINUTES, true);
            if (hasFinished) {
                Result result;
                if (needsReschedule.get()) {
                    result = Result.retry();
                } else {
                    result = Result.success();
                }
                return result;
            }
        } catch (InterruptedException e) {
            CLog.e(TAG, "Interrupted");
        }

        CLog.w(TAG, "Exceeded max worker lifespan");
        return Result.failure();
    }

    @Override
    public void onStopped() {
        super.onStopped();
        CLog.w(TAG, "onStopped workerId=" + StringUtils.getShortenedString(getId().toString()));
    }
}
