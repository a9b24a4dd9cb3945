/*
 * Converts between the identity API's models and domain objects. Most functions wrap an attribute
 * object in a RequestBody whose type is one of the resource constants (user, biometric, device or
 * password). The device request also carries the installation id as its id. mapUserInfoToDomain
 * maps in the other direction, and mapPinLoginException refines a generic mapped failure using
 * codes found in the HTTP error body. The functions keep no state of their own; an analytics
 * instance is passed in where events or exceptions are logged.
 */
package au.com.mivozo.marketplace.base.data.identity

import app.analytics.Analytics2
import app.datetime.DateFormatHelper.formatDate
import app.errors2.ResultCode
import app.auth7.BrandRegistrationDetails
import app.auth7.RegistrationDetails
import app.auth7.ResetPasswordUserData
import app.auth7.UserInfo
import app.error.AppFailure
import app.error.BillingFailure
import app.error.CardFailure
import app.error.ClaimFailure
import au.com.mivozo.marketplace.base.data.identity.model.BiometricRegistrationRequest
import au.com.mivozo.marketplace.base.data.identity.model.BrandRegistrationRequest
import au.com.mivozo.marketplace.base.data.identity.model.ChangePasswordRequest
import au.com.mivozo.marketplace.base.data.identity.model.DeviceRegistrationRequest
import au.com.mivozo.marketplace.base.data.identity.model.LinkAndResetPasswordRequest
import au.com.mivozo.marketplace.base.data.identity.model.PinForbiddenErrorResponse
import au.com.mivozo.marketplace.base.data.identity.model.RegistrationRequest
import au.com.mivozo.marketplace.base.data.identity.model.ResetPasswordUserDataRequest
import au.com.mivozo.marketplace.base.data.identity.model.UserInfoResponse
import au.com.mivozo.marketplace.base.data.identity.model.VerifyEmailRequest
import au.com.mivozo.marketplace.base.data.identity.model.VerifyUserEmailRequest
import au.com.mivozo.marketplace.common.data.base.model.RequestBody
import au.com.mivozo.marketplace.common.data.exception.mapper.mapException
import com.google.gson.Gson
import formatting.DatePattern
import retrofit2.HttpException
import java.text.SimpleDateFormat
import java.util.Locale

private const val API_REQUEST_DATE_FORMAT = "yyyy-MM-dd"
private const val BANK_LINKED_CODE = "MivozoBank"
private const val MOBILE_AREA_CODE = "+61 "
private const val MOBILE_PREFIX = "0"
private const val OPERATING_SYSTEM = "Android"
private const val PASSWORD_LOCKED_CODE = "passwordLockedOut"
private const val PIN_LOCKED_CODE = "pinLockedOut"

private const val RESOURCE_BIOMETRIC = "biometric"
private const val RESOURCE_DEVICE = "device"
private const val RESOURCE_PASSWORD = "password"
private const val RESOURCE_USER = "user"

fun mapUserInfoToDomain(userInfoResponse: UserInfoResponse): UserInfo {
    // A provider counts if it equals BANK_LINKED_CODE in any letter case; a null identity list
    // gives false.
    val linkedToBank = userInfoResponse.linkedIdentities?.any { linkedIdentity -> linkedIdentity.provider.equals(BANK_LINKED_CODE, true) } ?: false

    return UserInfo(
        userId = userInfoResponse.sub,
        username = userInfoResponse.username,
        firstName = userInfoResponse.givenName,
        lastName = userInfoResponse.familyName,
        fullName = userInfoResponse.name,
        email = userInfoResponse.email,
        emailVerified = userInfoResponse.emailVerified?.toBoolean() ?: false,
        bankLinked = linkedToBank,
        dateOfBirth = userInfoResponse.birthdate
    )
}

fun mapResetPasswordDataToRequestBody(userData: ResetPasswordUserData): RequestBody<ResetPasswordUserDataRequest> {
    val resetPasswordUserDataRequest =
        ResetPasswordUserDataRequest(
            email = userData.emailAddress,
            brand = userData.brand.toString(),
            givenName = userData.firstName,
            familyName = userData.lastName,
            birthDate = userData.dateOfBirth.formatDate(DatePattern.ISO_DATE_PATTERN),
            cid = userData.customerId
        )

    return RequestBody(
        type = RESOURCE_USER,
        attributes = resetPasswordUserDataRequest
    )
}

fun mapVerifyEmailRequest(token: String): RequestBody<VerifyEmailRequest> {
    val verifyEmailRequest = VerifyEmailRequest(token = token)
    return RequestBody(type = RESOURCE_USER, attributes = verifyEmailRequest)
}

