/*
 * Wraps a Retrofit client that creates a payment context and then posts receipt, one-off payment
 * and policy renewal requests, all behind DraraLinApi. A URL call posts a context request, stores
 * the returned token and public key in the two mutable fields, and maps the response to a URI.
 * Each later call reads those fields and puts them in its own request body. Network failures are
 * converted by mapException, except in renewPolicy, which uses mapSunpayException, and every
 * network Single passes through cacheSingle.
 */
package au.com.mivozo.marketplace.base.data.product

import app.analytics.Analytics2
import app.banking.PaymentDetails
import app.banking.DraraLinReceipt
import app.banking.PolicyRenewalReceipt
import app.error.EmailFailure
import app.errors2.ResultCode
import app.lifecycle.cacheSingle
import app.product.api.DraraLinApi
import au.com.mivozo.marketplace.base.data.product.model.DraraLinReceiptResponse
import au.com.mivozo.marketplace.base.data.product.model.DraraLinRequest
import au.com.mivozo.marketplace.base.data.product.model.PolicyRenewalReceiptResponse
import au.com.mivozo.marketplace.base.data.product.model.PolicyRenewalRequest
import au.com.mivozo.marketplace.base.data.product.model.SunpayContextRequest
import au.com.mivozo.marketplace.base.data.product.model.SunpayContextResponse
import au.com.mivozo.marketplace.base.data.product.model.SunpayReceiptRequest
import au.com.mivozo.marketplace.base.data.product.model.SunpayReceiptResponse
import au.com.mivozo.marketplace.common.data.base.model.KRequestBody
import au.com.mivozo.marketplace.common.data.base.model.RequestBody
import au.com.mivozo.marketplace.common.data.base.model.ResponseBody
import au.com.mivozo.marketplace.common.data.exception.mapper.mapException
import au.com.mivozo.marketplace.common.data.exception.mapper.mapSunpayException
import claims.Claim
import io.reactivex.rxjava3.core.Single
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import java.net.URI

/**
 * Keeps the token and public key from the last payment context. A getClaimExcessPaymentUrl or
 * getDraraLinUrl call must succeed before any receipt, payment or renewal call, or those
 * calls fail with contextPreconditionError.
 */
