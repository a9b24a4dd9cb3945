/*
 * Holds one activity-recognition reading: a timestamp, the most confident activity type with its
 * confidence, three further confidence values and the full list of detected activities. All of
 * these are serialized by Gson under snake_case keys and reported as "user_activity". Equality and
 * hashing cover all seven fields.
 */
package com.dratetec.mobilesdk.sensorengine.internal.collectors.model.tuple

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData
import app.sensor.Named
import com.google.gson.annotations.SerializedName

class UserActivityTuple(
    @SerializedName("ts") private val timestamp: Long,
    @SerializedName("max_confidence") private val maxConfidence: Int,
    @SerializedName("max_type") private val maxType: DetectedActivityType,
    @SerializedName("non_still_confidence") private val nonStillConfidence: Int,
    @SerializedName("still_confidence") private val stillConfidence: Int,
    @SerializedName("in_vehicle_confidence") private val inVehicleConfidence: Int,
    activities: ArrayList<DetectedUserActivity>
) : BaseData(), Tuple, Named {

    /**
     * The constructor's ArrayList is stored by reference, not copied, so later changes to that
     * list by the caller show through this field in equals, hashCode and serialized output. The
     * read-only List type only blocks mutation through this class.
     */
    @SerializedName("activities")
    private val activities: List<DetectedUserActivity> = activities

    override fun name() = "user_activity"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserActivityTuple) return false

        if (timestamp != other.timestamp) return false
        if (maxConfidence != other.maxConfidence) return false
        if (maxType != other.maxType) return false
        if (nonStillConfidence != other.nonStillConfidence) return false
        if (stillConfidence != other.stillConfidence) return false
        if (inVehicleConfidence != other.inVehicleConfidence) return false
        // List equality compares elements pairwise in order, so the same activities in a different
        // order make two tuples unequal.
        if (activities != other.activities) return false

        return true
    }

    override fun hashCode(): Int {
        var result = timestamp.hashCode()
        result = 31 * result + maxConfidence.hashCode()
        result = 31 * result + maxType.hashCode()
        result = 31 * result + nonStillConfidence.hashCode()
        result = 31 * result + stillConfidence.hashCode()
        result = 31 * result + inVehicleConfidence.hashCode()
        result = 31 * result + activities.hashCode()
        return result
    }

    override fun toString(): String {
        return "UserActivityTuple(timestamp=$timestamp, maxConfidence=$maxConfidence, maxType=$maxType, " +
                "nonStillConfidence=$nonStillConfidence, stillConfidence=$stillConfidence, " +
                "inVehicleConfidence=$inVehicleConfidence, activities=$activities)"
    }
}
