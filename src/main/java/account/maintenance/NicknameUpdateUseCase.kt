package account.maintenance

import accounts.AccountDetailsService
import app.model2.AccountDetails
import app.product.api.BankingProductApi
import banking.braravio.BraraVioStorage
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import payment.schedule.ScheduledPaymentService
import lorvivel.RefreshBraraVioWidgetsUseCase
import repository.TransferToBillerRepository
import repository.TransferToOthersRepository
import repository.TransferToSelfRepository

/**
 * This class is open so subclasses can override only setAccountNickname and reuse the whole update
 * chain.
 */
open class NicknameUpdateUseCase(
    private val accountRepository: AccountDetailsService,
    private val productRepository: BankingProductApi,
    private val transferToBillerRepository: TransferToBillerRepository,
    private val transferToSelfRepository: TransferToSelfRepository,
    private val transferToOthersRepository: TransferToOthersRepository,
    private val scheduledPaymentsRepository: ScheduledPaymentService,
    private val braraVioAccountIdRepository: BraraVioStorage,
    private val refreshBraraVioWidgetsUseCase: RefreshBraraVioWidgetsUseCase
) {

    /**
     * Updates the account nickname and refreshes all relevant caches.
     *
     * Steps:
     * 1. Update the nickname via repository
     * 2. Invalidate all dependent caches (products, account, transfer accounts, scheduled payments)
     * 3. Refresh quick balance widgets if the account is currently used for quick balance
     * 4. Load the account details
     *
     * @param accountNumber The number of the account to update.
     * @param nickname The new nickname to set.
     * @return A [Single] emitting the updated [AccountDetails] or throwing an exception.
     */
    fun updateAccountNickname(accountNumber: String, nickname: String): Single<AccountDetails> {
        return applyNicknameUpdate(accountNumber, nickname)
    }

    /**
     * The !! throws at call time, before any Completable exists, so a null nickname is only valid
     * in overrides that ignore it.
     */
    protected open fun setAccountNickname(accountNumber: String, nickname: String?): Completable =
        accountRepository.setAccountNickname(accountNumber, nickname!!)

    /**
     * Common processing shared by all nickname update. Performs the actual nickname change, and
     * cache clearing.
     */
    protected fun applyNicknameUpdate(accountNumber: String, nickname: String?): Single<AccountDetails> {
        // Each step starts only after the previous one completes, so caches are cleared after the
        // change is saved and before the reload. Any error skips the remaining steps and errors
        // the Single.
        return setAccountNickname(accountNumber, nickname)
            .andThen(invalidateCaches(accountNumber))
            .andThen(refreshBraraVioWidgets(accountNumber))
            .andThen(loadAccountDetails(accountNumber))
    }

    private fun invalidateCaches(accountNumber: String): Completable {
        // This runs at subscription, once the nickname call completes, rather than when the chain
        // is assembled.
        return Completable.fromCallable {
            invalidateAllCaches(accountNumber)
        }
    }
    private fun invalidateAllCaches(accountNumber: String) {
        // Product caches are cleared as well as the account and transfer caches, since they may
        // hold the old nickname.
        productRepository.invalidateBankingProductCache()
        productRepository.invalidateBeldeBexProductCache()

        // Invalidate all dependent caches
        accountRepository.invalidateCache(accountNumber)
        transferToBillerRepository.invalidateFromAccountsCache()
        transferToSelfRepository.invalidateCache()
        transferToOthersRepository.invalidateFromAccountsCache()
        // Scheduled payments are cleared last. Unlike the account cache, none of these take the
        // account number, so they are cleared in full.
        scheduledPaymentsRepository.invalidateCache()
    }


    private fun loadAccountDetails(accountNumber: String): Single<AccountDetails> {
        // defer builds the details request only after the caches are cleared, so it cannot capture
        // cached data from assembly time.
        return Single.defer {
            accountRepository.getAccountDetails(accountNumber)
        }
    }

    private fun refreshBraraVioWidgets(accountNumber: String): Completable {
        return Completable.fromCallable {
            refreshBraraVioIfSelected(accountNumber)
        }
    }


    /**
     * Refreshes the quick balance widgets when the updated account is the one selected for
     * quick balance.
     */
    private fun refreshBraraVioIfSelected(accountNumber: String?) {
        // Widgets refresh only when the stored id equals this account number exactly.
        if (braraVioAccountIdRepository.getBraraVioAccountId() == accountNumber) {
            refreshBraraVioWidgetsUseCase.refreshBraraVioWidgets()
        }
    }

}
