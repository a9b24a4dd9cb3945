/*
 * Implements SelsaVanRepository on top of a Retrofit client. It fetches next-best conversations
 * through CacheManager with a time-to-live and a key made from location and product id, clears
 * that cache type on request, and posts actions for an item. Fetched JSON:API lists are turned
 * into domain objects by the mapper. In both network paths, errors are replaced by the result of
 * mapException, which is given the analytics object.
 */
package au.com.mivozo.marketplace.base.data.selsavan

import app.analytics.Analytics2
import app.lifecycle.cacheCompletable
import app.lifecycle.cacheSingle
import app.nbc.api.SelsaVanRepository
import au.com.mivozo.marketplace.base.data.selsavan.model.SelsaVanActionRequest
import au.com.mivozo.marketplace.base.data.selsavan.model.SelsaVanResponse
import au.com.mivozo.marketplace.common.data.base.CacheManager
import au.com.mivozo.marketplace.common.data.base.enumeration.CacheType
import au.com.mivozo.marketplace.common.data.base.model.KRequestBody
import au.com.mivozo.marketplace.common.data.base.model.ListResponseBodyWithMeta
import au.com.mivozo.marketplace.common.data.exception.mapper.mapException
import conversations.NextBestConversations
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

class SelsaVanService(
        retrofit: Retrofit,
        private val cacheManager: CacheManager,
        internal val dynatraceRepository: Analytics2
) : SelsaVanRepository {

    internal val client = retrofit.create(SelsaVanClient::class.java)

    /**
     * The cache identifier separates requests by location and productId. For example, ("home",
     * null) and ("home", "p1") use the keys "home" and "home-p1" under the same cache type.
     * Mapping and error conversion happen inside the callable, so a cached value is already in
     * domain form.
     */
    override fun getNextBestConversations(
            location: String,
            productId: String?
    ): Single<NextBestConversations> =
        cacheManager.getSingleCacheOrCreate(
                cacheKey = CacheType.NEXT_BEST_CONVERSATIONS,
                timeToLive = NEXT_BEST_CONVERSATIONS_CACHE_TIMEOUT,
                callable = {
                    client.getSelsaVan(location, productId)
                            .map(::mapToDomainSelsaVanList)
                            .onErrorResumeNext { error -> Single.error(error.mapException(dynatraceRepository)) }
                            .cacheSingle()
                },
                identifier = getNextBestConversationsCacheIdentifier(location, productId)
        )

    /**
     * Only the cache type is passed, with no identifier, so this call is not limited to one
     * location or product.
     */
    override fun invalidateSelsaVanCache() {
        cacheManager.clearCache(CacheType.NEXT_BEST_CONVERSATIONS)
    }

    /**
     * Actions skip CacheManager. The mapped request is wrapped in a KRequestBody typed
     * "selsaVanAction", and the Accept header comes from the client's default.
     */
    override fun performSelsaVanAction(
        selsaVan: NextBestConversations.SelsaVan
    ): Completable =
        client.performSelsaVanAction(
            body = KRequestBody(
                type = NEXT_BEST_CONVERSATION_ACTION_RESOURCE_TYPE,
                attributes = mapSelsaVanActionRequest(selsaVan)
            )
        ).onErrorResumeNext { error -> Completable.error(error.mapException(dynatraceRepository)) }
            .cacheCompletable()

    /**
     * productId defaults to null; Retrofit leaves null query parameters out of the URL. Accept
     * defaults to the JSON:API media type.
     */
    internal interface SelsaVanClient {

        @GET("marketplace/api/next-best-conversation/v1/next-best-conversations")
        fun getSelsaVan(
            @Query(QUERY_PARAM_FILTER_LOCATION) location: String,
            @Query(QUERY_PARAM_PRODUCT_ID) productId: String? = null
        ): Single<ListResponseBodyWithMeta<SelsaVanResponse, SelsaVanResponse.Meta>>

        @POST("marketplace/api/next-best-conversation/v1/next-best-conversation-actions")
        fun performSelsaVanAction(
            @Body body: KRequestBody<SelsaVanActionRequest>,
            @Header(ACCEPT_KEY) accept: String = DEFAULT_ACCEPT
        ): Completable
    }

    private companion object {
        /**
         * Time-to-live handed to getSingleCacheOrCreate; its unit is whatever CacheManager
         * expects.
         */
        const val NEXT_BEST_CONVERSATIONS_CACHE_TIMEOUT = 150L

        const val QUERY_PARAM_FILTER_LOCATION = "filter[location]"
        const val QUERY_PARAM_PRODUCT_ID = "productId"
        const val ACCEPT_KEY = "Accept"
        const val DEFAULT_ACCEPT = "application/vnd.api+json"

        const val NEXT_BEST_CONVERSATION_ACTION_RESOURCE_TYPE = "selsaVanAction"
    }
}
