/*
 * Builds PaymentDetails from two policy sources: createPayment copies premium and any missed
 * instalment from a Policy2 with a caller-given reason, and createMissedPayment fills only the
 * missed-instalment fields.
 */
package draralin

import app.banking.PaymentDetails
import app.banking.Policy2
import app.insurance.model.PolicyDetails
import brandresponse.parseBrand
import policy.PaymentReason

/**
 * A MissedInstalment is always attached, and its amount is null when the policy has none.
 */
fun createPayment(
    policyDetails: Policy2,
    paymentType: PaymentReason,
): PaymentDetails = PaymentDetails(
    policyType = policyDetails.getInsuranceType(),
    brand = policyDetails.brand,
    businessLine = policyDetails.displayName,
    companyCode = policyDetails.reference,
    policyNumber = policyDetails.policyNumber,
    premium = PaymentDetails.Premium(
        frequency = policyDetails.premium2.frequency,
        amount = policyDetails.premium2.amount,
    ),
    missedInstalment = PaymentDetails.MissedInstalment(
        amount = policyDetails.missedInstalment?.amount,
    ),
    paymentType = paymentType,
)

/**
 * Premium and business line stay null, and the reason is fixed to a missed-instalment payment.
 */
fun createMissedPayment(
    policyItem: PolicyDetails
): PaymentDetails = PaymentDetails(
    policyType = policyItem.product,
    brand = parseBrand(policyItem.brandName ?: ""),
    businessLine = null,
    companyCode = policyItem.footnote,
    policyNumber = policyItem.policyNumber,
    premium = null,
    missedInstalment = PaymentDetails.MissedInstalment(
        amount = policyItem.detail?.amount,
    ),
    paymentType = PaymentReason.MISSED_INSTALMENT_PAYMENT,
)
