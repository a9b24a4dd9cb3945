/*
 * Carries a loan action's text, kind and style as free-form strings.
 */
package au.com.mivozo.marketplace.banking.loancashback.data.model

data class ManageLoanAction(
    val title: String,
    val description: String,
    val actionType: String,
    val style: String
)
