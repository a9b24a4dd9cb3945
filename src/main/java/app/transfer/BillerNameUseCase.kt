package app.transfer

import app.account.biller.BillerName
import io.reactivex.rxjava3.core.Single
import repository.TransferToBillerRepository

/**
 * Finds the biller name for the given biller code.
 */
class BillerNameUseCase(
        private val transferToBillerRepository: TransferToBillerRepository
) {

    /**
     * Passes the code through unchanged; no trimming or validation happens here.
     */
    fun findBillerName(billerCode: String): Single<BillerName> {
       return transferToBillerRepository.findBillerName(billerCode)
    }

}