fun mapBiometricDetailsToRequest(appInstallationId: String): RequestBody<BiometricRegistrationRequest> {

    val appRegistrationRequest = BiometricRegistrationRequest(
        appInstId = appInstallationId
    )

    return RequestBody(
        type = RESOURCE_BIOMETRIC,
        attributes = appRegistrationRequest
    )
}

internal fun mapDeviceRegistrationDetailsToRequest(
    appInstallationId: String,
    signingVerificationKey: String,
    isVerificationTokenGenerated: Boolean
): RequestBody<DeviceRegistrationRequest> {
    val deviceRegistrationDetails = DeviceRegistrationRequest(
        publicKey = signingVerificationKey,
        osType = OPERATING_SYSTEM,
        jailBroken = isVerificationTokenGenerated.toString().replaceFirstChar { firstChar ->
            firstChar.uppercase()
        }
    )

    // Unlike the other bodies built here, this one sets id, using the installation id.
    return RequestBody(
        type = RESOURCE_DEVICE,
        id = appInstallationId,
        attributes = deviceRegistrationDetails
    )
}

fun mapLinkAndResetEmailToRequestBody(userEmail: String): RequestBody<LinkAndResetPasswordRequest> {
    val linkAndResetPasswordRequest = LinkAndResetPasswordRequest(
        email = userEmail
    )
    return RequestBody(
        type = RESOURCE_USER,
        attributes = linkAndResetPasswordRequest
    )
}

internal fun mapExistingUserToBrandRegistrationRequest(
    brandRegistrationDetails: BrandRegistrationDetails
): RequestBody<BrandRegistrationRequest> {
    // Always fails; no request is built here.
    throw NullPointerException()
}

fun mapRegistrationDetailsToRequest(
    registrationDetails: RegistrationDetails,
    dynatraceRepository: Analytics2
): RequestBody<RegistrationRequest> {
    dynatraceRepository.logEvent("Registration Fetching Data")

    val dob = registrationDetails.dateOfBirth.time
    // A new SimpleDateFormat is made per call because instances are not thread-safe to share.
    // Locale.ENGLISH keeps the output independent of the device locale; for example, 4 July 1990
    // gives "1990-07-04".
    val simpleDateFormat = SimpleDateFormat(API_REQUEST_DATE_FORMAT, Locale.ENGLISH)

    return RequestBody(
        type = RESOURCE_USER,
        attributes =
        RegistrationRequest(
            givenName = registrationDetails.firstName,
            familyName = registrationDetails.surname,
            email = registrationDetails.email,
            password = registrationDetails.password,
            mobileNumber = MOBILE_AREA_CODE + registrationDetails.mobile.removePrefix(MOBILE_PREFIX),
            postCode = registrationDetails.postcode,
            birthDate = simpleDateFormat.format(dob),
            source = "AAMI_APP"
        )
    )
}

fun mapPinLoginException(throwable: Throwable, dynatraceRepository: Analytics2): AppFailure {
    var mappedException = mapException(throwable, dynatraceRepository)
    if (mappedException is CardFailure) {
        // Only CardFailure results are refined. The error body is parsed as JSON into
        // PinForbiddenErrorResponse, and string() consumes the body, so it can be read only once.
        val response = (throwable as HttpException).response()?.errorBody()
        if (response != null) {
            val errorResponse = Gson()
                .fromJson(response.string(), PinForbiddenErrorResponse::class.java)
            // Every error entry is checked in order, so when both codes appear the later one
            // decides. For example, [pinLockedOut, passwordLockedOut] ends as BillingFailure. Each
            // match logs the failure as mapped so far.
            errorResponse.errors.forEach {
                if (it.code == PIN_LOCKED_CODE) {
                    dynatraceRepository.logException("PIN Locked", ResultCode.NOT_SET, mappedException, "")
                    mappedException = ClaimFailure()
                } else if (it.code == PASSWORD_LOCKED_CODE) {
                    dynatraceRepository.logException("PIN Locked due to Password Locked", ResultCode.NOT_SET, mappedException, "")
                    mappedException = BillingFailure()
                }
            }
        }
    }
    // Returned unchanged when the result is not a CardFailure, the body is null or no code
    // matches.
    return mappedException
}

internal fun mapNewPasswordToRequestBody(newPassword: String): RequestBody<ChangePasswordRequest> {
    val changePasswordDetails = ChangePasswordRequest(newPassword = newPassword)
    return RequestBody(
        type = RESOURCE_PASSWORD,
        attributes = changePasswordDetails
    )
}

fun mapVerifyUserEmailToRequestBody(userEmail: String): RequestBody<VerifyUserEmailRequest> {
    val verifyUserEmailRequest = VerifyUserEmailRequest(email = userEmail)
    return RequestBody(type = RESOURCE_USER, attributes = verifyUserEmailRequest)
}
