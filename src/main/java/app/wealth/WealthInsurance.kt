/*
 * Holds nullable cover, premium and expiry details for one insurance policy.
 */
package app.wealth

data class WealthInsurance(
    val description: String?,
    val coverAmount: String?,
    val annualPremium: String?,
    val monthlyPremium: String?,
    val expiryAge: String?
)
