/*
 * Pairs a repayment number with its status text, both held as non-null strings.
 */
package au.com.mivozo.marketplace.banking.jalrobex.data.model

data class Status(val repaymentNumber: String, val status: String)
