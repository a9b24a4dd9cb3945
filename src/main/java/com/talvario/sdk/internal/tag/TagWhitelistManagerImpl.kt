/*
 * Keeps a lowercased set of tag MAC addresses and an enabled flag in SharedPreferences. Either
 * setter records both values as a TagWhitelistTuple, but only when its value actually changes.
 * Lookups lowercase the queried address before checking membership.
 */
package com.talvario.sdk.internal.tag

import android.content.SharedPreferences
import com.talvario.sdk.CLog
import com.talvario.sdk.TupleWriter
import com.talvario.sdk.internal.di.SpSharedPreferences
import com.talvario.sdk.tuple.TagWhitelistTuple

class TagWhitelistManagerImpl(
    @SpSharedPreferences private val sharedPreferences: SharedPreferences,
    private val tupleWriter: TupleWriter,
) : TagWhitelistManager {

    companion object {
        private const val TAG = "TagWhitelistManager"
        private const val TAG_WHITELIST_KEY = "TAG_WHITELIST_KEY"
        private const val IS_TAG_WHITELIST_ENABLED_KEY = "IS_TAG_WHITELIST_ENABLED_KEY"
    }

    /**
     * Low-cased
     */
    @Synchronized
    override fun getTagWhitelist(): Set<String> {
        // The elvis fallback also covers a null return, so callers get a non-null set.
        return sharedPreferences.getStringSet(TAG_WHITELIST_KEY, setOf()) ?: setOf()
    }

    @Synchronized
    override fun isInWhiteList(tagMacAddress: String): Boolean {
        val whitelist = getTagWhitelist()
        // Only the query is lowercased here, which relies on setTagWhitelist storing lowercased
        // entries; "AA:BB" matches stored "aa:bb".
        return tagMacAddress.lowercase() in whitelist
    }

    @Synchronized
    override fun isWhiteListEnabled(): Boolean {
        return sharedPreferences.getBoolean(IS_TAG_WHITELIST_ENABLED_KEY, false)
    }

    override fun logWhiteListToTicks() {
        CLog.v(TAG, "logWhiteListToTicks")
        // toMutableSet hands the tuple its own copy rather than the set read from preferences.
        tupleWriter.record(TagWhitelistTuple(getTagWhitelist().toMutableSet(), isWhiteListEnabled()))
    }

    @Synchronized
    override fun setTagWhitelist(whitelist: Set<String>) {
        // null entries coming from Java callers are skipped
        val lowcased = whitelist.mapNotNull { it?.lowercase() }.toSet()

        // Comparison happens after lowercasing, so passing {"AA"} when {"aa"} is stored writes and
        // records nothing.
        if (lowcased == getTagWhitelist()) {
            CLog.v(TAG, "setTagWhitelist: no change")
            return
        }

        val isEnabled = isWhiteListEnabled()

        CLog.i(TAG, "setTagWhitelist $lowcased isEnabled=$isEnabled")
        // apply updates the in-memory values at once, so the logWhiteListToTicks call below
        // already reads the new set.
        sharedPreferences.edit()
            .putStringSet(TAG_WHITELIST_KEY, lowcased)
            .apply()

        logWhiteListToTicks()
    }

    @Synchronized
    override fun setWhiteListEnabled(enabled: Boolean) {
        val isEnabled = isWhiteListEnabled()

        if (isEnabled == enabled) {
            CLog.v(TAG, "setWhiteListEnabled already $enabled")
            return
        }
        sharedPreferences.edit()
            .putBoolean(IS_TAG_WHITELIST_ENABLED_KEY, enabled)
            .apply()
        CLog.i(TAG, "setWhiteListEnabled: change $isEnabled->$enabled")
        logWhiteListToTicks()
    }
}