@Suppress("TooManyFunctions")
internal class SunpayService(
    retrofit: Retrofit,
    private val dynatraceRepository: Analytics2
) : DraraLinApi {

    /**
     * Created once from the supplied Retrofit, so every endpoint path below is resolved against
     * that instance's base URL.
     */
    private val client: SunpayClient = retrofit.create(SunpayClient::class.java)
    /**
     * Written only inside the context response mapping, and cleared at the start of each new
     * context request.
     */
    private var paymentContextToken: String? = null
    private var publicKey: String? = null

    /**
     * Single.error with a supplier defers the work, so the exception is logged and the
     * EmailFailure is built on each subscription, not when this method returns. The generic T lets
     * every receipt, payment and renewal method share it.
     */
    private fun <T : Any> contextPreconditionError(): Single<T> {
        return Single.error {
            dynatraceRepository.logException("Sunpay payment context not set", ResultCode.SUNPAY_NOT_INITIALISED, null, "")
            EmailFailure()
        }
    }

    /**
     * Both fields are cleared when this method is called, not when it is subscribed. From then
     * until a context response is mapped, every dependent call takes the precondition error rather
     * than reusing an older token.
     */
    private fun getSunpayPaymentUrl(body: RequestBody<SunpayContextRequest>): Single<URI> {
        paymentContextToken = null
        publicKey = null
        // If data or attributes is null, the !! throws inside map, and onErrorResumeNext passes
        // that exception through mapException like any network error. The fields are set before
        // the URI is emitted, so subscribers reacting to the URI already see them.
        return client.getPaymentContext(body)
            .map {
                paymentContextToken = it.data!!.attributes!!.token.token
                publicKey = it.data!!.attributes!!.publicKey
                mapContextToDomain(it)
            }
            .onErrorResumeNext { Single.error(mapException(it, dynatraceRepository)) }
            .cacheSingle()
    }

    override fun getClaimExcessPaymentUrl(claim: Claim): Single<URI> {
        return getSunpayPaymentUrl(mapClaimToContextRequest(claim))
    }

    /**
     * The fields are copied into locals because Kotlin cannot smart-cast mutable properties, and
     * so the checked values are the ones sent.
     */
    override fun getClaimExcessPaymentReceipt(paymentResponseKey: String): Single<String> {
        val paymentContextToken = paymentContextToken
        val publicKey = publicKey

        // Both values must be non-null. For example, a stored token with a null publicKey still
        // returns the precondition error and makes no request.
        return when {
            paymentContextToken != null && publicKey != null -> client.getPaymentReceipt(
                mapContextToReceiptRequest(paymentContextToken, publicKey, paymentResponseKey)
            ).map(::mapSunpayReceiptToDomain)
                .onErrorResumeNext { Single.error(mapException(it, dynatraceRepository)) }
                .cacheSingle()
            else -> contextPreconditionError()
        }
    }

    /**
     * Shares getSunpayPaymentUrl with the claim-excess path, so whichever URL call ran last
     * supplies the token for every later payment or renewal.
     */
    override fun getDraraLinUrl(paymentDetails: PaymentDetails): Single<URI> {
        return getSunpayPaymentUrl(mapPolicyToContextRequest(paymentDetails))
    }

    /**
     * policyNumber fills both the URL path and the request body.
     */
    override fun payHomeDraraLin(policyNumber: String, responseId: String): Single<DraraLinReceipt> {
        val paymentContextToken = paymentContextToken
        val publicKey = publicKey

        return when {
            paymentContextToken != null && publicKey != null -> client.getHomeDraraLin(
                policyNumber,
                mapContextToDraraLinRequest(policyNumber, paymentContextToken, publicKey, responseId)
            )
                .map(::mapDraraLinReceiptToDomain)
                .onErrorResumeNext { Single.error(mapException(it, dynatraceRepository)) }
                .cacheSingle()
            else -> contextPreconditionError()
        }
    }

    /**
     * Same flow as payHomeDraraLin; only the endpoint differs.
     */
    override fun payMotorDraraLin(policyNumber: String, responseId: String): Single<DraraLinReceipt> {
        val paymentContextToken = paymentContextToken
        val publicKey = publicKey

        return when {
            paymentContextToken != null && publicKey != null -> client.getMotorDraraLin(
                policyNumber,
                mapContextToDraraLinRequest(policyNumber, paymentContextToken, publicKey, responseId)
            )
                .map(::mapDraraLinReceiptToDomain)
                .onErrorResumeNext { Single.error(mapException(it, dynatraceRepository)) }
                .cacheSingle()
            else -> contextPreconditionError()
        }
    }

    /**
     * Errors here go through mapSunpayException rather than mapException.
     */
    override fun renewPolicy(policyId: String, paymentResponseKey: String): Single<PolicyRenewalReceipt> {
        val paymentContextToken = paymentContextToken
        val publicKey = publicKey

        return when {
            paymentContextToken != null && publicKey != null -> client.renewPolicy(
                policyId,
                mapContextToPolicyRenewalRequest(policyId, paymentContextToken, publicKey, paymentResponseKey)
            )
                .map(::mapPolicyRenewalReceiptToDomain)
                .onErrorResumeNext { Single.error(mapSunpayException(it, dynatraceRepository)) }
                .cacheSingle()
            else -> contextPreconditionError()
        }
    }

    /**
     * Every method posts a body and sends the Accept header with DEFAULT_ACCEPT by default, so
     * callers in this class leave that argument out.
     */
    internal interface SunpayClient {
        @POST("payment-context-api/v1/sunpay/paymentcontext")
        fun getPaymentContext(
            @Body body: RequestBody<SunpayContextRequest>,
            @Header(ACCEPT_KEY) accept: String = DEFAULT_ACCEPT
        ): Single<ResponseBody<SunpayContextResponse>>

        @POST("payment-context-api/v1/sunpay/receipts")
        fun getPaymentReceipt(
            @Body body: RequestBody<SunpayReceiptRequest>,
            @Header(ACCEPT_KEY) accept: String = DEFAULT_ACCEPT
        ): Single<ResponseBody<SunpayReceiptResponse>>

        @POST("marketplace/api/policyhome/v1/policies/{$PATH_POLICY_NUMBER}/one-off-payments")
        fun getHomeDraraLin(
            @Path(PATH_POLICY_NUMBER) policyNumber: String,
            @Body body: KRequestBody<DraraLinRequest>,
            @Header(ACCEPT_KEY) accept: String = DEFAULT_ACCEPT
        ): Single<ResponseBody<DraraLinReceiptResponse>>

        @POST("marketplace/api/policymotor/v1/policies/{$PATH_POLICY_NUMBER}/one-off-payments")
        fun getMotorDraraLin(
            @Path(PATH_POLICY_NUMBER) policyNumber: String,
            @Body body: KRequestBody<DraraLinRequest>,
            @Header(ACCEPT_KEY) accept: String = DEFAULT_ACCEPT
        ): Single<ResponseBody<DraraLinReceiptResponse>>

        /**
         * QUERY_POLICY_ID names a path placeholder here, filled from policyId.
         */
        @POST("marketplace/api/policyrenewal/v1/policies/{$QUERY_POLICY_ID}/renewal")
        fun renewPolicy(
            @Path(QUERY_POLICY_ID) policyId: String,
            @Body body: RequestBody<PolicyRenewalRequest>,
            @Header(ACCEPT_KEY) accept: String = DEFAULT_ACCEPT
        ): Single<ResponseBody<PolicyRenewalReceiptResponse>>
    }

    /**
     * These must be compile-time constants because the annotations and path templates above use
     * them.
     */
    private companion object {
        const val PATH_POLICY_NUMBER = "policyNumber"
        const val QUERY_POLICY_ID = "policyId"
        const val ACCEPT_KEY = "Accept"
        /**
         * JSON:API media type, sent as the Accept value by default on every request.
         */
        const val DEFAULT_ACCEPT = "application/vnd.api+json"
    }
}
