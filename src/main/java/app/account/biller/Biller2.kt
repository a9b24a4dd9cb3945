/*
 * Holds a biller code and name, with optional reference, nickname and id.
 */
package app.account.biller

data class Biller2(
    val code: String,
    val reference: String? = null,
    val name: String,
    val nickname: String? = null,
    val id: String? = null,
)
