/*
 * Fetches the brand catalogue and its latest version timestamp from remote endpoints through a
 * Retrofit client, and keeps a version-to-brands pair in the injected data store. Both remote
 * calls turn any failure into the exception returned by mapException, with the analytics instance
 * passed along. Each remote result is also wrapped with cacheSingle. getCatalogueBrands reads the
 * stored pair first and only goes to the network when nothing is stored.
 */
package au.com.mivozo.marketplace.shared.catalogue.data

import app.analytics.Analytics2
import au.com.mivozo.marketplace.common.application.AppConfig
import au.com.mivozo.marketplace.common.data.base.model.ResponseBody
import au.com.mivozo.marketplace.common.data.exception.mapper.mapException
import au.com.mivozo.marketplace.shared.catalogue.data.model.Catalogue
import au.com.mivozo.marketplace.shared.catalogue.data.model.ProductCatalogueVersionResponse
import io.reactivex.rxjava3.core.Single
import java.time.Instant
import app.lifecycle.cacheSingle
import marketplace.model.Brand
import app.catalogue.repository.CatalogueBrandRepository
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * A service for fetching and caching catalogue data.
 *
 */
class CatalogueService(
    retrofit: Retrofit,
    private val dataStore: CatalogueDataStore,
    private val config: AppConfig,
    private val dynatraceRepository: Analytics2,
) : CatalogueBrandRepository {

    private companion object {
        const val ACCEPT_HEADER = "Accept"
        const val DEFAULT_ACCEPT_HEADER = "application/vnd.api+json"
        const val CACHE_QUERY_PARAMETER = "cache"
    }

    private interface AdobeExperienceManagerContentAsAServiceClient {
        @GET
        fun getProductCatalogue(
            @Url url: String,
            @Header(ACCEPT_HEADER) accept: String = DEFAULT_ACCEPT_HEADER,
        ): Single<ResponseBody<Catalogue>>

        /**
         * The cache query parameter is filled with the current epoch milliseconds, so each version
         * request goes to a distinct URL, such as one ending in cache=1234.
         */
        @GET
        fun getProductCatalogueVersion(
            @Url url: String,
            @Query(CACHE_QUERY_PARAMETER) cache: String,
            @Header(ACCEPT_HEADER) accept: String = DEFAULT_ACCEPT_HEADER,
        ): Single<ProductCatalogueVersionResponse>
    }

    /**
     * Built once when the service is constructed, from the Retrofit instance passed in, and reused
     * for every request.
     */
    private val adobeExperienceManagerContentAsAServiceClient: AdobeExperienceManagerContentAsAServiceClient =
        retrofit.create(AdobeExperienceManagerContentAsAServiceClient::class.java)

    /**
     * The successful response is mapped to domain brands. On failure the original error is
     * replaced with the mapped one.
     */
    override fun getRemoteCatalogueBrands(): Single<List<Brand>> =
        adobeExperienceManagerContentAsAServiceClient.getProductCatalogue(config.productCatalogueUrl).map {
            mapToDomainCatalogueBrandList(it)
        }.onErrorResumeNext {
            Single.error(mapException(it, dynatraceRepository))
        }.cacheSingle()

    override fun getRemoteLatestCatalogueVersion(): Single<String> {
        return adobeExperienceManagerContentAsAServiceClient.getProductCatalogueVersion(
            config.productCatalogueVersionUrl, getCurrentTimestampMillis()
        ).map {
            // Walks the nested response down to the timestamp element and turns its value into a
            // string. That string is what callers compare or store as the catalogue version.
            it.items.root.items.contentFragment.elements.timestamp.value.toString()
        }.onErrorResumeNext {
            Single.error(mapException(it, dynatraceRepository))
        }.cacheSingle()
    }

    override fun setCachedCatalogueVersionTimestampToCatalogueBrands(
        catalogueVersionTimestampToCatalogueBrands: Pair<String, List<Brand>>,
    ) {
        dataStore.setCachedCatalogueVersionTimestampToCatalogueBrands(catalogueVersionTimestampToCatalogueBrands)
    }

    override fun clearCachedCatalogueVersionTimestampToCatalogueBrands() {
        // Clearing is done by writing null through the same setter that stores the pair.
        dataStore.setCachedCatalogueVersionTimestampToCatalogueBrands(null)
    }

    override fun getCachedCatalogueVersionTimestampToCatalogueBrands(): Pair<String, List<Brand>>? =
        dataStore.getCachedCatalogueVersionTimestampToCatalogueBrands()

    /**
     * Epoch milliseconds written as a decimal string, sent as the cache query value.
     */
    private fun getCurrentTimestampMillis() = Instant.now().toEpochMilli().toString()

    /**
     * A stored pair wins regardless of its version string. Only its brand list is emitted, and no
     * version check is made here.
     */
    override fun getCatalogueBrands(): Single<List<Brand>> = getCachedCatalogueVersionTimestampToCatalogueBrands()?.let {
        Single.just(it.second)
    } ?: getRemoteCatalogueBrands()
}
