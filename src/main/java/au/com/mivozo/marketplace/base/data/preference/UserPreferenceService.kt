/*
 * Implements the preference repository over a POST endpoint and a GET endpoint on the same path,
 * with Retrofit building the calls from PreferenceClient. Each update turns a domain value into a
 * request body through the mapper and replaces any error with the result of mapException. A read
 * hands the cache manager a factory that fetches, maps and recovers from errors, under the
 * USER_PREFERENCE key with a lifetime of 3600 seconds. invalidateUserPreferenceCache clears that
 * same key.
 */
package au.com.mivozo.marketplace.base.data.preference

import app.analytics.Analytics2
import app.lifecycle.cacheCompletable
import app.lifecycle.cacheSingle
import au.com.mivozo.marketplace.base.data.preference.model.UserPreferenceRequest
import au.com.mivozo.marketplace.base.data.preference.model.UserPreferenceResponse
import au.com.mivozo.marketplace.common.data.base.CacheManager
import au.com.mivozo.marketplace.common.data.base.enumeration.CacheType
import au.com.mivozo.marketplace.common.data.base.model.RequestBody
import au.com.mivozo.marketplace.common.data.base.model.ResponseBody
import au.com.mivozo.marketplace.common.data.exception.mapper.mapException
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import preference.UserPreference
import userpreference.UserPreferenceRepository
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST

internal class UserPreferenceService(
    retrofit: Retrofit,
    private val cacheManager: CacheManager,
    private val dynatraceRepository: Analytics2
) : UserPreferenceRepository {

    private val client = retrofit.create(PreferenceClient::class.java)

    /**
     * Sends only the product order, and the caller receives mapException's result instead of the
     * raw throwable.
     */
    override fun updateProductOrdering(orderedProducts: List<UserPreference.ProductOrder>): Completable =
        client.updatePreferences(mapProductsToUserPreferenceRequestBody(orderedProducts))
            .cacheCompletable()
            .onErrorResumeNext {
                Completable.error(mapException(it, dynatraceRepository))
            }

    /**
     * This method is not an override, so callers can reach it only through this class and not
     * through the repository interface; it sends only the weather alert flag.
     */
    fun updateWeatherAlert(isOn: Boolean): Completable =
        client.updatePreferences(mapWeatherAlertsToRequestBody(isOn))
            .cacheCompletable()
            .onErrorResumeNext {
                Completable.error(mapException(it, dynatraceRepository))
            }

    override fun getUserPreference(): Single<UserPreference> {
        return cacheManager.getSingleCacheOrCreate(
            cacheKey = CacheType.USER_PREFERENCE,
            timeToLive = PREFERENCE_TIME_TO_LIVE_IN_SECONDS,
            {
                // map runs before onErrorResumeNext, so a failure while mapping also goes through
                // mapGetPreferencesException, and cacheSingle wraps the Single after that
                // recovery.
                client.getPreferences()
                    .map { mapToUserPreference(it) }
                    .onErrorResumeNext { mapGetPreferencesException(it, dynatraceRepository) }
                    .cacheSingle()
            }
        )
    }

    override fun invalidateUserPreferenceCache() {
        cacheManager.clearCache(CacheType.USER_PREFERENCE)
    }

    interface PreferenceClient {
        /**
         * Both endpoints resolve to preferences-api-v2/v2/preferences; the file-level constants
         * can appear in annotations because they are compile-time constants.
         */
        @POST("$API_PATH/$API_VERSION/preferences")
        fun updatePreferences(
            @Body body: RequestBody<UserPreferenceRequest>,
            @Header(ACCEPT_KEY) accept: String = DEFAULT_ACCEPT
        ): Completable

        @GET("$API_PATH/$API_VERSION/preferences")
        fun getPreferences(
            @Header(ACCEPT_KEY) accept: String = DEFAULT_ACCEPT
        ): Single<ResponseBody<UserPreferenceResponse>>
    }

    private companion object {
        const val ACCEPT_KEY = "Accept"
        /**
         * JSON:API media type, sent on every call unless a caller passes another accept value.
         */
        const val DEFAULT_ACCEPT = "application/vnd.api+json"

        /**
         * A TTL of 1 hour
         */
        const val PREFERENCE_TIME_TO_LIVE_IN_SECONDS = 3600L
    }
}

private const val API_PATH = "preferences-api-v2"
private const val API_VERSION = "v2"
