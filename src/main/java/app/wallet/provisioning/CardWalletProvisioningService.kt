package app.wallet.provisioning

import app.card4.CardProvisioningTokenDetails
import io.reactivex.rxjava3.core.Single

/**
 * The device wallet's side of card provisioning: what the wallet knows of a card's token.
 */
interface CardWalletProvisioningService {
    /** The wallet's status of the card token with this reference id. */
    fun getCardWalletStatus(tokenReferenceId: String): Single<CardProvisioningTokenDetails>
}
