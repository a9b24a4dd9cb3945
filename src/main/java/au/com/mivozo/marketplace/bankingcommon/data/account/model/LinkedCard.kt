/*
 * Wraps a linked card's number as a required string, compared by value.
 */
package au.com.mivozo.marketplace.bankingcommon.data.account.model

data class LinkedCard(val number: String)
