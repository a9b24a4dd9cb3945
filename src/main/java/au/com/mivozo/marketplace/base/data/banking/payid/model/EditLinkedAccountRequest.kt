/*
 * Request body that names a new linked account, nested as targetAccount.data, alongside a
 * challenge string.
 */
package au.com.mivozo.marketplace.base.data.banking.payid.model

data class EditLinkedAccountRequest(
    val challenge: String,
    val targetAccount: TargetAccount
) {
    data class TargetAccount(
        val data: Data
    ) {
        data class Data(
            val id: String?,
            val type: String
        )
    }
}
