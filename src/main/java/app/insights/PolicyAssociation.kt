/*
 * Immutable pair of an account status and a policy number that may be null.
 */
package app.insights

import app.driving.AccountStatus

data class PolicyAssociation(
    val associationType: AccountStatus,
    val policyNumber: String?
)
