/*
 * Attributes for adding a biller; only the nickname may be null.
 */
package au.com.mivozo.marketplace.base.data.banking.transfer.model

data class AddBillerRequest(
    val code: String,
    val reference: String,
    val nickname: String?
)
