/*
 * Builds the JSON:API request bodies that trigger a one-time password in two contexts, and reads
 * the masked mobile number from the trigger response. Both builders share one resource type and
 * differ only in the context type string. OneTimePasswordService posts these bodies and maps each
 * reply here.
 */
package au.com.mivozo.marketplace.base.data.onetimepassword

import au.com.mivozo.marketplace.base.data.onetimepassword.model.OneTimePasswordTriggerRequest
import au.com.mivozo.marketplace.base.data.onetimepassword.model.OneTimePasswordTriggerResponse
import au.com.mivozo.marketplace.common.data.base.model.RequestBody
import au.com.mivozo.marketplace.common.data.base.model.ResponseBody

/**
 * Throws a NullPointerException when data or attributes is null. Inside the service's map step,
 * that exception becomes an error signal.
 */
internal fun mapTriggerOneTimePasswordResponseToMaskedMobileNumber(responseBody: ResponseBody<OneTimePasswordTriggerResponse>): String {
    return responseBody.data!!.attributes!!.maskedMobileNumber
}

internal fun mapTriggerAuthorisePayToOneTimePasswordRequestBody(): RequestBody<OneTimePasswordTriggerRequest> {
    return RequestBody(
        type = ONE_TIME_PASSWORD_RESOURCE_TYPE,
        attributes = OneTimePasswordTriggerRequest(contextType = CONTEXT_TYPE_AUTHORISE_PAY_TO),
    )
}

internal fun mapTriggerChangeCardPinOneTimePasswordRequestBody(): RequestBody<OneTimePasswordTriggerRequest> {
    return RequestBody(
        type = ONE_TIME_PASSWORD_RESOURCE_TYPE,
        attributes = OneTimePasswordTriggerRequest(contextType = CONTEXT_TYPE_PIN_CHANGE),
    )
}

private const val ONE_TIME_PASSWORD_RESOURCE_TYPE = "otp"
private const val CONTEXT_TYPE_AUTHORISE_PAY_TO = "PayTo"
private const val CONTEXT_TYPE_PIN_CHANGE = "PinChange"
