/*
 * Holds one cashback request button: its label, action kind, style and target URL.
 */
package app.cashback.model

data class CashbackRequestAction(
    val title: String,
    val actionType: String,
    val style: String,
    val actionUrl: String
)
