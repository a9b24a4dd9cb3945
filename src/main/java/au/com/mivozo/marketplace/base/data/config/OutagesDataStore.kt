/*
 * Keeps outage state: dismissed IDs are persisted in PreferenceStore, while the warning list lives
 * only in memory.
 */
package au.com.mivozo.marketplace.base.data.config

import app.config2.OutageWarning
import checklist.PreferenceStore

open class OutagesDataStore {

    /**
     * Every access goes straight to PreferenceStore, with an empty set when nothing is stored.
     */
    var dismissedOutageWarningIds: Set<String>
        get() = PreferenceStore.get(DISMISSED_OUTAGE_WARNING_IDS_KEY, emptySet())
        set(value) {
            PreferenceStore.set(DISMISSED_OUTAGE_WARNING_IDS_KEY, value)
        }

    var outageWarningList: List<OutageWarning> = listOf()

    private companion object {
        const val DISMISSED_OUTAGE_WARNING_IDS_KEY = "bik359ou437ev86sfgh41"
    }
}
