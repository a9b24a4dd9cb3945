/*
 * Holds an offset account's display name and account number, either of which may be null.
 */
package au.com.mivozo.marketplace.bankingcommon.data.account.model

data class LinkedOffsetAccount(val displayName: String?, val accountNumber: String?)
