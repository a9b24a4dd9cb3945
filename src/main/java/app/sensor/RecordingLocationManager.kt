/*
 * Every call is delegated to the wrapped source. Only the getKinematics overload that takes a
 * config is tapped: each emitted item is converted and passed to the recorder sink before it goes
 * downstream. The other overloads pass through without recording.
 */
package app.sensor

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onEach

/**
 * Wraps a location source and records each location update requested through it.
 */
class RecordingLocationManager(
    private val delegate: KinematicsSource,
    private val recorderSink: PayloadListener,
    private val converter: RecordedLocationStore,
) : KinematicsSource {
    override fun getKinematics(config: SensorConfig): Flow<GeofenceTarget> =
        delegate.getKinematics(config)
            .onEach {
                // This runs inside onEach, so an exception from the conversion or the sink fails
                // the flow for its collector.
                converter.getLocation(it)
                    .also(recorderSink::onPayload)
            }

    override fun getKinematicsStream(): Flow<GeofenceTarget> {
        return delegate.getKinematicsStream()
    }

    override fun getKinematics(): GeofenceTarget? {
        return delegate.getKinematics()
    }

    override fun getKinematicsStream(config: SensorConfig): Flow<GeofenceTarget> {
        return delegate.getKinematicsStream(config)
    }
}
