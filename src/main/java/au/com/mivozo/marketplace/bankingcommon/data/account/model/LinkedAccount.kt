/*
 * Immutable record of a linked account's name, number and relationship, all required strings.
 */
package au.com.mivozo.marketplace.bankingcommon.data.account.model

data class LinkedAccount(val name: String, val number: String, val relationship: String)
