/*
 * Converts registration and identity-assurance inputs into request bodies typed
 * "assurance.product", and turns assurance HTTP responses back into domain results. Request
 * builders format the date of birth with the ISO date pattern and the mobile with formatMobile. On
 * the response side, HTTP 200 becomes FOUND, a 403 with an error body goes through
 * mapAssuranceErrorResponse to an OTP challenge or NOT_FOUND, and any other status is thrown as
 * HttpException. Assurance state is reduced separately to VERIFIED or NOT_VERIFIED. The object
 * holds no mutable state, so its calls can run in any order.
 */
package au.com.mivozo.marketplace.base.data.identity

import app.verification2.LookupResult
import app.datetime.DateFormatHelper.formatDate
import app.verification2.VerificationStatus
import app.auth7.AssuranceLevelHolder
import app.auth7.AssuranceProduct
import app.auth7.Customer
import app.auth7.PasscodeCustomer
import app.auth7.PasscodeRequest
import app.auth7.UserPersonalDetails
import app.datetime.formatInternationalPhone as formatMobile
import app.datetime.parseLocalDateOrNull
import app.error.EmailFailure
import au.com.mivozo.marketplace.base.data.identity.model.AssuranceStateResponse
import au.com.mivozo.marketplace.base.data.identity.model.IdentityAssuranceErrorResponse
import au.com.mivozo.marketplace.base.data.identity.model.IdentityAssurancePolicyRequest
import au.com.mivozo.marketplace.base.data.identity.model.IdentityAssuranceRequest
import au.com.mivozo.marketplace.base.data.identity.model.IdentityAssuranceResponse
import au.com.mivozo.marketplace.common.data.base.model.RequestBody
import au.com.mivozo.marketplace.common.data.base.model.ResponseBody
import com.google.gson.Gson
import formatting.DatePattern
import java.time.LocalDate
import retrofit2.HttpException
import retrofit2.Response

@Suppress("TooManyFunctions")
object RegistrationMapper {

    /**
     * Resource type written into every request body built here.
     */
    private const val RESOURCE_ASSURANCE_PRODUCT = "assurance.product"

    /**
     * Only on this status is the error body read as an IdentityAssuranceErrorResponse instead of
     * being thrown.
     */
    private const val HTTP_CUSTOM_ERROR_STATUS = 403

    private const val HTTP_OK = 200

    /**
     * Compared case-insensitively with each required verification type, so "OTP" and "otp" both
     * match.
     */
    private const val META_TYPE = "otp"
    /**
     * Only this exact, case-sensitive level counts as verified; any other value, including "ial1",
     * maps to NOT_VERIFIED.
     */
    private const val IAL1 = "IAL1"

    /**
     * Unlike the overload taking productId and dateOfBirth, this one also copies the request id
     * and the passcode.
     */
    fun mapIdentityAssuranceProductRequest(productIdPasscodeRegistration: PasscodeRequest): RequestBody<IdentityAssurancePolicyRequest> =
        RequestBody(
            type = RESOURCE_ASSURANCE_PRODUCT,
            id = productIdPasscodeRegistration.id,
            attributes = IdentityAssurancePolicyRequest(
                productId = productIdPasscodeRegistration.productId,
                dob = productIdPasscodeRegistration.dateOfBirth.formatDate(DatePattern.ISO_DATE_PATTERN),
                passcode = productIdPasscodeRegistration.passcode,
            )
        )

    /**
     * Carries the id and passcode along with the customer fields; because of !!, a mobile for
     * which formatMobile returns null ends in a NullPointerException instead of a request.
     */
    fun mapIdentityAssuranceRequest(productRegistrationDetails: PasscodeCustomer): RequestBody<IdentityAssuranceRequest> =
        RequestBody(
            type = RESOURCE_ASSURANCE_PRODUCT,
            id = productRegistrationDetails.id,
            attributes = IdentityAssuranceRequest(
                firstName = productRegistrationDetails.firstName,
                lastName = productRegistrationDetails.lastName,
                dob = productRegistrationDetails.dateOfBirth.formatDate(DatePattern.ISO_DATE_PATTERN),
                mobileNumber = productRegistrationDetails.mobile.formatMobile()!!,
                productBrand = productRegistrationDetails.productBrand.name,
                passcode = productRegistrationDetails.passcode,
                addAll = productRegistrationDetails.verified
            )
        )

