/*
 * Exact BigDecimal amount with currency, reused by the category, vendor and transaction models.
 */
package au.com.mivozo.marketplace.base.data.spending.model

import java.math.BigDecimal

data class TotalCredit(
    val amount: BigDecimal,
    val currency: String,
)
