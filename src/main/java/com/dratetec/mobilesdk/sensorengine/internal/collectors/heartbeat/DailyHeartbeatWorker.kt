/*
 * Runs as a WorkManager coroutine job that fires the daily-timer heartbeat. It takes the upload
 * components from the shared component holder and gives their heartbeat triggerer a TIMER_DAILY
 * event. Any exception, cancellation included, is logged and turned into a retry rather than a
 * failure.
 */
package com.dratetec.mobilesdk.sensorengine.internal.collectors.heartbeat

import app.sensor.Logger
import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.sensor.DelegatingLogger
import app.sensor.SensorEngineComponentHolder
import app.sensor.SensorEvent2
import java.util.concurrent.CancellationException
import kotlinx.coroutines.supervisorScope

/**
 * WorkManager Worker that triggers a daily heartbeat event.
 */
class DailyHeartbeatWorker(
    context: Context,
    params: WorkerParameters
) : CoroutineWorker(context, params) {

    /**
     * The value of the try/catch expression becomes the scope's value, and so becomes the worker's
     * Result.
     */
    override suspend fun doWork(): Result = supervisorScope {
        try {
            val componentClassName = this@DailyHeartbeatWorker::class.java.simpleName
            Logger.logVerbose(componentClassName, "Daily heartbeat worker started", emptyMap(), throwable = null)
            
            // If reading the holder's component throws, the Exception branch below asks
            // WorkManager for a retry.
            val component = SensorEngineComponentHolder.sensorEngineComponent
            val uploadComponents = component.uploadComponentsProvider.get()
            
            uploadComponents.heartbeatTriggerer.handle(SensorEvent2.TIMER_DAILY, null)
            
            // Success is reported as soon as handle returns.
            Result.success()
        } catch (e: CancellationException) {
            val componentClassName = this@DailyHeartbeatWorker::class.java.simpleName
            Logger.logVerbose(
                componentClassName,
                "Cancellation error in daily heartbeat worker",
                emptyMap(),
                throwable = e,
            )
            // Cancellation is logged only at verbose level, yet it still asks for a retry rather
            // than ending the work.
            Result.retry()
        } catch (e: Exception) {
            val componentClassName = this@DailyHeartbeatWorker::class.java.simpleName
            Logger.logWarning(
                tag = componentClassName,
                message = "Error in daily heartbeat worker",
                attributes = emptyMap(),
                throwable = e,
            )
            Result.retry()
        }
    }
}
