package au.com.mivozo.marketplace.base.data.target

import app.analytics.Analytics2
import app.errors2.ResultCode
import au.com.mivozo.marketplace.base.data.target.model.ActiveProfileResponse
import au.com.mivozo.marketplace.base.data.target.model.ObfuscatedCustomerIdRequestBody
import au.com.mivozo.marketplace.base.data.target.model.ObfuscatedCustomerIdResponse
import au.com.mivozo.marketplace.base.domain.target.enumeration.AnalyticsTarget
import au.com.mivozo.marketplace.common.application.AppConfig
import au.com.mivozo.marketplace.common.data.base.CacheManager
import au.com.mivozo.marketplace.common.data.base.enumeration.CacheType
import au.com.mivozo.marketplace.common.data.base.mapper.mapMaxAge
import au.com.mivozo.marketplace.common.data.identity.IdentityDataStore
import com.adobe.marketing.mobile.AdobeCallbackWithError
import com.adobe.marketing.mobile.AdobeError
import com.adobe.marketing.mobile.Identity
import com.adobe.marketing.mobile.Target
import com.adobe.marketing.mobile.TargetParameters
import com.adobe.marketing.mobile.TargetRequest
import com.adobe.marketing.mobile.edge.identity.Identity as EdgeIdentity
import app.datetime.toUri
import app.error.EmailFailure
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import app.lifecycle.applyIoMainSchedulersSingle
import app.lifecycle.cacheCompletable
import app.lifecycle.cacheSingle
import app.lifecycle.requireSuccessfulResponse
import app.content.model.ActiveProfile
import app.content.model.Offer
import app.content.model.Reward
import app.content.model.RewardsSection
import app.target.repository.TargetRepository
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import java.net.URI
import java.time.LocalDate
import java.util.ArrayList
import java.util.HashMap

/**
 * dynatraceRepository is used here only for logException calls, including one that records a start
 * marker and carries no throwable.
 */
