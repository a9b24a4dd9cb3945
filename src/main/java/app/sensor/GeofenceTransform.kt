/*
 * Collects the geofence event source and routes every event through a GeofenceEmitter, which
 * writes BaseData to the given collector. transform suspends until the source completes.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class GeofenceTransform(
    val source: Flow<GeofenceEvent2>,
    val geofenceData: GeofencePlanner,
    val config: GeofenceRequestConfig
) {

    suspend fun transform(collector: FlowCollector<BaseData>) {
        source.collect(
            GeofenceEmitter(
                collector,
                geofenceData,
                config
            )
        )
    }
}
