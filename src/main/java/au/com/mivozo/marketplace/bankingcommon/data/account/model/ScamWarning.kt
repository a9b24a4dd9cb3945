/*
 * Holds a warning's title, message and icon type, all required non-null strings.
 */
package au.com.mivozo.marketplace.bankingcommon.data.account.model

data class ScamWarning(
    val title: String,
    val message: String,
    val iconType: String,
)
