/*
 * Pairs a display string with a value string; either may be null.
 */
package au.com.mivozo.marketplace.bankingcommon.data.account.model

data class AccountNumber (
    val display: String?,
    val value: String?
)
