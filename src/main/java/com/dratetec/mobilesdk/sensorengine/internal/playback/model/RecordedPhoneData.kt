/*
 * Wraps a recorded call-state code as a PHONE payload; since it holds no time, it replays
 * unchanged.
 */
package com.dratetec.mobilesdk.sensorengine.internal.playback.model

/** Recorded telephony call state (TelephonyManager.CALL_STATE_*). */
data class RecordedPhoneData(val callState: Int) : Payload(PayloadType.PHONE) {
    override fun offsetBy(timeDelta: Long, elapsedDelta: Long): Payload = this
}
