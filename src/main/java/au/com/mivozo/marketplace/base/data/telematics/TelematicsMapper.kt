package au.com.mivozo.marketplace.base.data.telematics

import app.analytics.Analytics2
import au.com.mivozo.marketplace.base.data.telematics.model.PolicyAssociationResponse
import au.com.mivozo.marketplace.base.data.telematics.model.RegistrationRequest
import au.com.mivozo.marketplace.base.data.telematics.model.RegistrationResponse
import au.com.mivozo.marketplace.common.data.base.model.KRequestBody
import au.com.mivozo.marketplace.common.data.base.model.ResponseBody
import au.com.mivozo.marketplace.common.data.exception.mapper.mapException
import app.driving.AccountStatus
import app.error.AppFailure
import app.error.DocumentFailure
import app.error.EmailFailure
import app.error.YieldFailure
import app.insights.PolicyAssociation
import app.insights.RegistrationInfo
import java.net.HttpURLConnection
import java.net.HttpURLConnection.HTTP_CONFLICT
import java.net.HttpURLConnection.HTTP_GONE
import java.net.HttpURLConnection.HTTP_NOT_FOUND
import retrofit2.HttpException
import retrofit2.Response

private const val REGISTRATION_TYPE = "registration"

/**
 * Maps an exception from the policy association request to an [AppFailure]
 */
internal fun mapCreateAssociationException(throwable: Throwable, dynatraceRepository: Analytics2): AppFailure =
    when (throwable) {
        is HttpException -> throwable.mapCreatePolicyAssociationHttpException()
        else -> mapException(throwable, dynatraceRepository)
    }

/**
 * Transforms [Response]<[ResponseBody]<[PolicyAssociationResponse]>> into [PolicyAssociation].
 * A missing policy number means the policyholder does not have an active policy.
 *
 * @param policyAssociationResponse API's response to be transformed into [PolicyAssociation]
 * @return [PolicyAssociation] domain model
 */
fun mapDomainPolicyAssociation(policyAssociationResponse: Response<ResponseBody<PolicyAssociationResponse>>) =
    when (policyAssociationResponse.code()) {
        HttpURLConnection.HTTP_OK -> mapPolicyAssociationSuccess(policyAssociationResponse.body())
        HttpURLConnection.HTTP_NOT_FOUND -> PolicyAssociation(AccountStatus.NONE, null)
        else -> throw HttpException(policyAssociationResponse)
    }

/**
 * Extension function to create [AppFailure] according to the HTTP status code
 */
private fun <T : AppFailure> HttpException.mapDeleteTelematicsHttpException(): T =
    when (code()) {
        HTTP_NOT_FOUND, HTTP_GONE -> YieldFailure()
        else -> EmailFailure()
    } as T

/**
 * Maps an exception from the telematics deletion request to an [AppFailure]
 */
fun mapDeleteTelematicsException(throwable: Throwable, dynatraceRepository: Analytics2): AppFailure =
    when (throwable) {
        is HttpException -> throwable.mapDeleteTelematicsHttpException()
        else -> mapException(throwable, dynatraceRepository)
    }

/**
 * Transforms [ResponseBody]<[RegistrationResponse]> into [RegistrationInfo]
 *
 * @param registrationResponse API's response to be transformed into [RegistrationInfo]
 * @return [RegistrationInfo] domain model which contains the authorisation code and the ID string
 */
fun mapRegistrationResponseToRegistrationInfo(registrationResponse: ResponseBody<RegistrationResponse>) =
    RegistrationInfo(
        authCode = registrationResponse.data!!.attributes!!.authorisationCode,
        accountId = registrationResponse.data!!.id!!
    )

fun mapRegistrationRequestBody(): KRequestBody<RegistrationRequest> = KRequestBody(REGISTRATION_TYPE)

/**
 * Extension function to create [AppFailure] according to the HTTP status code
 */
private fun <T : AppFailure> HttpException.mapCreatePolicyAssociationHttpException(): T =
    when (code()) {
        HTTP_CONFLICT -> DocumentFailure()
        else -> EmailFailure()
    } as T

/**
 * Helper function for the case that the policy association response is success (HTTP_OK)
 *
 * @param body body of the API's response to be transformed into [PolicyAssociation]
 * @return [PolicyAssociation] domain model
 */
private fun mapPolicyAssociationSuccess(body: ResponseBody<PolicyAssociationResponse>?): PolicyAssociation {
    val data = requireNotNull(requireNotNull(body).data)
    return data.attributes?.policyNumber?.let { PolicyAssociation(AccountStatus.ACTIVE, it) }
        ?: PolicyAssociation(AccountStatus.NONE, null)
}
