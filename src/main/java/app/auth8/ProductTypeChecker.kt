/*
 * Tests a label against five supported product types after uppercase() and newlineToSpace(); it
 * adds home loans and credit cards to EligibleProductTypeChecker's three.
 */
package app.auth8

import app.ui.util.newlineToSpace

class ProductTypeChecker {
    private val supportedProductTypes = listOf(
        "SAVINGS ACCOUNTS & TERM DEPOSITS",
        "EVERYDAY ACCOUNTS",
        "BUY NOW, PAY LATER",
        "HOME LOANS",
        "CREDIT CARDS",
    )

    fun isSupportedProductType(productType: String): Boolean {
        return supportedProductTypes.any { it == productType.uppercase().newlineToSpace() }
    }
}
