/*
 * Records a transition of the sensor engine state, named "sensor_engine_state_changed". It writes
 * the new state as "enter" and the old state as "exit".
 */
package com.dratetec.mobilesdk.sensorengine.internal.collectors.model.tuple

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData
import app.sensor.Named
import com.google.gson.annotations.SerializedName

class StateChangeTuple (
    @field:SerializedName("enter") private val newState: String,
    @field:SerializedName("exit") private val oldState: String
): BaseData(), Tuple, Named {

    override fun name(): String {
        return "sensor_engine_state_changed"
    }
    /**
     * Order matters: a tuple entering "A" from "B" is unequal to one entering "B" from "A", and
     * their hashes usually differ too.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StateChangeTuple) return false

        if (newState != other.newState) return false
        if (oldState != other.oldState) return false

        return true
    }

    override fun hashCode(): Int {
        var result = newState.hashCode()
        result = 31 * result + oldState.hashCode()
        return result
    }

    override fun toString(): String {
        return "StateChangeTuple(newState=$newState, oldState=$oldState)"
    }
}
