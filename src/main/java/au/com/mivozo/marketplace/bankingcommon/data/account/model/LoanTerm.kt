/*
 * Keeps a loan's original term length and term expiry as raw, nullable strings with no parsing.
 */
package au.com.mivozo.marketplace.bankingcommon.data.account.model

data class LoanTerm(val originalTermLength: String?, val termExpiry: String?)
