/*
 * Fronts the bank's RalreNia API for one account at a time, plus a device-side banner flag that is
 * passed straight to RalreNiaDataStore. Each bank call runs the same chain: a RalreNiaClient
 * request, then cacheSingle or cacheCompletable, then a mapper that turns the response body into
 * the domain model, then onErrorResumeNext, which passes every error through mapException with the
 * analytics instance. Offers are also held in CacheManager under BANKING_RALRENIA_OFFERS with the
 * account number as identifier. Creating or releasing a RalreNia drops that account's entry, so
 * the next offers read goes back to the API.
 */
package au.com.mivozo.marketplace.base.data.banking.flexirates.service

import app.analytics.Analytics2
import app.lifecycle.cacheCompletable
import app.lifecycle.cacheSingle
import app.ralrenia.api.RalreNiaService2
import au.com.mivozo.marketplace.bankingcommon.data.flexirates.mapper.mapDataToDomainRalreNiaOffers
import au.com.mivozo.marketplace.bankingcommon.data.flexirates.model.RalreNiaEditRequest
import au.com.mivozo.marketplace.bankingcommon.data.flexirates.model.RalreNiaOffer
import au.com.mivozo.marketplace.bankingcommon.data.flexirates.model.RalreNiaReceipt
import au.com.mivozo.marketplace.bankingcommon.data.flexirates.model.RalreNiaReleaseSummaryResponse
import au.com.mivozo.marketplace.bankingcommon.data.flexirates.model.RalreNiaRequest
import au.com.mivozo.marketplace.bankingcommon.data.flexirates.model.RalreNiaTermsAndConditionsResponse
import au.com.mivozo.marketplace.base.data.banking.flexirates.RalreNiaDataStore
import au.com.mivozo.marketplace.base.data.banking.flexirates.mapper.mapDataToDomainReleaseSummary
import au.com.mivozo.marketplace.base.data.banking.flexirates.mapper.mapToRalreNiaEditRequest
import au.com.mivozo.marketplace.base.data.banking.flexirates.mapper.mapToRalreNiaReceipt
import au.com.mivozo.marketplace.base.data.banking.flexirates.mapper.mapToRalreNiaRequest
import au.com.mivozo.marketplace.base.data.banking.flexirates.mapper.mapToRalreNiaTermsAndConditions
import au.com.mivozo.marketplace.common.data.base.CacheManager
import au.com.mivozo.marketplace.common.data.base.enumeration.CacheType
import au.com.mivozo.marketplace.common.data.base.model.ListResponseBody
import au.com.mivozo.marketplace.common.data.base.model.RequestBody
import au.com.mivozo.marketplace.common.data.base.model.ResponseBody
import au.com.mivozo.marketplace.common.data.exception.mapper.mapException
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import ralrenia.model.RalreNiaEdit
import ralrenia.model.RalreNiaOffer as RalreNiaOffer2
import ralrenia.model.RalreNiaReceipt as RalreNiaReceipt2
import ralrenia.model.RalreNiaRelease
import ralrenia.model.RalreNiaReleaseSummary
import ralrenia.model.RalreNiaSummary
import ralrenia.model.RalreNiaTermsAndConditions
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * RalreNia offers, terms, creation, edit and release for a bank account. The banner state is kept
 * on the device in RalreNiaDataStore; everything else goes to the bank API.
 */
