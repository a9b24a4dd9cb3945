package app.wallet.provisioning

import app.card.CardWalletProvisioningDetails2
import app.card4.CardProvisioningRequestDetails
import app.card4.CardProvisioningTokenDetails
import io.reactivex.rxjava3.core.Single

/**
 * The device wallet's side of card provisioning: what the wallet knows of a card's token.
 */
interface CardWalletProvisioningService {
    /** The wallet's status of the card token with this reference id. */
    fun getCardWalletStatus(tokenReferenceId: String): Single<CardProvisioningTokenDetails>

    /** The id of the device's active wallet; fails when the device has none. */
    fun getActiveWalletId(): Single<String>

    /** The device's stable hardware id, as the wallet reports it. */
    fun getStableHardwareId(): Single<String>

    /** The bank's details for provisioning the card into the wallet of this device. */
    fun getCardWalletProvisioningDetails(cardProvisioningDetails: CardProvisioningRequestDetails): Single<CardWalletProvisioningDetails2>
}
