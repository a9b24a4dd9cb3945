/*
 * Builds the deposit account application pieces: a data store that takes the encryption router,
 * and a service built from Retrofit, the cache manager and Analytics2. The two providers share no
 * inputs, so they can be called in either order.
 */
package app.di3

import au.com.mivozo.marketplace.base.data.banking.depositaccountapplication.service.DepositAccountApplicationService
import au.com.mivozo.marketplace.base.data.banking.depositaccountapplication.store.DepositAccountApplicationDataStore
import au.com.mivozo.marketplace.common.data.base.CacheManager
import au.com.mivozo.marketplace.common.data.identity.EncryptionConverterRouterRepository
import app.analytics.Analytics2
import app.workflow.WorkflowService
import retrofit2.Retrofit

class DepositAccountApplicationModule {

    /**
     * The store depends on the encryption router, the same dependency BraraVioDataStore takes
     * in its own module.
     */
    fun provideDepositAccountApplicationDataStore(encryptionConverter: EncryptionConverterRouterRepository): DepositAccountApplicationDataStore {
        return DepositAccountApplicationDataStore(encryptionConverter)
    }

    /**
     * Returned as WorkflowService, so callers see only that interface; the three arguments pass
     * through positionally in the order they are declared.
     */
    fun provideDepositAccountApplicationService(
        retrofit: Retrofit,
        cacheManager: CacheManager,
        dynatraceRepository: Analytics2
    ): WorkflowService {
        return DepositAccountApplicationService(retrofit, cacheManager, dynatraceRepository)
    }
}
