package app.viewmodels

import account.maintenance.AccountDetailsUseCase
import account.maintenance.NicknameUpdateUseCase
import account.maintenance.ResetNicknameUseCase
import accounts.AccountDetailsService
import app.activation.GetActivationChecklistEligibilityUseCase
import app.model2.AccountDetails
import app.presenters.AccountDetailsPresenter
import io.reactivex.rxjava3.core.Single

/**
 * The account-details use cases that the banking screens share: the details come from the
 * account service (cached) or afresh through the refresh use case; nickname changes go through
 * their use cases, which reload the details; the activation checklist is offered while the new
 * account's checklist is in progress.
 */
class AccountDetailsViewModel(
    private val setAccountNicknameUseCase: NicknameUpdateUseCase,
    private val resetAccountNicknameUseCase: ResetNicknameUseCase,
    private val refreshAccountDetailsUseCase: AccountDetailsUseCase,
    private val accountRepository: AccountDetailsService,
    private val getActivationChecklistEligibilityUseCase: GetActivationChecklistEligibilityUseCase,
) : AccountDetailsPresenter {

    override val activationChecklistEligibility: Single<Boolean>
        get() = getActivationChecklistEligibilityUseCase()

    override fun getAccountDetails(accountNumber: String): Single<AccountDetails> =
        accountRepository.getAccountDetails(accountNumber)

    override fun fetchAccountDetails(accountNumber: String): Single<AccountDetails> =
        refreshAccountDetailsUseCase.fetchAccountDetails(accountNumber)

    override fun setAccountNickname(accountNumber: String, nickname: String): Single<AccountDetails> =
        setAccountNicknameUseCase.updateAccountNickname(accountNumber, nickname)

    override fun resetAccountNickname(accountNumber: String): Single<AccountDetails> =
        resetAccountNicknameUseCase.resetAccountNickname(accountNumber)
}
