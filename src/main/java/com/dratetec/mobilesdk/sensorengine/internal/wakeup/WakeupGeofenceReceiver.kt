/*
 * Handles geofence broadcasts without reading the intent: it registers a GEOFENCE wakeup and then
 * starts the lifecycle, both taken from the global sensor engine component.
 */
package com.dratetec.mobilesdk.sensorengine.internal.wakeup

import app.sensor.Logger
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.sensor.DelegatingLogger
import app.sensor.SensorEngineComponentHolder
import app.sensor.TriggerType

class WakeupGeofenceReceiver : BroadcastReceiver() {

  override fun onReceive(context: Context?, intent: Intent?) {
    Logger.logInfo(TAG, "WakeupGeofenceReceiver geofence broken")

    val wakeupManager = SensorEngineComponentHolder.sensorEngineComponent.wakeupManagerProvider.get()
    wakeupManager.register(TriggerType.GEOFENCE)

    // onStart runs after the wakeup registration, on every broadcast regardless of its content.
    val lifecycle = SensorEngineComponentHolder.sensorEngineComponent.lifecycle3Provider.get()
    lifecycle.onStart()
  }

  companion object {
    private const val TAG = "WakeupGeofenceReceiver"
    const val DEFAULT_FLAGS = 0
  }
}
