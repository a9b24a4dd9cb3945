/*
 * Builds the two loan service implementations and returns each as its LoanCashbackService2 or
 * LoanManagementService2 type.
 */
package loan.di

import app.analytics.Analytics2
import au.com.mivozo.marketplace.banking.loancashback.data.service.LoanCashbackService
import au.com.mivozo.marketplace.banking.loancashback.data.service.LoanManagementService
import au.com.mivozo.marketplace.common.data.base.CacheManager
import loan.service.LoanCashbackService2
import loan.service.LoanManagementService2
import retrofit2.Retrofit

class LoanServiceFactory {

    /**
     * The factory keeps no state, so each call constructs a new service. The Retrofit instance,
     * cache manager and analytics object are passed through unchanged and in the same order to
     * both constructors.
     */
    fun createLoanCashbackService(
        retrofit: Retrofit,
        cacheManager: CacheManager,
        dynatraceRepository: Analytics2
    ): LoanCashbackService2 {
        return LoanCashbackService(
            retrofit,
            cacheManager,
            dynatraceRepository
        )
    }

    fun createLoanManagementService(
        retrofit: Retrofit,
        cacheManager: CacheManager,
        dynatraceRepository: Analytics2
    ): LoanManagementService2 {
        return LoanManagementService(
            retrofit,
            cacheManager,
            dynatraceRepository
        )
    }
}
