package app.viewmodels

import account.maintenance.AccountDetailsUseCase
import account.maintenance.NicknameUpdateUseCase
import account.maintenance.ResetNicknameUseCase
import accounts.AccountDetailsService
import app.model2.AccountDetails
import app.presenters.AccountDetailsPresenter
import io.reactivex.rxjava3.core.Single

/**
 * The account-details use cases that the banking screens share: the details come from the
 * account service (cached) or afresh through the refresh use case; nickname changes go through
 * their use cases, which reload the details. The activation checklist's eligibility use case is
 * written nowhere yet, so until it is, asking for the eligibility fails.
 */
class AccountDetailsViewModel(
    private val setAccountNicknameUseCase: NicknameUpdateUseCase,
    private val resetAccountNicknameUseCase: ResetNicknameUseCase,
    private val refreshAccountDetailsUseCase: AccountDetailsUseCase,
    private val accountRepository: AccountDetailsService,
) : AccountDetailsPresenter {

    override val activationChecklistEligibility: Single<Boolean>
        get() = Single.error(UnsupportedOperationException("activation checklist eligibility is not available"))

    override fun getAccountDetails(accountNumber: String): Single<AccountDetails> =
        accountRepository.getAccountDetails(accountNumber)

    override fun fetchAccountDetails(accountNumber: String): Single<AccountDetails> =
        refreshAccountDetailsUseCase.fetchAccountDetails(accountNumber)

    override fun setAccountNickname(accountNumber: String, nickname: String): Single<AccountDetails> =
        setAccountNicknameUseCase.updateAccountNickname(accountNumber, nickname)

    override fun resetAccountNickname(accountNumber: String): Single<AccountDetails> =
        resetAccountNicknameUseCase.resetAccountNickname(accountNumber)
}
