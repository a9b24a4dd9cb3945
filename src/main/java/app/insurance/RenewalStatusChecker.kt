package app.insurance

import policy.PolicyStatus

class RenewalStatusChecker {
    /** Whether the given policy status is either 'Renewal due' or 'Renewal overdue'. */
    fun isRenewalDue(status: PolicyStatus): Boolean {
        // Any other status gives false.
        return status == PolicyStatus.RENEWAL_DUE || status == PolicyStatus.RENEWAL_OVERDUE
    }
}
