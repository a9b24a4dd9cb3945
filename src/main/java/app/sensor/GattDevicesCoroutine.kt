/*
 * Polls the Bluetooth wrapper for connected devices, emits each snapshot to the collector and
 * waits intervalMillis between polls.
 */
package app.sensor

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

class GattDevicesCoroutine(
    private val bluetoothWrapper: AndroidBluetoothWrapper,
    private val intervalMillis: Long
) {
    suspend fun run(collector: FlowCollector<Set<Labeled>>) {
        // The loop never returns on its own; it ends only when the collecting coroutine is
        // cancelled at emit or delay.
        while (true) {
            var devices = bluetoothWrapper.queryConnectedDevices()
            collector.emit(devices)
            delay(intervalMillis)
        }
    }
}
