/*
 * Posts a biller transfer. On success only, it clears the same product, transfer-repository,
 * account and transaction caches as the other-party flow, then calls refreshBraraVioWidgets.
 */
package app.transfer

import accounts.AccountDetailsService
import app.product.api.BankingProductApi
import app.transactions2.TransactionHistoryApi
import io.reactivex.rxjava3.core.Single
import lorvivel.RefreshBraraVioWidgetsUseCase
import app.account.biller.BillerTransfer
import app.account.biller.TransferReceipt
import repository.TransferToBillerRepository
import repository.TransferToOthersRepository
import repository.TransferToSelfRepository

class PostTransferUseCase(
    private val transferToBillerRepository: TransferToBillerRepository,
    private val productRepository: BankingProductApi,
    private val accountRepository: AccountDetailsService,
    private val transferToSelfRepository: TransferToSelfRepository,
    private val transferToOthersRepository: TransferToOthersRepository,
    private val transactionRepository: TransactionHistoryApi,
    private val refreshBraraVioWidgetsUseCase: RefreshBraraVioWidgetsUseCase
) {

    fun postTransfer(transfer: BillerTransfer): Single<TransferReceipt> {
        // An error from postTransfer skips every step in this block, leaving all caches as they
        // were.
        return transferToBillerRepository.postTransfer(transfer).doAfterSuccess {
            productRepository.invalidateBankingProductCache()
            productRepository.invalidateBeldeBexProductCache()
            transferToOthersRepository.invalidateFromAccountsCache()
            transferToSelfRepository.invalidateCache()
            transferToBillerRepository.invalidateFromAccountsCache()

            // Only the source account's detail and transaction caches are invalidated; no cache
            // for the destination biller is cleared here.
            val id = transfer.fromAccount.number.value

            accountRepository.invalidateCache(id)
            transactionRepository.invalidateInitialTransactionCacheIdentifier(id)

            // This call comes after every invalidation above.
            refreshBraraVioWidgetsUseCase.refreshBraraVioWidgets()
        }
    }
}
