/*
 * Pairs a challenge string with a requested target status for closing a PayID.
 */
package au.com.mivozo.marketplace.base.data.banking.payid.model

data class ClosePayIdRequest(
    val challenge: String,
    val targetStatus: String
)
