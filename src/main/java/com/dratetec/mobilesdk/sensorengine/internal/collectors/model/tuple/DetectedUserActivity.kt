/*
 * Pairs an activity type with an integer confidence, serialized as "type" and "confidence", with
 * value equality over both fields.
 */
package com.dratetec.mobilesdk.sensorengine.internal.collectors.model.tuple

import com.google.gson.annotations.SerializedName

class DetectedUserActivity(
    @field:SerializedName("type") val type: DetectedActivityType,
    @field:SerializedName("confidence") val confidence: Int
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is DetectedUserActivity) {
            return false
        }
        when {
            this.type != other.type -> return false
            else -> return this.confidence == other.confidence
        }
    }
    /**
     * Returns 31 times the type hash plus the confidence. Two activities of the same type whose
     * confidences differ by 1 therefore get hashes that differ by exactly 1.
     */
    override fun hashCode(): Int {
        val type1: Int = 31 * type.hashCode()
        return type1 + confidence.hashCode()
    }
    override fun toString(): String =
        "DetectedUserActivity(type=${this.type}, confidence=${this.confidence})"
}
