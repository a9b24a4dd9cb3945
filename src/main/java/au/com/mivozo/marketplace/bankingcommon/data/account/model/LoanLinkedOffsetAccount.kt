/*
 * Carries only an offset account number, which may be null.
 */
package au.com.mivozo.marketplace.bankingcommon.data.account.model

data class LoanLinkedOffsetAccount(val accountNumber: String?)
