/*
 * Fetches, adds and removes insurance products and fetches home, life and motor policy details,
 * turning each HTTP response into a domain object. Each public method builds a request, calls the
 * Retrofit-generated Client, and maps the payload. The result then passes through cacheSingle or
 * cacheCompletable, and any failure becomes a mapped error built with the Analytics2 instance.
 * Only the product list is held in CacheManager under INSURANCE_PRODUCTS. getInsuranceProducts
 * fills that entry and invalidateInsuranceProductCache empties it. Write requests wrap their
 * attributes in a KRequestBody that carries a fixed resource type and the target id.
 */
package au.com.mivozo.marketplace.base.data.product

import app.product.api.InsuranceProductApi
import au.com.mivozo.marketplace.base.data.product.mapper.mapToDomainInsuranceProductResponse
import au.com.mivozo.marketplace.base.data.product.model.AddInsuranceProductRequest
import au.com.mivozo.marketplace.base.data.product.model.AddInsuranceProductResponse
import au.com.mivozo.marketplace.base.data.product.model.HomeRiskResponse
import au.com.mivozo.marketplace.base.data.product.model.InsuranceProductsResponse
import au.com.mivozo.marketplace.base.data.product.model.LifePolicyResponse
import au.com.mivozo.marketplace.base.data.product.model.MotorRiskResponse
import au.com.mivozo.marketplace.base.data.product.model.PolicyDocumentRequest
import au.com.mivozo.marketplace.base.data.product.model.PolicyResponse
import au.com.mivozo.marketplace.base.data.product.model.RemoveProductRequest
import au.com.mivozo.marketplace.common.data.base.CacheManager
import au.com.mivozo.marketplace.common.data.base.enumeration.CacheType
import au.com.mivozo.marketplace.common.data.base.model.KRequestBody
import au.com.mivozo.marketplace.common.data.base.model.ResponseBody
import au.com.mivozo.marketplace.common.data.base.model.ResponseBodyWithMeta
import au.com.mivozo.marketplace.common.data.exception.mapper.mapException
import app.analytics.Analytics2
import app.banking.AddProductResult
import app.banking.Policy2
import app.banking.PremiumPolicy
import app.banking.Product
import app.banking.ProductDetails
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import app.lifecycle.cacheCompletable
import app.lifecycle.cacheSingle
class InsuranceProductService(
    retrofit: Retrofit,
    private val cacheManager: CacheManager,
    private val dynatraceRepository: Analytics2
) : InsuranceProductApi {
    /**
     * Retrofit builds the Client implementation once per service, and every request below goes
     * through this instance, so the base URL comes from the injected Retrofit.
     */
    private val client = retrofit.create(Client::class.java)

    override fun addInsuranceProduct(
        productId: String,
        productType: String
    ): Single<AddProductResult> {
        // The product id is used as the body id and, below, as the {policyNumber} path segment.
        val addInsuranceProductRequest = KRequestBody(
            INSURANCE_PRODUCTS_RESOURCE_TYPE,
            productId,
            AddInsuranceProductRequest(productType)
        )

        // If the response has no data or no attributes, the !! throws inside map. RxJava turns
        // that into an error signal, so it reaches mapAddProductException like any network
        // failure.
        return client.addInsuranceProduct(productId, addInsuranceProductRequest)
            .map { mapToDomainAddProduct(it.data?.attributes!!) }
            .cacheSingle()
            .onErrorResumeNext {
                Single.error(mapAddProductException(it, dynatraceRepository))
            }
    }

    override fun getInsuranceHomePolicy(policyNumber: String): Single<Policy2> {
        return client.getInsuranceHomePolicy(policyNumber)
            .map { mapToDomainHomePolicy(it) }
            .cacheSingle()
            .onErrorResumeNext {
                // Unlike the other methods, mapPolicyDetailsError's result is used as the fallback
                // source directly rather than being wrapped in Single.error, so it decides what
                // the subscriber receives in place of the failure.
                mapPolicyDetailsError(it, dynatraceRepository)
            }
    }

    /**
     * Life policies map to PremiumPolicy and go through the generic mapException, while home and
     * motor both map to Policy2 and share mapPolicyDetailsError.
     */
    override fun getInsuranceLifePolicy(policyNumber: String): Single<PremiumPolicy> {
        return client.getInsuranceLifePolicy(policyNumber)
            .map { mapToDomainLifePolicyDetails(it) }
            .cacheSingle()
            .onErrorResumeNext { Single.error(mapException(it, dynatraceRepository)) }
    }

    override fun getInsuranceMotorPolicy(policyNumber: String): Single<Policy2> {
        return client.getInsuranceMotorPolicy(policyNumber)
            .map { mapToDomainMotorPolicy(it) }
            .cacheSingle()
            .onErrorResumeNext {
                mapPolicyDetailsError(it, dynatraceRepository)
            }
    }

    override fun getInsuranceProducts(): Single<ProductDetails> {

        // The cache is read when this method is called, not when the Single is subscribed, so a
        // Single obtained before the entry expires replays that cached value on every
        // subscription. A null entry falls through to the network, while a value of another type
        // under this key would throw ClassCastException here.
        return (cacheManager.getCache(CacheType.INSURANCE_PRODUCTS) as ProductDetails?)
                ?.let { Single.just(it) }
                ?:run {

                    client.getInsuranceProducts()
                            .map {

                                // The cache is written only after a successful mapping, with a 300
                                // second lifetime. A failed request or mapping leaves it empty, so
                                // the next call tries the network again.
                                mapToDomainInsuranceProductResponse(it).also { productDetails ->
                                    cacheManager.setCache(CacheType.INSURANCE_PRODUCTS, PRODUCT_TIME_TO_LIVE_IN_SECONDS, productDetails)
                                }
                            }
                            .onErrorResumeNext { Single.error(mapException(it, dynatraceRepository)) }
                            .cacheSingle()
                }
    }

    override fun removeInsuranceProduct(product: Product): Completable {

        // The body carries the same product id as the path, plus attributes built from the whole
        // Product by mapToRemoveProductRequest.
        val removeProductRequest = KRequestBody(
                INSURANCE_PRODUCTS_RESOURCE_TYPE,
                product.id,
                mapToRemoveProductRequest(product)
        )

        return client.removeInsuranceProduct(product.id, removeProductRequest)
                .cacheCompletable()
                .onErrorResumeNext { Completable.error(mapException(it, dynatraceRepository)) }
    }

    override fun requestHomePolicyDocument(
        policyId: String,
        title: String,
        email: String
    ): Completable {
        // Only title and email go in the attributes, and the policy id appears in both the path
        // and the body id.
        val policyDocumentRequest = KRequestBody(
            DOCUMENT_REQUEST_TYPE,
            policyId,
            PolicyDocumentRequest(
                title = title,
                emailAddress = email
            )
        )

        return client.requestHomePolicyDocument(policyId, policyDocumentRequest)
            .cacheCompletable()
            .onErrorResumeNext {
                Completable.error(mapException(it, dynatraceRepository))
            }
    }

    /**
     * Identical to the home document request except for the endpoint path.
     */
    override fun requestMotorPolicyDocument(
        policyId: String,
        title: String,
        email: String
    ): Completable {
        val policyDocumentRequest = KRequestBody(
            DOCUMENT_REQUEST_TYPE,
            policyId,
            PolicyDocumentRequest(
                title = title,
                emailAddress = email
            )
        )

        return client.requestMotorPolicyDocument(policyId, policyDocumentRequest)
            .cacheCompletable()
            .onErrorResumeNext {
                Completable.error(mapException(it, dynatraceRepository))
            }
    }

    /**
     * After this, the next getInsuranceProducts call finds no cached entry and fetches from the
     * network again.
     */
    override fun invalidateInsuranceProductCache() {
        cacheManager.clearCache(CacheType.INSURANCE_PRODUCTS)
    }

    /**
     * Each method's Accept header defaults to the JSON:API media type. The service methods above
     * never pass it, so the Kotlin default is always what gets sent.
     */
    interface Client {

        @POST("digital-app/api/insurance-product/v1/products/{policyNumber}")
        fun addInsuranceProduct(
            @Path(PATH_POLICY_NUMBER) policyNumber: String,
            @Body payload: KRequestBody<AddInsuranceProductRequest>,
            @Header(ACCEPT_KEY) acceptKey: String = DEFAULT_ACCEPT
        ): Single<ResponseBody<AddInsuranceProductResponse>>

        @GET("marketplace/api/policyhome/v1/policies/{policyNumber}")
        fun getInsuranceHomePolicy(
            @Path(PATH_POLICY_NUMBER) policyNumber: String,
            @Header(ACCEPT_KEY) acceptKey: String = DEFAULT_ACCEPT
        ): Single<ResponseBody<PolicyResponse<HomeRiskResponse>>>

        @GET("marketplace/api/life-policy/v1/life-policies/{policyNumber}")
        fun getInsuranceLifePolicy(
            @Path(PATH_POLICY_NUMBER) policyNumber: String,
            @Header(ACCEPT_KEY) acceptKey: String = DEFAULT_ACCEPT
        ): Single<ResponseBody<LifePolicyResponse>>

        @GET("marketplace/api/policymotor/v1/policies/{policyNumber}")
        fun getInsuranceMotorPolicy(
            @Path(PATH_POLICY_NUMBER) policyNumber: String,
            @Header(ACCEPT_KEY) acceptKey: String = DEFAULT_ACCEPT
        ): Single<ResponseBody<PolicyResponse<MotorRiskResponse>>>

        @GET("digital-app/api/insurance-product/v1/products")
        fun getInsuranceProducts(
                @Header(ACCEPT_KEY) acceptKey: String = DEFAULT_ACCEPT
        ): Single<ResponseBodyWithMeta<InsuranceProductsResponse, InsuranceProductsResponse.Meta>>

        @HTTP(method = "DELETE", path = "digital-app/api/insurance-product/v1/products/{policyNumber}", hasBody = true)
        fun removeInsuranceProduct(
                @Path(PATH_POLICY_NUMBER) policyNumber: String,
                @Body payload: KRequestBody<RemoveProductRequest>,
                @Header(ACCEPT_KEY) acceptKey: String = DEFAULT_ACCEPT
        ): Completable

        @POST("marketplace/api/policyhome/v1/policies/{policyId}/document-request")
        fun requestHomePolicyDocument(
            @Path(PATH_POLICY_ID) policyId: String,
            @Body payload: KRequestBody<PolicyDocumentRequest>,
            @Header(ACCEPT_KEY) acceptKey: String = DEFAULT_ACCEPT
        ): Completable

        @POST("marketplace/api/policymotor/v1/policies/{policyId}/document-request")
        fun requestMotorPolicyDocument(
            @Path(PATH_POLICY_ID) policyId: String,
            @Body payload: KRequestBody<PolicyDocumentRequest>,
            @Header(ACCEPT_KEY) acceptKey: String = DEFAULT_ACCEPT
        ): Completable
    }

    /**
     * The PATH_ constants must match the {placeholders} in the Client annotations exactly, or
     * Retrofit rejects the method when it is first invoked.
     */
    private companion object {
        const val ACCEPT_KEY = "Accept"
        const val DEFAULT_ACCEPT = "application/vnd.api+json"
        const val PATH_POLICY_NUMBER = "policyNumber"
        const val PATH_POLICY_ID = "policyId"
        const val DOCUMENT_REQUEST_TYPE = "document-request"
        const val INSURANCE_PRODUCTS_RESOURCE_TYPE = "insurance-products"
        const val PRODUCT_TIME_TO_LIVE_IN_SECONDS = 60L * 5L // 5 mins
    }
}
