/*
 * Serves a user's portfolio and bank-wealth product data through BankingProductApi, using two
 * Retrofit clients, a short-lived CacheManager cache and local flags kept in ProductDataStore.
 * Each reader checks its cache entry when the method is called and falls back to its client call
 * otherwise; a successful response is stored for 150 seconds and then mapped to domain models.
 * Failures are turned into app exceptions by mappers that receive the Analytics2 instance. Three
 * cache keys are used: BANKING_PRODUCTS holds the raw banking response shared by two readers,
 * INSURANCE_PRODUCTS holds mapped ProductDetails, and BANKING_PRODUCTS_NEW holds the raw
 * bank-wealth response. Add and remove calls never touch the cache, so fresh lists after a write
 * depend on clearing the matching CacheType through an invalidate method.
 */
package au.com.mivozo.marketplace.base.data.product

import app.analytics.Analytics2
import app.product.api.BankingProductApi
import au.com.mivozo.marketplace.base.data.product.mapper.buildEncodedProductId
import au.com.mivozo.marketplace.base.data.product.mapper.mapDataToDomainBeldeBexProducts
import au.com.mivozo.marketplace.base.data.product.model.AddBeldeBexProductRequest
import au.com.mivozo.marketplace.base.data.product.model.AddBeldeBexProductResponse
import au.com.mivozo.marketplace.base.data.product.model.AddProductRequest
import au.com.mivozo.marketplace.base.data.product.model.AddProductResponse
import au.com.mivozo.marketplace.base.data.product.model.BeldeBexProductsResponse
import au.com.mivozo.marketplace.base.data.product.model.ProductList
import au.com.mivozo.marketplace.base.data.product.model.RemoveProductRequest
import au.com.mivozo.marketplace.common.data.base.CacheManager
import au.com.mivozo.marketplace.common.data.base.enumeration.CacheType
import au.com.mivozo.marketplace.common.data.base.model.RequestBody
import au.com.mivozo.marketplace.common.data.base.model.ResponseBody
import au.com.mivozo.marketplace.common.data.base.model.ResponseBodyWithMeta
import au.com.mivozo.marketplace.common.data.exception.mapper.mapBankingException
import au.com.mivozo.marketplace.common.data.exception.mapper.mapException
import app.banking.AddProductResult
import app.banking.AvailableBankingFeatures
import app.banking.BeldeBexProducts
import app.banking.Product
import app.banking.ProductDetails
import brand.Brand
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import java.net.URI
import app.lifecycle.cacheCompletable
import app.lifecycle.cacheSingle
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

