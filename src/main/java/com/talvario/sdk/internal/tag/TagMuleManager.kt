package com.talvario.sdk.internal.tag

import com.talvario.sdk.internal.types.MuleDailyTotals

/**
 * Decides whether to connect to tags of other users (mule mode) and keeps the daily byte totals.
 */
interface TagMuleManager {
    fun getMuleConnectionDecision(tagMacAddress: String, background: Boolean): MuleConnectionDecision

    fun getMuleDailyTotals(): MuleDailyTotals

    fun isMuleTag(tagMacAddress: String): Boolean

    fun onEndTagConnection(bytesDownloaded: Long)

    fun onTagConnected(tagMacAddress: String, isMule: Boolean)
}
