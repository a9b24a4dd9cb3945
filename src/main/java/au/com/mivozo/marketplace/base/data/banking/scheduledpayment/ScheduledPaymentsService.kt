/*
 * Implements the scheduled payment service over a REST client built from the given Retrofit
 * instance, turning domain scheduled payments into request bodies and responses back into domain
 * objects. The list read goes through the cache manager under one cache type with a 300-second
 * lifetime, and invalidateCache clears that same entry. Create and update failures pass through
 * the banking exception mapper, which also copies authentication details into the identity data
 * store. List and delete failures use the general mapper instead. Payment ids are sent in URL
 * paths as URL-safe Base64.
 */
package au.com.mivozo.marketplace.base.data.banking.scheduledpayment

import android.util.Base64
import app.analytics.Analytics2
import app.error.AppFailure
import app.error.AuthenticationError
import app.lifecycle.cacheCompletable
import app.lifecycle.cacheSingle
import au.com.mivozo.marketplace.base.data.banking.scheduledpayment.model.ScheduledPaymentRequest
import au.com.mivozo.marketplace.base.data.banking.scheduledpayment.model.ScheduledPaymentResponse
import au.com.mivozo.marketplace.base.data.banking.scheduledpayment.model.ScheduledPaymentsResponseMeta
import au.com.mivozo.marketplace.common.data.base.CacheManager
import au.com.mivozo.marketplace.common.data.base.base64Encode
import au.com.mivozo.marketplace.common.data.base.enumeration.CacheType
import au.com.mivozo.marketplace.common.data.base.model.ListResponseBodyWithMeta
import au.com.mivozo.marketplace.common.data.base.model.RequestBody
import au.com.mivozo.marketplace.common.data.base.model.ResponseBody
import au.com.mivozo.marketplace.common.data.exception.mapper.mapBankingException
import au.com.mivozo.marketplace.common.data.exception.mapper.mapException
import au.com.mivozo.marketplace.common.data.identity.IdentityDataStore
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import payment.schedule.ScheduledPaymentService
import payments2.ScheduledPayments
import payments2.ScheduledPayments.ScheduledPayment
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

/**
 * The HTTP client is created once when the service is constructed. identityDataStore is written
 * only when a banking-mapped error is an AuthenticationError.
 */