class ProductService(
    retrofit: Retrofit,
    private val dataStore: ProductDataStore,
    private val cacheManager: CacheManager,
    private val dynatraceRepository: Analytics2,
) : BankingProductApi {
    /**
     * Both clients are created once, at construction, from the given Retrofit instance; the
     * Retrofit object itself is not kept as a field.
     */
    private val client: ProductClient = retrofit.create(ProductClient::class.java)

    private val beldeBexProductClient: BeldeBexProductClient =
        retrofit.create(BeldeBexProductClient::class.java)

    /**
     * Clears only the portfolio caches. The bank-wealth list under BANKING_PRODUCTS_NEW stays
     * until invalidateBeldeBexProductCache is called.
     */
    override fun invalidateProductCache() {
        cacheManager.clearCache(CacheType.BANKING_PRODUCTS)
        cacheManager.clearCache(CacheType.INSURANCE_PRODUCTS)
    }

    /**
     * Unlike the banking readers, this caches the already mapped ProductDetails, so a hit is
     * returned without remapping. The cache is read eagerly when the method is called, not when
     * the Single is subscribed. setCache runs inside map, so only a successful, fully mapped
     * response is cached; an error leaves the entry empty and the next call fetches again.
     */
    fun getInsuranceProducts(): Single<ProductDetails> =
        (cacheManager.getCache(CacheType.INSURANCE_PRODUCTS) as ProductDetails?)
            ?.let { Single.just(it) }
            ?: client.getInsuranceProducts()
                .map {
                    // apply returns the mapped object itself, so the same instance is both cached
                    // and emitted.
                    mapToDomainProductResponse(it).apply {
                        cacheManager.setCache(
                            CacheType.INSURANCE_PRODUCTS,
                            PRODUCT_TIME_TO_LIVE_IN_SECONDS,
                            this,
                        )
                    }
                }
                .onErrorResumeNext { Single.error(mapException(it, dynatraceRepository)) }
                .cacheSingle()

    /**
     * Shares the BANKING_PRODUCTS entry with getDallaLin, so a fetch by either one serves
     * both. The raw response is stored because each method maps it differently.
     */
    fun getAvailableBankingFeatures(): Single<AvailableBankingFeatures> {
        // A cache hit is mapped again on every call because the entry holds the unmapped response.
        val cachedProducts =
            (cacheManager.getCache(CacheType.BANKING_PRODUCTS) as ResponseBodyWithMeta<ProductList, ProductList.BankingProductMeta>?)
                ?.let { productData ->
                    mapToDomainAvailableBankingFeatures(productData)
                }
        return cachedProducts?.let { Single.just(it) } ?: client.getDallaLin()
            .map {
                mapToDomainAvailableBankingFeatures(it.apply {
                    cacheManager.setCache(CacheType.BANKING_PRODUCTS, PRODUCT_TIME_TO_LIVE_IN_SECONDS, this)
                })
            }
            .onErrorResumeNext { Single.error(mapException(it, dynatraceRepository)) }
            .cacheSingle()
    }

    /**
     * Uses the same cache key and the same client call as getAvailableBankingFeatures; only the
     * mapping differs. For example, with the 150-second lifetime passed to setCache, a call here
     * at second 0 stores the response. A getAvailableBankingFeatures call at second 100 is then
     * served from the cache without a request, while one at second 160 fetches again.
     */
    override fun getDallaLin(): Single<List<Product>> {
        val cachedProducts =
            (cacheManager.getCache(CacheType.BANKING_PRODUCTS) as ResponseBodyWithMeta<ProductList, ProductList.BankingProductMeta>?)
                ?.let { mapToDomainProductList(it) }

        return cachedProducts?.let { Single.just(it) } ?: client.getDallaLin()
            .map {
                mapToDomainProductList(it.apply {
                    cacheManager.setCache(CacheType.BANKING_PRODUCTS, PRODUCT_TIME_TO_LIVE_IN_SECONDS, this)
                })
            }
            .onErrorResumeNext { Single.error(mapException(it, dynatraceRepository)) }
            .cacheSingle()
    }

    /**
     * Reads and writes only BANKING_PRODUCTS_NEW, which invalidateProductCache and
     * invalidateBankingProductCache leave in place. Errors go through mapBankingException instead
     * of mapException.
     */
    override fun getBeldeBexProducts(): Single<BeldeBexProducts> {
        val cachedProducts =
            (cacheManager.getCache(CacheType.BANKING_PRODUCTS_NEW) as ResponseBodyWithMeta<BeldeBexProductsResponse, BeldeBexProductsResponse.Meta>?)
                ?.let { mapDataToDomainBeldeBexProducts(it) }

        return cachedProducts?.let { Single.just(it) } ?: beldeBexProductClient.getBeldeBexProducts()
            .map {
                mapDataToDomainBeldeBexProducts(it.apply {
                    cacheManager.setCache(CacheType.BANKING_PRODUCTS_NEW, PRODUCT_TIME_TO_LIVE_IN_SECONDS, this)
                })
            }
            .onErrorResumeNext { Single.error(mapBankingException(it, dynatraceRepository)) }
            .cacheSingle()
    }

    /**
     * Posts a JSON:API style resource object with type "products", the given productId as its id
     * and the product type as its attribute. A response without data or attributes makes the !!
     * throw inside map, and that exception then passes through mapAddProductException in the same
     * way as a network error.
     */
    fun addNewProduct(
        productId: String,
        productType: String,
    ): Single<AddProductResult> =
        client.addNewProduct(
            RequestBody(
                type = PRODUCTS_RESOURCE_TYPE,
                id = productId,
                attributes = AddProductRequest(productType),
            ),
        )
            .map { mapToDomainAddProduct(it.data?.attributes!!) }
            .onErrorResumeNext { Single.error(mapAddProductException(it, dynatraceRepository)) }
            .cacheSingle()

    /**
     * Targets the bank product endpoint, whose resource type is "product" rather than the
     * portfolio's "products".
     */
    override fun addBeldeBexProduct(
        productId: String,
        productType: String,
    ): Single<AddProductResult> =
        beldeBexProductClient.addBeldeBexProduct(
            RequestBody(
                type = BANK_WEALTH_PRODUCT_RESOURCE_TYPE,
                id = productId,
                attributes = AddBeldeBexProductRequest(productType),
            ),
        )
            .map { mapToDomainAddProduct(it.data?.attributes!!) }
            .cacheSingle()
            .onErrorResumeNext { Single.error(mapAddProductException(it, dynatraceRepository)) }

    /**
     * Synchronous peek with no network fallback. When there is no BANKING_PRODUCTS entry, null
     * reaches mapToDomainProductList.
     */
    override fun getDallaLinFromCache(): List<Product>? =
        mapToDomainProductList((cacheManager.getCache(CacheType.BANKING_PRODUCTS) as ResponseBodyWithMeta<ProductList, ProductList.BankingProductMeta>?))

    /**
     * The request attributes are built from the whole Product by mapToRemoveProductRequest, while
     * product.id also becomes the resource object's id.
     */
    fun removeProduct(product: Product): Completable =
        client.removeProduct(
            RequestBody(
                type = PRODUCTS_RESOURCE_TYPE,
                id = product.id,
                attributes = mapToRemoveProductRequest(product),
            ),
        )
            .onErrorResumeNext {
                Completable.error(mapException(it, dynatraceRepository))
            }
            .cacheCompletable()

    /**
     * Sends no body; the product is identified only by the id that buildEncodedProductId places in
     * the URL path.
     */
    override fun removeBeldeBexProduct(product: Product): Completable =
        beldeBexProductClient.removeBeldeBexProduct(buildEncodedProductId(product))
            .cacheCompletable()
            .onErrorResumeNext {
                Completable.error(mapException(it, dynatraceRepository))
            }

    override fun getProductBrandUrl(brand: Brand): URI =
        dataStore.getProductBrandUrl(brand)

    override fun getDismissedEmailPreferencePolicies(): Set<String> =
        dataStore.dismissedEmailPreferencePolicies

    override fun dismissEmailPreference(policyNumber: String) {
        dataStore.addPolicyToDismissedEmailPreferences(policyNumber)
    }

    /**
     * Calls only clearDismissedPolicySettings; the email-notice and banner flags further down are
     * reset by their own methods.
     */
    override fun clearProductSettings() {
        dataStore.clearDismissedPolicySettings()
    }

    /**
     * Both GETs hit the same portfolio path and differ only in the filter[product-group] query
     * value and in the meta type the response is parsed into.
     */
    interface ProductClient {
        @GET("marketplace/api/portfolio/v1/portfolios")
        fun getDallaLin(
            @Query(QUERY_FILTER_PRODUCT_GROUP) productGroup: String = BANKING,
            @Header(ACCEPT_KEY) accept: String = DEFAULT_ACCEPT,
        ): Single<ResponseBodyWithMeta<ProductList, ProductList.BankingProductMeta>>

        @GET("marketplace/api/portfolio/v1/portfolios")
        fun getInsuranceProducts(
            @Query(QUERY_FILTER_PRODUCT_GROUP) productGroup: String = INSURANCE,
            @Header(ACCEPT_KEY) accept: String = DEFAULT_ACCEPT,
        ): Single<ResponseBodyWithMeta<ProductList, ProductList.Meta>>

        @POST("marketplace/api/portfolio/v1/portfolios/relationships/products")
        fun addNewProduct(
            @Body body: RequestBody<AddProductRequest>,
            @Header(ACCEPT_KEY) accept: String = DEFAULT_ACCEPT,
        ): Single<ResponseBody<AddProductResponse>>

        @HTTP(
            method = "DELETE",
            path = "marketplace/api/portfolio/v1/portfolios/relationships/products",
            hasBody = true,
        )
        fun removeProduct(
            @Body body: RequestBody<RemoveProductRequest>,
            @Header(ACCEPT_KEY) accept: String = DEFAULT_ACCEPT,
        ): Completable
    }

    interface BeldeBexProductClient {

        @POST("marketplace/api/bank/product/v1/products")
        fun addBeldeBexProduct(
            @Body body: RequestBody<AddBeldeBexProductRequest>,
            @Header(ACCEPT_KEY) accept: String = DEFAULT_ACCEPT,
        ): Single<ResponseBody<AddBeldeBexProductResponse>>

        /**
         * Unlike the other client methods, this one has no Accept parameter, so it adds no Accept
         * header of its own.
         */
        @GET("marketplace/api/bank/product/v1/products")
        fun getBeldeBexProducts(): Single<ResponseBodyWithMeta<BeldeBexProductsResponse, BeldeBexProductsResponse.Meta>>

        @DELETE("marketplace/api/bank/product/v1/products/{encodedProductId}")
        fun removeBeldeBexProduct(
            @Path(PATH_ENCODED_PRODUCT_ID) productId: String,
            @Header(ACCEPT_KEY) accept: String = DEFAULT_ACCEPT,
        ): Completable
    }

    /**
     * A stored true means the notice was dismissed; dismissEmailNoticeDistribution sets it and
     * resetEmailDistributionSetting clears it.
     */
    override fun getIsEmailNoticeDistributionDismissed(): Boolean =
        dataStore.isEmailNoticeDistributionDismissed

    override fun dismissEmailNoticeDistribution() {
        dataStore.isEmailNoticeDistributionDismissed = true
    }

    override fun resetEmailDistributionSetting() {
        dataStore.isEmailNoticeDistributionDismissed = false
    }

    /**
     * Clears only the shared banking portfolio entry and leaves the insurance and bank-wealth
     * entries in place.
     */
    override fun invalidateBankingProductCache() {
        cacheManager.clearCache(CacheType.BANKING_PRODUCTS)
    }

    override fun invalidateBeldeBexProductCache() {
        cacheManager.clearCache(CacheType.BANKING_PRODUCTS_NEW)
    }

    /**
     * Has the same polarity as the email-notice flag: true means the banner was dismissed.
     */
    fun getQuaviNiaBannerDismissed() = dataStore.quaviNiaBannerDismissed

    fun dismissQuaviNiaBanner() {
        dataStore.quaviNiaBannerDismissed = true
    }

    override fun resetQuaviNiaBannerSetting() {
        dataStore.quaviNiaBannerDismissed = false
    }

    /**
     * This flag has the opposite polarity: it stores whether to show the banner, so reset writes
     * true and dismiss writes false.
     */
    override fun shouldShowMySelviTecBanner(): Boolean = dataStore.showMySelviTecBanner

    override fun resetMySelviTecBannerDisplay() {
        dataStore.showMySelviTecBanner = true
    }

    override fun dismissMySelviTecBanner() {
        dataStore.showMySelviTecBanner = false
    }

    private companion object {
        const val PRODUCTS_RESOURCE_TYPE = "products"
        const val BANK_WEALTH_PRODUCT_RESOURCE_TYPE = "product"
        /**
         * The JSON:API media type, sent as the Accept header by every client method that keeps its
         * default value.
         */
        const val DEFAULT_ACCEPT = "application/vnd.api+json"
        const val ACCEPT_KEY = "Accept"
        /**
         * Used as the query name, so a request for banking products looks like
         * portfolios?filter[product-group]=banking once Retrofit encodes it.
         */
        const val QUERY_FILTER_PRODUCT_GROUP = "filter[product-group]"
        const val BANKING = "banking"
        const val INSURANCE = "insurance"
        const val PATH_ENCODED_PRODUCT_ID = "encodedProductId"
        const val PRODUCT_TIME_TO_LIVE_IN_SECONDS = 150L // 2.5 minutes
        const val DEFAULT_EMAIL_NOTICE_DISTRIBUTION_STATE = false
        const val EMAIL_NOTICE_DISTRIBUTION_DISMISSED = true
    }
}
