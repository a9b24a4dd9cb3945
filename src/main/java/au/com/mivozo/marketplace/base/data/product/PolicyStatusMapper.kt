/*
 * Converts a free-text policy status into a PolicyStatus, matching without regard to letter case.
 */
package au.com.mivozo.marketplace.base.data.product

import app.error.GeoFailure
import policy.PolicyStatus

fun mapToPolicyStatus(policyStatus: String): PolicyStatus {
    // Only these ten exact phrases match. Extra spaces or any other status throw GeoFailure, so
    // callers get a failure rather than a default.
    return when (policyStatus.lowercase()) {
        "endorsement incomplete" -> PolicyStatus.ENDORSEMENT_INCOMPLETE
        "renewal due" -> PolicyStatus.RENEWAL_DUE
        "active" -> PolicyStatus.ACTIVE
        "renewal overdue" -> PolicyStatus.RENEWAL_OVERDUE
        "cancellation pending" -> PolicyStatus.CANCELLATION_PENDING
        "endorsement waiting payment" -> PolicyStatus.ENDORSEMENT_WAITING_PAYMENT
        "future active" -> PolicyStatus.FUTURE_ACTIVE
        "in referral" -> PolicyStatus.IN_REFERRAL
        "renewal preparation" -> PolicyStatus.RENEWAL_PREPARATION
        "policy locked" -> PolicyStatus.POLICY_LOCKED
        else -> throw GeoFailure()
    }
}
