/*
 * Handles the registered broadcast using only the shared engine component and ignores the intent's
 * contents.
 */
package com.dratetec.mobilesdk.sensorengine.internal.service

import app.sensor.Logger
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.sensor.DelegatingLogger
import app.sensor.SensorEngineComponentHolder

/**
 * Starts the sensor recording when the registered broadcast is received.
 */
class RecordingServiceStarterReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        Logger.logInfo(
            tag = "RecordingServiceStarterReceiver",
            message = "Receiver starting RecordingService"
        )
        val sensorConn = SensorEngineComponentHolder.sensorEngineComponent
        // The recorder is started before the provider's object runs, and both calls happen
        // synchronously inside onReceive.
        sensorConn.sensorRecorder.start()
        sensorConn.dataProvider.get().run()
    }

    private companion object {
        const val DEFAULT_ID = 0
    }
}
