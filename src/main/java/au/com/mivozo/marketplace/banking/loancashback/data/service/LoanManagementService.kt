/*
 * Reads a loan account's manage-loan and register-redraw data and submits a register-redraw
 * request. Each call goes through CacheManager under its own CacheType, keyed by accountId. Every
 * call maps the response envelope into a domain model and replaces errors with the result of
 * mapException. The two reads share a 150-minute time to live, while the POST confirmation uses 5
 * minutes. invalidateLoanManagementCache removes the stored entries for all three keys of one
 * account.
 */
package au.com.mivozo.marketplace.banking.loancashback.data.service

import app.analytics.Analytics2
import app.cashback.model.ManageLoan as ManageLoanSection
import app.cashback.model.RegisterRedraw
import app.cashback.model.RegisterRedrawConfirmation
import app.lifecycle.cacheSingle
import au.com.mivozo.marketplace.banking.loancashback.data.mapper.mapDataToDomainLoanManagementManageLoan
import au.com.mivozo.marketplace.banking.loancashback.data.mapper.mapDataToDomainRegisterRedraw
import au.com.mivozo.marketplace.banking.loancashback.data.mapper.mapDataToDomainRegisterRedrawConfirmation
import au.com.mivozo.marketplace.banking.loancashback.data.model.LoanManagementManageLoanResponse
import au.com.mivozo.marketplace.banking.loancashback.data.model.RegisterRedrawConfirmationResponse
import au.com.mivozo.marketplace.banking.loancashback.data.model.RegisterRedrawResponse
import au.com.mivozo.marketplace.common.data.base.CacheManager
import au.com.mivozo.marketplace.common.data.base.enumeration.CacheType
import au.com.mivozo.marketplace.common.data.base.model.ResponseBody
import au.com.mivozo.marketplace.common.data.exception.mapper.mapException
import io.reactivex.rxjava3.core.Single
import loan.service.LoanManagementService2
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import java.util.concurrent.TimeUnit

class LoanManagementService(
    retrofit: Retrofit,
    private val cacheManager: CacheManager,
    internal val dynatraceRepository: Analytics2,
) : LoanManagementService2 {
    /**
     * A single Retrofit-generated client, shared by all three service methods.
     */
    internal val client = retrofit.create(LoanManagementClient::class.java)

    /**
     * The identifier is accountId alone, so different accounts get separate entries under
     * BANKING_LOAN_MANAGEMENT. The 150 minutes convert to a time to live of 9000 seconds.
     */
    override fun getManageLoan(accountId: String): Single<ManageLoanSection> =
        cacheManager.getSingleCacheOrCreate<ManageLoanSection>(
            cacheKey = CacheType.BANKING_LOAN_MANAGEMENT,
            timeToLive = TimeUnit.MINUTES.toSeconds(LOAN_MANAGEMENT_CACHE_TIMEOUT),
            identifier = accountId,
            callable = {
            client.getManageLoan(
                accountId = accountId,
            ).map {
                mapDataToDomainLoanManagementManageLoan(it)
            }.onErrorResumeNext {
                Single.error(it.mapException(dynatraceRepository))
            }.cacheSingle()
        })

    /**
     * Stored under a different CacheType from getManageLoan, so clearing one key leaves the other
     * entry in place; invalidateLoanManagementCache clears both.
     */
    override fun getRegisterRedraw(accountId: String): Single<RegisterRedraw> =
        cacheManager.getSingleCacheOrCreate<RegisterRedraw>(
            cacheKey = CacheType.BANKING_LOAN_MANAGEMENT_REGISTER_REDRAW,
            timeToLive = TimeUnit.MINUTES.toSeconds(LOAN_MANAGEMENT_CACHE_TIMEOUT),
            identifier = accountId,
            callable = {
            client.getRegisterRedraw(
                accountId = accountId,
            ).map {
                mapDataToDomainRegisterRedraw(it)
            }.onErrorResumeNext {
                Single.error(it.mapException(dynatraceRepository))
            }.cacheSingle()
        })

    /**
     * Takes the same accountId the getters use as identifier, so entries for other accounts are
     * not touched.
     */
    override fun invalidateLoanManagementCache(accountId: String) {
        cacheManager.clearCache(CacheType.BANKING_LOAN_MANAGEMENT, accountId)
        cacheManager.clearCache(
            CacheType.BANKING_LOAN_MANAGEMENT_REGISTER_REDRAW,
            accountId
        )
        cacheManager.clearCache(
            CacheType.BANKING_LOAN_MANAGEMENT_REGISTER_REDRAW_CONFIRMATION,
            accountId
        )
    }

    /**
     * A POST that goes through the same cache lookup as the reads, keyed by accountId with a
     * 5-minute (300-second) time to live. Its entry is one of the three that
     * invalidateLoanManagementCache clears.
     */
    override fun requestRegisterRedraw(accountId: String): Single<RegisterRedrawConfirmation> =
        cacheManager.getSingleCacheOrCreate<RegisterRedrawConfirmation>(
            cacheKey = CacheType.BANKING_LOAN_MANAGEMENT_REGISTER_REDRAW_CONFIRMATION,
            timeToLive = TimeUnit.MINUTES.toSeconds(LOAN_MANAGEMENT_CONFIRMATION_CACHE_TIMEOUT),
            identifier = accountId,
            callable = {
            client.requestRegisterRedraw(
                accountId = accountId,
            ).map {
                mapDataToDomainRegisterRedrawConfirmation(it)
            }.onErrorResumeNext {
                Single.error(it.mapException(dynatraceRepository))
            }.cacheSingle()
        })

    interface LoanManagementClient {
        @GET("marketplace/api/bank/loanManagement/v1/manageLoan/{accountId}")
        fun getManageLoan(
            @Path(PATH_ACCOUNT_ID) accountId: String,
        ): Single<ResponseBody<LoanManagementManageLoanResponse>>

        @GET("marketplace/api/bank/loanManagement/v1/registerRedraw/{accountId}")
        fun getRegisterRedraw(
            @Path(PATH_ACCOUNT_ID) accountId: String,
        ): Single<ResponseBody<RegisterRedrawResponse>>

        // Shares its URL with getRegisterRedraw; only the HTTP method differs.
        @POST("marketplace/api/bank/loanManagement/v1/registerRedraw/{accountId}")
        fun requestRegisterRedraw(
            @Path(PATH_ACCOUNT_ID) accountId: String,
        ): Single<ResponseBody<RegisterRedrawConfirmationResponse>>
    }

    private companion object {
        /**
         * Must match the {accountId} placeholder in each annotation path so Retrofit can fill it.
         */
        private const val PATH_ACCOUNT_ID: String = "accountId"
        private const val LOAN_MANAGEMENT_CACHE_TIMEOUT: Long = 150
        /**
         * Given in minutes and used only by requestRegisterRedraw.
         */
        private const val LOAN_MANAGEMENT_CONFIRMATION_CACHE_TIMEOUT: Long = 5
    }
}
