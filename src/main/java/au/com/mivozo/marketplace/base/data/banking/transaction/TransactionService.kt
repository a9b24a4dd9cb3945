/*
 * Serves transaction history page by page over widening day windows, and keeps the paging position
 * in fields shared across calls. getTransactionHistory builds a key from the current window and
 * token, then takes a cached response or calls the Retrofit client. Next, mapResponseBody records
 * whether enough items are shown and advances the window or token. After that,
 * mapToDomainTransactionHistory computes canLoadMore from the advanced state, converts the
 * response and caches network results. refreshTransactionHistory and
 * resetTransactionHistoryParameters return to the 0 to 7 window.
 */
package au.com.mivozo.marketplace.base.data.banking.transaction

import app.analytics.Analytics2
import app.lifecycle.cacheSingle
import app.transactions2.TransactionHistoryApi
import app.transactions3.TransactionHistory
import au.com.mivozo.marketplace.base.data.banking.transaction.model.TransactionHistoryResponse
import au.com.mivozo.marketplace.common.data.base.CacheManager
import au.com.mivozo.marketplace.common.data.base.enumeration.CacheType
import au.com.mivozo.marketplace.common.data.base.model.ResponseBody
import au.com.mivozo.marketplace.common.data.exception.mapper.mapException
import io.reactivex.rxjava3.core.Single
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Query

