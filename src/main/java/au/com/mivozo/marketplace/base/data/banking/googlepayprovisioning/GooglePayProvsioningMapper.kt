/*
 * Maps the integer token state from the wallet client to a CardProvisioningStatus and pairs it
 * with the reference id. Codes 2, 4 and 6 all give TEMPORARILY_UNAVAILABLE, 3 gives
 * PENDING_VERIFICATION and 5 gives PROVISIONED. Any other value, such as 0 or 7, falls to
 * NOT_PROVISIONED.
 */
package au.com.mivozo.marketplace.base.data.banking.googlepayprovisioning

import app.googlepay.model.CardProvisioningStatus
import app.card4.CardProvisioningTokenDetails

fun mapGooglePayTokenStatusToCardStatus(
    tokenStatus: Int,
    tokenReferenceId: String
): CardProvisioningTokenDetails {
    // Token state codes reported by the Tap and Pay client
    val cardStatus = when (tokenStatus) {
        2 ->
            CardProvisioningStatus.TEMPORARILY_UNAVAILABLE
        3 ->
            CardProvisioningStatus.PENDING_VERIFICATION
        4,
        6 ->
            CardProvisioningStatus.TEMPORARILY_UNAVAILABLE
        5 ->
            CardProvisioningStatus.PROVISIONED
        else -> CardProvisioningStatus.NOT_PROVISIONED
    }

    return CardProvisioningTokenDetails(tokenReferenceId, cardStatus)
}
