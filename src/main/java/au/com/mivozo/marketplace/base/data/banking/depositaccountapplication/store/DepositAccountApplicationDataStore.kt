/*
 * Keeps the pending deposit account application id in PreferenceStore under one fixed key,
 * encrypting it on write and decrypting it on read through the encryption converter.
 */
package au.com.mivozo.marketplace.base.data.banking.depositaccountapplication.store

import au.com.mivozo.marketplace.common.data.identity.EncryptionConverterRouterRepository
import checklist.PreferenceStore

/**
 * Persists the pending deposit account application id, encrypted.
 */
class DepositAccountApplicationDataStore(private val encryptionConverter: EncryptionConverterRouterRepository) {

    fun getPendingDepositAccountApplicationId(): String? =
        encryptionConverter.decryptString(PreferenceStore.get<String>(PENDING_DEPOSIT_ACCOUNT_APPLICATION_ID_KEY))

    /**
     * A null id is still passed to encryptString, so what gets stored then depends on the
     * converter.
     */
    fun setPendingDepositAccountApplicationId(id: String?) {
        PreferenceStore.put(PENDING_DEPOSIT_ACCOUNT_APPLICATION_ID_KEY, encryptionConverter.encryptString(id))
    }

    /**
     * Removes the key entirely and returns PreferenceStore.remove's result.
     */
    fun clearPendingDepositAccountApplicationId(): Boolean =
        PreferenceStore.remove(PENDING_DEPOSIT_ACCOUNT_APPLICATION_ID_KEY)

    private companion object {

        const val PENDING_DEPOSIT_ACCOUNT_APPLICATION_ID_KEY = "EjepzB14bMoisK1m"
    }
}
