/*
 * Decorates a SensorProvider so each event it delivers is first converted and sent to the payload
 * listener, then extracted as the caller asked.
 */
package app.sensor

import android.hardware.SensorEvent
import kotlinx.coroutines.flow.Flow

class SensorEventRecorder(
    private val delegate: SensorProvider,
    private val recorderSink: PayloadListener,
    private val converter: SensorEventMapper2
) : SensorProvider {

    override fun <T> createSensorFlow(
        sensorType: Int,
        config: RotationConfiguration,
        extractData: (SensorEvent) -> T
    ): Flow<T> {
        return delegate.createSensorFlow(
            sensorType,
            config
        ) {
            // The payload is sent before extractData runs, so an event is recorded even if the
            // extractor throws.
            converter.toRecorded(it)
                .let(recorderSink::onPayload)
            extractData(it)
        }
    }
}