class TransactionService(
    retrofit: Retrofit,
    private val cacheManager: CacheManager,
    private val dynatraceRepository: Analytics2
) : TransactionHistoryApi {

    private companion object {
        const val LONG_LIVED_TRANSACTION_HISTORY_TIME_TO_LIVE_IN_SECONDS = 300L
        const val SHORT_LIVED_TRANSACTION_HISTORY_TIME_TO_LIVE_IN_SECONDS =
            60L
        const val CARD_NUMBER = "cardNumber"
        const val FILTER_ACCOUNT_ID = "filterAccountId"
        const val DEFAULT_START_DAY_OFFSET = 0
        const val DEFAULT_RANGE_IN_DAYS = 7
        const val START_DAY = "startDay"
        const val END_DAY = "endDay"
        const val NEXT_PAGE = "nextPage"
        const val NO_RESULTS_COUNT = 0
        const val EMPTY_VALUE = ""
        /**
         * These windows are used in order once no next-page token comes back: 8 to 30, 31 to 90,
         * 91 to 180, then 180 to 180, which repeats once the list runs out.
         */
        private val DAYS_LIST = listOf(
            Pair(8, 30),
            Pair(31, 90),
            Pair(91, 180),
            Pair(180, 180)
        )
    }

    private val client: TransactionClient = retrofit.create(TransactionClient::class.java)
    /**
     * mapResponseBody writes this, and mapToDomainTransactionHistory reads it later in the same
     * chain.
     */
    private var minimumItemsMet = false
    /**
     * These fields describe the next request and move forward after each response.
     */
    private var startDay = 0
    private var endDay = DEFAULT_RANGE_IN_DAYS
    private var nextPageToken: String? = null
    private var selectTransactionPageCounter = 0
    /**
     * This is the index into DAYS_LIST of the window to move to next.
     */
    private var transactionHistoryPageCounter = 0

    @Suppress("LongParameterList")
    private fun buildCacheIdentifier(
        accountId: String?,
        cardNumber: String?,
        startDay: Int,
        endDay: Int,
        nextPageToken: String?
    ): String {
        // The key joins start day, end day, token and identifier. For window 0 to 7 with no token
        // and account "A1" it is "07A1", the same as buildInitialTransactionsCacheKey without a
        // proxy.
        val identifier = accountId ?: (cardNumber ?: EMPTY_VALUE)
        return startDay.toString() + endDay.toString() + nextPageToken.orEmpty() + identifier
    }

    private fun setNextTransactionPageParameters(
        nextPageToken: String?
    ) {

        // While a non-empty token comes back, only the token changes, so the next request pages
        // within the same days.
        if (nextPageToken.isNullOrEmpty().not()) this.nextPageToken = nextPageToken
        else {

            // The index is clamped to the last entry so that later calls keep giving 180 to 180
            // instead of going out of bounds.
            if (transactionHistoryPageCounter >= DAYS_LIST.size)
                transactionHistoryPageCounter = DAYS_LIST.size - 1

            val dayRange = DAYS_LIST[transactionHistoryPageCounter]
            this.startDay = dayRange.first
            this.endDay = dayRange.second
            this.nextPageToken = nextPageToken

            // After a reset, index 0 gives (8, 30) and becomes 1. The next steps give (31, 90),
            // (91, 180) and (180, 180).
            transactionHistoryPageCounter++
            if (endDay > MAX_TRANSACTION_DAYS) {
                endDay = MAX_TRANSACTION_DAYS
            }
        }
    }

    private fun Single<ResponseBody<TransactionHistoryResponse>>.mapResponseBody(
        currentTransactionDisplayCount: Int
    ): Single<ResponseBody<TransactionHistoryResponse>> {
        // This runs before the domain mapping, so canLoadMore sees the updated state. The response
        // passes through unchanged.
        return map { transactionHistoryResponse ->
            val nextPageToken = transactionHistoryResponse.data?.attributes?.meta?.nextPage
            val totalItemCount =
                (transactionHistoryResponse.data?.attributes?.pendingTransactions?.size ?: 0) +
                    (transactionHistoryResponse.data?.attributes?.postedTransactions?.size ?: 0)
            minimumItemsMet = isMinimumTransactionCountMet(
                currentCount = currentTransactionDisplayCount,
                itemsCount = totalItemCount
            )
            this@TransactionService.setNextTransactionPageParameters(nextPageToken)
            transactionHistoryResponse
        }
    }

    @Suppress("LongParameterList")
    private fun Single<ResponseBody<TransactionHistoryResponse>>.mapToDomainTransactionHistory(
        cacheIdentifier: String,
        saveCache: Boolean,
        cacheLife: Long = LONG_LIVED_TRANSACTION_HISTORY_TIME_TO_LIVE_IN_SECONDS,
        cacheType: CacheType = CacheType.BANKING_TRANSACTION_HISTORY
    ): Single<TransactionHistory> {
        // For example, a 0 to 7 response with no token has already moved the state to 8 to 30, so
        // canLoadMore gives true.
        return map { response ->
            mapDataToDomainTransactionHistory(
                response,
                canLoadMore(startDay, endDay, nextPageToken),
                minimumItemsMet
            )
                .also {
                    // Only the network path passes true, so a cache hit is not written back.
                    if (saveCache) {
                        cacheManager.setCache(
                            cacheType, cacheLife, response, cacheIdentifier
                        )
                    }
                }
        }
    }

    override fun getTransactionHistory(
        accountId: String?,
        cardNumber: String?,
        currentTransactionDisplayCount: Int,
        reset: Boolean
    ): Single<TransactionHistory> {
        // This acts only while the counter is zero or below. A reset request then raises it to 1
        // and restarts at 0 to 7. Nothing in this class lowers it again, so later reset requests
        // skip this block.
        if (selectTransactionPageCounter <= 0) {
            if (reset) {
                selectTransactionPageCounter++
                resetTransactionHistoryParameters()
            } else selectTransactionPageCounter = 0
        }

        var cacheType: CacheType = CacheType.BANKING_TRANSACTION_HISTORY
        val cacheLife: Long

        // The key is built before the response advances the state, so the response is cached under
        // the window it was fetched for.
        val cacheIdentifier = buildCacheIdentifier(
            accountId,
            cardNumber,
            startDay,
            endDay,
            nextPageToken
        )

        // The first window uses the pull-to-refresh type and the 60 second lifetime. These are the
        // entries that refreshTransactionHistory reads and
        // invalidateInitialTransactionCacheIdentifier clears.
        if (startDay == 0 && endDay == 7) {
            cacheType = CacheType.BANKING_TRANSACTION_HISTORY_PULL_TO_REFRESH
            cacheLife = SHORT_LIVED_TRANSACTION_HISTORY_TIME_TO_LIVE_IN_SECONDS
        } else {
            cacheLife = LONG_LIVED_TRANSACTION_HISTORY_TIME_TO_LIVE_IN_SECONDS
        }

        val body: ResponseBody<TransactionHistoryResponse>? =
            cacheManager.getCache(cacheType, cacheIdentifier)
        // A cache hit still runs mapResponseBody, so paging advances just as it does after a
        // network response.
        if (body != null) {
            val responseBody = Single.just(body)
            return responseBody
                .mapResponseBody(currentTransactionDisplayCount)
                .mapToDomainTransactionHistory(cacheIdentifier, false, cacheLife, cacheType)
        } else {
            return client.getTransactionHistory(
                filterAccountId = accountId,
                cardNumber = cardNumber,
                startDay = startDay,
                endDay = endDay,
                nextPageToken = nextPageToken
            ).mapResponseBody(currentTransactionDisplayCount)
                .mapToDomainTransactionHistory(
                    cacheIdentifier = cacheIdentifier,
                    saveCache = true,
                    cacheLife = cacheLife,
                    cacheType = cacheType
                )
                .onErrorResumeNext {
                    Single.error(mapException(it, dynatraceRepository))
                }
                .cacheSingle()
        }
    }

    override fun refreshTransactionHistory(
        accountId: String?,
        cardNumber: String?,
        currentTransactionDisplayCount: Int,
    ): Single<TransactionHistory> {
        // This equals the key getTransactionHistory builds for 0 to 7 with no token, so both use
        // the same cache entry.
        val cacheIdentifier = buildInitialTransactionsCacheKey(accountId, cardNumber)
        // selectTransactionPageCounter is left unchanged here.
        resetTransactionHistoryParameters()

        val cacheType = CacheType.BANKING_TRANSACTION_HISTORY_PULL_TO_REFRESH
        val cacheLife = SHORT_LIVED_TRANSACTION_HISTORY_TIME_TO_LIVE_IN_SECONDS

        val body: ResponseBody<TransactionHistoryResponse>? =
            cacheManager.getCache(cacheType, cacheIdentifier)
        if (body != null) {
            val responseBody = Single.just(body)
            return responseBody
                .mapResponseBody(currentTransactionDisplayCount)
                .mapToDomainTransactionHistory(cacheIdentifier, false, cacheLife, cacheType)
        } else {
            // This always requests 0 to 7 without a token, whatever the current paging state.
            return client.getTransactionHistory(
                filterAccountId = accountId,
                cardNumber = cardNumber,
                startDay = DEFAULT_START_DAY_OFFSET,
                endDay = DEFAULT_RANGE_IN_DAYS,
                nextPageToken = null
            ).mapResponseBody(currentTransactionDisplayCount)
                .mapToDomainTransactionHistory(
                    cacheIdentifier = cacheIdentifier,
                    saveCache = true,
                    cacheLife = cacheLife,
                    cacheType = cacheType
                )
                .onErrorResumeNext {
                    Single.error(mapException(it, dynatraceRepository))
                }
                .cacheSingle()
        }
    }

    /**
     * This does not clear minimumItemsMet or selectTransactionPageCounter.
     */
    override fun resetTransactionHistoryParameters() {
        startDay = DEFAULT_START_DAY_OFFSET
        endDay = DEFAULT_RANGE_IN_DAYS
        nextPageToken = null
        transactionHistoryPageCounter = 0
    }

    override fun invalidateInitialTransactionCacheIdentifier(accountNumber: String) {
        // The account or card identifier is the last part of every transaction cache key built
        // here.
        cacheManager.clearCacheEndingWithIdentifier(
            CacheType.BANKING_TRANSACTION_HISTORY_PULL_TO_REFRESH,
            accountNumber
        )
    }

    interface TransactionClient {

        /**
         * Retrofit leaves out query parameters whose value is null, so only the values that are
         * present are sent.
         */
        @GET("marketplace/api/bank/account/v1/transactionHistory")
        fun getTransactionHistory(
            @Query(FILTER_ACCOUNT_ID) filterAccountId: String?,
            @Query(CARD_NUMBER) cardNumber: String?,
            @Query(START_DAY) startDay: Int,
            @Query(END_DAY) endDay: Int,
            @Query(NEXT_PAGE) nextPageToken: String?
        ): Single<ResponseBody<TransactionHistoryResponse>>
    }
}
