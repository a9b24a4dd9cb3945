package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.playback.model.RecordedTriggerEventData

/** Converts trigger events to the recorded form and back for playback. */
interface RecordedTriggerEventConverter {
    fun toRecordedEvent(triggerEvent: TriggerEvent): RecordedTriggerEventData

    fun fromRecordedEvent(recordedData: RecordedTriggerEventData): RecordedTriggerEventData
}
