/*
 * Holds one loan management button's title, description, action kind and style.
 */
package app.cashback.model

data class ManageLoanAction(
    val title: String,
    val description: String,
    val actionType: String,
    val style: String
)
