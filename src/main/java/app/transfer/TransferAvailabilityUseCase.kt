/*
 * Forwards the availability check for a payee type to the repository's isTransferNotAvailable and
 * returns that Single unchanged.
 */
package app.transfer

import account.model.PayeeType
import io.reactivex.rxjava3.core.Single
import repository.TransferRepository

class TransferAvailabilityUseCase(
    private val transferRepository: TransferRepository
) {

    fun checkTransferAvailability(transferType: PayeeType): Single<Boolean> {
        return transferRepository.isTransferNotAvailable(transferType)
    }
}
