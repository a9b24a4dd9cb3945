/*
 * Broadcast receiver that ignores the intent's action and content: every broadcast delivered here
 * logs a verbose line and calls onStop on the lifecycle from the global sensor engine component.
 */
package com.dratetec.mobilesdk.sensorengine.internal.util

import app.sensor.Logger
import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.sensor.DelegatingLogger
import app.sensor.SensorEngineComponentHolder

class StartReceiver : BroadcastReceiver() {
  @SuppressLint("UnsafeProtectedBroadcastReceiver")
  override fun onReceive(context: Context, intent: Intent) {
    Logger.logVerbose(TAG, "StartReceiver invoked")

    // A fresh lifecycle is fetched from the provider on each broadcast, so
    // SensorEngineComponentHolder must already hold a component, as SensorEngineImpl.init sets it.
    val lifecycle = SensorEngineComponentHolder.sensorEngineComponent.lifecycle3Provider.get()
    lifecycle.onStop()
  }

  companion object {
    private const val TAG = "StartReceiver"
  }
}
