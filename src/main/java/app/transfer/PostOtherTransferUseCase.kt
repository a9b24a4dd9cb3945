/*
 * Posts a transfer to another party. Only when that transfer succeeds does it invalidate the
 * cached data held by the product, transfer, account and transaction services, and then it calls
 * refreshBraraVioWidgets. No cache is touched when the transfer fails.
 */
package app.transfer

import accounts.AccountDetailsService
import app.product.api.BankingProductApi
import app.transactions2.TransactionHistoryApi
import io.reactivex.rxjava3.core.Single
import lorvivel.RefreshBraraVioWidgetsUseCase
import app.account.biller.OtherPartyTransfer
import app.account.biller.PayeeTransferReceipt
import repository.TransferToBillerRepository
import repository.TransferToOthersRepository
import repository.TransferToSelfRepository

class PostOtherTransferUseCase(
    private val transferToOthersRepository: TransferToOthersRepository,
    private val productRepository: BankingProductApi,
    private val accountRepository: AccountDetailsService,
    private val transferToBillerRepository: TransferToBillerRepository,
    private val transferToSelfRepository: TransferToSelfRepository,
    private val transactionRepository: TransactionHistoryApi,
    private val refreshBraraVioWidgetsUseCase: RefreshBraraVioWidgetsUseCase
) {

    fun postTransfer(transfer: OtherPartyTransfer): Single<PayeeTransferReceipt> {
        // doAfterSuccess runs after the receipt reaches the subscriber, so the invalidation below
        // never delays the result.
        return transferToOthersRepository.postTransfer(transfer).doAfterSuccess {
            productRepository.invalidateBankingProductCache()
            productRepository.invalidateBeldeBexProductCache()
            transferToOthersRepository.invalidateFromAccountsCache()
            transferToBillerRepository.invalidateFromAccountsCache()
            transferToSelfRepository.invalidateCache()

            // The source account number keys both the account detail cache and the transaction
            // cache identifier for that account.
            val id = transfer.fromAccount.number.value

            accountRepository.invalidateCache(id)
            transactionRepository.invalidateInitialTransactionCacheIdentifier(id)

            // The widget refresh runs last, after every cache above has been invalidated.
            refreshBraraVioWidgetsUseCase.refreshBraraVioWidgets()
        }
    }
}
