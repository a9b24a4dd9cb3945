package com.dratetec.mobilesdk.sensorengine.internal.playback.model

/**
 * One recorded input of a sensor recording, tagged with its [type] so a reader knows which class
 * to parse it as.
 */
abstract class Payload(val type: PayloadType) {
    /**
     * A copy moved in time for replay: wall-clock times by timeDelta, elapsed-realtime (sensor
     * clock) times by elapsedDelta. Payloads without times return themselves.
     */
    abstract fun offsetBy(timeDelta: Long, elapsedDelta: Long): Payload
}
