/*
 * A serializable record of a missed instalment: its approval status and contact outcome, plus an
 * optional amount and URL.
 */
package app.banking

import java.io.Serializable
import java.math.BigDecimal
import policy.ApprovalStatus
import policy.ContactMethod

data class MissedInstalment(
    val status: ApprovalStatus,
    val amount: BigDecimal?,
    val outcome: ContactMethod,
    val url: String?
) : Serializable
