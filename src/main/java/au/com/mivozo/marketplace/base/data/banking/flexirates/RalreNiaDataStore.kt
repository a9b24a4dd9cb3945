/*
 * Records per key whether a rates banner was hidden by storing 1 under that key plus the banner
 * suffix; reading returns null for a key that was never marked.
 */
package au.com.mivozo.marketplace.base.data.banking.flexirates

import checklist.PreferenceStore

class RalreNiaDataStore {

    fun getBannerHiddenState(key: String): Int? {
        return PreferenceStore.get<Int>(getKey(key, BANNER_IDENTIFIER))
    }

    fun setBannerHiddenState(key: String) {
        // Only ever writes 1, so callers can treat any non-null read as hidden.
        PreferenceStore.put(getKey(key, BANNER_IDENTIFIER), 1)
    }

    /**
     * For example, key "abc" gives "abc_ralrenia_banner".
     */
    private fun getKey(key: String, suffix: String = ""): String {
        return "${key}_${suffix}"
    }

    private companion object {
        const val BANNER_IDENTIFIER = "ralrenia_banner"
    }

}
