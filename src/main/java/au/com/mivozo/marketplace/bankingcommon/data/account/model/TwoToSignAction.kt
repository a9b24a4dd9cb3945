/*
 * Holds a URL plus non-null title, body and two button labels.
 */
package au.com.mivozo.marketplace.bankingcommon.data.account.model

data class TwoToSignAction (
    val url: String,
    val title: String,
    val dialogBody: String,
    val primaryButtonTitle: String,
    val secondaryButtonTitle: String
)
