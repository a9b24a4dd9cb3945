package com.dratetec.mobilesdk.sensorengine.internal.playback.model

import app.sensor.TriggerEvent

/** Recorded trigger sensor event; replayed as is, so it is itself a TriggerEvent. */
data class RecordedTriggerEventData(
    override val sensorType: Int,
    override val timestamp: Long,
) : Payload(PayloadType.TRIGGER), TriggerEvent {

    /** Trigger timestamps follow the sensor (elapsed-realtime) clock, like sensor readings. */
    override fun offsetBy(timeDelta: Long, elapsedDelta: Long): Payload =
        copy(timestamp = timestamp + elapsedDelta)
}
