/*
 * Carries out transfers between a customer's own accounts over HTTP through a Retrofit client,
 * turning wire models into domain accounts and receipts. The two account lookups go through the
 * cache manager with a 300-second lifetime, while the transfer post always builds a new request.
 * Every call maps failures through the banking exception mapper. invalidateCache empties both
 * account cache types. The post also records authentication failures in the identity data store
 * before passing them on.
 */
package au.com.mivozo.marketplace.base.data.banking.transfer.service

import app.analytics.Analytics2
import au.com.mivozo.marketplace.base.data.banking.transfer.mapper.mapDataToDomainTransferAccounts
import au.com.mivozo.marketplace.base.data.banking.transfer.mapper.mapTransferToSelfReceipt
import au.com.mivozo.marketplace.base.data.banking.transfer.mapper.mapTransferToSelfRequest
import au.com.mivozo.marketplace.base.data.banking.transfer.model.Account
import au.com.mivozo.marketplace.base.data.banking.transfer.model.TransferToSelfReceipt
import au.com.mivozo.marketplace.base.data.banking.transfer.model.TransferToSelfRequest
import au.com.mivozo.marketplace.common.data.base.CacheManager
import au.com.mivozo.marketplace.common.data.base.enumeration.CacheType
import au.com.mivozo.marketplace.common.data.base.model.ListResponseBody
import au.com.mivozo.marketplace.common.data.base.model.RequestBody
import au.com.mivozo.marketplace.common.data.base.model.ResponseBody
import au.com.mivozo.marketplace.common.data.exception.mapper.mapBankingException
import au.com.mivozo.marketplace.common.data.identity.IdentityDataStore
import app.error.AuthenticationError
import io.reactivex.rxjava3.core.Single
import repository.TransferToSelfRepository
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import app.lifecycle.cacheSingle
import app.account.biller.Account2 as TransferAccount
import app.account.biller.SelfTransfer
import app.account.biller.SelfTransferReceipt as TransferReceipt

class TransferToSelfService(
    retrofit: Retrofit,
    private val cacheManager: CacheManager,
    private val dynatraceRepository: Analytics2,
    private val identityDataStore: IdentityDataStore
) : TransferToSelfRepository {

    /**
     * Created once per service from the injected Retrofit instance; the relative endpoint paths
     * below resolve against that instance's base URL.
     */
    private val client = retrofit.create(TransferClient::class.java)

    /**
     * The callable is handed to the cache manager under the from-accounts cache type with the time
     * to live below, rather than being subscribed here directly.
     */
    override fun getFromAccounts(): Single<List<TransferAccount>> =
        cacheManager.getSingleCacheOrCreate(
            cacheKey = CacheType.BANKING_TRANSFER_SELF_FROM_ACCOUNTS,
            timeToLive = BANKING_TRANSFER_SELF_FROM_ACCOUNTS_TIME_TO_LIVE_IN_SECONDS,
            callable = {
                client.getFromAccounts()
                    .cacheSingle()
                    .map { mapDataToDomainTransferAccounts(it) }
                    .onErrorResumeNext {
                        // Passes 500 and 503 as extra arguments to the mapper, as getToAccounts
                        // does; the transfer post at the bottom passes neither.
                        Single.error(mapBankingException(it, dynatraceRepository, SERVER_FAIL, TEMPORARILY_UNAVAILABLE))
                    }
            }
        )

    /**
     * Same shape as getFromAccounts, but the source account is also given to the cache manager as
     * an identifier, and the same value is sent as the fromAccount query parameter.
     */
    override fun getToAccounts(fromAccount: String): Single<List<TransferAccount>> =
        cacheManager.getSingleCacheOrCreate(
            cacheKey = CacheType.BANKING_TRANSFER_SELF_TO_ACCOUNTS,
            timeToLive = BANKING_TRANSFER_SELF_TO_ACCOUNTS_TIME_TO_LIVE_IN_SECONDS,
            callable = {
                client.getToAccounts(fromAccount)
                    .cacheSingle()
                    .map { mapDataToDomainTransferAccounts(it) }
                    .onErrorResumeNext {
                        Single.error(mapBankingException(it, dynatraceRepository, SERVER_FAIL, TEMPORARILY_UNAVAILABLE))
                    }
            },
            identifier = fromAccount
        )

    /**
     * Clears both cache types used by the two lookups above; the order of the two calls does not
     * matter.
     */
    override fun invalidateCache() {
        cacheManager.clearCache(CacheType.BANKING_TRANSFER_SELF_FROM_ACCOUNTS)
        cacheManager.clearCache(CacheType.BANKING_TRANSFER_SELF_TO_ACCOUNTS)
    }

    /**
     * Not wrapped in the cache manager, so each call maps the domain transfer into a fresh request
     * body and posts it.
     */
    override fun postTransfer(transfer: SelfTransfer): Single<TransferReceipt> =
        client
            .postTransfer(mapTransferToSelfRequest(transfer))
            .cacheSingle()
            .map { mapTransferToSelfReceipt(it) }
            .onErrorResumeNext {
                // The mapped error is checked by type; only an AuthenticationError gets the
                // data-store side effect, and any other error is re-emitted as mapped.
                when (val error = mapBankingException(it, dynatraceRepository)) {
                    is AuthenticationError -> { // Save authentication errors to the data store before re-emitting them.
                        identityDataStore.saveUnauthorizedError(error)
                        Single.error(error)
                    }
                    else -> Single.error(error)
                }
            }

    /**
     * Both GET lookups return list bodies of wire Account models, while the POST sends the mapped
     * request inside a RequestBody and gets back a single ResponseBody with the receipt.
     */
    private interface TransferClient {
        @GET("marketplace/api/bank/transfer/v1/self/fromAccounts")
        fun getFromAccounts(): Single<ListResponseBody<Account>>

        @GET("marketplace/api/bank/transfer/v1/self/toAccounts")
        fun getToAccounts(@Query(QUERY_FROM_ACCOUNT) fromAccount: String): Single<ListResponseBody<Account>>

        @POST("marketplace/api/bank/transfer/v1/self")
        fun postTransfer(@Body requestBody: RequestBody<TransferToSelfRequest>): Single<ResponseBody<TransferToSelfReceipt>>
    }

    companion object {
        /**
         * Both account lists stay cached for 300 seconds, which is five minutes if the cache
         * manager reads this value as seconds, as the names state.
         */
        private const val BANKING_TRANSFER_SELF_FROM_ACCOUNTS_TIME_TO_LIVE_IN_SECONDS = 300L
        private const val BANKING_TRANSFER_SELF_TO_ACCOUNTS_TIME_TO_LIVE_IN_SECONDS = 300L

        /**
         * Used as the query parameter name in TransferClient.getToAccounts.
         */
        private const val QUERY_FROM_ACCOUNT = "fromAccount"
        private const val SERVER_FAIL = 500
        private const val TEMPORARILY_UNAVAILABLE = 503
    }
}
