/*
 * Pairs an optional LoanTerm with an optional free-text loan purpose description.
 */
package au.com.mivozo.marketplace.bankingcommon.data.account.model

data class LoanDetails(val loanTerm: LoanTerm?, val loanPurposeDescription: String?)
