/*
 * The car listed drivers action is never shown for policies due or overdue for renewal or for the
 * BINGLE brand. Otherwise it is shown when the first risk has that deep link.
 */
package app.insurance

import app.banking.Policy2
import actiontype.ActionType
import brand.Brand
import policy.PolicyStatus

class ListedDriversChecker {

    fun hasCarListedDrivers(policy: Policy2): Boolean =
        when {
            policy.status in listOf(PolicyStatus.RENEWAL_DUE, PolicyStatus.RENEWAL_OVERDUE) -> false
            policy.brand == Brand.BINGLE -> false
            else -> policy.risks[0].deepLinks.any { it.type == ActionType.CAR_LISTED_DRIVERS }
        }
}
