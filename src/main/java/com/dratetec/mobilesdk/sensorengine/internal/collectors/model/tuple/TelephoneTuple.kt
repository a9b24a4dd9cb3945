/*
 * Records a call-state change as a timestamp plus one of four enum states. Gson serializes it
 * under the keys "ts" and "call_state", and it reports itself with the name "call_state". Equality
 * and hashing are by value over both fields.
 */
package com.dratetec.mobilesdk.sensorengine.internal.collectors.model.tuple

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData
import app.sensor.Named
import com.google.gson.annotations.SerializedName

class TelephoneTuple(
    @SerializedName("ts") private val timestamp: Long,
    @SerializedName("call_state") private val callState: TelephoneEvent
) : BaseData(), Tuple, Named {

    override fun name() = "call_state"

    /**
     * Gson writes each constant by its name, so renaming a constant changes the serialized value.
     */
    enum class TelephoneEvent {
        CALL_STATE_RINGING,
        CALL_STATE_OFFHOOK,
        CALL_STATE_IDLE,
        CALL_STATE_UNAVAILABLE
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TelephoneTuple) return false

        if (timestamp != other.timestamp) return false
        if (callState != other.callState) return false

        return true
    }

    override fun hashCode(): Int {
        var result = timestamp.hashCode()
        result = 31 * result + callState.hashCode()
        return result
    }

    override fun toString(): String {
        return "TelephoneTuple(timestamp=$timestamp, callState=$callState)"
    }
}
