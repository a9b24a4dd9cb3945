/*
 * Describes a PayID payee with a required name; the alias and alias id default to null, and the
 * type fields may be null.
 */
package au.com.mivozo.marketplace.base.data.banking.payid.model

data class PayIdPayee(
    val name: String,
    val alias: String? = null,
    val aliasId: String? = null,
    val type: String?,
    val paymentType: String?
)
