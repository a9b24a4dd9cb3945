/*
 * Holds a product's cover information: CoverDetails passes its description, featured flag, covers
 * and deep links straight to ProductInfo, and each cover is a DetailedCover.
 */
package app.banking

import app.action.Action
import policy.PolicyStatus
import java.math.BigDecimal
import java.util.Calendar

class CoverDetails(
    description: String,
    featured: Boolean,
    covers: List<DetailedCover>,
    deepLinks: List<Action>
) : ProductInfo(description, featured, covers, deepLinks) {

    /**
     * Forwards the term dates, status, optional covers and excesses to PolicyTerm, and stores only
     * details, the nullable excessAmount and selected itself.
     */
    class DetailedCover(
        termStartDate: Calendar,
        termEndDate: Calendar,
        effectiveDate: Calendar,
        status: PolicyStatus,
        val details: String,
        val excessAmount: BigDecimal?,
        optionalCovers: List<ProductInfo.PolicyTerm.OptionalCover>,
        val selected: Boolean,
        excesses: List<Excess>
    ) : ProductInfo.PolicyTerm(
        termStartDate,
        termEndDate,
        effectiveDate,
        status,
        optionalCovers,
        excesses
    )
}
