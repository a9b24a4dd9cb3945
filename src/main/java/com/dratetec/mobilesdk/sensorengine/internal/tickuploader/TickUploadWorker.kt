/*
 * Runs as a background job that makes the shared suspend data source upload now. It returns
 * success, failure on cancellation, or retry on any other exception.
 */
package com.dratetec.mobilesdk.sensorengine.internal.tickuploader

import app.sensor.Logger
import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.sensor.DelegatingLogger
import app.sensor.SensorEngineComponentHolder
import kotlinx.coroutines.supervisorScope
import java.util.concurrent.CancellationException

class TickUploadWorker(context: Context, params: WorkerParameters) :
    CoroutineWorker(context, params) {

    override suspend fun doWork(): Result {
        return supervisorScope {
            val tag = this::class.java.simpleName
            try {
                Logger.logVerbose(tag, "Tick Upload worker started")
                val dataSource = SensorEngineComponentHolder.sensorEngineComponent.suspendDataSourceProvider.get()
                dataSource.uploadNow()
                Result.success()
            } catch (ex: CancellationException) {
                Logger.logVerbose(tag, "Cancellation error in tick upload worker", throwable = ex)
                Result.failure()
            } catch (ex: Exception) {
                // Retry lets WorkManager run the upload again under the work request's backoff
                // policy.
                Logger.logWarning(tag, "Error in tick upload worker", throwable = ex)
                Result.retry()
            }
        }
    }
}
