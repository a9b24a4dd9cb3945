/*
 * Fetches a loan account's cashback data over Retrofit and maps the response envelope into the
 * domain LoanCashback. Every call goes through CacheManager under the BANKING_LOAN_CASHBACK key.
 * Before reaching callers, any failure from the network call is replaced by the result of
 * mapException, which is given the analytics object.
 */
package au.com.mivozo.marketplace.banking.loancashback.data.service

import app.analytics.Analytics2
import app.cashback.model.LoanCashback
import app.lifecycle.cacheSingle
import au.com.mivozo.marketplace.banking.loancashback.data.mapper.mapDataToDomainLoanCashback
import au.com.mivozo.marketplace.banking.loancashback.data.model.LoanCashbackResponse
import au.com.mivozo.marketplace.common.data.base.CacheManager
import au.com.mivozo.marketplace.common.data.base.enumeration.CacheType
import au.com.mivozo.marketplace.common.data.base.model.ResponseBody
import au.com.mivozo.marketplace.common.data.exception.mapper.mapException
import io.reactivex.rxjava3.core.Single
import loan.service.LoanCashbackService2
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import java.util.concurrent.TimeUnit

class LoanCashbackService(
    retrofit: Retrofit,
    private val cacheManager: CacheManager,
    internal val dynatraceRepository: Analytics2,
) : LoanCashbackService2 {
    /**
     * Retrofit builds the OnlineCashBackClient implementation once per service instance, and each
     * getLoanCashback call reuses it.
     */
    internal val client = retrofit.create(OnlineCashBackClient::class.java)

    /**
     * The cache key is built from accountId and filterType, so calls that differ only
     * in filterType use different keys.
     */
    override fun getLoanCashback(accountId: String, filterType: String?): Single<LoanCashback> =
        cacheManager.getSingleCacheOrCreate<LoanCashback>(
            cacheKey = CacheType.BANKING_LOAN_CASHBACK,
            timeToLive = TimeUnit.MINUTES.toSeconds(LOAN_CASHBACK_CACHE_TIMEOUT),
            identifier = if (filterType == null) accountId else "$accountId:$filterType",
            callable = {
            client.getLoanCashback(
                accountId = accountId,
                filterType = filterType
            ).map {
                // Runs only on the success path, turning the ResponseBody<LoanCashbackResponse>
                // into a LoanCashback.
                mapDataToDomainLoanCashback(it)
            }.onErrorResumeNext {
                Single.error(it.mapException(dynatraceRepository))
            }.cacheSingle()
        })

    interface OnlineCashBackClient {
        // The {accountId} segment is filled from the @Path argument. When filterType is null,
        // Retrofit leaves the filter[type] query parameter out of the URL.
        @GET("marketplace/api/bank/account/v1/loanManagement/{accountId}")
        fun getLoanCashback(
            @Path(PATH_ACCOUNT_ID) accountId: String,
            @Query(PARAM_FILTER_TYPE) filterType: String?,
        ): Single<ResponseBody<LoanCashbackResponse>>
    }

    private companion object {
        private const val PATH_ACCOUNT_ID: String = "accountId"
        private const val PARAM_FILTER_TYPE = "filter[type]"
        /**
         * Given in minutes and converted to seconds for the cache, so 150 becomes 9000 seconds.
         */
        private const val LOAN_CASHBACK_CACHE_TIMEOUT: Long = 150
    }
}