class ScheduledPaymentsService(
    private val identityDataStore: IdentityDataStore,
    val retrofit: Retrofit,
    val cacheManager: CacheManager,
    private val dynatraceRepository: Analytics2
) : ScheduledPaymentService {

    /**
     * Retrofit fills each URL placeholder from the name in its Path annotation, so the companion
     * constants must match the braced names in these URLs exactly.
     */
    internal interface ScheduledPaymentsClient {

        @DELETE("marketplace/api/bank/transfer/v1/standingInstructions/{recurringPaymentId}")
        fun deletePayment(@Path(PATH_RECURRING_PAYMENT_ID) recurringPaymentId: String): Completable

        @GET("marketplace/api/bank/transfer/v1/standingInstructions")
        fun getScheduledPayments(): Single<ListResponseBodyWithMeta<ScheduledPaymentResponse, ScheduledPaymentsResponseMeta>>

        @POST("marketplace/api/bank/transfer/v1/standingInstructions")
        fun postScheduledPayment(@Body request: RequestBody<ScheduledPaymentRequest>): Single<ResponseBody<ScheduledPaymentResponse>>

        @PUT("marketplace/api/bank/transfer/v1/standingInstructions/{id}")
        fun updateScheduledPayment(
            @Path(UPDATE_SCHEDULED_PAYMENT_IDENTIFIER) id: String,
            @Body request: RequestBody<ScheduledPaymentRequest>
        ): Completable
    }

    private companion object {
        const val PATH_RECURRING_PAYMENT_ID = "recurringPaymentId"
        const val UPDATE_SCHEDULED_PAYMENT_IDENTIFIER = "id"
        /**
         * Passed to the cache manager as the list's lifetime: 300 seconds, which is five minutes.
         */
        const val SCHEDULED_PAYMENTS_CACHE_TIME_TO_LIVE_IN_SECONDS = 300L
    }

    private val client = retrofit.create(ScheduledPaymentsClient::class.java)

    /**
     * Hands the cache manager the cache type, the lifetime and a factory lambda that builds the
     * network request. Whether the request is built again is left to the cache manager.
     */
    override fun getScheduledPayments(): Single<ScheduledPayments> =
        cacheManager.getSingleCacheOrCreate(
            CacheType.BANKING_SCHEDULE_PAYMENTS, SCHEDULED_PAYMENTS_CACHE_TIME_TO_LIVE_IN_SECONDS,
            {
                // Mapping runs before the error handler, so an exception thrown while converting
                // the response is also routed through mapException.
                client.getScheduledPayments()
                    .cacheSingle()
                    .map(::mapToDomainScheduledPayments)
                    .onErrorResumeNext { Single.error(mapException(it, dynatraceRepository)) }
            }
        )

    /**
     * Clears the same cache type that getScheduledPayments uses, so a later read does not reuse
     * the entry stored under it.
     */
    override fun invalidateCache() {
        cacheManager.clearCache(CacheType.BANKING_SCHEDULE_PAYMENTS)
    }

    /**
     * The three post methods share one POST endpoint and differ only in which request mapper
     * builds the body.
     */
    override fun postScheduledPaymentToBiller(scheduledPaymentToBiller: ScheduledPayment): Single<ScheduledPayment> =
        client.postScheduledPayment(mapDomainToScheduledPaymentBillerRequest(scheduledPaymentToBiller))
            .cacheSingle()
            .map {
                // If data, id or attributes is null, the double-bang throws a NullPointerException
                // inside map. The onErrorResumeNext below then converts it through
                // getBankingException like any network failure.
                mapToDomainScheduledPayment(it.data!!.id!!, it.data!!.attributes!!)
            }
            .onErrorResumeNext { Single.error(it.getBankingException()) }

    override fun postScheduledPaymentToOthers(scheduledPaymentToOthers: ScheduledPayment): Single<ScheduledPayment> =
        client.postScheduledPayment(mapDomainToScheduledPaymentOtherRequest(scheduledPaymentToOthers))
            .cacheSingle()
            .map {
                mapToDomainScheduledPayment(it.data!!.id!!, it.data!!.attributes!!)
            }
            .onErrorResumeNext { Single.error(it.getBankingException()) }

    override fun postScheduledPaymentToSelf(scheduledPaymentToSelf: ScheduledPayment): Single<ScheduledPayment> =
        client.postScheduledPayment(mapDomainToScheduledPaymentSelfRequest(scheduledPaymentToSelf))
            .cacheSingle()
            .map {
                mapToDomainScheduledPayment(it.data!!.id!!, it.data!!.attributes!!)
            }
            .onErrorResumeNext { Single.error(it.getBankingException()) }

    /**
     * The domain id is Base64-encoded before it goes into the path. The endpoint returns no body,
     * so success is only completion.
     */
    override fun updateScheduledPaymentToBiller(scheduledPaymentToBiller: ScheduledPayment): Completable =
        client.updateScheduledPayment(
            scheduledPaymentToBiller.id.getBase64UrlEncodedId(),
            mapDomainToUpdateScheduledPaymentBillerRequest(scheduledPaymentToBiller)
        ).cacheCompletable()
            .onErrorResumeNext { Completable.error(it.getBankingException()) }

    override fun updateScheduledPaymentToOthers(scheduledPaymentToOthers: ScheduledPayment): Completable =
        client.updateScheduledPayment(
            scheduledPaymentToOthers.id.getBase64UrlEncodedId(),
            mapDomainToUpdateScheduledPaymentOtherRequest(scheduledPaymentToOthers)
        ).cacheCompletable()
            .onErrorResumeNext { Completable.error(it.getBankingException()) }

    /**
     * Like the biller and others updates, an AuthenticationError here stores the context ref and
     * token.
     */
    override fun updateScheduledPaymentToSelf(scheduledPaymentToSelf: ScheduledPayment): Completable =
        client.updateScheduledPayment(
            scheduledPaymentToSelf.id.getBase64UrlEncodedId(),
            mapDomainToUpdateScheduledPaymentSelfRequest(scheduledPaymentToSelf)
        ).cacheCompletable()
            .onErrorResumeNext { Completable.error(it.getBankingException()) }

    /**
     * The id is encoded the same way as in the updates. Errors use mapException rather than
     * getBankingException, so an authentication failure here leaves identityDataStore unchanged.
     */
    override fun deletePayment(recurringPaymentId: String): Completable =
        client.deletePayment(recurringPaymentId.getBase64UrlEncodedId()).cacheCompletable()
            .onErrorResumeNext { Completable.error(mapException(it, dynatraceRepository)) }

    /**
     * Both fields are stored as a side effect before the mapped error reaches subscribers, so code
     * that reads identityDataStore after handling the error sees the values from this failure. Any
     * other failure type is returned without touching the store.
     */
    private fun Throwable.getBankingException(): AppFailure = mapBankingException(this, dynatraceRepository).also {
        if (it is AuthenticationError) {
            identityDataStore.authenticationContextRef = it.authenticationContextRef
            identityDataStore.transactionAuthenticationToken = it.transactionAuthenticationToken
        }
    }

    // URL-safe Base64 without padding or line wraps, so the id can be used as a path segment
    private fun String.getBase64UrlEncodedId() =
        base64Encode(toByteArray(), Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)
}
