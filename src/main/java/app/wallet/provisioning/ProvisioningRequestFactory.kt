package app.wallet.provisioning

import app.card4.CardProvisioningRequestDetails

/**
 * Utility object responsible for creating [CardProvisioningRequestDetails]
 * based on the given [cardId] and [walletId].
 */
internal object ProvisioningRequestFactory {
  /**
   * Creates a [CardProvisioningRequestDetails] based on the provided [cardId] and [walletId].
   */
  fun createRequest(
      cardId: String,
      walletId: String,
      stableHardwareId: String,
      provisioningFlow: String,
      cardProvisionId: String?) =
      CardProvisioningRequestDetails(cardId, walletId, stableHardwareId, provisioningFlow, cardProvisionId)
}
