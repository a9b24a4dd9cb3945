/*
 * Looks up payee account details for a BSB by passing it unchanged to the others repository, so
 * its errors reach the caller untouched.
 */
package app.transfer

import app.account.biller.PayeeAccount
import io.reactivex.rxjava3.core.Single
import repository.TransferToOthersRepository

/**
 * Load BSB information
 */
class BsbInfoUseCase(
        private val transferToOthersRepository: TransferToOthersRepository
) {

    fun findBsbInfo(bsb: String): Single<PayeeAccount> {
        return transferToOthersRepository.findBsbInfo(bsb)
    }

}
