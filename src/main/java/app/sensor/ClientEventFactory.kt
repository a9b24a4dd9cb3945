package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.ClientEventData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.ClientEventData.Companion.Type

/**
 * Factory for constructing [ClientEventData] instances.
 *
 * @param timeProvider Provides the current timestamp for event creation.
 */
class ClientEventFactory(
    private val timeProvider: TimeSource,
) : ClientEventFactory2 {
    /**
     * Creates a [ClientEventData] of the given type at the current time.
     *
     * @param type The type of event to create.
     * @return A new [ClientEventData] instance.
     */
    override fun createEvent(type: Type): ClientEventData =
        ClientEventData(
            eventValue = type.value,
            timestamp = timeProvider.nowMillis(),
            eventType = type.type,
            0L,
        )
}
