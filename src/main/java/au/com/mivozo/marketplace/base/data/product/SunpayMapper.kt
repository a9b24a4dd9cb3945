/*
 * Builds Sunpay request bodies from claim and policy payment data, and maps Sunpay responses back
 * into domain values. The two context builders fill in product, payment and redirect details from
 * a Claim or from PaymentDetails, and mapContextToDomain turns the context response into the
 * payment page URI. The other request builders wrap a payment context token, public key and
 * response key, and some also wrap a policy id or number. The response mappers produce a reference
 * string or a receipt object. The functions are top-level and share only the private constants,
 * and every response mapper unwraps data and attributes with !!.
 */
package au.com.mivozo.marketplace.base.data.product

import app.banking.PaymentDetails
import app.datetime.parseLocalDateTime
import app.banking.DraraLinReceipt
import app.banking.PolicyRenewalReceipt
import app.links.AppUrl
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
import brandresponse.parseBrand
import claims.Claim
import formatting.DatePattern
import insurance.InsuranceType
import java.math.BigDecimal
import java.net.URI
import policy.PaymentReason

/**
 * Type strings for request bodies: claim payments, policy payments, and the one-off policy payment
 * request built by mapContextToDraraLinRequest.
 */
private const val TYPE_CLAIM = "CLAIM"
private const val TYPE_POLICY = "POLICY"
private const val TYPE_ONE_OFF_POLICY_PAYMENT = "one-off-policy-payment-request"

private const val APP_NAME = "Marketplace"

private const val CLAIM_COMPANY_CODE = "MPCLAIM"
private const val PRODUCT_NAME_VEHICLE = "Motor"
private const val PRODUCT_NAME_PROPERTY = "Home"

private const val EMPTY_STRING = ""

/**
 * Requires claim.excess to be non-null, or !! throws NullPointerException. After that check the
 * compiler lets the next line read excess.paymentReferenceNumber without another !!. The amount
 * sent is the outstanding excess as a string. No frequency or business line is sent, and the
 * company code is always the fixed claim code.
 */
fun mapClaimToContextRequest(claim: Claim): RequestBody<SunpayContextRequest> {
    val attributes = SunpayContextRequest(
        appName = APP_NAME,
        product = SunpayContextRequest.SunpayProduct(
            name = claim.mapClaimToProductName(),
            brand = claim.brand.name,
            businessLine = null,
            companyCode = CLAIM_COMPANY_CODE,
        ),
        payment = SunpayContextRequest.SunpayPayment(
            transactionType = TYPE_CLAIM,
            paymentReferenceNumber = claim.claimNumber,
            amount = claim.excess!!.amountOutstanding.toString(),
            frequency = null,
            productReferenceNumber = claim.excess.paymentReferenceNumber,
            redirectUrls = SunpayContextRequest.SunpayPayment.SunpayRedirectUrls(
                success = AppUrl.SUNPAY_REDIRECT_SUCCESS.url,
                failure = AppUrl.SUNPAY_REDIRECT_FAILURE.url,
                cancel = AppUrl.SUNPAY_REDIRECT_CANCEL.url,
            ),
        ),
    )
    return RequestBody(type = TYPE_CLAIM, attributes = attributes)
}

/**
 * Only MOTOR and HOME claims get a product name. Any other claimType leaves the product name null.
 */
private fun Claim.mapClaimToProductName(): String? {
    return when (claimType) {
        InsuranceType.MOTOR -> PRODUCT_NAME_VEHICLE
        InsuranceType.HOME -> PRODUCT_NAME_PROPERTY
        else -> null
    }
}

/**
 * Throws NullPointerException if data or attributes is absent, and the URI constructor throws
 * URISyntaxException if sunpayUrl is malformed.
 */
fun mapContextToDomain(contextResponse: ResponseBody<SunpayContextResponse>): URI {
    return with(contextResponse) { data!!.attributes!!.sunpayUrl }.let { URI(it) }
}

/**
 * Wraps the three values from the payment step, together with the app name, in a body typed as a
 * claim.
 */
fun mapContextToReceiptRequest(
    paymentContextToken: String,
    publicKey: String,
    paymentResponseKey: String,
): RequestBody<SunpayReceiptRequest> {
    val attributes = SunpayReceiptRequest(
        appName = APP_NAME,
        paymentContextToken = paymentContextToken,
        publicKey = publicKey,
        uiResponseKey = paymentResponseKey,
    )
    return RequestBody(type = TYPE_CLAIM, attributes = attributes)
}

/**
 * Sends the same three values as mapContextToReceiptRequest, but nests them under sunpayDetails
 * and passes the policy id as the body id.
 */
fun mapContextToPolicyRenewalRequest(
    policyId: String,
    paymentContextToken: String,
    publicKey: String,
    paymentResponseKey: String,
): RequestBody<PolicyRenewalRequest> {
    val attributes = PolicyRenewalRequest(
        sunpayDetails = PolicyRenewalRequest.SunpayDetails(
            appName = APP_NAME,
            paymentContextToken = paymentContextToken,
            publicKey = publicKey,
            uiResponseKey = paymentResponseKey,
        ),
    )
    return RequestBody(type = TYPE_POLICY, attributes = attributes, id = policyId)
}

