/*
 * Converts wallet provisioning details into the item used for Google Pay card provisioning, and
 * into the provisioning result record. Both wallet-item builders pass the network and token
 * provider through strict checks that accept only Visa and throw otherwise, so an unsupported card
 * fails before any item is built. The cardholder's name, phone and address become a tap-and-pay
 * UserAddress only in the full variant. The mapper holds no state.
 */
package app.card.mapper

import app.card.CardProvisioningResultDetails
import app.card.CardWalletProvisioningDetails2
import app.cards.model.CardNetworkType
import app.error.SessionFailure
import app.error.ValidationFailure
import app.support.CardWalletProvisioningItem
import au.com.mivozo.marketplace.base.domain.banking.card.enumeration.CardStatus
import com.google.android.gms.tapandpay.issuer.UserAddress

object CardWalletMapper {
    /**
     * Identity mapping for Visa; any other network throws SessionFailure, which aborts the whole
     * request mapping.
     */
    private fun toCardNetwork(cardNetwork: CardNetworkType): CardNetworkType {
        return when (cardNetwork) {
            CardNetworkType.CARD_NETWORK_VISA -> CardNetworkType.CARD_NETWORK_VISA
            else -> throw SessionFailure()
        }
    }

    /**
     * Same check for the token service provider, but a non-Visa provider throws ValidationFailure.
     */
    private fun toTokenProvider(cardNetwork: CardNetworkType): CardNetworkType {
        return when (cardNetwork) {
            CardNetworkType.TOKEN_PROVIDER_VISA -> CardNetworkType.TOKEN_PROVIDER_VISA
            else -> throw ValidationFailure()
        }
    }

    fun toWalletCardRequest(cardWalletProvisioningDetails: CardWalletProvisioningDetails2): CardWalletProvisioningItem {
        // A null last-digits value becomes an empty string rather than failing.
        val last4 = cardWalletProvisioningDetails.cardDisplay.lastDigits.orEmpty()
        return CardWalletProvisioningItem(
            id = cardWalletProvisioningDetails.id,
            opaquePaymentCard = cardWalletProvisioningDetails.opaquePaymentCard,
            cardNetwork = toCardNetwork(cardWalletProvisioningDetails.cardNetwork),
            tokenServiceProvider = toTokenProvider(cardWalletProvisioningDetails.tokenServiceProvider),
            displayName = cardWalletProvisioningDetails.cardDisplay.name,
            lastDigits = last4,
            tokenReferenceId = cardWalletProvisioningDetails.tokenReferenceId,
            userAddress = toUserAddress(cardWalletProvisioningDetails),
        )
    }

    /**
     * Returns null when there is no cardholder. The phone and the address fields are set only when
     * present, all on the same builder inside also, so build includes whatever was set.
     */
    private fun toUserAddress(walletCardDetails: CardWalletProvisioningDetails2): UserAddress? {
        return walletCardDetails.cardholder?.let { cardholder ->
            UserAddress
                .newBuilder()
                .setName(cardholder.name)
                .also { builder ->
                    cardholder.mobilePhone?.let { builder.setPhoneNumber(it) }
                    val address = cardholder.address
                    address?.let {
                        builder
                            .setAddress1(it.addressLine1)
                            .setLocality(it.city)
                            .setPostalCode(it.postalCode)
                            .setCountryCode(it.countryCode)
                            .setAdministrativeArea(it.state)
                    }
                }.build()
        }
    }

    /**
     * An explicit tokenReferenceId wins; when it is null, the one from the provisioning details is
     * used. The request type is always the fixed googlePayCardProvision value.
     */
    fun toProvisionRequest(
        cardId: String,
        provisioningResultStatus: CardStatus,
        cardWalletProvisioningDetails: CardWalletProvisioningDetails2,
        tokenReferenceId: String?,
    ): CardProvisioningResultDetails {
        return CardProvisioningResultDetails(
            provisionId = cardWalletProvisioningDetails.id,
            cardId = cardId,
            provisionRequestType = "googlePayCardProvision",
            tokenReferenceId = tokenReferenceId ?: cardWalletProvisioningDetails.tokenReferenceId,
            provisioningFlow = cardWalletProvisioningDetails.provisioningFlowType,
            provisioningResult = provisioningResultStatus,
        )
    }

    /**
     * Same mapping and the same Visa checks as toWalletCardRequest, but no userAddress is passed
     * to the constructor.
     */
    fun toWalletCardRequestNoAddress(cardWalletProvisioningDetails: CardWalletProvisioningDetails2): CardWalletProvisioningItem {
        val last4 = cardWalletProvisioningDetails.cardDisplay.lastDigits.orEmpty()
        return CardWalletProvisioningItem(
            id = cardWalletProvisioningDetails.id,
            opaquePaymentCard = cardWalletProvisioningDetails.opaquePaymentCard,
            cardNetwork = toCardNetwork(cardWalletProvisioningDetails.cardNetwork),
            tokenServiceProvider = toTokenProvider(cardWalletProvisioningDetails.tokenServiceProvider),
            displayName = cardWalletProvisioningDetails.cardDisplay.name,
            lastDigits = last4,
            tokenReferenceId = cardWalletProvisioningDetails.tokenReferenceId,
        )
    }
}
