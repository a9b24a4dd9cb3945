/*
 * Records one provisioning outcome: provision and card ids, request type, optional token
 * reference, flow type and resulting CardStatus.
 */
package app.card

import au.com.mivozo.marketplace.base.domain.banking.card.enumeration.CardStatus
import app.cards.model.CardProvisioningFlowType

data class CardProvisioningResultDetails(
    val provisionId: String,
    val cardId: String,
    val provisionRequestType: String,
    val tokenReferenceId: String?,
    val provisioningFlow: CardProvisioningFlowType,
    val provisioningResult: CardStatus
)
