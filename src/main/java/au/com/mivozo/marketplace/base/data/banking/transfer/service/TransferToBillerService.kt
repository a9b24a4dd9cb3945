/*
 * Serves bill-payment data over HTTP through a client that Retrofit generates from the nested
 * interface. The three reads (saved billers, biller name lookup and source accounts) go through
 * CacheManager with five-minute lifetimes, while adding a biller, paying and deleting always reach
 * the network. Each chain maps the wire model to a domain type and replaces any error with the
 * result of mapBankingException. Where a call lists status codes, those are passed along too. The
 * invalidate methods clear two of the caches so the next read refetches, and transfer errors that
 * carry authentication data write it to the identity store before being rethrown.
 */
package au.com.mivozo.marketplace.base.data.banking.transfer.service

import app.analytics.Analytics2
import app.account.biller.Account2
import app.account.biller.BillerData
import app.account.biller.BillerName
import app.account.biller.BillerTransfer
import app.account.biller.BillerWithMessage
import app.account.biller.BillerWithMeta
import app.account.biller.TransferReceipt
import app.error.AuthenticationError
import app.lifecycle.cacheCompletable
import app.lifecycle.cacheSingle
import au.com.mivozo.marketplace.base.data.banking.transfer.TransferBillerDataStore
import au.com.mivozo.marketplace.base.data.banking.transfer.mapper.mapAddBillerResponseToBillerWithMessage
import au.com.mivozo.marketplace.base.data.banking.transfer.mapper.mapBillerDataToAddBillerRequest
import au.com.mivozo.marketplace.base.data.banking.transfer.mapper.mapDataToDomainBillers
import au.com.mivozo.marketplace.base.data.banking.transfer.mapper.mapDataToDomainTransferAccounts
import au.com.mivozo.marketplace.base.data.banking.transfer.mapper.mapFindBillerNameToDomainBillerName
import au.com.mivozo.marketplace.base.data.banking.transfer.mapper.mapTransferToBillerReceipt
import au.com.mivozo.marketplace.base.data.banking.transfer.mapper.mapTransferToBillerRequest
import au.com.mivozo.marketplace.base.data.banking.transfer.model.Account
import au.com.mivozo.marketplace.base.data.banking.transfer.model.AddBillerRequest
import au.com.mivozo.marketplace.base.data.banking.transfer.model.Biller
import au.com.mivozo.marketplace.base.data.banking.transfer.model.FindBillerNameResponse
import au.com.mivozo.marketplace.base.data.banking.transfer.model.ListResponseMeta
import au.com.mivozo.marketplace.base.data.banking.transfer.model.TransferToBillerReceipt
import au.com.mivozo.marketplace.base.data.banking.transfer.model.TransferToBillerRequest
import au.com.mivozo.marketplace.common.data.base.CacheManager
import au.com.mivozo.marketplace.common.data.base.enumeration.CacheType
import au.com.mivozo.marketplace.common.data.base.model.ListResponseBody
import au.com.mivozo.marketplace.common.data.base.model.ListResponseBodyWithMeta
import au.com.mivozo.marketplace.common.data.base.model.RequestBody
import au.com.mivozo.marketplace.common.data.base.model.ResponseBody
import au.com.mivozo.marketplace.common.data.exception.mapper.mapBankingException
import au.com.mivozo.marketplace.common.data.identity.IdentityDataStore
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import repository.TransferToBillerRepository

/**
 * Besides the client, the service holds the identity store, which only postTransfer writes to. It
 * also holds the analytics object, which every error mapping receives.
 */
