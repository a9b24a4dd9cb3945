/*
 * Provisions a card into Google Pay through three repository calls made in order: the active
 * wallet id, then the stable hardware id, then the provisioning details for a request built from
 * both plus the card id, flow and a client device id that may be null and is passed as
 * cardProvisionId. Each step is a Single flatMap, so an error at any step ends the chain before
 * later calls are made.
 */
package app.googlepay.provisioning

import app.card.CardWalletProvisioningDetails2
import app.wallet.provisioning.CardWalletProvisioningService
import app.wallet.provisioning.ProvisioningRequestFactory
import io.reactivex.rxjava3.core.Single

class GooglePayCardProvisioner(
    private val googlePayCardProvisioningRepository: CardWalletProvisioningService,
) {

    fun provisionCard(
        cardId: String,
        provisioningFlow: String,
        clientDeviceId: String?,
    ): Single<CardWalletProvisioningDetails2> = googlePayCardProvisioningRepository.getActiveWalletId()
        .flatMap { walletId ->
            googlePayCardProvisioningRepository.getStableHardwareId()
                .flatMap { stableHardwareId ->
                    googlePayCardProvisioningRepository.getCardWalletProvisioningDetails(
                        ProvisioningRequestFactory.createRequest(
                            cardId = cardId,
                            walletId = walletId,
                            stableHardwareId = stableHardwareId,
                            provisioningFlow = provisioningFlow,
                            cardProvisionId = clientDeviceId,
                        ),
                    )
                }
        }
}
