/*
 * Supplies a vault data store that needs no inputs, and a vault service, exposed as AssetStore.
 * The service needs Context, AppConfig, that store and Analytics2, passed in the order they are
 * declared.
 */
package app.di3

import android.content.Context
import au.com.mivozo.marketplace.base.data.vault.VaultDataStore
import au.com.mivozo.marketplace.base.data.vault.VaultService
import au.com.mivozo.marketplace.common.application.AppConfig
import app.analytics.Analytics2
import vault.AssetStore

class VaultModule {

    fun provideVaultDataStore(): VaultDataStore {
        return VaultDataStore()
    }

    /**
     * AppConfig here is the same type that the encryption router receives.
     */
    fun provideVaultService(
        context: Context,
        configuration: AppConfig,
        vaultDataStore: VaultDataStore,
        dynatraceRepository: Analytics2
    ): AssetStore {
        return VaultService(
            context,
            configuration,
            vaultDataStore,
            dynatraceRepository
        )
    }
}
