/*
 * Converts trigger events to their recorded form, keeping only the sensor type and timestamp.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.playback.model.RecordedTriggerEventData

class TriggerEventMapper : RecordedTriggerEventConverter {
    override fun toRecordedEvent(triggerEvent: TriggerEvent): RecordedTriggerEventData {
        val timestamp = triggerEvent.timestamp
        return RecordedTriggerEventData(triggerEvent.sensorType, timestamp)
    }

    /**
     * Returns the recorded data as given, without building a TriggerEvent.
     */
    override fun fromRecordedEvent(recordedData: RecordedTriggerEventData): RecordedTriggerEventData {
        return recordedData
    }
}
