/*
 * Implements the claim repository over a Retrofit client. Each public method calls one endpoint of
 * the nested client interface, maps the response body into domain claim types and replaces any
 * failure with an exception from mapException, which is also given the analytics instance. Only
 * the summaries call goes through the cache manager, which keeps the built Single under a cache
 * key with a lifetime until it is cleared. The other calls build a new Single each time they are
 * invoked.
 */
package au.com.mivozo.marketplace.base.data.claim

import app.analytics.Analytics2
import app.datetime.CalendarUtils.formatCalendar
import app.lifecycle.cacheSingle
import au.com.mivozo.marketplace.base.data.claim.model.ClaimListResponseV2
import au.com.mivozo.marketplace.base.data.claim.model.ClaimLodgementRequest
import au.com.mivozo.marketplace.base.data.claim.model.ClaimLodgementResponse
import au.com.mivozo.marketplace.base.data.claim.model.ClaimResponse
import au.com.mivozo.marketplace.base.data.claim.model.ClaimSummaryResponse
import au.com.mivozo.marketplace.common.data.base.CacheManager
import au.com.mivozo.marketplace.common.data.base.enumeration.CacheType
import au.com.mivozo.marketplace.common.data.base.model.KRequestBody
import au.com.mivozo.marketplace.common.data.base.model.ListResponseBody
import au.com.mivozo.marketplace.common.data.base.model.ResponseBody
import au.com.mivozo.marketplace.common.data.exception.mapper.mapException
import claims.Claim
import claims.ClaimItem
import claims.ClaimLodgement
import claims.ClaimStatus
import claims.ClaimSummary
import formatting.DatePattern
import io.reactivex.rxjava3.core.Single
import java.util.Calendar
import repository.ClaimRepository
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

class ClaimService(
    retrofit: Retrofit,
    private val cacheManager: CacheManager,
    private val dynatraceRepository: Analytics2,
) : ClaimRepository {

    /**
     * Retrofit creates the client implementation from the annotated interface once, at
     * construction, and every method shares it.
     */
    private val client = retrofit.create(ClaimClient::class.java)

    fun getClaimSummaries(): Single<List<ClaimSummary>> {
        // The lambda supplies the Single to store under CLAIM_SUMMARIES with a 150-second
        // lifetime. Errors are mapped before cacheSingle is applied, so whatever Single the
        // manager keeps already carries the mapped exception.
        return cacheManager.getSingleCacheOrCreate(
            cacheKey = CacheType.CLAIM_SUMMARIES,
            timeToLive = CLAIM_SUMMARIES_TIME_TO_LIVE_IN_SECONDS,
            {
                client.getAllClaimSummaries()
                    .map(::mapToDomainClaimSummaryList)
                    .onErrorResumeNext { Single.error(mapException(it, dynatraceRepository)) }
                    .cacheSingle()
            },
        )
    }

    /**
     * Clearing this key means the next getClaimSummaries call builds a new request instead of
     * reusing the stored Single.
     */
    override fun invalidateClaimSummariesCache() {
        cacheManager.clearCache(CacheType.CLAIM_SUMMARIES)
    }

    /**
     * The status value is sent as the filter[status] query parameter. Unlike the summaries, this
     * result is not kept by the cache manager.
     */
    override fun getClaimsListV2(claimStatus: ClaimStatus): Single<List<ClaimItem>> =
        client.getClaimListV2(status = claimStatus.value)
            .map(::mapToDomainClaimListV2)
            .onErrorResumeNext { Single.error(mapException(it, dynatraceRepository)) }
            .cacheSingle()

    /**
     * Sends a POST whose KRequestBody has the type "claim" and a null second argument, wrapping
     * the email, the policy number and the incident date formatted with the ISO date pattern.
     * Here, error mapping comes after cacheSingle.
     */
    override fun getClaimLodgementContext(
        emailAddress: String,
        incidentDate: Calendar,
        policyNumber: String
    ): Single<ClaimLodgement> = client.getClaimLodgementContext(
        KRequestBody(
            LODGEMENT_REQUEST_TYPE,
            null,
            ClaimLodgementRequest(
                emailAddress = emailAddress,
                incidentDate = incidentDate.formatCalendar(DatePattern.ISO_DATE_PATTERN),
                policyNumber = policyNumber,
            ),
        ),
    ).map(::mapToDomainClaimLodgement)
        .cacheSingle()
        .onErrorResumeNext { Single.error(mapException(it, dynatraceRepository)) }

    /**
     * The claimId argument fills the {claimId} segment of the endpoint path.
     */
    override fun getClaimV2(claimId: String): Single<Claim> = client
        .getClaimV2(claimId)
        .map { mapToDomainClaim(it) }
        .cacheSingle()
        .onErrorResumeNext { Single.error(mapException(it, dynatraceRepository)) }

    /**
     * Except for getClaimListV2, each method sends an Accept header that defaults to the JSON:API
     * media type. getClaimListV2 declares no header parameter.
     */
    interface ClaimClient {

        @GET("marketplace/api/claim-list/v1/claim-summaries")
        fun getAllClaimSummaries(
            @Header(ACCEPT_KEY) accept: String = DEFAULT_ACCEPT,
        ): Single<ListResponseBody<ClaimSummaryResponse>>

        @GET("marketplace/api/claim-list/v2/claims")
        fun getClaimListV2(
            @Query(QUERY_FILTER_CLAIM_STATUS) status: String
        ): Single<ListResponseBody<ClaimListResponseV2>>

        @GET("marketplace/api/claimview/v2/claims/{claimId}")
        fun getClaimV2(
            @Path(PATH_CLAIM_ID) claimId: String,
            @Header(ACCEPT_KEY) accept: String = DEFAULT_ACCEPT,
        ): Single<ResponseBody<ClaimResponse>>

        @POST("marketplace/api/claim-lodgement/v1/lodge")
        fun getClaimLodgementContext(
            @Body requestBody: KRequestBody<ClaimLodgementRequest>,
            @Header(ACCEPT_KEY) accept: String = DEFAULT_ACCEPT,
        ): Single<ResponseBody<ClaimLodgementResponse>>
    }

    private companion object {
        const val DEFAULT_ACCEPT = "application/vnd.api+json"
        const val ACCEPT_KEY = "Accept"
        const val LODGEMENT_REQUEST_TYPE = "claim"
        const val PATH_CLAIM_ID = "claimId"
        const val QUERY_FILTER_CLAIM_STATUS = "filter[status]"

        /**
         * 150 seconds (2m:30s) for [CacheType.CLAIM_SUMMARIES]
         */
        const val CLAIM_SUMMARIES_TIME_TO_LIVE_IN_SECONDS = 2 * 60 + 30L
    }
}
