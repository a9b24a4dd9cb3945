/*
 * Serves delivery-policy reads and updates by calling a Retrofit client and mapping its models
 * through PelsaNorMapper. Each call goes client request, then cacheSingle, then domain mapping,
 * then error conversion. Because onErrorResumeNext comes last, failures from the network and from
 * mapping are both passed through mapException, which also receives the analytics instance.
 */
package au.com.mivozo.marketplace.shared.pelsanor.data

import au.com.mivozo.marketplace.common.data.base.CacheManager
import au.com.mivozo.marketplace.common.data.base.model.ListRequestBody
import au.com.mivozo.marketplace.common.data.base.model.ListResponseBody
import au.com.mivozo.marketplace.common.data.exception.mapper.mapException
import au.com.mivozo.marketplace.shared.pelsanor.data.model.NoticeDeliveriesResponse
import au.com.mivozo.marketplace.shared.pelsanor.data.model.PelsaNorRequest
import au.com.mivozo.marketplace.shared.pelsanor.data.model.PostalDeliveryPoliciesResponse
import app.lifecycle.cacheSingle
import app.lifecycle.mapResponseBody
import io.reactivex.rxjava3.core.Single
import app.analytics.Analytics2
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import app.delivery.DeliveryPolicyService
import deliverypolicy.ElectronicDeliveryUpdateResult
import deliverypolicy.PostalDeliveryPolicies
import deliverypolicy.PostalPolicyUpdate

class PelsaNorService(
    retrofit: Retrofit,
    private val cacheManager: CacheManager,
    private val dynatraceRepository: Analytics2
) : DeliveryPolicyService {

    /**
     * Retrofit builds the client implementation once per service instance.
     */
    private val client = retrofit.create(PelsaNorClient::class.java)

    /**
     * An EmailFailure thrown while mapping is also converted by mapException, because the error
     * handler is placed after map.
     */
    override fun getPostalDeliveryPolicies(): Single<List<PostalDeliveryPolicies>> =
        client.getPostalDeliveryPolicies()
            .cacheSingle()
            .map { mapToDomainPostalDeliveryPoliciesResponse(it) }
            .onErrorResumeNext { error -> Single.error(error.mapException(dynatraceRepository)) }

    /**
     * The request body is built before the call. The reply is wrapped in Response, and the mapper
     * accepts a nullable body, treating null as success.
     */
    override fun updateElectronicDeliveryPolicies(postalPolicies: List<PostalPolicyUpdate>): Single<ElectronicDeliveryUpdateResult> =
        client.updateElectronicDeliveryPolicies(mapToUpdateElectronicDeliveryPoliciesRequest(postalPolicies))
            .cacheSingle()
            .mapResponseBody { it.mapToDomainUpdateElectronicDeliveryPolicies() }
            .onErrorResumeNext { error -> Single.error(error.mapException(dynatraceRepository)) }

    interface PelsaNorClient {

        /**
         * The Accept header defaults to the JSON:API media type, so callers pass no header.
         */
        @GET("marketplace/api/gi-end/v1/deliveries/postal")
        fun getPostalDeliveryPolicies(
            @Header(ACCEPT_KEY) headerValue: String = DEFAULT_ACCEPT
        ): Single<ListResponseBody<PostalDeliveryPoliciesResponse>>

        /**
         * Returns Response rather than the bare body, so the empty body that signals success can
         * still be read.
         */
        @POST("marketplace/api/gi-end/v1/deliveries/electronic")
        fun updateElectronicDeliveryPolicies(
            @Body electronicDeliveryPoliciesRequest: ListRequestBody<PelsaNorRequest>,
            @Header(ACCEPT_KEY) headerValue: String = DEFAULT_ACCEPT
        ): Single<Response<NoticeDeliveriesResponse>>
    }

    private companion object {
        const val ACCEPT_KEY = "Accept"
        const val DEFAULT_ACCEPT = "application/vnd.api+json"
    }
}
