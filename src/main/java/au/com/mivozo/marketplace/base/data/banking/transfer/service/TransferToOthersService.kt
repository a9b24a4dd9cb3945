/*
 * Implements TransferToOthersRepository on top of a Retrofit client for the bank transfer
 * endpoints. It covers transfers to other parties, listing, saving and deleting payees, BSB lookup
 * and PayID verification. Each public method maps its input with a mapper and calls the matching
 * TransferClient endpoint. It then maps the response into a domain type and turns any error into a
 * banking exception through mapBankingException, passing the analytics object. The four lookup
 * calls go through CacheManager.getSingleCacheOrCreate with their own CacheType and lifetime,
 * while transfers, payee saves and deletes always hit the network.
 */
package au.com.mivozo.marketplace.base.data.banking.transfer.service

import androidx.compose.runtime.internal.StabilityInferred
import app.account.biller.Account2
import app.account.biller.OtherPartyTransfer
import app.account.biller.PayeeAccount
import app.account.biller.PayeeDraft
import app.account.biller.PayeeListWithDisclaimer
import app.account.biller.PayeeTransferReceipt
import app.analytics.Analytics2
import app.error.AuthenticationError
import app.lifecycle.cacheCompletable
import app.lifecycle.cacheSingle
import app.payid.model.PayIdAliasItem
import repository.TransferToOthersRepository
import au.com.mivozo.marketplace.common.data.base.joinWithDash
import au.com.mivozo.marketplace.base.data.banking.payid.mapper.mapDataToDomainPayIdPayee
import au.com.mivozo.marketplace.base.data.banking.payid.model.PayIdPayee
import au.com.mivozo.marketplace.base.data.banking.transfer.mapper.mapBsbInfoDataToDomainPayee
import au.com.mivozo.marketplace.base.data.banking.transfer.mapper.mapDataToDomainPayee
import au.com.mivozo.marketplace.base.data.banking.transfer.mapper.mapDataToDomainPayees
import au.com.mivozo.marketplace.base.data.banking.transfer.mapper.mapDataToDomainTransferAccounts
import au.com.mivozo.marketplace.base.data.banking.transfer.mapper.mapSavePayeeRequest
import au.com.mivozo.marketplace.base.data.banking.transfer.mapper.mapTransferToOthersReceipt
import au.com.mivozo.marketplace.base.data.banking.transfer.mapper.mapTransferToOthersRequest
import au.com.mivozo.marketplace.base.data.banking.transfer.model.Account
import au.com.mivozo.marketplace.base.data.banking.transfer.model.BsbInfo
import au.com.mivozo.marketplace.base.data.banking.transfer.model.ListResponseMeta
import au.com.mivozo.marketplace.base.data.banking.transfer.model.Payee
import au.com.mivozo.marketplace.base.data.banking.transfer.model.SavePayeeRequest
import au.com.mivozo.marketplace.base.data.banking.transfer.model.TransferToOthersReceipt
import au.com.mivozo.marketplace.base.data.banking.transfer.model.TransferToOthersRequest
import au.com.mivozo.marketplace.common.data.base.CacheManager
import au.com.mivozo.marketplace.common.data.base.base64Encode
import au.com.mivozo.marketplace.common.data.base.enumeration.CacheType
import au.com.mivozo.marketplace.common.data.base.model.ListResponseBody
import au.com.mivozo.marketplace.common.data.base.model.ListResponseBodyWithMeta
import au.com.mivozo.marketplace.common.data.base.model.RequestBody
import au.com.mivozo.marketplace.common.data.base.model.ResponseBody
import au.com.mivozo.marketplace.common.data.base.model.ResponseBodyWithMeta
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
import retrofit2.http.Query

/**
 * Holds the identity store only so postTransfer can record authentication failures; the cache
 * manager and analytics object are shared by the other calls.
 */
