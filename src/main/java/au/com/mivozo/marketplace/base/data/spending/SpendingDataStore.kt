/*
 * Persists the set of disabled spending account identifiers through PreferenceStore under one
 * fixed key, passing an empty set as the read default.
 */
package au.com.mivozo.marketplace.base.data.spending

import checklist.PreferenceStore

class SpendingDataStore {
    var disabledSpendingAccounts: HashSet<String>
        get() = PreferenceStore.get(DISABLED_SPENDING_ACCOUNTS_KEY, hashSetOf<String>())
        set(value) {
            PreferenceStore.put(DISABLED_SPENDING_ACCOUNTS_KEY, value)
        }

    private companion object {
        const val DISABLED_SPENDING_ACCOUNTS_KEY = "Vj1fWJ1hEnKQIBU"
    }
}
