package app.sensor

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onEach

class TriggerSensorSpy(
    private val triggerSensorWrapper: TriggerEventSource,
    private val recorderSink: PayloadListener<TriggerEvent, RecordedTriggerEvent>,
    private val converter: RecordedTriggerEventConverter,
) : TriggerEventSource {

    /**
     * Each event is recorded before it reaches the collector. Nothing is recorded unless the flow
     * is collected.
     */
    override fun observeTriggerEvents(sensorType: Int): Flow<TriggerEvent> =
        triggerSensorWrapper.observeTriggerEvents(sensorType).onEach {
            recorderSink.onPayload(converter.convert(it))
        }
}
