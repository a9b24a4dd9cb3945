/*
 * Handles activity-transition broadcasts by logging the transition events carried in the intent,
 * then registering a USER_ACTIVITY wakeup with the wakeup manager from the global component.
 */
package com.dratetec.mobilesdk.sensorengine.internal.wakeup

import app.sensor.Logger
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.sensor.DelegatingLogger
import app.sensor.SensorEngineComponentHolder
import app.sensor.TriggerType
import com.google.android.gms.location.ActivityTransitionResult

class WakeupActivityReceiver : BroadcastReceiver() {

  override fun onReceive(context: Context?, intent: Intent?) {
    // A null intent yields a null result, and the string concatenation below then ends in the text
    // null instead of an event list.
    val result = if (intent != null) ActivityTransitionResult.extractResult(intent) else null
    val msg = "WakeupActivityReceiver activity transition: " +
      result?.run {
        transitionEvents
          .map { "{transitionType=${it.transitionType}, activityType=${it.activityType}}" }
      }
    Logger.logInfo(TAG, msg)

    // Registration happens on every broadcast, even when no transition result could be extracted.
    val wakeupManager = SensorEngineComponentHolder.sensorEngineComponent.wakeupManagerProvider.get()
    wakeupManager.register(TriggerType.USER_ACTIVITY)
  }

  companion object {
    private const val TAG = "WakeupActivityReceiver"
    const val DEFAULT_VALUE = 0
  }
}
