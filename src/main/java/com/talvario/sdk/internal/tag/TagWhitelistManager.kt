package com.talvario.sdk.internal.tag

/**
 * The list of tag MAC addresses the SDK may connect to, and whether the list is in force.
 */
interface TagWhitelistManager {
    fun getTagWhitelist(): Set<String>

    fun setTagWhitelist(whitelist: Set<String>)

    fun isInWhiteList(tagMacAddress: String): Boolean

    fun isWhiteListEnabled(): Boolean

    fun setWhiteListEnabled(enabled: Boolean)

    fun logWhiteListToTicks()
}
