/*
 * Wraps the list of disclaimer texts given for a transfer.
 */
package au.com.mivozo.marketplace.base.data.banking.transfer.model

data class TransferDisclaimersResponse(val disclaimers: List<String>)
