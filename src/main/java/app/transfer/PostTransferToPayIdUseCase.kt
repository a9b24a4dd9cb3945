/*
 * Posts a PayID transfer, then refreshes the widgets and clears cached product, account and
 * transaction data that the transfer may have changed. Cache clearing runs whether the post
 * succeeds or fails, while the widget refresh runs only on success. Only the from account's own
 * caches are cleared here.
 */
package app.transfer

import accounts.AccountDetailsService
import app.account.biller.ExternalAccountTransfer
import app.payid.model.TransferToPayIdReceipt
import app.product.api.BankingProductApi
import app.transactions2.TransactionHistoryApi
import io.reactivex.rxjava3.core.Single
import payid.api.PayIdApi
import lorvivel.RefreshBraraVioWidgetsUseCase
import repository.TransferToBillerRepository
import repository.TransferToOthersRepository
import repository.TransferToSelfRepository

/**
 * Posts a transfer through the PayID repository.
 */
class PostTransferToPayIdUseCase(
        private val payIdRepository: PayIdApi,
        private val productRepository: BankingProductApi,
        private val accountRepository: AccountDetailsService,
        private val transferToBillerRepository: TransferToBillerRepository,
        private val transferToSelfRepository: TransferToSelfRepository,
        private val transferToOthersRepository: TransferToOthersRepository,
        private val transactionRepository: TransactionHistoryApi,
        private val refreshBraraVioWidgetsUseCase: RefreshBraraVioWidgetsUseCase
) {

    /**
     * Clears the shared product caches and the from-account caches of all three transfer flows,
     * plus the from account's details and transaction identifier, so that later reads do not reuse
     * stale data.
     */
    private fun invalidateCachesAfterTransfer(transfer: ExternalAccountTransfer) {

        productRepository.invalidateBankingProductCache()
        productRepository.invalidateBeldeBexProductCache()

        transferToSelfRepository.invalidateCache()
        transferToBillerRepository.invalidateFromAccountsCache()
        transferToOthersRepository.invalidateFromAccountsCache()

        val fromAccountNumber = transfer.fromAccount.number.value

        accountRepository.invalidateCache(fromAccountNumber)

        transactionRepository.invalidateInitialTransactionCacheIdentifier(fromAccountNumber)
    }

    fun postTransfer(transfer: ExternalAccountTransfer): Single<TransferToPayIdReceipt> {
        // On success the subscriber gets the receipt first, then the caches are cleared, then the
        // widgets refresh; a disposed subscription runs neither step.
        return payIdRepository.postTransfer(transfer)
                .doAfterSuccess { refreshBraraVioWidgetsUseCase.refreshBraraVioWidgets() }
                .doAfterTerminate { invalidateCachesAfterTransfer(transfer) }
    }
}
