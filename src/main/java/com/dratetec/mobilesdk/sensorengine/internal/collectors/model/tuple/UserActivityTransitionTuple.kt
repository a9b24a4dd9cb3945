/*
 * Records an activity transition as a transition type, an activity type and an elapsed-real-time
 * value, serialized by Gson under three snake_case keys and reported as
 * "user_activity_transition". Unlike the other tuples its fields are public and it has no "ts"
 * key, so elapsedRealTime is the only time value it carries.
 */
package com.dratetec.mobilesdk.sensorengine.internal.collectors.model.tuple

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData
import app.sensor.Named
import com.google.gson.annotations.SerializedName

class UserActivityTransitionTuple(
    @SerializedName("transition_type") val transitionType: UserActivityTransitionType,
    @SerializedName("activity_type") val activityType: DetectedActivityType,
    @SerializedName("elapsed_real_time") val elapsedRealTime: Long
) : BaseData(), Named, Tuple {

    override fun name(): String {
        return "user_activity_transition"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserActivityTransitionTuple) return false

        if (transitionType != other.transitionType) return false
        if (activityType != other.activityType) return false
        if (elapsedRealTime != other.elapsedRealTime) return false

        return true
    }

    /**
     * Folds the fields in the same order that equals checks them, multiplying the running result
     * by 31 before each addition.
     */
    override fun hashCode(): Int {
        var result = transitionType.hashCode()
        result = 31 * result + activityType.hashCode()
        result = 31 * result + elapsedRealTime.hashCode()
        return result
    }

    override fun toString(): String {
        return "UserActivityTransitionTuple(transitionType=$transitionType, activityType=$activityType, elapsedRealTime=$elapsedRealTime)"
    }
}
