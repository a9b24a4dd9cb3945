/*
 * Wealth account record; only accountNumber is non-null, and the balance is an exact BigDecimal.
 */
package au.com.mivozo.marketplace.base.data.product.model

import java.math.BigDecimal

data class WealthProduct(
    val brand: String?,
    val accountNumber: String,
    val description: String?,
    val accountBalance: BigDecimal?,
    val status: String?
)
