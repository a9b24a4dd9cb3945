/*
 * Groups the values a wallet provisioning request needs: an opaque payment card string, the flow
 * type, the card network and the token service provider, which reuses CardNetworkType. It also
 * holds optional wallet, device and token reference ids. CardDisplay and Cardholder nest the
 * display and cardholder data.
 */
package app.card

import app.cards.model.CardNetworkType
import app.cards.model.CardProvisioningFlowType

/**
 * Card values needed to provision a card into a wallet.
 * @param id The unique identifier of the card.
 */
data class CardWalletProvisioningDetails2(
    val id: String,
    val opaquePaymentCard: String,
    val provisioningFlowType: CardProvisioningFlowType,
    val cardNetwork: CardNetworkType,
    val tokenServiceProvider: CardNetworkType,
    val walletId: String?,
    val deviceId: String?,
    val tokenReferenceId: String?,
    val cardDisplay: CardDisplay,
    val cardholder: Cardholder?,
) {
    data class CardDisplay(
        val name: String,
        val lastDigits: String?,
    )

    data class Cardholder(
        val name: String,
        val address: CardholderAddress?,
        val mobilePhone: String?,
    ) {
        /**
         * locality is the only optional field here; the city, postal code, state and country code
         * must always be present.
         */
        data class CardholderAddress(
            val addressLine1: String,
            val locality: String?,
            val city: String,
            val postalCode: String,
            val state: String,
            val countryCode: String,
        )
    }
}