/**
 * Uses KRequestBody rather than RequestBody, sends no app name, and passes the policy number as
 * the id.
 */
fun mapContextToDraraLinRequest(
    policyNumber: String,
    token: String,
    publicKey: String,
    responseId: String,
): KRequestBody<DraraLinRequest> {
    val attributes = DraraLinRequest(
        paymentContext = DraraLinRequest.PaymentContext(
            token = token,
            publicKey = publicKey,
            responseId = responseId,
        ),
    )
    return KRequestBody(type = TYPE_ONE_OFF_POLICY_PAYMENT, id = policyNumber, attributes = attributes)
}

/**
 * If the response has no payment reference number, this returns an empty string rather than null.
 */
fun mapSunpayReceiptToDomain(receiptResponse: ResponseBody<SunpayReceiptResponse>): String {
    return with(receiptResponse) { data!!.attributes!!.paymentReferenceNumber ?: EMPTY_STRING }
}

/**
 * The amount and frequency depend on paymentType, as chosen by the two helpers below. The product
 * name is the policy type's toString(). No product reference number is sent, unlike the claim
 * variant.
 */
fun mapPolicyToContextRequest(
    paymentDetails: PaymentDetails,
): RequestBody<SunpayContextRequest> {
    val attributes = SunpayContextRequest(
        appName = APP_NAME,
        product = SunpayContextRequest.SunpayProduct(
            name = paymentDetails.policyType.toString(),
            brand = paymentDetails.brand.name,
            companyCode = paymentDetails.companyCode,
            businessLine = paymentDetails.businessLine,
        ),
        payment = SunpayContextRequest.SunpayPayment(
            transactionType = TYPE_POLICY,
            paymentReferenceNumber = paymentDetails.policyNumber,
            productReferenceNumber = null,
            amount = mapDraraLinAmount(
                paymentDetails = paymentDetails,
                reason = paymentDetails.paymentType,
            ),
            frequency = mapDraraLinFrequency(
                paymentDetails = paymentDetails,
                reason = paymentDetails.paymentType,
            ),
            redirectUrls = SunpayContextRequest.SunpayPayment.SunpayRedirectUrls(
                success = AppUrl.SUNPAY_REDIRECT_SUCCESS.url,
                failure = AppUrl.SUNPAY_REDIRECT_FAILURE.url,
                cancel = AppUrl.SUNPAY_REDIRECT_CANCEL.url,
            ),
        ),
    )
    return RequestBody(type = TYPE_POLICY, attributes = attributes)
}

/**
 * A when used as an expression must cover every case, so adding a PaymentReason value breaks
 * compilation until it is handled here. A renewal sends the premium amount. A missed instalment
 * sends the missed instalment amount, and missedInstalment must then be non-null or !! throws.
 */
private fun mapDraraLinAmount(paymentDetails: PaymentDetails, reason: PaymentReason): String {
    return when (reason) {
        PaymentReason.RENEWAL_PAYMENT -> paymentDetails.premium?.amount.toString()
        PaymentReason.MISSED_INSTALMENT_PAYMENT -> paymentDetails.missedInstalment!!.amount.toString()
    }
}

/**
 * Only renewals carry a frequency, which comes from the premium. A missed instalment payment
 * always sends null.
 */
private fun mapDraraLinFrequency(paymentDetails: PaymentDetails, reason: PaymentReason): String? {
    return when (reason) {
        PaymentReason.RENEWAL_PAYMENT -> paymentDetails.premium?.frequency
        PaymentReason.MISSED_INSTALMENT_PAYMENT -> null
    }
}

/**
 * Both productType and productDescription come from productInfo.description. Each risk contributes
 * its description to assets, in order.
 */
fun mapPolicyRenewalReceiptToDomain(receiptResponse: ResponseBody<PolicyRenewalReceiptResponse>): PolicyRenewalReceipt = with(receiptResponse) {
    with(data!!.attributes!!) {
        return PolicyRenewalReceipt(
            receiptNumber = paymentDetails.receiptNumber,
            productType = mapProductType(productInfo.description),
            productDescription = productInfo.description,
            brand = parseBrand(brand),
            assets = risks.map { it.description },
            stampDuty = paymentDetails.stampDuty,
            gst = paymentDetails.gst,
            totalPaid = paymentDetails.totalPaid,
        )
    }
}

/**
 * paymentDateTime is parsed with the ISO offset date-time pattern, and amount is wrapped with
 * BigDecimal.valueOf.
 */
fun mapDraraLinReceiptToDomain(receiptResponse: ResponseBody<DraraLinReceiptResponse>): DraraLinReceipt = with(receiptResponse) {
    with(data!!.attributes!!) {
        return DraraLinReceipt(
            policyNumber = policyNumber,
            brand = parseBrand(brand),
            paymentDateTime = paymentDateTime.parseLocalDateTime(patternString = DatePattern.ISO_DATE_TIME_OFFSET_PATTERN),
            amount = BigDecimal.valueOf(amount),
            receiptNumber = receiptNumber,
        )
    }
}
