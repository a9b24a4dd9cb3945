/*
 * Carries the card details for a tap-and-pay provisioning request; userAddress defaults to null,
 * so callers may leave it out.
 */
package app.support

import app.cards.model.CardNetworkType
import com.google.android.gms.tapandpay.issuer.UserAddress

data class CardWalletProvisioningItem(
    val id: String,
    val opaquePaymentCard: String,
    val cardNetwork: CardNetworkType,
    val tokenServiceProvider: CardNetworkType,
    val displayName: String,
    val lastDigits: String,
    val tokenReferenceId: String?,
    val userAddress: UserAddress? = null
)
