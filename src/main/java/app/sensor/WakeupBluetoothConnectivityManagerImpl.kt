package app.sensor

import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import app.core.StateSource
import com.dratetec.mobilesdk.sensorengine.internal.wakeup.WakeupBluetoothConnectivityReceiver
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

/**
 * Implementation of [WakeupBluetoothConnectivityManager] that enables or disables
 * the Bluetooth connectivity Wakeup Receiver based on preferences and recording mode.
 *
 * @property dispatcherProvider Provides coroutine dispatchers.
 * @property sdkConfiguration Repository holding SDK configuration flags.
 * @property recordingManager Manages the SDK's recording status.
 * @property context Android context used to build the receiver's component name.
 * @property packageManager Used to enable or disable the receiver component.
 */
class WakeupBluetoothConnectivityManagerImpl(
    private val dispatcherProvider: TrackerComponents,
    private val sdkConfiguration: StateSource,
    private val recordingManager: InternalRecordingManager,
    private val context: Context,
    private val packageManager: PackageManager,
) : SuspendRunner {
    /**
     * Starts the coroutine that observes settings and applies them by enabling or disabling
     * the WakeupBluetoothConnectivityReceiver.
     */
    override suspend fun run() {
        // PackageManager calls go through binder IPC, so collection runs on the IO dispatcher;
        // run() suspends for as long as the flows keep emitting.
        withContext(dispatcherProvider.io) {
            val allowed =
                sdkConfiguration.states
                    .map {
                        // The receiver is allowed only when wakeup_always_foreground is explicitly
                        // false and wakeup_bluetooth_connectivity is not false.
                        val isAlwaysForeground = it["wakeup_always_foreground"].asTruthy()
                        val isBluetoothConnectivity = it["wakeup_bluetooth_connectivity"].asTruthy()
                        // Missing flags count as enabled
                        isBluetoothConnectivity != false && isAlwaysForeground == false
                    }

            val wakeupEnabled =
                recordingManager.statusFlow
                    .map { it.stateConfigParams.configuredMode.usesWakeup }

            // combine waits for one value from each flow; distinctUntilChanged avoids writing the
            // same component state twice in a row.
            allowed
                .combine(wakeupEnabled) { allowed, wakeup -> allowed && wakeup }
                .distinctUntilChanged()
                .collect(::enableBluetoothConnectivityReceiver)
        }
    }

    /**
     * Enables or disables the Bluetooth connectivity receiver based on the given status.
     *
     * @param enable true to enable the receiver; false to disable it.
     */
    private fun enableBluetoothConnectivityReceiver(enable: Boolean) {
        val receiver = ComponentName(context, WakeupBluetoothConnectivityReceiver::class.java)
        val state =
            when (enable) {
                true -> PackageManager.COMPONENT_ENABLED_STATE_ENABLED
                else -> PackageManager.COMPONENT_ENABLED_STATE_DISABLED
            }
        // DONT_KILL_APP keeps the app process running when the component state changes.
        packageManager.setComponentEnabledSetting(receiver, state, PackageManager.DONT_KILL_APP)
    }
}
