/*
 * Turns a flow of label sets into a flow of BluetoothData, emitting one record per label in each
 * set in the set's iteration order, so an empty set emits nothing.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BluetoothData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BluetoothDataTransform(
    private val source: Flow<Set<Labeled>>,
    private val context: BluetoothCollectorFlow
) : Flow<BluetoothData> {

    override suspend fun collect(collector: FlowCollector<BluetoothData>) {
        // A new helper is built for each set; it holds no state and only binds the downstream
        // collector and the context.
        source.collect { labels ->
            BluetoothDataFlowCollector(collector, context)
                .emit(labels)
        }
    }

    private class BluetoothDataFlowCollector(
        private val downstream: FlowCollector<BluetoothData>,
        private val context: BluetoothCollectorFlow
    ) {

        suspend fun emit(labels: Set<Labeled>) {
            // Each record gets a fresh timestamp from the context's time provider, the label's
            // name and label(), a class string looked up by code(), and fixed zeros in the other
            // two fields.
            labels.forEach { label ->
                BluetoothData(
                    context.timeProvider.nowMillis(),
                    label.name,
                    label.label(),
                    0,
                    context.bluetoothDeviceClasses.getString(label.code()),
                    0L
                ).also { downstream.emit(it) }
            }
        }
    }
}