class TransferToBillerService(
    private val dataStore: TransferBillerDataStore,
    private val identityDataStore: IdentityDataStore,
    private val cacheManager: CacheManager,
    retrofit: Retrofit,
    private val dynatraceRepository: Analytics2
) : TransferToBillerRepository {

    /**
     * The Retrofit implementation is created once per service, so every call shares it and uses
     * the base URL configured on the supplied Retrofit.
     */
    private val client = retrofit.create(TransferClient::class.java)

    /**
     * The lambda only builds the network Single. It is handed to the cache manager with the
     * BANKING_FREQUENT_BILLERS type and a 300-second lifetime.
     */
    override fun getToAccounts(): Single<BillerWithMeta> =
        cacheManager.getSingleCacheOrCreate(
            CacheType.BANKING_FREQUENT_BILLERS,
            BILLER_CACHE_TIME_TO_LIVE_IN_SECONDS,
            {
                // Errors from the request and from mapDataToDomainBillers both reach
                // onErrorResumeNext.
                client.getToAccounts()
                    .cacheSingle()
                    .map { mapDataToDomainBillers(it) }
                    .onErrorResumeNext {
                        // The 500 code is passed along so mapBankingException can treat a server
                        // failure differently from other errors.
                        Single.error(
                            mapBankingException(
                                it,
                                dynatraceRepository,
                                SERVER_FAIL
                            )
                        )
                    }
            }
        )

    /**
     * Unlike the other two reads, the billerCode is also handed to the cache manager along with
     * the cache type.
     */
    override fun findBillerName(billerCode: String): Single<BillerName> =
        cacheManager.getSingleCacheOrCreate(
            CacheType.BANKING_GET_BILLER_INFORMATION,
            BILLER_INFORMATION_CACHE_TIME_TO_LIVE_IN_SECONDS,
            {
                client.findBillerName(billerCode)
                    .cacheSingle()
                    .map { mapFindBillerNameToDomainBillerName(it) }
                    .onErrorResumeNext {
                        // 404 (INVALID_BILLER_NAME_CODE) is passed, since a lookup for an unknown
                        // code arrives as this status.
                        Single.error(
                            mapBankingException(
                                it,
                                dynatraceRepository,
                                INVALID_BILLER_NAME_CODE
                            )
                        )
                    }
            },
            billerCode
        )

    /**
     * The cached list is the same for every caller, and the BANKING_PAY_BILL_FROM_ACCOUNTS type is
     * used as the key.
     */
    override fun getFromAccounts(): Single<List<Account2>> =
        cacheManager.getSingleCacheOrCreate(
            CacheType.BANKING_PAY_BILL_FROM_ACCOUNTS,
            BILLER_FROM_ACCOUNTS_CACHE_TIME_TO_LIVE_IN_SECONDS,
            {
                client.getFromAccounts()
                    .cacheSingle()
                    .map { mapDataToDomainTransferAccounts(it) }
                    .onErrorResumeNext {
                        // This is the only call that passes two codes: 500 and 503.
                        Single.error(
                            mapBankingException(
                                it,
                                dynatraceRepository,
                                SERVER_FAIL,
                                TEMPORARILY_UNAVAILABLE
                            )
                        )
                    }
            }
        )

    /**
     * postAddBiller and deleteBiller leave this cache untouched. A caller wanting a fresh biller
     * list after either call must call this first.
     */
    override fun invalidateBillerCache() {
        cacheManager.clearCache(CacheType.BANKING_FREQUENT_BILLERS)
    }

    /**
     * postTransfer does not clear this cache, so balances read through getFromAccounts stay as
     * cached until this runs or the 300 seconds pass.
     */
    override fun invalidateFromAccountsCache() {
        cacheManager.clearCache(CacheType.BANKING_PAY_BILL_FROM_ACCOUNTS)
    }

    /**
     * This call has no cache. The request is mapped from BillerData before sending, and 422 is
     * passed as the code for a rejected biller.
     */
    override fun postAddBiller(billerData: BillerData): Single<BillerWithMessage> =
        client.postAddBiller(mapBillerDataToAddBillerRequest(billerData))
            .cacheSingle()
            .map { mapAddBillerResponseToBillerWithMessage(it) }
            .onErrorResumeNext { throwable ->
                Single.error(
                    mapBankingException(
                        throwable,
                        dynatraceRepository,
                        FAIL_ADDING_BILLER_CODE
                    )
                )
            }

    override fun postTransfer(transfer: BillerTransfer): Single<TransferReceipt> =
        client.postTransfer(mapTransferToBillerRequest(transfer))
            .cacheSingle()
            .map { mapTransferToBillerReceipt(it) }
            .onErrorResumeNext {
                // No status code is passed here, so only the error itself decides the resulting
                // app error.
                val appError = mapBankingException(it, dynatraceRepository)
                // Store the authentication details carried by the error
                if (appError is AuthenticationError) {
                    // These fields are set before Single.error is emitted, so a subscriber that
                    // handles the AuthenticationError can already read them from
                    // identityDataStore.
                    identityDataStore.authenticationContextRef = appError.authenticationContextRef
                    identityDataStore.transactionAuthenticationToken = appError.transactionAuthenticationToken
                }
                // Errors that are not AuthenticationError pass through unchanged apart from the
                // mapping.
                Single.error(appError)
            }

    /**
     * This call has no cache and returns no body. Any failure becomes a mapped banking error with
     * no extra code.
     */
    override fun deleteBiller(billerId: String): Completable =
        client.deleteBiller(billerId)
            .cacheCompletable()
            .onErrorResumeNext {
                Completable.error(
                    mapBankingException(
                        it,
                        dynatraceRepository
                    )
                )
            }

    /**
     * The paths are relative to the Retrofit base URL, and every endpoint sits under the bpay
     * transfer API.
     */
    interface TransferClient {
        @GET("marketplace/api/bank/transfer/v1/bpay/fromAccounts")
        fun getFromAccounts(): Single<ListResponseBody<Account>>

        @GET("marketplace/api/bank/transfer/v1/bpay/billers")
        fun getToAccounts(): Single<ListResponseBodyWithMeta<Biller, ListResponseMeta>>

        @GET("marketplace/api/bank/transfer/v1/bpay/billerName/{$PATH_BILLER_CODE}")
        fun findBillerName(@Path(PATH_BILLER_CODE) billerCode: String): Single<ResponseBody<FindBillerNameResponse>>

        @POST("marketplace/api/bank/transfer/v1/bpay")
        fun postTransfer(@Body body: RequestBody<TransferToBillerRequest>): Single<ResponseBody<TransferToBillerReceipt>>

        @POST("marketplace/api/bank/transfer/v1/bpay/billers")
        fun postAddBiller(@Body body: RequestBody<AddBillerRequest>): Single<ResponseBody<Biller>>

        /**
         * In the same way, {$PATH_BILLER_ID} becomes {id}, the name that deleteBiller binds.
         */
        @DELETE("marketplace/api/bank/transfer/v1/bpay/billers/{$PATH_BILLER_ID}")
        fun deleteBiller(@Path(PATH_BILLER_ID) billerId: String): Completable
    }

    companion object {
        /**
         * 5 * 60L gives 300 seconds, typed as Long, and the two constants below use the same
         * value.
         */
        private const val BILLER_CACHE_TIME_TO_LIVE_IN_SECONDS = 5 * 60L
        private const val BILLER_INFORMATION_CACHE_TIME_TO_LIVE_IN_SECONDS = 5 * 60L
        private const val BILLER_FROM_ACCOUNTS_CACHE_TIME_TO_LIVE_IN_SECONDS = 5 * 60L
        private const val PATH_BILLER_CODE = "billerCode"
        private const val PATH_BILLER_ID = "id"
        /**
         * These HTTP status codes are handed to mapBankingException by the specific calls that use
         * them.
         */
        private const val INVALID_BILLER_NAME_CODE = 404
        private const val TEMPORARILY_UNAVAILABLE = 503
        private const val SERVER_FAIL = 500
        private const val FAIL_ADDING_BILLER_CODE = 422
    }
}
