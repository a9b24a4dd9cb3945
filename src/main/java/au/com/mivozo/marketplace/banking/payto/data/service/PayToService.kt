/*
 * Wraps the PayTo banking endpoints behind PayToService2. Domain inputs become typed request
 * bodies, which go out through Retrofit clients, and the replies or failures come back as domain
 * values or mapped errors. Two clients share the same status endpoint: one is built from the main
 * Retrofit and one from a temporary-authentication Retrofit. The payer list is read through
 * CacheManager under CacheType.BANKING_PAY_TOS. invalidatePayToCache clears that entry together
 * with the stored temporary token. Both status calls save authentication failures in
 * IdentityDataStore before passing the error on.
 */
package au.com.mivozo.marketplace.banking.payto.data.service

import au.com.mivozo.marketplace.banking.payto.data.mapper.mapDataToDomainPayTo
import au.com.mivozo.marketplace.banking.payto.data.mapper.mapDomainPayToUpdatePaymentMethodToRequest
import au.com.mivozo.marketplace.banking.payto.data.mapper.mapDomainPaytoStatusToRequest
import au.com.mivozo.marketplace.banking.payto.data.model.PayToResponse
import au.com.mivozo.marketplace.banking.payto.data.model.PayToStatusUpdateRequest
import au.com.mivozo.marketplace.banking.payto.data.model.PayToUpdatePaymentMethodRequest
import au.com.mivozo.marketplace.common.data.base.CacheManager
import au.com.mivozo.marketplace.common.data.base.enumeration.CacheType
import au.com.mivozo.marketplace.common.data.base.model.KRequestBody
import au.com.mivozo.marketplace.common.data.base.model.ResponseBody
import au.com.mivozo.marketplace.common.data.exception.mapper.mapBankingException
import au.com.mivozo.marketplace.common.data.exception.mapper.mapException
import au.com.mivozo.marketplace.common.data.identity.IdentityDataStore
import app.analytics.Analytics2
import app.error.AuthenticationError
import io.reactivex.rxjava3.core.Single
import app.payto.PayToService2
import v1.PayTo
import v1.PayToUpdatePaymentMethod
import brandresponse.ResponseStatus
import brandresponse.parseResponseStatus
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.Path
import app.lifecycle.cacheSingle

