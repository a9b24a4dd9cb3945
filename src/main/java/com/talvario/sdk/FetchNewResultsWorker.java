/*
 * Schedules and runs a WorkManager job that downloads the drive list from the app server and
 * merges it into the trip store. After the merge it refreshes geocodes and makes sure AWS tokens
 * are present. Scheduling is unique by tag and replaces pending work, so repeated calls collapse
 * into one run. doWork returns success after an update. It returns failure when the SDK is not
 * initialized, the user is not authenticated, or the server replies 4xx. It returns retry for
 * other server errors or a failed token refresh.
 */
package com.talvario.sdk;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.Operation;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.talvario.sdk.internal.types.EnqueuedWorkRequest;
import com.talvario.sdk.internal.types.NetworkResultStatus;
import com.talvario.sdk.types.AwsTokens;
import com.talvario.sdk.types.NetworkException;
import com.talvario.sdk.types.TripListResponse;
import com.talvario.sdk.util.AppServerUtil;

import java.util.concurrent.TimeUnit;

/**
 * @hide
 */

public class FetchNewResultsWorker extends Worker {
    private static final String TAG = "FetchNewResultsWorker";

    public FetchNewResultsWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    /**
     * The job needs a connected network, and retries back off exponentially from 30 seconds.
     * REPLACE cancels any enqueued or running work with the same name before this request is
     * added.
     */
    static EnqueuedWorkRequest schedule(Context context) {
        CLog.i(TAG, "schedule");
        OneTimeWorkRequest.Builder requestBuilder = new OneTimeWorkRequest.Builder(FetchNewResultsWorker.class);
        requestBuilder.setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 30, TimeUnit.SECONDS);
        Constraints constraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build();
        requestBuilder.setConstraints(constraints);
        WorkManager workManager = WorkManager.getInstance(context);
        OneTimeWorkRequest request = requestBuilder.build();
        Operation operation = workManager.enqueueUniqueWork(TAG, ExistingWorkPolicy.REPLACE, request);

        // Returns the request id with the enqueue operation so callers can track this run.
        return new EnqueuedWorkRequest(request.getId(), operation);
    }

    @NonNull
    @Override
    public Result doWork() {
        // Checked before anything else; failure here is final and is not retried by WorkManager.
        if (!Sdk.isInitialized()) {
            Log.w(TAG, "SDK is not initialized");
            return Result.failure();
        }
        CLog.i(TAG, "doWork with Worker: " + getId());
        FetchNewResultsModel model = new FetchNewResultsModel(getApplicationContext());
        if (!UserManager.get(getApplicationContext()).isAuthenticated()) {
            CLog.w(TAG, "onStartJob NOAUTH");
            return Result.failure();
        }

        final GetDriveListTask task = new GetDriveListTask(getApplicationContext());
        // makeRequest runs on the worker thread and returns only after the request completes, so
        // getResponse and getCode can be read afterwards.
        NetworkResultStatus status = task.makeRequest();
        if(status == NetworkResultStatus.SUCCESS) {
            model.getTripManager().updateDrives(
                    task.getResponse().drives,
                    task.getResponse().processingSequence,
                    TAG
            );
            model.getTripManager().getGeocodeManager().updateGeocodes();
        } else if (task.getCode() >= 400 && task.getCode() < 500) {
            CLog.w(TAG, "server rejected code=" +
                    task.getCode() + " for Worker id: " + getId());
            return Result.failure();
        } else {
            CLog.w(TAG, "server error code=" +
                    task.getCode() + " for Worker id: " + getId());
            return Result.retry();
        }
        DefaultCoreEnv env = new DefaultCoreEnv(getApplicationContext());

        final AppServerTask<Void, AwsTokens> awsTokensTask = new AppServerAwsTokensTask(env);
        // Tokens are fetched only when none are held. The drive update above is already applied
        // when this refresh fails, so the retry downloads the list again.
        if (AwsTokens.get() == null) {
            if (awsTokensTask.makeRequest() != NetworkResultStatus.SUCCESS) {
                CLog.w(TAG, "Failed to refresh AWS tokens");
                return Result.retry();
            }
        }

        CLog.i(TAG, "Downloaded new results response: " + model.getTripManager().getTripStore().getSummary());

        return Result.success();
    }

    @Override
    public void onStopped() {
        super.onStopped();
        CLog.i(TAG, "Work stopped for Worker: " + getId());
    }

    /**
     * Sends the stored DRIVE_LIST_SEQUENCE number as processing_sequence. handleResult counts any
     * parsed response as success and handleNetworkError only logs, so doWork reads the outcome
     * from makeRequest's status and getCode.
     */
    private static class GetDriveListTask extends AppServerTask<Void, TripListResponse> {
        private static final String TAG = "FetchNewResultsWorker";

        public GetDriveListTask(Context context) {
            super(context,
                    null,
                    null,
                    new com.google.gson.reflect.TypeToken<TripListResponse>() {
                    }.getType(), TAG);
            // The sequence number is read when the task is built, once per doWork.
            addParameter("processing_sequence", "" + AppServerUtil.getSequenceNumber("com.talvario.drivewell.DRIVE_LIST_SEQUENCE"));
        }

        @Override
        public void handleNetworkError(NetworkException ex) {
            CLog.v(TAG, "handleNetworkError");
        }

        @Override
        public NetworkResultStatus handleResult(TripListResponse response) {
            CLog.v(TAG, "handleResult");
            return NetworkResultStatus.SUCCESS;
        }

        @Override
        public String getPath() {
            return "/mobile/v3/get_drive_list";
        }

        @Override
        public String getTag() {
            return TAG;
        }

    }
}
