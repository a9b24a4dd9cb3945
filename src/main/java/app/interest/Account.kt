/*
 * Holds one account's identifying details and interest amount, where any field may be null.
 */
package app.interest

import java.math.BigDecimal

data class Account(
    val nickname: String?,
    val type: String?,
    val bsb: String?,
    val number: String?,
    val interest: BigDecimal?
)
