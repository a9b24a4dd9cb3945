/*
 * A policy has drivers only when it is not due or overdue for renewal and has exactly one risk
 * with any deep link.
 */
package app.insurance

import app.banking.Policy2
import policy.PolicyStatus

class PolicyDriversChecker {

    fun hasDrivers(policy: Policy2): Boolean = when {
        policy.status == PolicyStatus.RENEWAL_DUE || policy.status == PolicyStatus.RENEWAL_OVERDUE -> false
        policy.risks.size != 1 -> false
        else -> policy.risks[0].deepLinks.isNotEmpty()
    }
}
