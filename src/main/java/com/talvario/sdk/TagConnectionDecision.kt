package com.talvario.sdk

import com.talvario.sdk.internal.tag.MuleDelayReason
import com.talvario.sdk.internal.tag.VehicleDelayReason

/**
 * This object represents either the active device's driving decision, or the mule's decision,
 * depending on the value of the isMule flag.
 *
 */
data class TagConnectionDecision(
    val delayMs: Long,
    val delayStatus: DelayStatus,
    val isMule: Boolean = false,
    val msSinceFirstSeen: Long,
    val firstSeenTime: Long,
    val drivingTagDelayReason: VehicleDelayReason,
    val muleTagDelayReason: MuleDelayReason
) {
    /**
     * At most one of these three checks is true, since each compares the single delayStatus with a
     * different value.
     */
    fun shouldConnectNow(): Boolean {
        return delayStatus == DelayStatus.CONNECT_NOW
    }

    fun shouldDelayConnection(): Boolean {
        return delayStatus == DelayStatus.DELAY_CONNECTION
    }

    fun shouldNotConnect(): Boolean {
        return delayStatus == DelayStatus.DO_NOT_CONNECT
    }
}
