/*
 * Keeps sensor recording running as a sticky foreground service. onCreate and onStartCommand each
 * flush processExiter, show the configured notification through startForeground and resume the
 * shared recorder. onDestroy pauses the recorder, and before that calls processExiter.record when
 * a remote debug flag is set.
 */
package com.dratetec.mobilesdk.sensorengine.internal.service

import app.sensor.Logger
import android.app.Service
import android.content.Intent
import android.os.IBinder
import app.sensor.DelegatingLogger
import app.sensor.InternalNotificationConfiguration
import app.sensor.MapQueryProvider
import app.sensor.ForegroundNotificationBuilder
import app.sensor.SensorEngineComponentHolder
import app.sensor.SensorListener
import app.sensor.Startable
import app.sensor.BooleanCaster

class RecordingService : Service() {
    /**
     * These initializers read the shared engine component when the system constructs the service
     * object, before onCreate, so the component has to be available by then.
     */
    private val notificationHandler: ForegroundNotificationBuilder =
        SensorEngineComponentHolder.sensorEngineComponent.createNotificationHandler()
    private val notificationConfig: InternalNotificationConfiguration =
        SensorEngineComponentHolder.sensorEngineComponent.notificationConfiguration
    private val remoteConfig: MapQueryProvider = SensorEngineComponentHolder.sensorEngineComponent.remoteConfig
    private val sensorRecorder: Startable = SensorEngineComponentHolder.sensorEngineComponent.sensorRecorder
    private val processExiter: SensorListener = SensorEngineComponentHolder.sensorEngineComponent.processExiter

    override fun onCreate() {
        Logger.logVerbose(TAG, "Service created")
        super.onCreate()
        processExiter.flush()
        startForeground(
            notificationConfig.notificationId,
            notificationHandler.build().build()
        )
        sensorRecorder.resume()
    }

    override fun onDestroy() {
        Logger.logVerbose(TAG, "Service destroyed")
        super.onDestroy()
        // The flag comes from the current value of the remote configuration flow, and a null cast
        // result counts as off.
        if (BooleanCaster.cast(remoteConfig.flow().value["debug_auto_exit_process"]) ?: false) {
            // Debug option: exit the process after a delay.
            processExiter.record(0, 3000L)
        }
        sensorRecorder.pause()
    }

    override fun onBind(intent: Intent): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Logger.logVerbose(TAG,"Service started")
        super.onStartCommand(intent, flags, startId)
        processExiter.flush()
        startForeground(
            notificationConfig.notificationId,
            notificationHandler.build().build()
        )
        sensorRecorder.resume()
        // START_STICKY has the system recreate the service after it is killed and call this method
        // again with a null intent, which is why the start steps from onCreate repeat here.
        return START_STICKY
    }

    private companion object {
        private const val TAG = "RecordingService"
    }
}
