/*
 * Holds one account's name, BSB, number and interest, all nullable strings.
 */
package earnings

data class Account(
    val name: String?,
    val bsb: String?,
    val number: String?,
    val interest: String?
)
