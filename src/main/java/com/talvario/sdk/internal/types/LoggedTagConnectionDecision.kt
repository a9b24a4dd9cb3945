package com.talvario.sdk.internal.types

import com.talvario.sdk.internal.tag.MuleDelayReason
import com.talvario.sdk.internal.tag.VehicleDelayReason

/**
 * Logged record of a connection decision for the driving tag and the mule tag.
 */
data class LoggedTagConnectionDecision (
    /**
     * time the tag was first seen
     */
    val firstSeenTime: Long,

    /**
     * should the driving tag connect now
     */
    val drivingTagOkConnectNow: Boolean,

    /**
     * delay that was used for the driving tag
     */
    val drivingTagDelay: Double,

    /**
     * diagnostic info about the reason for the driving tag delay
     */
    val drivingTagDelayReason: VehicleDelayReason,

    /**
     * should the mule tag connect now
     */
    val muleTagOkConnectNow: Boolean,

    /**
     * delay that was used for the mule tag
     */
    val muleTagDelay: Double,

    /**
     * diagnostic info about the reason for the mule tag delay
     */
    val muleTagDelayReason: MuleDelayReason
)
