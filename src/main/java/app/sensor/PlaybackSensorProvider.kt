package app.sensor

import android.hardware.SensorEvent
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map

class PlaybackSensorProvider(
    internal val converter: SensorEventMapper2
) : SensorProvider {

    // Internal SharedFlow that carries all sensor events
    internal val events = MutableSharedFlow<SensorEvent>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.SUSPEND
    )

    // Public API that filters and maps in one type-safe operation
    override fun <T> createSensorFlow(
        sensorType: Int,
        config: RotationConfiguration,
        extractData: (SensorEvent) -> T
    ): Flow<T> {
        // Each collector filters the stream on its own, and extractData runs once per matching
        // event per collector. With replay 0, events emitted before collection starts are never
        // seen.
        return events
            .filter { it.sensor.type == sensorType }
            .map { extractData(it) }
    }
}
