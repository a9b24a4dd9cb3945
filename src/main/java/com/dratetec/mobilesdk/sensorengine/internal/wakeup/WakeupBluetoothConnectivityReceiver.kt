/*
 * Turns Bluetooth headset and A2DP connection-state broadcasts into a BLUETOOTH_CONNECT wakeup
 * registration. onReceive filters by action and logs any other intent as an error. The companion
 * helper reads the profile state and registers only on STATE_CONNECTED; other states are only
 * logged.
 */
package com.dratetec.mobilesdk.sensorengine.internal.wakeup

import app.sensor.Logger
import android.bluetooth.BluetoothA2dp
import android.bluetooth.BluetoothHeadset
import android.bluetooth.BluetoothProfile
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.sensor.DelegatingLogger
import app.sensor.SensorEngineComponentHolder
import app.sensor.TriggerType

class WakeupBluetoothConnectivityReceiver : BroadcastReceiver() {

  override fun onReceive(context: Context?, intent: Intent?) {
    when (intent?.action) {
      // Matching a non-null action proves the intent is non-null, so the !! here cannot throw.
      BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED, BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED ->
        handleProfileStateChanged(intent!!)
      else ->
        Logger.logError(TAG, "$TAG receives unexpected intent")
    }
  }

  companion object {
    private const val TAG = "WakeupBluetoothConnectivityReceiver"

    private fun handleProfileStateChanged(intent: Intent) {
      // The -1 default marks a missing extra; it never equals STATE_CONNECTED, so such intents are
      // only logged.
      val state = intent.getIntExtra(BluetoothProfile.EXTRA_STATE, -1)
      Logger.logInfo(TAG, "$TAG receive intent ${intent.action} with state $state")

      if (state == BluetoothProfile.STATE_CONNECTED) {
        Logger.logInfo(TAG, "$TAG bluetooth connected")
        val wakeupManager = SensorEngineComponentHolder.sensorEngineComponent.wakeupManagerProvider.get()
        wakeupManager.register(TriggerType.BLUETOOTH_CONNECT)
      }
    }
  }
}
