/*
 * Splits a purchase amount into four instalment strings. Whole multiples of four split evenly, for
 * example 100 into four of 25. Any other amount gets three instalments of 25%, rounded half-up to
 * cents, and the last instalment takes the rest.
 */
package app.jalrobex

import app.util.roundToCents
import java.math.BigDecimal

class InstalmentSplitter {

    fun splitIntoInstalments(purchaseAmount: BigDecimal): List<String> {
        val instalments = mutableListOf<String>()
        if (purchaseAmount.remainder(FOUR).compareTo(BigDecimal.ZERO) == 0) {
            for (i in 1..4) {
                instalments.add(purchaseAmount.divide(FOUR, 6).toString())
            }
        } else {
            val firstInstalment = purchaseAmount.multiply(TWENTY_FIVE).divide(HUNDRED).setScale(2, BigDecimal.ROUND_HALF_UP)
            for (i in 1..3) {
                instalments.add(firstInstalment.toString())
            }
            // The last instalment absorbs the rounding. For example, 10.01 × 25 / 100 = 2.5025
            // rounds to 2.50, so the last is 10.01 − 7.50 = 2.51.
            instalments.add(
                purchaseAmount.subtract(firstInstalment.multiply(THREE)).roundToCents().toString()
            )
        }
        return instalments
    }

    private companion object {
        private val FOUR = "4".toBigDecimal()
        private val HUNDRED = "100".toBigDecimal()
        private val TWENTY_FIVE = "25".toBigDecimal()
        private val THREE = "3".toBigDecimal()
    }
}
