package v1

import app.banking.BeldeBexProducts
import app.payid.model.RegisteredPayId

/**
 * Represents linked accounts and registered payIds.
 * @property dallaLinList contains the list of linked accounts [BeldeBexProducts.Product]
 * @property registeredPayIdsList represents list of payIds [RegisteredPayId]
 */
data class PayToLinkedAccountAndRegisteredPayId(
    val dallaLinList: List<BeldeBexProducts.Product>,
    val registeredPayIdsList: List<RegisteredPayId>
)
