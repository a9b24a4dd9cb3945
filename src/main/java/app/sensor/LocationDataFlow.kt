/*
 * Cold flow that turns each GeofenceTarget from the upstream flow into BaseData through the
 * collector's data converter; upstream collection starts only when this flow is collected.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LocationDataFlow(
    private val upstream: Flow<GeofenceTarget>,
    private val collector: LocationCollector,
) : Flow<BaseData> {
    override suspend fun collect(downstream: FlowCollector<BaseData>) {
        upstream.collect(LocationMappingCollector(downstream, collector))
    }

    private class LocationMappingCollector(
        private val downstream: FlowCollector<BaseData>,
        private val collector: LocationCollector,
    ) : FlowCollector<GeofenceTarget> {
        override suspend fun emit(value: GeofenceTarget) {
            // Conversion runs once per upstream value, and upstream waits until the emit returns;
            // a converter exception reaches this flow's collector.
            val converted = collector.dataConverter.createLocationData(
                value,
                LocationCollector::class
            )
            downstream.emit(converted)
        }
    }
}
