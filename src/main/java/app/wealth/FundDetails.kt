/*
 * Holds a fund's nullable descriptive and contact fields.
 */
package app.wealth

data class FundDetails(
        val productDescription: String?,
        val usi: String?,
        val abn: String?,
        val email: String?
)
