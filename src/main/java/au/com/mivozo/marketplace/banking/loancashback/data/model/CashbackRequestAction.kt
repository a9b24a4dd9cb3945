/*
 * Holds one action's title, type, style and URL as plain immutable data.
 */
package au.com.mivozo.marketplace.banking.loancashback.data.model

data class CashbackRequestAction(
    val title: String,
    val actionType: String,
    val style: String,
    val actionUrl: String,
)
