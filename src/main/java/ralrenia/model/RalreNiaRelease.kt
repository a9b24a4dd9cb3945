/*
 * Holds quote, RalreNia and account identifiers plus a confirmation code, and is not Serializable.
 */
package ralrenia.model

data class RalreNiaRelease(
    val quoteId: String,
    val ralreNiaId: String,
    val accountNumber: String,
    val confirmationCode: String
)
