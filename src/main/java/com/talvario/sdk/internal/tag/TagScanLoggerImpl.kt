/*
 * Writes a scan tuple for each sensed tag and its connection decision, but skips any whose stats
 * are similar to the last one written. reset() clears that memory, so the next log always writes.
 */
package com.talvario.sdk.internal.tag

import com.talvario.sdk.CLog
import com.talvario.sdk.TagConnectionDecision
import com.talvario.sdk.TupleWriter
import com.talvario.sdk.internal.types.TagDiscoveredStats
import com.talvario.sdk.tuple.TagScanTuple

internal class TagScanLoggerImpl(private val tupleWriter: TupleWriter) : TagScanLogger {
    companion object {
        const val TAG = "TagScanLogger"
    }
    /**
     * Holds only the last written stats, so dropped entries never become the reference for
     * comparison.
     */
    private var lastStats: TagDiscoveredStats? = null

    override fun log(tagSensed: TagSensed, decision: TagConnectionDecision) {
        val stats = TagDiscoveredStats(tagSensed, decision)
        // only record a tuple when it differs from the last recorded one
        if (!stats.isSimilar(lastStats)) {
            val t = TagScanTuple(stats)
            tupleWriter.record(t)
            val woa = stats.tagMacAddress
            CLog.i(TAG, "Discovered tag $woa", stats)
            lastStats = stats
        } else {
            CLog.v(TAG, "Dropping redundant tuple $stats")
        }
    }

    override fun reset() {
        lastStats = null
    }
}
