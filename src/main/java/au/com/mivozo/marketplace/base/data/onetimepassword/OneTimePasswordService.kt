/*
 * Sends one-time password trigger requests to the marketplace backend through a Retrofit client
 * and returns the masked mobile number the password was sent to. Each send method takes a body
 * from the mapper, posts it, passes the result through cacheSingle and then extracts the masked
 * number. Any failure is converted with mapException, which also receives the analytics object.
 * The two send methods differ only in the context type of the body.
 */
package au.com.mivozo.marketplace.base.data.onetimepassword

import app.analytics.Analytics2
import app.lifecycle.cacheSingle
import app.otp.api.OneTimePasswordService2
import au.com.mivozo.marketplace.base.data.onetimepassword.model.OneTimePasswordTriggerRequest
import au.com.mivozo.marketplace.base.data.onetimepassword.model.OneTimePasswordTriggerResponse
import au.com.mivozo.marketplace.common.data.base.model.RequestBody
import au.com.mivozo.marketplace.common.data.base.model.ResponseBody
import au.com.mivozo.marketplace.common.data.exception.mapper.mapException
import io.reactivex.rxjava3.core.Single
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * Implements OneTimePasswordService2. In this class the analytics dependency is used only for
 * error mapping.
 */
class OneTimePasswordService(
    retrofit: Retrofit,
    private val dynatraceRepository: Analytics2,
) : OneTimePasswordService2 {
    private val oneTimePasswordClient = retrofit.create(OneTimePasswordClient::class.java)

    /**
     * Emits the masked number, or the error from mapException if the call fails or the response
     * lacks data or attributes.
     */
    override fun sendAuthorisePayToOneTimePassword(): Single<String> {
        return oneTimePasswordClient.postOneTimePasswordTrigger(
            body = mapTriggerAuthorisePayToOneTimePasswordRequestBody(),
        )
            .cacheSingle()
            .map(::mapTriggerOneTimePasswordResponseToMaskedMobileNumber)
            .onErrorResumeNext { Single.error(mapException(it, dynatraceRepository)) }
    }

    override fun sendChangeCardPinOneTimePassword(): Single<String> {
        return oneTimePasswordClient.postOneTimePasswordTrigger(
            body = mapTriggerChangeCardPinOneTimePasswordRequestBody(),
        )
            .cacheSingle()
            .map(::mapTriggerOneTimePasswordResponseToMaskedMobileNumber)
            .onErrorResumeNext { Single.error(mapException(it, dynatraceRepository)) }
    }

    internal interface OneTimePasswordClient {
        /**
         * Sends a one-time password to the user's mobile number.
         *
         * @param body The request body containing the type of the one-time password.
         * @param accept The accept header to indicate the JSON media type JsonApi.
         * @return A [Single] emitting the trigger response.
         */
        @POST("marketplace/api/otp/v1/otp")
        fun postOneTimePasswordTrigger(
            @Body body: RequestBody<OneTimePasswordTriggerRequest>,
            @Header(ACCEPT_KEY) accept: String = DEFAULT_ACCEPT,
        ): Single<ResponseBody<OneTimePasswordTriggerResponse>>
    }

    private companion object {
        /**
         * The JSON:API media type, sent as the Accept header unless a caller passes another value.
         */
        const val DEFAULT_ACCEPT = "application/vnd.api+json"
        const val ACCEPT_KEY = "Accept"
    }
}
