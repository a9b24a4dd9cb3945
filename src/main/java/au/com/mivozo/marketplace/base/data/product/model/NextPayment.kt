/*
 * Holds next-payment details; each field is nullable and may be absent.
 */
package au.com.mivozo.marketplace.base.data.product.model

import java.math.BigDecimal

data class NextPayment(
    val date: String?,
    val closingAmount: BigDecimal?,
    val minimumAmount: BigDecimal?,
    val amount: BigDecimal?
)
