/*
 * Posts a transfer between two of the user's own accounts and, once it succeeds, clears every
 * cache the transfer may have touched and refreshes the widgets. Nothing is invalidated or
 * refreshed when the post fails. Both the from and the to account have their account details and
 * transaction identifier cleared, because both balances change.
 */
package app.transfer

import accounts.AccountDetailsService
import app.account.biller.SelfTransfer
import app.account.biller.SelfTransferReceipt
import app.product.api.BankingProductApi
import app.transactions2.TransactionHistoryApi
import io.reactivex.rxjava3.core.Single
import lorvivel.RefreshBraraVioWidgetsUseCase
import repository.TransferToBillerRepository
import repository.TransferToOthersRepository
import repository.TransferToSelfRepository

/**
 * Posts a transfer between the user's own accounts.
 */
class PostTransferToSelfUseCase(
        private val transferToSelfRepository: TransferToSelfRepository,
        private val productRepository: BankingProductApi,
        private val accountRepository: AccountDetailsService,
        private val transferToBillerRepository: TransferToBillerRepository,
        private val transferToOthersRepository: TransferToOthersRepository,
        private val transactionRepository: TransactionHistoryApi,
        private val refreshBraraVioWidgetsUseCase: RefreshBraraVioWidgetsUseCase
) {
    fun postTransferToSelf(transferToSelf: SelfTransfer): Single<SelfTransferReceipt> {
        // doAfterSuccess runs after the subscriber has received the receipt, so any reads made
        // inside that callback still see the old cached data.
        return transferToSelfRepository.postTransfer(transferToSelf)
                .doAfterSuccess {
                    productRepository.invalidateBankingProductCache()
                    productRepository.invalidateBeldeBexProductCache()

                    // The from-account lists of every transfer flow are cleared, not only the
                    // self-transfer one.
                    transferToBillerRepository.invalidateFromAccountsCache()
                    transferToSelfRepository.invalidateCache()
                    transferToOthersRepository.invalidateFromAccountsCache()

                    val fromAccountNumber = transferToSelf.fromAccount.number.value

                    accountRepository.invalidateCache(fromAccountNumber)

                    transactionRepository.invalidateInitialTransactionCacheIdentifier(fromAccountNumber)

                    val toAccountNumber = transferToSelf.toAccount.number.value

                    accountRepository.invalidateCache(toAccountNumber)

                    transactionRepository.invalidateInitialTransactionCacheIdentifier(toAccountNumber)

                    // The widgets refresh last, after every cache has been cleared.
                    refreshBraraVioWidgetsUseCase.refreshBraraVioWidgets()

                }
    }
}
