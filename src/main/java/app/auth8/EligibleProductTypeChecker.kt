/*
 * Tests a label against three fixed eligible product types, after normalising it with uppercase()
 * and newlineToSpace(); matching is exact after that.
 */
package app.auth8

import app.ui.util.newlineToSpace

class EligibleProductTypeChecker {
    private val eligibleProductTypes = listOf(
        "SAVINGS ACCOUNTS & TERM DEPOSITS",
        "EVERYDAY ACCOUNTS",
        "BUY NOW, PAY LATER"
    )

    fun isEligibleProductType(productType: String): Boolean {
        return eligibleProductTypes.any { it == productType.uppercase().newlineToSpace() }
    }
}
