package app.di3

import au.com.mivozo.marketplace.base.data.banking.braravio.service.BraraVioAccountIdService
import au.com.mivozo.marketplace.base.data.banking.braravio.store.BraraVioDataStore
import au.com.mivozo.marketplace.common.data.identity.EncryptionConverterRouterRepository
import banking.braravio.BraraVioStorage

class BraraVioModule {

    /**
     * Returned as BraraVioStorage. It wraps the same BraraVioDataStore type that the quick
     * balance service in ServicesModule receives.
     */
    fun provideBraraVioAccountIdService(dataStore: BraraVioDataStore): BraraVioStorage {
        return BraraVioAccountIdService(dataStore)
    }

    fun provideBraraVioDataStore(encryptionConverter: EncryptionConverterRouterRepository): BraraVioDataStore {
        return BraraVioDataStore(encryptionConverter)
    }
}