class PayToService(
    retrofit: Retrofit,
    temporaryAuthRetrofit: Retrofit,
    private val cacheManager: CacheManager,
    private val dynatraceRepository: Analytics2,
    private val identityDataStore: IdentityDataStore
) : PayToService2 {

    /**
     * Each client is created once per service instance. The temporary one has the same status path
     * and differs only in the Retrofit it comes from.
     */
    private val client = retrofit.create<PayToClient>(PayToClient::class.java)
    private val temporaryAuthClient =
        temporaryAuthRetrofit.create<TemporaryAuthPayToClient>(TemporaryAuthPayToClient::class.java)

    /**
     * Resets the cached payer list and the temporary token in one call, so neither outlives the
     * other after an invalidation.
     */
    override fun invalidatePayToCache() {
        cacheManager.clearCache(CacheType.BANKING_PAY_TOS)
        identityDataStore.temporaryAuthenticationToken = null
    }

    /**
     * Sends the same request as updatePayToStatus, but through the temporary-authentication
     * client, so it uses whatever session that Retrofit carries.
     */
    override fun resubmitPayToStatus(
        payToId: String,
        linkId: String,
        status: String?,
        resubmit: Boolean
    ): Single<ResponseStatus> =
        temporaryAuthClient
            .updatePayToStatus(
                payToId = payToId,
                body =
                KRequestBody(
                    type = PAY_TO_REQUEST_TYPE,
                    attributes = mapDomainPaytoStatusToRequest(linkId, status, resubmit)
                )
            )
            .map { parseResponseStatus(it) }
            .onErrorResumeNext { throwable ->
                val error = throwable.mapBankingException(dynatraceRepository)
                // An authentication failure is stored before being rethrown. Every mapped error,
                // whether about authentication or not, still reaches the subscriber through
                // Single.error.
                if (error is AuthenticationError) {
                    identityDataStore.saveUnauthorizedError(error)
                }
                Single.error(error)
            }
            .cacheSingle()

    /**
     * Unlike the two status calls, failures here go through mapException rather than
     * mapBankingException, and no authentication error is saved.
     */
    override fun updatePayToPaymentMethod(
        payToId: String,
        payToUpdatePaymentMethod: PayToUpdatePaymentMethod
    ): Single<ResponseStatus> =
        client
            .updatePayToPaymentMethod(
                payToId = payToId,
                body = KRequestBody(
                    type = PAY_TO_REQUEST_TYPE,
                    attributes = mapDomainPayToUpdatePaymentMethodToRequest(payToUpdatePaymentMethod)
                )
            )
            .map { parseResponseStatus(it) }
            .onErrorResumeNext { throwable ->
                Single.error(throwable.mapException(dynatraceRepository))
            }
            .cacheSingle()

    override fun updatePayToStatus(
        payToId: String,
        linkId: String,
        status: String?,
        resubmit: Boolean
    ): Single<ResponseStatus> =
        client
            .updatePayToStatus(
                payToId = payToId,
                body =
                KRequestBody(
                    type = PAY_TO_REQUEST_TYPE,
                    attributes = mapDomainPaytoStatusToRequest(linkId, status, resubmit)
                )
            )
            .map { parseResponseStatus(it) }
            .onErrorResumeNext { throwable ->
                val error = throwable.mapBankingException(dynatraceRepository)
                if (error is AuthenticationError) {
                    identityDataStore.saveUnauthorizedError(error)
                }
                Single.error(error)
            }
            .cacheSingle()

    /**
     * The lambda builds the network request that CacheManager stores under BANKING_PAY_TOS with
     * the five-minute time to live. Clearing that entry through invalidatePayToCache removes the
     * stored result.
     */
    override fun getPayToList(): Single<PayTo> =
        cacheManager.getSingleCacheOrCreate(
            CacheType.BANKING_PAY_TOS,
            timeToLive = PAY_TO_CACHE_TIME_TO_LIVE_IN_SECONDS,
            {
                client
                    .getPayTos()
                    .map { mapDataToDomainPayTo(it) }
                    .onErrorResumeNext { throwable ->
                        Single.error(throwable.mapBankingException(dynatraceRepository))
                    }
                    .cacheSingle()
            }
        )

    interface PayToClient {

        // Shares its path with TemporaryAuthPayToClient.updatePayToStatus. The raw Response of
        // Void carries no body, so parseResponseStatus works from the response itself.
        @PATCH("marketplace/api/bank/payto/v1/paytos/{payToId}")
        fun updatePayToStatus(
            @Path(value = PARAM_PAY_TO_ID) payToId: String,
            @Body body: KRequestBody<PayToStatusUpdateRequest>
        ): Single<Response<Void>>

        // Returns a wrapped PayToResponse, which getPayToList unwraps through
        // mapDataToDomainPayTo.
        @GET("marketplace/api/bank/payto/v1/paytos/payers")
        fun getPayTos(): Single<ResponseBody<PayToResponse>>

        @PATCH("marketplace/api/bank/payto/v1/paytos/amend/{payToId}")
        fun updatePayToPaymentMethod(
            @Path(value = PARAM_PAY_TO_ID) payToId: String,
            @Body body: KRequestBody<PayToUpdatePaymentMethodRequest>
        ): Single<Response<Void>>
    }

    interface TemporaryAuthPayToClient {

        @PATCH("marketplace/api/bank/payto/v1/paytos/{payToId}")
        fun updatePayToStatus(
            @Path(value = PARAM_PAY_TO_ID) payToId: String,
            @Body body: KRequestBody<PayToStatusUpdateRequest>
        ): Single<Response<Void>>
    }

    private companion object {
        /**
         * Must match the payToId placeholder in each endpoint path, or Retrofit rejects the method
         * when it parses the annotations.
         */
        const val PARAM_PAY_TO_ID = "payToId"
        /**
         * Five minutes expressed in seconds: 5 times 60 gives 300.
         */
        const val PAY_TO_CACHE_TIME_TO_LIVE_IN_SECONDS = 5L * 60
        /**
         * Used as the type of every KRequestBody built here, for both status and payment-method
         * updates.
         */
        const val PAY_TO_REQUEST_TYPE = "payTo"
    }
}
