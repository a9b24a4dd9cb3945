/*
 * Carries a single required payment date, kept as a plain string.
 */
package au.com.mivozo.marketplace.banking.jalrobex.data.model

data class UpdateNewRepaymentRequest(
    val paymentDate: String
)
