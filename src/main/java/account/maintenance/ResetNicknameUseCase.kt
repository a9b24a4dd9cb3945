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
 * Only accountRepository is kept as a property, because the override needs it. The other
 * dependencies go straight to the parent.
 */
class ResetNicknameUseCase(
    private val accountRepository: AccountDetailsService,
    productRepository: BankingProductApi,
    transferToBillerRepository: TransferToBillerRepository,
    transferToSelfRepository: TransferToSelfRepository,
    transferToOthersRepository: TransferToOthersRepository,
    scheduledPaymentsRepository: ScheduledPaymentService,
    braraVioAccountIdRepository: BraraVioStorage,
    refreshBraraVioWidgetsUseCase: RefreshBraraVioWidgetsUseCase
) : NicknameUpdateUseCase(
    accountRepository, productRepository,
    transferToBillerRepository, transferToSelfRepository, transferToOthersRepository,
    scheduledPaymentsRepository, braraVioAccountIdRepository, refreshBraraVioWidgetsUseCase
) {

    /**
     * Resets the account nickname and refreshes all relevant caches.
     *
     * Steps:
     * 1. Reset the nickname via repository
     * 2. Invalidate all dependent caches (products, account, transfer accounts, scheduled payments)
     * 3. Refresh quick balance widgets if the account is currently used for quick balance
     * 4. Load the account details
     *
     * @param accountNumber The number of the account to reset.
     * @return A [Single] emitting the reset [AccountDetails] or throwing an exception.
     */
    fun resetAccountNickname(accountNumber: String): Single<AccountDetails> = applyNicknameUpdate(accountNumber, null)
    
    /**
     * This override ignores the nickname, so the null passed by resetAccountNickname never reaches
     * the parent's !!. The remaining cache and widget steps are shared.
     */
    override fun setAccountNickname(accountNumber: String, nickname: String?): Completable {
        return accountRepository.resetAccountNickname(accountNumber)
    }

}
