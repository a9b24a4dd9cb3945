/*
 * Records one sensed tag and the connection decision made for it as a loggable event, and lets
 * callers test whether two such events are near-duplicates. The secondary constructor builds the
 * event from a TagSensed and a TagConnectionDecision, filling either the driving-tag or the
 * mule-tag side of the logged decision. Each instance stamps its own creation time, and isSimilar
 * compares that time along with the tag identity, RSSI and decision.
 */
package com.talvario.sdk.internal.types

import com.talvario.sdk.Clock
import com.talvario.sdk.TagConnectionDecision
import com.talvario.sdk.internal.tag.MuleDelayReason
import com.talvario.sdk.internal.tag.TagSensed
import com.talvario.sdk.util.toFloatSeconds
import kotlin.math.absoluteValue

data class TagDiscoveredStats(
    val tagMacAddress: String,
    val companyId: Short,
    val rssi: Int,
    val secondsSinceFirstSeen: Double,
    val tagConnectionDecision: LoggedTagConnectionDecision
) : EventSource {
    /**
     * Taken from the clock when the instance is built, not passed in. Because it sits outside the
     * primary constructor, data-class equals, hashCode and toString ignore it, and copy() gets a
     * fresh stamp.
     */
    @Transient
    private val bootMs: Long = Clock.elapsedRealtime()
    override fun getDeviceLogKey(): String = "tag_discovered"

    companion object {
        /**
         * Readings 10 or more apart are not similar: for example, -60 and -70 fail while -60 and
         * -69 pass.
         */
        private const val MIN_RSSI_DIFF = 10
        /**
         * Two minutes, 120000 ms, and the creation times must differ by strictly less than that.
         */
        private const val MAX_ELAPSED_MS = 2 * 60 * 1000L
    }

    /**
     * A non-mule decision fills the driving fields and sets the mule side to false, -1.0 and
     * UNKNOWN. A mule decision does the reverse, but drivingTagDelayReason is copied in both
     * branches.
     */
    constructor(tagSensed: TagSensed, decision: TagConnectionDecision)
        : this(tagSensed.tagMacAddress,
        tagSensed.companyId,
        tagSensed.rssi,
        decision.msSinceFirstSeen.toFloatSeconds(),
        if (!decision.isMule)
            LoggedTagConnectionDecision(firstSeenTime = decision.firstSeenTime,
                    drivingTagOkConnectNow = decision.shouldConnectNow(),
                    drivingTagDelay = decision.delayMs.toFloatSeconds(),
                    drivingTagDelayReason = decision.drivingTagDelayReason,
                    muleTagOkConnectNow = false,
                    muleTagDelay = -1.0,
                    muleTagDelayReason = MuleDelayReason.UNKNOWN)
        else // mule tag
            LoggedTagConnectionDecision(firstSeenTime = decision.firstSeenTime,
                    drivingTagOkConnectNow = false,
                    drivingTagDelay = -1.0,
                    drivingTagDelayReason = decision.drivingTagDelayReason,
                    muleTagOkConnectNow = decision.shouldConnectNow(),
                    muleTagDelay = decision.delayMs.toFloatSeconds(),
                    muleTagDelayReason = decision.muleTagDelayReason))

    /**
     * Two events are similar if they are for the same tag and company, their RSSI values differ
     * by less than [MIN_RSSI_DIFF], they were created less than [MAX_ELAPSED_MS] apart and their
     * tag connection decisions are equal. Seconds since first seen are not compared.
     */
    fun isSimilar(o: Any?): Boolean =
            if (o !is TagDiscoveredStats) {
                // Null and any other type are never similar.
                false
            } else {
                // Every check uses equality or an absolute difference, so a.isSimilar(b) always
                // gives the same result as b.isSimilar(a).
                this.tagMacAddress == o.tagMacAddress &&
                        this.companyId == o.companyId &&
                        (rssi - o.rssi).absoluteValue < MIN_RSSI_DIFF &&
                        (this.bootMs - o.bootMs).absoluteValue < MAX_ELAPSED_MS &&
                        this.tagConnectionDecision == o.tagConnectionDecision
            }
}
