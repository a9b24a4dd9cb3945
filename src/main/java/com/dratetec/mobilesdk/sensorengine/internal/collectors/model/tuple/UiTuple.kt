/*
 * Records a screen or shutdown event with a timestamp, serialized by Gson under "ts" and "event"
 * and reported with the name "ui". Two instances are equal when both fields match.
 */
package com.dratetec.mobilesdk.sensorengine.internal.collectors.model.tuple

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData
import app.sensor.Named
import com.google.gson.annotations.SerializedName

class UiTuple(
    @SerializedName("ts") private val timestamp: Long,
    @SerializedName("event") private val uiEvent: UiEvent
) : BaseData(), Tuple, Named {

    override fun name() = "ui"

    enum class UiEvent {
        SCREEN_ON_LOCKED,
        SCREEN_ON_UNLOCKED,
        SCREEN_OFF_LOCKED,
        SCREEN_OFF_UNLOCKED,
        SHUTDOWN
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UiTuple) return false

        if (timestamp != other.timestamp) return false
        if (uiEvent != other.uiEvent) return false

        return true
    }

    /**
     * Enum hash codes come from object identity, so this result can differ between runs of the
     * process even for equal tuples.
     */
    override fun hashCode(): Int {
        var result = timestamp.hashCode()
        result = 31 * result + uiEvent.hashCode()
        return result
    }

    override fun toString(): String {
        return "UiTuple(timestamp=$timestamp, uiEvent=$uiEvent)"
    }
}
