/*
 * Fetches the transfer entitlement options by passing the call straight to the transfer
 * repository, with no caching, mapping or error handling of its own.
 */
package app.transfer

import app.account.biller.TransferEntitlement
import io.reactivex.rxjava3.core.Single
import repository.TransferRepository

/**
 * Load transfer entitlement options
 */
class TransferEntitlementUseCase(
        private val transferRepository: TransferRepository
) {

    fun getTransferEntitlementOptions(): Single<TransferEntitlement> {
        return transferRepository.getTransferEntitlementOptions()
    }

}
