/*
 * Account name, BSB and account number, all as non-null Strings.
 */
package app.account.biller

data class PayeeDraft(
    val accountName: String,
    val bsb: String,
    val accountNumber: String
) {

    /**
     * Printed as PayeeToSave.
     */
    override fun toString(): String =
        "PayeeToSave(accountName=$accountName, bsb=$bsb, accountNumber=$accountNumber)"
}
