/*
 * Runs as a WorkManager job that sends one SVR alert to the app server, built from the job's input
 * data. doWork reads mac, ts, beacon and an optional location JSON, then builds an SvrAlert and
 * sends it through AppServerSVRTask. It maps the outcome to a WorkManager result: success on
 * SUCCESS, failure on a 4xx code, and retry otherwise. When run as foreground work,
 * getForegroundInfo takes its notification from SvrNotification, which must be configured before
 * the worker runs.
 */
package com.talvario.sdk

import android.content.Context
import android.util.Log
import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.WorkerParameters
import com.talvario.sdk.internal.types.NetworkResultStatus
import com.talvario.sdk.internal.types.SvrAlert
import com.talvario.sdk.internal.types.SvrBeaconType
import com.talvario.sdk.tuple.Location
import com.talvario.sdk.util.GsonHelper
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken

/**
 * @see androidx.work.WorkManager
 * @see androidx.work.CoroutineWorker
 */
class SvrUploadWorker(context: Context, params: WorkerParameters) :
    CoroutineWorker(context, params) {

    override suspend fun doWork(): Result {
        if (!Sdk.isInitialized()) {
            Log.w(TAG, "SDK is not initialized")
            // Returns failure rather than retry, so WorkManager does not run this job again.
            return Result.failure()
        }
        val mac = inputData.getString("mac")
        // A missing ts or beacon falls back to -1, and the alert is still built and sent with that
        // value.
        val timestamp = inputData.getLong("ts", -1L)
        val beaconType = inputData.getInt("beacon", -1)
        val locationJson = inputData.getString("location")
        val location: Location? =
            if (locationJson == null) null else {
                try {
                    GsonHelper.getGson().fromJson(
                        locationJson,
                        object : TypeToken<Location>() {}.type,
                    )
                } catch (e: JsonParseException) {
                    CLog.e(TAG, "Failed to parse location $locationJson", e)
                    null
                }
            }
        val svrAlert = SvrAlert(
            timestamp,
            mac,
            location,
            SvrBeaconType.getBeaconType(beaconType),
        )
        CLog.i(
            TAG, "doWork " +
                "ts=$timestamp mac=$mac loc=$location beaconType=${SvrBeaconType.getBeaconType(beaconType)}" +
                " sending $svrAlert  Worker started with id: $id"
        )
        // send the alert to the server
        val schTask = AppServerSVRTask(applicationContext, svrAlert)
        val result = schTask.makeRequest()
        CLog.v(TAG, "status=$result code=${schTask.code}")
        return when {
            result == NetworkResultStatus.SUCCESS -> {
                Result.success()
            }

            // This check runs only when the request was not SUCCESS. A 404 fails permanently,
            // while 500 or any code outside 400..499 falls through to retry.
            schTask.code in 400..499 -> {
                CLog.w(TAG, "sent $svrAlert rejected, code=${schTask.code}")
                Result.failure()
            }

            else -> {
                CLog.i(TAG, "send $svrAlert transient network error, code=${schTask.code}")
                Result.retry()
            }
        }
    }

    override suspend fun getForegroundInfo(): ForegroundInfo {
        // Throws IllegalStateException with this message when no SvrNotification or foregroundInfo
        // is available.
        return checkNotNull(SvrNotification.get()?.foregroundInfo) {
            "SvrNotificationProvider was not configured prior to the Worker execution"
        }
    }

    private companion object {
        @Deprecated("")
        const val TAG = "SvrUploadWorker"
    }
}
