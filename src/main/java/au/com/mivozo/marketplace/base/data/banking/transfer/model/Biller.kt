/*
 * Biller target of a bill payment; every field defaults to null.
 */
package au.com.mivozo.marketplace.base.data.banking.transfer.model

data class Biller(
    val code: String? = null,
    val reference: String? = null,
    val name: String? = null,
    val nickname: String? = null
)
