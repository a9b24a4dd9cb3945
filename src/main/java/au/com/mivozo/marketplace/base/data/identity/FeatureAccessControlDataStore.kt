/*
 * Persists the feature restriction list in PreferenceStore under a single key, and reads an empty
 * list when nothing has been stored.
 */
package au.com.mivozo.marketplace.base.data.identity

import au.com.mivozo.marketplace.base.data.identity.model.FeatureRestriction
import checklist.PreferenceStore

internal class FeatureAccessControlDataStore {

    var featureRestrictions: List<FeatureRestriction>
        get() =
            PreferenceStore.get(FEATURE_RESTRICTION_KEY, emptyList<FeatureRestriction>())
        set(value) {
            // Each assignment replaces the whole stored list.
            PreferenceStore.put(FEATURE_RESTRICTION_KEY, value)
        }

    private companion object {
        const val FEATURE_RESTRICTION_KEY = "tyq1etqugfgxz"
    }
}