class RalreNiaService(
    retrofit: Retrofit,
    private val cacheManager: CacheManager,
    private val ralreNiaDataStore: RalreNiaDataStore,
    private val dynatraceRepository: Analytics2,
) : RalreNiaService2 {

    /**
     * Retrofit builds the client once, when this service is constructed, from the annotations on
     * RalreNiaClient; every later call reuses it.
     */
    private val client = retrofit.create(RalreNiaClient::class.java)

    /**
     * Only the account number is passed; RalreNiaDataStore decides what value it stores.
     */
    override fun setBannerHiddenState(accountNumber: String) {
        ralreNiaDataStore.setBannerHiddenState(accountNumber)
    }

    /**
     * The data store's nullable Int is returned unchanged, so a null from the store reaches the
     * caller as null.
     */
    override fun getBannerHiddenState(accountNumber: String): Int? =
        ralreNiaDataStore.getBannerHiddenState(accountNumber)

    /**
     * Unlike offers, terms are not kept in CacheManager. Because onErrorResumeNext comes last, a
     * failure in the mapper is also converted by mapException.
     */
    override fun getRalreNiaTermsAndConditions(accountNumber: String): Single<RalreNiaTermsAndConditions> =
        client.getTermsAndConditions(accountNumber)
            .cacheSingle()
            .map { mapToRalreNiaTermsAndConditions(it) }
            .onErrorResumeNext { Single.error(mapException(it, dynatraceRepository)) }

    /**
     * Cached per account number, so reopening the offer list inside the time to live makes no call.
     */
    override fun getRalreNiaOffers(accountNumber: String): Single<List<RalreNiaOffer2>> =
        cacheManager.getSingleCacheOrCreate(
            cacheKey = CacheType.BANKING_RALRENIA_OFFERS,
            timeToLive = RALRENIA_OFFERS_TIME_TO_LIVE_IN_SECONDS,
            callable = {
                client.getOffers(accountNumber)
                    .cacheSingle()
                    .map { mapDataToDomainRalreNiaOffers(it) }
                    .onErrorResumeNext { Single.error(mapException(it, dynatraceRepository)) }
            },
            identifier = accountNumber,
        )

    /**
     * A new RalreNia changes the account's offers, so their cache entry is dropped on success.
     */
    override fun postCreateRalreNia(ralreNiaSummary: RalreNiaSummary): Single<RalreNiaReceipt2> =
        client.createRalreNia(ralreNiaSummary.accountNumber, mapToRalreNiaRequest(ralreNiaSummary))
            .cacheSingle()
            .map { mapToRalreNiaReceipt(it) }
            .doOnSuccess { clearOffersCache(ralreNiaSummary.accountNumber) }
            .onErrorResumeNext { Single.error(mapException(it, dynatraceRepository)) }

    /**
     * The body is wrapped with type RALRENIA_RELEASE_TYPE and a RalreNiaReleaseRequest built from
     * the quote id and confirmation code. The offers entry is cleared only when the Completable
     * completes, and before errors are mapped.
     */
    override fun releaseRalreNia(ralreNiaRelease: RalreNiaRelease): Completable =
        client.releaseRalreNia(
            ralreNiaRelease.accountNumber,
            ralreNiaRelease.ralreNiaId,
            RequestBody(
                type = RALRENIA_RELEASE_TYPE,
                attributes = RalreNiaReleaseRequest(
                    quoteId = ralreNiaRelease.quoteId,
                    confirmationCode = ralreNiaRelease.confirmationCode,
                ),
            ),
        )
            .cacheCompletable()
            .doOnComplete { clearOffersCache(ralreNiaRelease.accountNumber) }
            .onErrorResumeNext { Completable.error(mapException(it, dynatraceRepository)) }

    /**
     * For account "123" and quote "q1", the request goes to
     * marketplace/api/bank/ralrenia/v1/accounts/123/release-quotes/q1.
     */
    override fun getReleaseSummary(accountNumber: String, quoteId: String): Single<RalreNiaReleaseSummary> =
        client.getReleaseSummary(accountNumber, quoteId)
            .cacheSingle()
            .map { mapDataToDomainReleaseSummary(it) }
            .onErrorResumeNext { Single.error(mapException(it, dynatraceRepository)) }

    /**
     * The PATCH reply is mapped with the same mapToRalreNiaReceipt as creation, so both return
     * RalreNiaReceipt2.
     */
    override fun updateRalreNia(ralreNiaEdit: RalreNiaEdit): Single<RalreNiaReceipt2> =
        client.updateRalreNia(ralreNiaEdit.accountNumber, ralreNiaEdit.ralreNiaId, mapToRalreNiaEditRequest(ralreNiaEdit))
            .cacheSingle()
            .map { mapToRalreNiaReceipt(it) }
            .onErrorResumeNext { Single.error(mapException(it, dynatraceRepository)) }

    /**
     * Used by create and release after success.
     */
    private fun clearOffersCache(accountNumber: String) {
        // The type and id match the cacheKey and identifier that getRalreNiaOffers uses, so only
        // that account's offers entry is targeted.
        cacheManager.clearCache(
            cacheType = CacheType.BANKING_RALRENIA_OFFERS,
            id = accountNumber,
        )
    }

    /** The attributes of a release request: the quote it accepts and its confirmation code. */
    data class RalreNiaReleaseRequest(
        val quoteId: String,
        val confirmationCode: String,
    )

    interface RalreNiaClient {
        /**
         * Returns the raw response body; the service maps it with mapToRalreNiaTermsAndConditions.
         */
        @GET("$BASE_PATH/{$PATH_ACCOUNT_NUMBER}/terms-and-conditions")
        fun getTermsAndConditions(
            @Path(PATH_ACCOUNT_NUMBER) accountNumber: String,
        ): Single<ResponseBody<RalreNiaTermsAndConditionsResponse>>

        /**
         * The list body holds the data-layer RalreNiaOffer, which mapDataToDomainRalreNiaOffers
         * turns into the domain list.
         */
        @GET("$BASE_PATH/{$PATH_ACCOUNT_NUMBER}/offers")
        fun getOffers(
            @Path(PATH_ACCOUNT_NUMBER) accountNumber: String,
        ): Single<ListResponseBody<RalreNiaOffer>>

        /**
         * Posts a request built by mapToRalreNiaRequest from the summary.
         */
        @POST("$BASE_PATH/{$PATH_ACCOUNT_NUMBER}/ralrenias")
        fun createRalreNia(
            @Path(PATH_ACCOUNT_NUMBER) accountNumber: String,
            @Body requestBody: RequestBody<RalreNiaRequest>,
        ): Single<ResponseBody<RalreNiaReceipt>>

        /**
         * Both the account number and the RalreNia id fill path segments.
         */
        @PATCH("$BASE_PATH/{$PATH_ACCOUNT_NUMBER}/ralrenias/{$PATH_RALRENIA_ID}")
        fun updateRalreNia(
            @Path(PATH_ACCOUNT_NUMBER) accountNumber: String,
            @Path(PATH_RALRENIA_ID) ralreNiaId: String,
            @Body requestBody: RequestBody<RalreNiaEditRequest>,
        ): Single<ResponseBody<RalreNiaReceipt>>

        /**
         * Reads the quote that a release is priced from.
         */
        @GET("$BASE_PATH/{$PATH_ACCOUNT_NUMBER}/release-quotes/{$PATH_QUOTE_ID}")
        fun getReleaseSummary(
            @Path(PATH_ACCOUNT_NUMBER) accountNumber: String,
            @Path(PATH_QUOTE_ID) quoteId: String,
        ): Single<ResponseBody<RalreNiaReleaseSummaryResponse>>

        /**
         * Returns a Completable, so no response body is read on success.
         */
        @POST("$BASE_PATH/{$PATH_ACCOUNT_NUMBER}/ralrenias/{$PATH_RALRENIA_ID}/release")
        fun releaseRalreNia(
            @Path(PATH_ACCOUNT_NUMBER) accountNumber: String,
            @Path(PATH_RALRENIA_ID) ralreNiaId: String,
            @Body requestBody: RequestBody<RalreNiaReleaseRequest>,
        ): Completable
    }

    /**
     * These are const because annotation arguments must be compile-time constants.
     */
    companion object {
        /**
         * 300 seconds, so cached offers live for five minutes.
         */
        const val RALRENIA_OFFERS_TIME_TO_LIVE_IN_SECONDS = 300L
        /**
         * Sent as the type of the release request body.
         */
        const val RALRENIA_RELEASE_TYPE = "releaseRalreNia"
        /**
         * Has no leading slash, so Retrofit resolves it against its base URL.
         */
        const val BASE_PATH = "marketplace/api/bank/ralrenia/v1/accounts"
        const val PATH_ACCOUNT_NUMBER = "accountNumber"
        const val PATH_RALRENIA_ID = "ralreNiaId"
        /**
         * Fills the release-quotes path segment.
         */
        const val PATH_QUOTE_ID = "quoteId"
    }
}
