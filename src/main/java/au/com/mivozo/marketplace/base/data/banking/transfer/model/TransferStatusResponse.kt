/*
 * Holds a transfer status as text, which may be null.
 */
package au.com.mivozo.marketplace.base.data.banking.transfer.model

data class TransferStatusResponse(val status: String?)
