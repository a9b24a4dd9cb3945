/*
 * Holds the BSB, the wrapped account number and the name used to save a payee.
 */
package au.com.mivozo.marketplace.base.data.banking.transfer.model

data class SavePayeeRequest(
    val bsb: String,
    val number: AccountNumberToSave,
    val name: String
) {
    data class AccountNumberToSave(val value: String)
}
