/*
 * Passes the disclaimer options and string list straight to the repository's validateTransfer and
 * returns that Single unchanged, with no mapping or caching.
 */
package app.transfer

import io.reactivex.rxjava3.core.Single
import app.account.biller.StringList
import app.account.biller.TransferDisclaimerOptions
import app.account.biller.TransferValidationResult
import repository.TransferRepository

class ValidateTransferUseCase(
    private val transferRepository: TransferRepository
) {

    fun validateTransfer(
        transferDisclaimersOptions: TransferDisclaimerOptions,
        validateTransfer: StringList
    ): Single<TransferValidationResult> {
        return transferRepository.validateTransfer(transferDisclaimersOptions, validateTransfer)
    }
}