class TargetService(
    private val targetDataStore: TargetDataStore,
    private val identityDataStore: IdentityDataStore,
    retrofit: Retrofit,
    private val config: AppConfig,
    private val cacheManager: CacheManager,
    private val dynatraceRepository: Analytics2,
) : TargetRepository {
    /**
     * TARGET_CACHE_TIME_TO_LIVE is the fixed lifetime passed to CacheManager for rewards and
     * offers. The active profile instead takes its lifetime from response headers.
     */
    private companion object {
        @Deprecated("")
        const val TARGET_CACHE_TIME_TO_LIVE = 60L

        @Deprecated("")
        const val TARGET_DEFAULT_CONTENT = ""

        @Deprecated("")
        const val DEFAULT_ACCEPT_HEADER_APPLICATION_JSON =
            "application/vnd.api+json, application/json"

        @Deprecated("")
        const val ACCEPT_HEADER_KEY = "Accept"
    }

    /**
     * Both endpoints put the anonymous id in the {said} path segment. When callers omit the Accept
     * argument, as both calls here do, Kotlin fills in the JSON default.
     */
    private interface TargetClient {
        @POST("data-insights-api/v2/token/v2/customerIdentities/{said}")
        fun getObfuscatedCustomerId(
            @Body body: ObfuscatedCustomerIdRequestBody,
            @Path("said") mivozoAnonymousId: String,
            @Header(ACCEPT_HEADER_KEY) accept: String = DEFAULT_ACCEPT_HEADER_APPLICATION_JSON,
        ): Single<ObfuscatedCustomerIdResponse>

        @GET("data-insights-api/v2/default/v2/activeProfiles/{said}")
        fun getActiveProfile(
            @Path("said") mivozoAnonymousId: String,
            @Query("filterGroup") filterGroup: String,
            @Header(ACCEPT_HEADER_KEY) accept: String = DEFAULT_ACCEPT_HEADER_APPLICATION_JSON,
        ): Single<Response<ActiveProfileResponse>>
    }

    /**
     * Created once per service from the injected Retrofit instance, so it inherits that instance's
     * base URL and converters.
     */
    private val client: TargetClient = retrofit.create(TargetClient::class.java)
    /**
     * Holds the active-profile request that is still in flight. Callers that arrive before it
     * finishes get this same Single instead of starting a second network call.
     */
    private var activeProfileObservable: Single<ActiveProfile>? = null

    /**
     * The anonymous id is sent both in the body and in the path. Any failure is swallowed, so
     * dependent start-up chains continue without an ocid.
     */
    override fun setObfuscatedCustomerId(): Completable =
        client.getObfuscatedCustomerId(
            ObfuscatedCustomerIdRequestBody(identityDataStore.getMivozoAnonymousId()),
            identityDataStore.getMivozoAnonymousId()
        )
            .flatMapCompletable { response ->
                response.data.data.attributes.ocid?.let { ocid ->
                    identityDataStore.obfuscatedCustomerId = ocid
                }
                // When the response has no ocid, the stored value is left unchanged and the call
                // still completes.
                Completable.complete()
            }
            // just continue on error
            .onErrorResumeNext { Completable.complete() }
            .cacheCompletable()

    /**
     * Completes only when the Edge Identity callback fires. The id is written to the data store
     * before completion, so anything chained after this Completable can read marketingCloudId.
     */
    override fun getExperienceCloudId(): Completable =
        Completable.create { emitter ->
            EdgeIdentity
                .getExperienceCloudId {
                    identityDataStore.marketingCloudId = it
                    emitter.onComplete()
                }
        }
            .doOnComplete {
                // Runs after a successful completion. The Completable built here is not returned
                // or subscribed.
                dynatraceRepository.logException("getExperienceCloudId started", ResultCode.NOT_SET, null, "")
                Completable.complete()
            }
            .onErrorResumeNext {
                // Logs the throwable and then completes normally, so a missing cloud id never
                // fails the caller.
                dynatraceRepository.logException("Failed to get marketingCloudId", ResultCode.NOT_SET, it, "")
                // just continue on error
                Completable.complete()
            }
            .cacheCompletable()

    /**
     * Checks for a shared in-flight request first, then asks CacheManager for a cached profile,
     * and builds the network chain only through the callable. Only the origin of the caller that
     * started the request gets its content caches cleared. A caller that joins through
     * activeProfileObservable with a different origin does not trigger clearing for its own
     * origin.
     */
    override fun getActiveProfile(targetOrigin: AnalyticsTarget): Single<ActiveProfile> {
        val cacheType = CacheType.ACTIVE_PROFILE
        activeProfileObservable?.let { return it }

        return cacheManager.getSingleCache(
            cacheKey = cacheType,
            callable = {
                client.getActiveProfile(
                    identityDataStore.getMivozoAnonymousId(),
                    config.getActiveProfileFilter()
                )
                    .requireSuccessfulResponse()
                    .map { response ->
                        mapToDomainActiveProfile(response.body())
                            .also {
                                // Stores the mapped profile with the lifetime that mapMaxAge
                                // derives from the response headers.
                                cacheManager.setCache(
                                    cacheType,
                                    response.headers().mapMaxAge(),
                                    it
                                )
                                // The in-flight reference is dropped before the content caches are
                                // cleared. After this point a new call goes to CacheManager rather
                                // than reusing this Single.
                                activeProfileObservable = null
                                invalidateTargetCache(targetOrigin)
                            }
                    }
                    .cacheSingle()
                    .doOnError {
                        // On error the reference is also dropped, so the next call retries instead
                        // of replaying the failure.
                        activeProfileObservable = null
                    }
                    .also {
                        // The reference is set as soon as the chain is built, before any
                        // subscription. A second call made right away therefore reuses it.
                        activeProfileObservable = it
                    }
            }
        )
    }

    /**
     * Clears only the stored profile. A request still in flight through activeProfileObservable is
     * still handed to new callers.
     */
    override fun invalidateActiveProfileCache() {
        cacheManager.clearCache(CacheType.ACTIVE_PROFILE)
    }

    /**
     * REWARDS_OVERVIEW and REWARDS each clear one cache. BANKING, INSURANCE, MARKETPLACE and
     * INSIGHTS each clear their offers, rewards and articles caches. Any other origin clears
     * nothing.
     */
    internal fun invalidateTargetCache(targetOrigin: AnalyticsTarget) {
        when (targetOrigin) {
            AnalyticsTarget.REWARDS_OVERVIEW -> {
                cacheManager.clearCache(CacheType.REWARDS_OVERVIEW)
            }

            AnalyticsTarget.REWARDS -> {
                cacheManager.clearCache(CacheType.REWARDS_FOR_YOU)
            }

            AnalyticsTarget.BANKING -> {
                cacheManager.clearCache(CacheType.OFFERS_BANKING)
                cacheManager.clearCache(CacheType.REWARDS_BANKING)
                cacheManager.clearCache(CacheType.ARTICLES_BANKING)
            }

            AnalyticsTarget.INSURANCE -> {
                cacheManager.clearCache(CacheType.OFFERS_INSURANCE)
                cacheManager.clearCache(CacheType.REWARDS_INSURANCE)
                cacheManager.clearCache(CacheType.ARTICLES_INSURANCE)
            }

            AnalyticsTarget.MARKETPLACE -> {
                cacheManager.clearCache(CacheType.OFFERS_MARKETPLACE)
                cacheManager.clearCache(CacheType.REWARDS_MARKETPLACE)
                cacheManager.clearCache(CacheType.ARTICLES_MARKETPLACE)
            }

            AnalyticsTarget.INSIGHTS -> {
                cacheManager.clearCache(CacheType.OFFERS_INSIGHTS)
                cacheManager.clearCache(CacheType.REWARDS_INSIGHTS)
                cacheManager.clearCache(CacheType.ARTICLES_INSIGHTS)
            }

            else -> {
                // no targets
            }
        }
    }

    override fun getRewards(
        targetOrigin: AnalyticsTarget,
        activeProfile: ActiveProfile,
    ): Single<List<Reward>> =
        cacheManager.getSingleCacheOrCreate(
            cacheKey = mapRewardsCacheType(targetOrigin),
            timeToLive = TARGET_CACHE_TIME_TO_LIVE,
            callable = {
                getTargetResponse(
                    tag = mapRewardsTagFromOrigin(targetOrigin),
                    activeProfile = activeProfile
                )
                    .map { mapToDomainReward(it, identityDataStore.getMivozoAnonymousId(),
                            identityDataStore.obfuscatedCustomerId.toString()) }
                    .cacheSingle()
            }
        )

    /**
     * Follows the getRewards pattern, but uses the offer cache key and offer tag for the origin
     * and produces a single Offer.
     */
    override fun getOffer(
        targetOrigin: AnalyticsTarget,
        activeProfile: ActiveProfile,
    ): Single<Offer> =
        cacheManager.getSingleCacheOrCreate(
            cacheKey = mapOfferCacheType(targetOrigin),
            timeToLive = TARGET_CACHE_TIME_TO_LIVE,
            callable = {
                getTargetResponse(
                    tag = mapOfferTagFromOrigin(targetOrigin),
                    activeProfile = activeProfile
                )
                    .map {
                        mapToDomainOffer(it, identityDataStore.getMivozoAnonymousId(),
                            identityDataStore.obfuscatedCustomerId.toString())
                    }
                    .cacheSingle()
            }
        )

    override fun appendTargetParametersToUrl(url: URI): Single<URI> =
        appendVisitorInfoForURL(url.toString())

    /**
     * Builds the reward-section URL from the loyalty base URL and the anonymous id, then adds
     * Adobe visitor parameters to it.
     */
    override fun getRewardTypeUrl(rewardType: RewardsSection): Single<URI> =
        appendTargetParametersToUrl(
            mapRewardTypeUrl(
                rewardType,
                config.loyaltyCorpBaseUrl,
                identityDataStore.getMivozoAnonymousId()
            )
        )

    /**
     * The base and action URLs are joined with no separator, so any slash between them must come
     * from the configuration values.
     */
    override fun getAamiLuckyClubUrl(): Single<URI> =
        appendTargetParametersToUrl(
            mapIdentifiersToUrlParameter(
                actionUrlString = "${config.loyaltyCorpBaseUrl}${config.aamiLuckyClubActionUrl}",
                mivozoAnonymousId = identityDataStore.getMivozoAnonymousId()
            )
        )

    /**
     * The date accessors below pass straight through to TargetDataStore.
     * getNextBankingOfferAvailableDate is the only one that is not an override, so it is reachable
     * only through this class.
     */
    override fun setNextBankingOfferAvailableDate(date: LocalDate?) {
        targetDataStore.nextBankingOfferAvailableDate = date
    }

    fun getNextBankingOfferAvailableDate(): LocalDate? =
        targetDataStore.nextBankingOfferAvailableDate

    override fun setNextInsuranceOfferAvailableDate(date: LocalDate?) {
        targetDataStore.nextInsuranceOfferAvailableDate = date
    }

    override fun getNextInsuranceOfferAvailableDate(): LocalDate? =
        targetDataStore.nextInsuranceOfferAvailableDate

    /**
     * The location name is the tag followed by the environment suffix; for example, tag "rewards"
     * with suffix "-dev" requests "rewards-dev". The profile's customerData is sent as profile
     * parameters. The request is sent as a one-element list, with a parameters object built from
     * an empty map.
     */
    private fun getTargetResponse(
        tag: String,
        activeProfile: ActiveProfile,
    ): Single<String> =
        Single
            .create<String> { emitter ->
                TargetParameters.Builder()
                    .profileParameters(activeProfile.customerData)
                    .build()
                    .let { targetParameters ->
                        TargetRequest(
                            tag + config.getTargetEnvironmentSuffix(),
                            targetParameters,
                            TARGET_DEFAULT_CONTENT
                        ) {
                            // Null or empty content becomes an EmailFailure error. getRewards and
                            // getOffer do not catch it, so their subscribers receive it.
                            if (it.isNullOrEmpty()) {
                                emitter.onError(EmailFailure())
                            } else {
                                emitter.onSuccess(it)
                            }
                        }
                    }.let { targetRequest ->
                        Target.retrieveLocationContent(
                            ArrayList<TargetRequest>().apply { add(targetRequest) },
                            TargetParameters.Builder()
                                .parameters(HashMap())
                                .build()
                        )
                    }
            }.applyIoMainSchedulersSingle()

    /**
     * Never emits an error. Callers always receive a URI, either with visitor parameters added or
     * as the unchanged input.
     */
    private fun appendVisitorInfoForURL(url: String): Single<URI> =
        Single
            .create { subscriber ->
                Identity.appendVisitorInfoForURL(
                    url,
                    object : AdobeCallbackWithError<String> {
                        // Non-empty content is turned into the result URI by mapTargetParameters.
                        // Empty or null content returns the original URL parsed as a URI.
                        override fun call(pairs: String?) {
                            if (!pairs.isNullOrEmpty()) {
                                subscriber.onSuccess(mapTargetParameters(pairs))
                            } else {
                                subscriber.onSuccess(url.toUri())
                            }
                        }

                        // The Adobe error name is logged, or "" when adobeError is null. The
                        // original URL is then returned instead of failing the Single.
                        override fun fail(adobeError: AdobeError?) {
                            dynatraceRepository.logException("Failed to append target info to URL", ResultCode.NOT_SET, null, adobeError?.errorName ?: "")
                            subscriber.onSuccess(url.toUri())
                        }
                    }
                )
            }.applyIoMainSchedulersSingle()
}
