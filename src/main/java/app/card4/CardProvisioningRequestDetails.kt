/*
 * Immutable holder of a card provisioning request's fields; only tokenReferenceId may be null.
 */
package app.card4

data class CardProvisioningRequestDetails(
    val cardId: String,
    val activeWalletId: String,
    val stableHardwareId: String,
    val provisioningFlow: String,
    val tokenReferenceId: String?,
)