    /**
     * Sets no id or passcode, so the request holds only the product id and the ISO-formatted date
     * of birth.
     */
    fun mapIdentityAssuranceProductRequest(productId: String, dateOfBirth: LocalDate): RequestBody<IdentityAssurancePolicyRequest> =
        RequestBody(
            type = RESOURCE_ASSURANCE_PRODUCT,
            attributes = IdentityAssurancePolicyRequest(
                productId = productId,
                dob = dateOfBirth.formatDate(DatePattern.ISO_DATE_PATTERN),
            )
        )

    /**
     * Same fields as the PasscodeCustomer overload minus id and passcode; addAll takes the
     * customer's verified flag, and the same !! rule on the mobile applies.
     */
    fun mapIdentityAssuranceRequest(productRegistrationDetails: Customer): RequestBody<IdentityAssuranceRequest> =
        RequestBody(
            type = RESOURCE_ASSURANCE_PRODUCT,
            attributes = IdentityAssuranceRequest(
                firstName = productRegistrationDetails.firstName,
                lastName = productRegistrationDetails.lastName,
                dob = productRegistrationDetails.dateOfBirth.formatDate(DatePattern.ISO_DATE_PATTERN),
                mobileNumber = productRegistrationDetails.mobile.formatMobile()!!,
                productBrand = productRegistrationDetails.productBrand.name,
                addAll = productRegistrationDetails.verified
            )
        )

    /**
     * Names pass through unchanged; a null dateOfBirth stays null without parsing, otherwise it is
     * read with the day, short month, year dash-separated pattern.
     */
    fun mapIdentityUserInfoPersonalDetails(firstName: String?, lastName: String?, dateOfBirth: String?) =
        UserPersonalDetails(
            firstName = firstName,
            lastName = lastName,
            dateOfBirth = dateOfBirth?.parseLocalDateOrNull(DatePattern.DAY_SHORT_MONTH_YEAR_DASH_SEPARATED_PATTERN)
        )

    fun mapIdentityAssuranceResponse(response: Response<ResponseBody<IdentityAssuranceResponse>>): AssuranceProduct =
        when (response.code()) {
            HTTP_OK -> AssuranceProduct(assuranceResult = LookupResult.FOUND)
            // A 403 that has no error body is thrown as HttpException, the same as an unexpected
            // status.
            HTTP_CUSTOM_ERROR_STATUS -> response.errorBody()?.let { errorBody ->
                val errorResponse = Gson().fromJson(
                    errorBody.string(),
                    IdentityAssuranceErrorResponse::class.java
                )

                mapAssuranceErrorResponse(errorResponse)
            } ?: throw HttpException(response)
            else -> throw HttpException(response)
        }


    fun mapIdentityAssuranceLevel(assuranceResponse: ResponseBody<AssuranceStateResponse>): AssuranceLevelHolder {
        // Each value becomes a holder with the level checked below; when mapNotNull yields null,
        // the caller gets an EmailFailure instead.
        val assuranceLevel = assuranceResponse.mapNotNull {
            if (it.assuranceLevel == IAL1)
                AssuranceLevelHolder(assuranceLevel = VerificationStatus.VERIFIED)
            else
                AssuranceLevelHolder(assuranceLevel = VerificationStatus.NOT_VERIFIED)
        }

        return assuranceLevel ?: throw EmailFailure()
    }

    private fun mapAssuranceErrorResponse(response: IdentityAssuranceErrorResponse): AssuranceProduct {
        // Only the first error's meta is inspected; any later errors are ignored.
        val verification = response.errors.firstOrNull()
            ?.meta
            ?.verification

        val required = verification
            ?.required
            ?.firstOrNull { it.type.equals(META_TYPE, ignoreCase = true) }

        // Both the verification block and an OTP requirement must be present, and then a null
        // verification id or detail makes !! throw. Without either of the two, the result is
        // NOT_FOUND.
        return if (verification != null && required != null) {
            AssuranceProduct(
                assuranceResult = LookupResult.OTP_VERIFICATION,
                verification = AssuranceProduct.OtpVerification(
                    id = verification.id!!,
                    maskedMobile = required.detail!!
                )
            )
        } else {
            AssuranceProduct(assuranceResult = LookupResult.NOT_FOUND)
        }
    }
}
