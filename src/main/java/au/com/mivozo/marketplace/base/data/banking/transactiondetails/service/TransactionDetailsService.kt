/*
 * Fetches the details of one banking transaction over HTTP and returns them as a domain object
 * through a cache. getTransactionDetails registers a loader with CacheManager under the
 * transaction-details cache type and the transaction id, with a 300-second time to live. The
 * loader calls the Retrofit client, maps the response, and converts any failure with mapException.
 * invalidateTransactionDetailsCache clears entries for that same cache type and id.
 */
package au.com.mivozo.marketplace.base.data.banking.transactiondetails.service

import app.analytics.Analytics2
import app.lifecycle.cacheSingle
import transactiondetails.TransactionDetailsApi
import au.com.mivozo.marketplace.base.data.banking.transactiondetails.mapper.mapToDomainTransactionDetails
import au.com.mivozo.marketplace.base.data.banking.transactiondetails.model.TransactionDetailsResponse
import au.com.mivozo.marketplace.common.data.base.CacheManager
import au.com.mivozo.marketplace.common.data.base.enumeration.CacheType
import au.com.mivozo.marketplace.common.data.base.model.ResponseBody
import au.com.mivozo.marketplace.common.data.exception.mapper.mapException
import io.reactivex.rxjava3.core.Single
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Path

/**
 * Loads banking transaction details and caches them per transaction.
 */
internal class TransactionDetailsService(
        retrofit: Retrofit,
        private val cacheManager: CacheManager,
        private val dynatraceRepository: Analytics2
) : TransactionDetailsApi {

    /**
     * Retrofit builds the client implementation once, when the service is created, and every
     * request goes through it.
     */
    private val client = retrofit.create(TransactionDetailsClient::class.java)

    /**
     * The map step comes before onErrorResumeNext, so exceptions thrown while mapping are
     * converted by mapException just like network errors, and the analytics instance is passed
     * along with them.
     */
    override fun getTransactionDetails(transactionId: String) = cacheManager.getSingleCacheOrCreate(
            cacheKey = CacheType.BANKING_TRANSACTION_DETAILS,
            timeToLive = TRANSACTION_DETAILS_TIME_TO_LIVE_SECONDS,
            callable = {
                client.getTransactionDetails(transactionId)
                        .map { transactionDetailsResponse ->
                            //Map the response from the API into domain objects used in the app
                            mapToDomainTransactionDetails(transactionDetailsResponse)
                        }
                        .onErrorResumeNext { Single.error(mapException(it, dynatraceRepository)) }
                        .cacheSingle()
            },
            identifier = transactionId
    )

    override fun invalidateTransactionDetailsCache(transactionId: String?){
        cacheManager.clearCache(CacheType.BANKING_TRANSACTION_DETAILS,transactionId)
    }

    internal interface TransactionDetailsClient {
        /**
         * Gets detailed information about the given transaction.
         */
        @GET("marketplace/api/bank/account/v1/transactions/{$PARAM_TRANSACTION_ID}")
        fun getTransactionDetails(
                @Path(PARAM_TRANSACTION_ID) transactionId: String,
        ): Single<ResponseBody<TransactionDetailsResponse>>
    }

    private companion object {
        /**
         * Used both in the URL template and in the Path annotation, so the placeholder and the
         * parameter name cannot drift apart.
         */
        const val PARAM_TRANSACTION_ID = "transactionId"

        /** Cache for 5 minutes */
        const val TRANSACTION_DETAILS_TIME_TO_LIVE_SECONDS = 5 * 60L
    }
}
