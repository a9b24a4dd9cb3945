package app.factory

import account.maintenance.AccountDetailsUseCase
import account.maintenance.AccountTypeFilter
import account.maintenance.NicknameUpdateUseCase
import account.maintenance.ResetNicknameUseCase
import accounts.AccountDetailsService
import app.presenters.AccountDetailsPresenter
import app.viewmodels.AccountDetailsViewModel
import app.activation.GetActivationChecklistEligibilityUseCase

/**
 * Stateless, so every call builds a new view model and no instance is shared between callers.
 */
class AccountDetailsFactory {
  /**
   * The view model is returned typed as AccountDetailsPresenter. Each argument but
   * isCopyAccountDetailsToClipboardAllowedUseCase, which the view model does not take, is passed
   * through under the same name.
   */
  fun createAccountDetails(
    setAccountNicknameUseCase: NicknameUpdateUseCase,
    resetAccountNicknameUseCase: ResetNicknameUseCase,
    refreshAccountDetailsUseCase: AccountDetailsUseCase,
    isCopyAccountDetailsToClipboardAllowedUseCase: AccountTypeFilter,
    accountRepository: AccountDetailsService,
    getActivationChecklistEligibilityUseCase: GetActivationChecklistEligibilityUseCase,
  ): AccountDetailsPresenter = AccountDetailsViewModel(
    setAccountNicknameUseCase = setAccountNicknameUseCase,
    resetAccountNicknameUseCase = resetAccountNicknameUseCase,
    refreshAccountDetailsUseCase = refreshAccountDetailsUseCase,
    accountRepository = accountRepository,
    getActivationChecklistEligibilityUseCase = getActivationChecklistEligibilityUseCase,
  )
}
