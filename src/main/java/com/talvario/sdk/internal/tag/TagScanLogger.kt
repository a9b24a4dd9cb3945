package com.talvario.sdk.internal.tag

import com.talvario.sdk.TagConnectionDecision

/**
 * Records sensed tags and the connection decision taken for them.
 */
interface TagScanLogger {
    fun log(tagSensed: TagSensed, decision: TagConnectionDecision)

    fun reset()
}
