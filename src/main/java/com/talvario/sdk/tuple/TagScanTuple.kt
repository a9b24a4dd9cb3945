package com.talvario.sdk.tuple

import com.talvario.sdk.Clock
import com.talvario.sdk.internal.types.TagDiscoveredStats

/**
 * Bean for the `tag_scan' tuple: a tag that a scan discovered and what was decided about
 * connecting to it (TagScanLoggerImpl records it when it differs from the last one).
 */
data class TagScanTuple(val stats: TagDiscoveredStats) : WritableTuple("tag_scan") {

    /**
     * Outside the constructor, so equals and hashCode ignore it.
     */
    val ts: Long = Clock.now()
}
