/*
 * Serializable model of a product's description, featured flag, cover terms and deep-link actions,
 * where each term holds its own dates, status, optional covers and excesses.
 */
package app.banking

import app.action.Action
import java.io.Serializable
import java.util.Calendar
import policy.PolicyStatus

open class ProductInfo(
    val description: String,
    val featured: Boolean?,
    val covers: List<PolicyTerm>,
    val deepLinks: List<Action>,
    val isBundled: Boolean = false,
) : Serializable {

    /**
     * Term dates are plain Calendar values, and nothing here checks that the start comes before
     * the end.
     */
    open class PolicyTerm(
        val termStartDate: Calendar,
        val termEndDate: Calendar,
        val effectiveDate: Calendar,
        val status: PolicyStatus,
        val optionalCovers: List<OptionalCover> = emptyList(),
        val excesses: List<Excess> = emptyList(),
    ) : Serializable {

        data class OptionalCover(
            val description: String,
            val type: String,
        ) : Serializable
    }
}
