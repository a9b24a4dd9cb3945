/*
 * Runs one background upload pass for WorkManager. It takes the store from the shared component
 * holder and has it upload every table. The outcome becomes a work result: success when nothing is
 * thrown, and retry otherwise.
 */
package com.dratetec.mobilesdk.sensorengine.internal.uploader

import app.sensor.Logger
import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.sensor.DelegatingLogger
import app.sensor.SensorEngineComponentHolder
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.supervisorScope

class UploadWorker(
    context: Context,
    params: WorkerParameters
): CoroutineWorker(
    context,
    params,
) {

    override suspend fun doWork(): Result = supervisorScope {
        try {
            Logger.logVerbose(javaClass.simpleName, "Upload worker started", emptyMap(), null)
            val loader = SensorEngineComponentHolder.sensorEngineComponent.collectorStoreProvider.get()
            loader.uploadAllTables()
            Result.success()
        } catch (e: CancellationException) {
            // This catch must stay above the general one: CancellationException is itself an
            // Exception and would otherwise be logged as a warning.
            Logger.logVerbose(javaClass.simpleName, "Cancellation error in upload worker", emptyMap(), e)
            Result.retry()
        } catch(e: Exception) {
            // Errors that are not Exceptions are not caught here and propagate out of doWork.
            Logger.logWarning(javaClass.simpleName, "Error in upload worker", emptyMap(), e)
            Result.retry()
        }
    }
}