@StabilityInferred(parameters = 0)
class TransferToOthersService(
    private val identityDataStore: IdentityDataStore,
    private val cacheManager: CacheManager,
    retrofit: Retrofit,
    private val dynatraceRepository: Analytics2,
) : TransferToOthersRepository {

    /**
     * Built once per service instance from the interface below, so every call in this class reuses
     * the same generated client.
     */
    private val client: TransferClient = retrofit.create(TransferClient::class.java)

    /**
     * Declares the endpoints; the request and response wrapper types come from the common data
     * models, and the mappers convert them.
     */
    interface TransferClient {

        @POST("marketplace/api/bank/transfer/v1/other")
        fun postTransfer(
            @Body requestBody: RequestBody<TransferToOthersRequest>,
        ): Single<ResponseBody<TransferToOthersReceipt>>

        // The Kotlin template "{$BSB}" becomes "{bsb}", which is the name that @Path(BSB) binds
        // the argument to.
        @GET("marketplace/api/bank/transfer/v1/other/bsbInformation/{$BSB}")
        fun findBsbInfo(@Path(BSB) bsb: String): Single<ResponseBodyWithMeta<BsbInfo, BsbInfo.Meta>>

        @GET("marketplace/api/bank/transfer/v1/other/payees")
        fun getToAccounts(): Single<ListResponseBodyWithMeta<Payee, ListResponseMeta>>


        @GET("marketplace/api/bank/transfer/v1/other/fromAccounts")
        fun getFromAccounts(): Single<ListResponseBody<Account>>


        @POST("marketplace/api/bank/transfer/v1/other/payees")
        fun savePayee(@Body requestBody: RequestBody<SavePayeeRequest>): Single<ResponseBody<Payee>>

        // With encoded = false Retrofit URL-encodes the type value under the query name
        // filter[type]. The PayID itself arrives already encoded by getBase64UrlEncodedId.
        @GET("marketplace/api/bank/transfer/v1/other/payid-information/{$PAYID}")
        fun verifyPayId(
            @Path(PAYID) payId: String,
            @Query(PARAM_FILTER_TYPE, encoded = false) payIdType: String
        ): Single<ResponseBody<PayIdPayee>>

        // Returns Completable because no response body is read for a delete.
        @DELETE("marketplace/api/bank/transfer/v1/other/payees/{$PATH_ACCOUNT_ID}")
        fun deleteOtherAccount(@Path(PATH_ACCOUNT_ID) accountId: String): Completable
    }

    /**
     * Not routed through CacheManager, and it does not clear BANKING_FREQUENT_PAYEES;
     * invalidatePayeeCache is the method here that does.
     */
    override fun deleteOtherAccount(accountId: String): Completable =
        client.deleteOtherAccount(accountId).cacheCompletable()
            .onErrorResumeNext {
                // No extra status codes are given here, unlike the lookup calls.
                Completable.error(
                    mapBankingException(
                        it,
                        dynatraceRepository
                    )
                )
            }

    /**
     * The BSB string is the cache key within BANKING_BSB_INFORMATION, with a lifetime of 300.
     * Repeated lookups of one BSB can therefore share a result, while a different BSB builds a new
     * request.
     */
    override fun findBsbInfo(bsb: String): Single<PayeeAccount> =
        cacheManager.getSingleCacheOrCreate(
            CacheType.BANKING_BSB_INFORMATION,
            PAYSOMEONE_BSB_INFORMATION_CACHE_TIME_TO_LIVE_IN_SECONDS,
            {
                // This lambda is handed to the cache manager rather than run here, so the request
                // is only made when the cache creates it.
                client.findBsbInfo(bsb).cacheSingle()
                    .map { mapBsbInfoDataToDomainPayee(it) }
                    .onErrorResumeNext {
                        // Also passes 404 (FINANCIAL_INSTITUTION_NOT_FOUND_CODE) to the exception
                        // mapper.
                        Single.error(
                            mapBankingException(
                                it,
                                dynatraceRepository,
                                FINANCIAL_INSTITUTION_NOT_FOUND_CODE
                            )
                        )
                    }
            },
            bsb
        )

    /**
     * Never cached, so each subscription maps the transfer afresh and posts it.
     */
    override fun postTransfer(transfer: OtherPartyTransfer): Single<PayeeTransferReceipt> =
        client.postTransfer(mapTransferToOthersRequest(transfer)).cacheSingle()
            .map { mapTransferToOthersReceipt(it) }
            .onErrorResumeNext {
                // The mapped exception, not the raw error, is both stored and re-emitted.
                val newException = mapBankingException(it, dynatraceRepository)
                // This is the only method in the class that reports an AuthenticationError to the
                // identity store. Downstream callers still receive the same error afterwards.
                if (newException is AuthenticationError) {
                    identityDataStore.saveUnauthorizedError(newException)
                }
                Single.error(newException)
            }

    /**
     * Not cached. The new payee is mapped from the server's response, not from the draft that was
     * sent.
     */
    override fun savePayee(payee: PayeeDraft): Single<PayeeAccount> =
        client.savePayee(mapSavePayeeRequest(payee)).cacheSingle()
            .map { mapDataToDomainPayee(it) }
            .onErrorResumeNext {
                // Passes 422 (FAIL_SAVING_PAYEE) to the exception mapper.
                Single.error(
                    mapBankingException(
                        it,
                        dynatraceRepository,
                        FAIL_SAVING_PAYEE
                    )
                )
            }

    /**
     * The PayID cache has the shortest lifetime here, 30 against 300 for the others.
     */
    override fun verifyPayId(payId: String, payIdType: String): Single<PayIdAliasItem> {
        // Both the PayID and its type feed the key, so the same PayID checked under two types is
        // cached under separate entries.
        val cacheKey = joinWithDash(payId, payIdType)
        return cacheManager.getSingleCacheOrCreate(
            CacheType.BANKING_PAY_SOMEONE_PAYIDS,
            PAYSOMEONE_PAYIDS_CACHE_TIME_TO_LIVE_IN_SECONDS,
            {
                // The raw PayID is used only for the key; the request sends the encoded form.
                client.verifyPayId(getBase64UrlEncodedId(payId), payIdType).cacheSingle()
                    .map { mapDataToDomainPayIdPayee(it) }
                    .onErrorResumeNext {
                        // Passes 404, 429 and 422 to the exception mapper, in that order.
                        Single.error(
                            mapBankingException(
                                it,
                                dynatraceRepository,
                                PAYID_NOT_FOUND_CODE,
                                PAYID_TOO_MANY_REQUEST,
                                PAYID_UNPROCESSABLE
                            )
                        )
                    }
            },
            cacheKey,
        )
    }

    // Encodes the PayID so it can be used as a URL path segment.
    private fun getBase64UrlEncodedId(payId: String): String {
        return base64Encode(payId.toByteArray(), 11)
    }

    /**
     * No key argument is passed, so the entry is identified by BANKING_PAY_SOMEONE_FROM_ACCOUNTS
     * alone, with a lifetime of 300.
     */
    override fun getFromAccounts(): Single<List<Account2>> {
        return cacheManager.getSingleCacheOrCreate(
            CacheType.BANKING_PAY_SOMEONE_FROM_ACCOUNTS,
            PAYSOMEONE_FROM_ACCCOUNTS_CACHE_TIME_TO_LIVE_IN_SECONDS,
            {
                client.getFromAccounts().cacheSingle()
                    .map { mapDataToDomainTransferAccounts(it) }
                    .onErrorResumeNext {
                        // Passes 500 and 503 to the exception mapper.
                        Single.error(
                            mapBankingException(
                                it,
                                dynatraceRepository,
                                SERVER_FAIL,
                                TEMPORARILY_UNAVAILABLE
                            )
                        )
                    }
            },
        )
    }

    /**
     * Keyed only by BANKING_FREQUENT_PAYEES, with a lifetime of 300. The mapped result carries the
     * list meta along with the payees.
     */
    override fun getToAccounts(): Single<PayeeListWithDisclaimer> {
        return cacheManager.getSingleCacheOrCreate(
            CacheType.BANKING_FREQUENT_PAYEES,
            PAYSOMEONE_TO_ACCCOUNTS_CACHE_TIME_TO_LIVE_IN_SECONDS,
            {
                client.getToAccounts().cacheSingle()
                    .map { mapDataToDomainPayees(it) }
                    .onErrorResumeNext {
                        // Passes only 500 to the exception mapper, unlike getFromAccounts, which
                        // also passes 503.
                        Single.error(
                            mapBankingException(
                                it,
                                dynatraceRepository,
                                SERVER_FAIL
                            )
                        )
                    }
            },
        )
    }

    /**
     * Clears the same CacheType that getFromAccounts reads, so the next call builds a new request.
     */
    override fun invalidateFromAccountsCache() {
        cacheManager.clearCache(CacheType.BANKING_PAY_SOMEONE_FROM_ACCOUNTS)
    }

    /**
     * Clears the CacheType that getToAccounts reads. No method in this class calls it, including
     * after savePayee or deleteOtherAccount.
     */
    override fun invalidatePayeeCache() {
        cacheManager.clearCache(CacheType.BANKING_FREQUENT_PAYEES)
    }

    /**
     * The path and query names must match the placeholders in TransferClient's annotations, and
     * the status codes are passed to mapBankingException.
     */
    companion object {
        /**
         * The lifetimes are in seconds, going by their names, and are passed to
         * getSingleCacheOrCreate.
         */
        private const val PAYSOMEONE_BSB_INFORMATION_CACHE_TIME_TO_LIVE_IN_SECONDS = 300L
        private const val PAYSOMEONE_PAYIDS_CACHE_TIME_TO_LIVE_IN_SECONDS = 30L
        private const val PAYSOMEONE_FROM_ACCCOUNTS_CACHE_TIME_TO_LIVE_IN_SECONDS = 300L
        private const val PAYSOMEONE_TO_ACCCOUNTS_CACHE_TIME_TO_LIVE_IN_SECONDS = 300L


        private const val BSB = "bsb"
        private const val PARAM_FILTER_TYPE = "filter[type]"
        /**
         * FINANCIAL_INSTITUTION_NOT_FOUND_CODE and PAYID_NOT_FOUND_CODE share the value 404 but
         * are separate constants, so each call's codes can be changed on their own.
         */
        private const val FINANCIAL_INSTITUTION_NOT_FOUND_CODE = 404
        private const val FAIL_SAVING_PAYEE = 422

        private const val PAYID = "payId"
        /**
         * PAYID_UNPROCESSABLE shares the value 422 with FAIL_SAVING_PAYEE.
         */
        private const val PAYID_UNPROCESSABLE = 422
        private const val PAYID_TOO_MANY_REQUEST = 429
        private const val PAYID_NOT_FOUND_CODE = 404

        /**
         * SERVER_FAIL is shared by getFromAccounts and getToAccounts; TEMPORARILY_UNAVAILABLE is
         * used only by getFromAccounts.
         */
        private const val SERVER_FAIL = 500
        private const val TEMPORARILY_UNAVAILABLE = 503

        /**
         * Must match the {accountId} placeholder in the DELETE path.
         */
        private const val PATH_ACCOUNT_ID = "accountId"
    }
}
