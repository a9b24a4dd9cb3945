/*
 * Immutable pairing of a non-null token reference id with its provisioning status.
 */
package app.card4

import app.googlepay.model.CardProvisioningStatus

data class CardProvisioningTokenDetails(
    val tokenReferenceId: String,
    val status: CardProvisioningStatus,
)
