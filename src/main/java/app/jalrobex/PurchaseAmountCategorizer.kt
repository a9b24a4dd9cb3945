/*
 * Maps typed amount text to a purchase amount type. Empty text is reported as empty. Zero or
 * amounts under 50.00 are below the minimum, and amounts over 1000.00 exceed the limit. Anything
 * else is a valid instalment amount. The checks run in that order, and the first match wins.
 */
package app.jalrobex

import app.util.isGreaterThan
import app.util.isLessThan
import app.util.roundToCents
import app.util.toBigDecimalOrZero
import loan.model.PurchaseAmountType
import loan.model.PurchaseAmountType.EMPTY_PURCHASE_AMOUNT
import loan.model.PurchaseAmountType.INSTALMENT_AMOUNT
import loan.model.PurchaseAmountType.MAXIMUM_PURCHASE_CREDIT_LIMIT
import loan.model.PurchaseAmountType.MINIMUM_PURCHASE_CREDIT_AMOUNT
import java.math.BigDecimal

class PurchaseAmountCategorizer {

    fun classify(text: String): PurchaseAmountType {
        val amount = when {
            // Any non-empty text passes this test, blank text included, so only "" skips parsing
            // and gets ZERO.
            text.isNotEmpty() || !text.isBlank() -> text.toBigDecimalOrZero().roundToCents()
            else -> BigDecimal.ZERO
        }

        return when {
            // This is checked first, so empty text is reported as empty rather than falling into
            // the zero or minimum case.
            text.isEmpty() -> EMPTY_PURCHASE_AMOUNT
            amount.isLessThan(MINIMUM_INSTALMENT_AMOUNT) || amount == ZERO_AMOUNT -> MINIMUM_PURCHASE_CREDIT_AMOUNT
            amount.isGreaterThan(MAXIMUM_INSTALMENT_AMOUNT) -> MAXIMUM_PURCHASE_CREDIT_LIMIT
            else -> INSTALMENT_AMOUNT
        }
    }

    private companion object {
        private val MINIMUM_INSTALMENT_AMOUNT = "50.00".toBigDecimal()
        private val MAXIMUM_INSTALMENT_AMOUNT = "1000.00".toBigDecimal()
        private val ZERO_AMOUNT = BigDecimal.ZERO
    }
}
