/*
 * Tracks connected Bluetooth devices by merging two sources: a set rebuilt from system ACL connect
 * and disconnect broadcasts, and a set from GattDevicesCoroutine. The GATT source is replaced by
 * an empty set on Android S and later when BLUETOOTH_CONNECT is not granted.
 * ConnectedDevicesReducer folds each broadcast into the running set, and ObservedDevicesCombiner
 * unions the latest value of each source whenever either changes. queryConnectedDevices reads the
 * GATT profile's current connections from BluetoothManager on demand.
 */
package app.sensor

import android.Manifest
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.content.Intent
import android.os.Build
import android.os.Parcelable
import app.sensor.BluetoothDeviceInfo
import app.sensor.ChangeObserver
import app.sensor.BuildMaster
import app.sensor.DelegatingLogger
import app.sensor.IntentFlowProvider
import app.sensor.Labeled
import app.sensor.PermissionChecker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.scan
import kotlinx.coroutines.flow.shareIn

class AndroidBluetoothWrapper(
    broadcastFlow: IntentFlowProvider,
    private val bluetoothManager: BluetoothManager,
    private val buildMaster: BuildMaster,
    private val permissionChecker: PermissionChecker,
    scope: CoroutineScope
) : ChangeObserver {
    /**
     * Collection starts at construction because of SharingStarted.Eagerly, and each new collector
     * receives the latest set. scan emits its empty seed first, so collectors see an empty set
     * before any broadcast arrives.
     */
    private val connectedDevices = broadcastFlow.observeIntents(
            BluetoothDevice.ACTION_ACL_CONNECTED,
            BluetoothDevice.ACTION_ACL_DISCONNECTED
        ).scan(setOf<Labeled>(), ConnectedDevicesReducer()::reduce)
        .shareIn(scope, SharingStarted.Eagerly, 1)

    override fun observeChangesSince(usersPerWord: Long): Flow<Set<Labeled>> {
        // Without that permission on S and later, the GATT side emits one empty set, so the result
        // follows broadcasts only.
        val gattDevices = if (buildMaster.isAtLeastS() && !permissionChecker.hasPermission(Manifest.permission.BLUETOOTH_CONNECT)) {
            flowOf(setOf<Labeled>())
        } else {
            flow { GattDevicesCoroutine(this@AndroidBluetoothWrapper, usersPerWord).run(this) }
        }
        // combine emits nothing until both flows have produced a value, then a new union after
        // each change of either.
        return combine(
            connectedDevices,
            gattDevices,
            ObservedDevicesCombiner()::combine
        )
    }

    internal fun queryConnectedDevices(): Set<Labeled> {
        // With no adapter, the method logs an error and returns an empty set instead of querying.
        return if (bluetoothManager.adapter != null) {
            bluetoothManager.getConnectedDevices(BluetoothProfile.GATT)
                .map(::BluetoothDeviceInfo)
                .toSet()
        } else {
            Logger.logError(this@AndroidBluetoothWrapper::class.java.simpleName, "No bluetooth support on this device", emptyMap(), null)
            emptySet()
        }
    }

    class ConnectedDevicesReducer {
        fun reduce(devices: Set<Labeled>, intent: Intent): Set<Labeled> {
            var result = devices
            val action = intent.action
            // Tiramisu and later use the typed lookup, and older releases use a safe cast. A
            // missing or wrong-typed extra yields null and leaves the set unchanged.
            val device =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE, BluetoothDevice::class.java)
                else intent.getParcelableExtra<Parcelable>(BluetoothDevice.EXTRA_DEVICE) as? BluetoothDevice
            if (device != null) {
                if (action == BluetoothDevice.ACTION_ACL_CONNECTED) {
                    result += BluetoothDeviceInfo(device)
                } else if (action == BluetoothDevice.ACTION_ACL_DISCONNECTED) {
                    // Removal compares each entry's label() with the device address, so only
                    // entries labelled with that address are dropped.
                    result = result.filter { it.label() != device.address }.toSet()
                }
            }
            return result
        }
    }

    class ObservedDevicesCombiner {
        fun combine(
            devicesA: Set<Labeled>,
            devicesB: Set<Labeled>
        ): Set<Labeled> {
            return devicesA + devicesB
        }
    }
}
