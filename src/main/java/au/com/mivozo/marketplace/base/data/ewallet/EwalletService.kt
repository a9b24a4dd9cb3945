/*
 * Fetches the ewallet over Retrofit behind a short-lived cache. getEwallets hands CacheManager a
 * REWARDS_EWALLET callable that calls the endpoint, maps the body with mapToDomainEwalletResponse
 * and replaces any error with the one mapEwalletException builds from it and Analytics2.
 */
package au.com.mivozo.marketplace.base.data.ewallet

import au.com.mivozo.marketplace.base.data.ewallet.model.EwalletResponse
import au.com.mivozo.marketplace.common.data.base.CacheManager
import au.com.mivozo.marketplace.common.data.base.enumeration.CacheType
import au.com.mivozo.marketplace.common.data.base.model.ResponseBodyWithMeta
import au.com.mivozo.marketplace.common.data.exception.mapper.mapEwalletException

import app.analytics.Analytics2
import app.ewallet.Ewallet
import app.ewallet.repository.EwalletRepository
import app.lifecycle.cacheSingle

import io.reactivex.rxjava3.core.Single

import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Header

internal class EwalletService(
    retrofit: Retrofit,
    private val cacheManager: CacheManager,
    private val dynatraceRepository: Analytics2,
) : EwalletRepository {

    private val client = retrofit.create(EwalletClient::class.java)

    /**
     * The mapper runs inside map, so its NullPointerException also reaches onErrorResumeNext and
     * is converted like a network error.
     */
    override fun getEwallets(): Single<Ewallet> =
        cacheManager.getSingleCacheOrCreate(CacheType.REWARDS_EWALLET,
            timeToLive = EWALLET_TIME_TO_LIVE_IN_SECONDS,
            callable = {
                client.getEwallets()
                    .cacheSingle()
                    .map { mapToDomainEwalletResponse(it) }
                    .onErrorResumeNext { throwable ->
                        Single.error(mapEwalletException(throwable, dynatraceRepository))
                    }
            }
        )

    interface EwalletClient {

        // Callers omit the argument, so each request sends the JSON:API media type as Accept.
        @GET("marketplace/api/rewards/v1/ewallet")
        fun getEwallets(
            @Header(ACCEPT_KEY)
            accept: String = DEFAULT_ACCEPT,
        ): Single<ResponseBodyWithMeta<EwalletResponse, EwalletResponse.Meta>>
    }

    private companion object {
        const val ACCEPT_KEY = "Accept"
        const val DEFAULT_ACCEPT = "application/vnd.api+json"

        /**
         * Two-second timeToLive for the REWARDS_EWALLET cache entry.
         */
        const val EWALLET_TIME_TO_LIVE_IN_SECONDS = 2L
    }
}
