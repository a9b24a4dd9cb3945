/*
 * Holds a list of linked payment accounts and a flag for a partial error. Each entry pairs the
 * account's identifying fields with its enabled state and an optional minimum threshold amount.
 */
package notification.banking

import java.math.BigDecimal
import product.ProductType

data class NotificationBankingPaymentAccount(
    val hasPartialError: Boolean,
    val accountDetails: List<LinkedAccountDetails>,
) {
    data class LinkedAccountDetails(
        val preferenceId: String?,
        val viewHeader: String?,
        val id: String,
        val type: ProductType,
        val bsb: String?,
        val accountNumber: String,
        val name: String,
        val enabled: Boolean,
        val minimumThresholdAmount: BigDecimal?,
        val footer: String?,
    )
}
