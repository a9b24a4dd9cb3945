/*
 * Wraps another FlowSource2. As each trigger event passes through to the collector, it is
 * converted and the recorded form is given to the payload listener; the event itself goes on
 * unchanged.
 */
package app.sensor

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onEach

class TriggerSensorSpy(
    private val triggerSensorWrapper: FlowSource2,
    private val recorderSink: PayloadListener,
    private val converter: RecordedTriggerEventConverter,
) : FlowSource2 {

    override fun openFlow(sensorType: Int): Flow<TriggerEvent> =
        triggerSensorWrapper.openFlow(sensorType).onEach {
            recorderSink.onPayload(converter.toRecordedEvent(it))
        }
}
