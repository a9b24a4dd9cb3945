/*
 * Drives an account settings screen by reading account details and flags through injected use
 * cases and turning the results into show or hide calls on a Display, with back navigation going
 * through a Router. Nickname set and reset requests go through AccountDetailsPresenter, and saving
 * the BraraVio account goes through SaveBraraVioAccountUseCase. Each returns a reactive stream
 * that is handed to a long-lived subscriber field, and that field's success and failure callbacks
 * update the Display. attach, setAccountNumber and setAccountType fill lateinit fields and must be
 * called before any method that reads them. onResume calls subscribeIfNeeded on all three
 * subscribers, and onPause hides the loading indicator.
 */
package app.nickname

import androidx.annotation.StringRes

import au.com.mivozo.marketplace.base.domain.analytics.TransactionsEvents
import au.com.mivozo.marketplace.base.domain.analytics.usecase.PublishAnalyticsUseCase
import au.com.mivozo.marketplace.common.application.LifecycleListener
import au.com.mivozo.marketplace.common.application.ResourceHelper

import app.account.summary.AccountSummaryItem
import app.account.summary.AccountType
import app.error.LoanFailure
import app.error.XmlFailure
import app.insurance.BankingProductFeatureFlags
import app.lifecycle.CompletableSubscriber
import app.lifecycle.SingleSubscriber
import app.model2.AccountDetails
import res.R

import app.presenters.AccountDetailsPresenter

import annotations.ObservedAnnotation

import lorvivel.CanShowBraraVioOptionsUseCase
import lorvivel.ClearBraraVioUseCase
import braravio.EditNickNameAllowedUseCase
import lorvivel.IsBraraVioAccountUseCase
import braravio.BraraVioSupportCheckUseCase
import lorvivel.SaveBraraVioAccountUseCase
import lorvivel.StoreBraraVioAccountUseCase

class AccountSettingsPresenter(
    private val stringResolverComponent: ResourceHelper,
    private val isEditNickNameAllowedUseCase: EditNickNameAllowedUseCase,
    private val publishAnalyticsUseCase: PublishAnalyticsUseCase,
    private val isBraraVioSetupOnCurrentAccountUseCase: IsBraraVioAccountUseCase,
    private val isBraraVioSupportAvailableUseCase: BraraVioSupportCheckUseCase,
    private val saveBraraVioUseCase: SaveBraraVioAccountUseCase,
    private val storeBraraVioAccountIdUseCase: StoreBraraVioAccountUseCase,
    private val bankingUsecaseRouterComponent: AccountDetailsPresenter,
    private val clearBraraVioAccountIdUseCase: ClearBraraVioUseCase,
    private val isManageAccountAllowedUseCase: CanShowBraraVioOptionsUseCase,
    private val canUseDallaLinManagementEndpointUseCase: BankingProductFeatureFlags
) : LifecycleListener {

    /**
     * Set only by attach, so attach must run before any method that touches the view, or Kotlin
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var display: Display
    private lateinit var router: Router
    /**
     * Set by setAccountNumber(). It must be set before submitNickname, saveBraraVio,
     * updateBraraVioButtons or onAccountDetailsLoaded.
     */
    private lateinit var accountNumber: String
    /**
     * Read only by handleError for a LoanFailure, so setAccountType must run before such a failure
     * can arrive.
     */
    private lateinit var accountType: AccountType

    /**
     * The success and failure callbacks are bound when the presenter is built, so every
     * setNickname call reuses this one subscriber and its handlers.
     */
    @ObservedAnnotation
    private var setNicknameJob: SingleSubscriber<AccountDetails> = SingleSubscriber(
        ::onSetAccountNicknameSuccess,
        ::onSetNicknameFailure
    )

    /**
     * Pairs the reset request with its own success handler, which passes true to
     * handleNicknameSuccess to pick the reset message.
     */
    @ObservedAnnotation
    private val resetNicknameJob: SingleSubscriber<AccountDetails> =
        SingleSubscriber(::onResetAccountNicknameSuccess, ::onResetAccountNicknameFailure)

    /**
     * Receives the stream built in saveBraraVio and routes completion to onSaveBraraVioSuccess and
     * errors to onSaveBraraVioFailure.
     */
    @ObservedAnnotation
    private var saveBraraVioJob: CompletableSubscriber =
        CompletableSubscriber(::onSaveBraraVioSuccess, ::onSaveBraraVioFailure)

    /**
     * Shows the loading state first, then picks the button state from whether the stored BraraVio
     * account matches accountNumber.
     */
    fun updateBraraVioButtons() {
        display.showLoading()
        if (isBraraVioSetupOnCurrentAccountUseCase.matchesBraraVioAccount(accountNumber)) {
            display.showBraraVioButton()
        } else {
            display.showBraraVioUnavailable()
        }
    }

    /**
     * The trim is used only for the test, and the untrimmed text is what gets sent. For example, "
     * " becomes empty and resets the nickname, while "Ann " is passed to setNickname as "Ann ".
     */
    fun submitNickname(nickname: String) {
        // A blank nickname clears the existing one
        if (nickname.trim().isEmpty()) {
            resetNickname(accountNumber)
        } else {
            setNickname(nickname, accountNumber)
        }
    }

    fun setAccountType(accountType: AccountType) {
        this.accountType = accountType
    }

    /**
     * Checks the top-up balance value, where null and empty count the same. For example, a topUp
     * of "" shows the subtitle, and any non-empty value hides it.
     */
    fun updatePresentationSummary(presentationSummary: AccountSummaryItem) {
        display.apply {
            if (presentationSummary.balances.topUp.isNullOrEmpty()) {
                showSubtitle()
            } else {
                hideSubtitle()
            }
        }
    }

    /**
     * The message is shown when the stream is subscribed, not when it is built. Loading is hidden
     * here only on error, because on success handleNicknameSuccess hides it.
     */
    private fun resetNickname(accountNumber: String) {
        val resetNicknameObservable =
            bankingUsecaseRouterComponent.resetAccountNickname(accountNumber)
                .doOnSubscribe {
                    display.showMessage(stringResolverComponent.getFormattedString(R.string.loading))
                }.doOnError {
                    display.hideLoading()
                }

        resetNicknameJob.subscribe(resetNicknameObservable)
    }

    /**
     * Builds the set-nickname stream the same way resetNickname does, differing only in the call
     * it makes and the subscriber it uses.
     */
    private fun setNickname(nickname: String, accountNumber: String) {
        val setNicknameObservable =
            bankingUsecaseRouterComponent.setAccountNickname(accountNumber, nickname)
                .doOnSubscribe {
                    display.showMessage(stringResolverComponent.getFormattedString(R.string.loading))
                }.doOnError {
                    display.hideLoading()
                }

        setNicknameJob.subscribe(setNicknameObservable)
    }

    /**
     * Shows the manage-account entry only when the use case reports that the account action is
     * available for these details.
     */
    fun updateManageAccountVisibility(accountDetails: AccountDetails) {
        val printsDocumentsAllowed =
            isManageAccountAllowedUseCase.isAccountActionAvailable(accountDetails)

        if (printsDocumentsAllowed) {
            display.showManageAccount()
        } else {
            display.hideManageAccount()
        }
    }

    /**
     * Edit is refused only when both checks fail. For example, with features disabled but the API
     * flag on, the nickname stays editable.
     */
    fun updateBalanceVisibility(accountDetails: AccountDetails) {
        if (!accountDetails.features.isEnabled &&
            !canUseDallaLinManagementEndpointUseCase.isDallaLinViaApiEnabled()
        ) {
            display.showEditNotAllowed()
        } else {
            display.showNicknameEditable()
        }
    }

    fun attach(display: Display, router: Router) {
        this.display = display
        this.router = router
    }

    /**
     * Fills the nickname and alias before switching the view to its loading state.
     */
    fun showAccountDetails(accountDetails: AccountDetails) {
        showAccountNickname(accountDetails)
        display.showLoading()
    }

    /**
     * Runs all three subscribers through subscribeIfNeeded on every resume, whichever of them was
     * used before.
     */
    override fun onResume() {
        setNicknameJob.subscribeIfNeeded()
        resetNicknameJob.subscribeIfNeeded()
        saveBraraVioJob.subscribeIfNeeded()
    }

    fun setAccountNumber(accountNumber: String) {
        this.accountNumber = accountNumber
    }

    /**
     * The label, edit and BraraVio toggles are all applied before showContent, so the content
     * becomes visible with its final state.
     */
    fun onAccountDetailsLoaded(accountDetails: AccountDetails) {
        showBraraVioSetupLabel()
        updateEditNicknameVisibility(accountDetails)
        updateBraraVioVisibility(accountDetails)
        display.showContent()
    }

    /**
     * Shows loading before handing control to the router.
     */
    fun navigateBack() {
        display.showLoading()
        router.navigateBack()
    }

    /**
     * On success, the analytics event is published before the view shows the removal and
     * refreshes. On failure, the BraraVio section is hidden and loading ends.
     */
    fun onRemoveBraraVio() {
        if (clearBraraVioAccountIdUseCase.clearBraraVio()) {
            publishAnalyticsUseCase.publish(TransactionsEvents.EVENT_QUICK_BALANCE_REMOVED)
            display.showBraraVioRemoved()
            display.refreshView()
        } else {
            display.hideBraraVio()
            display.finishLoading()
        }
    }

    /**
     * Uses doFinally instead of doOnError, so hideLoading runs once the stream terminates or is
     * disposed, whether it succeeds or fails.
     */
    fun saveBraraVio() {
        val observable = saveBraraVioUseCase.saveBraraVioAccount(accountNumber)
            .doOnSubscribe {
                display.showMessage(stringResolverComponent.getFormattedString(R.string.saving_quick_balance))
            }
            .doFinally {
                display.hideLoading()
            }
        saveBraraVioJob.subscribe(observable)
    }

    override fun onPause() {
        display.hideLoading()
    }

    /**
     * Chooses between showing and hiding the nickname edit control according to the edit-allowed
     * use case.
     */
    private fun updateEditNicknameVisibility(accountDetails: AccountDetails) {
        if (isEditNickNameAllowedUseCase.isEditAllowed(accountDetails)) {
            display.showNicknameEdit()
        } else {
            display.hideNicknameEdit()
        }
    }

    /**
     * Missing nickname or product type becomes an empty string, so the Display always receives
     * non-null text.
     */
    private fun showAccountNickname(accountDetails: AccountDetails) {
        val nickname = accountDetails.summary.nickname ?: ""
        val alias = accountDetails.summary.productType ?: ""
        display.showNicknameAndAlias(nickname, alias)
    }

    /**
     * A LoanFailure gets the generic failure message only for BUY_NOW_PAY_LATER accounts, and
     * every other account type gets showJalroBexError. Whichever branch runs, finishLoading is
     * called at the end.
     */
    private fun handleError(throwable: Throwable) {
        when (throwable) {
            is XmlFailure -> {
                // An XmlFailure gets the validation message.
                display.showErrorMessage(R.string.nickname_update_validation_failure)
            }

            is LoanFailure -> {
                if (accountType != AccountType.BUY_NOW_PAY_LATER) {
                    display.showJalroBexError()
                } else {
                    display.showErrorMessage(R.string.nickname_update_failure)
                }
            }

            else -> {
                // Any other error, including one that is not a nickname error, falls back to the
                // generic failure message.
                display.showErrorMessage(R.string.nickname_update_failure)
            }
        }
        display.finishLoading()
    }

    /**
     * Decides BraraVio visibility from whether support is available for these details, independent
     * of whether this account is the one already set up.
     */
    private fun updateBraraVioVisibility(accountDetails: AccountDetails) {
        if (isBraraVioSupportAvailableUseCase.isSupported(accountDetails)) {
            display.showBraraVioSupported()
        } else {
            display.hideBraraVioButton()
        }
    }

    private fun showBraraVioSetupLabel() {
        // This is the same check as in updateBraraVioButtons, so the label and the buttons
        // agree for the current account number.
        if (isBraraVioSetupOnCurrentAccountUseCase.matchesBraraVioAccount(accountNumber)) {
            display.showBraraVioLabel(
                stringResolverComponent.getFormattedString(R.string.account_summary_remove_quick_balance)
            )
        } else {
            display.showBraraVioLabel(
                stringResolverComponent.getFormattedString(R.string.account_summary_quick_balance_subtitle)
            )
        }
    }

    /**
     * Shared by both nickname success paths, and isResetNickname chooses only the final
     * confirmation message. For example, the reset path passes true and so ends with
     * showResetNicknameSuccess.
     */
    private fun handleNicknameSuccess(
        accountDetails: AccountDetails,
        isResetNickname: Boolean
    ) {
        display.hideLoading()
        display.showAccountDetailsView(accountDetails)
        display.refreshView()
        if (isResetNickname) {
            display.showResetNicknameSuccess()
        } else {
            display.showSetNicknameSuccess()
        }
    }

    /**
     * Maps save errors to the nickname error views: an XmlFailure shows the invalid-nickname
     * error, and anything else shows the set-nickname error.
     */
    private fun onSaveBraraVioFailure(throwable: Throwable) {
        when (throwable) {
            is XmlFailure -> display.showInvalidNicknameError()
            else -> {
                display.showSetNicknameError()
            }
        }
        display.finishLoading()
    }

    /**
     * A completed save still depends on storing the account id and refreshing widgets. If that
     * returns false, the section is hidden and no success analytics are published.
     */
    private fun onSaveBraraVioSuccess() {
        if (storeBraraVioAccountIdUseCase.storeAccountAndRefreshWidgets(accountNumber)) {
            display.showBraraVioSetSuccess()
            display.refreshView()
            publishAnalyticsUseCase.publish(TransactionsEvents.EVENT_QUICK_BALANCE_SET)
        } else {
            display.hideBraraVio()
            display.finishLoading()
        }
    }

    /**
     * Delegates the error mapping to handleError, then also calls finishLoading.
     */
    private fun onResetAccountNicknameFailure(error: Throwable) {
        handleError(error)
        display.finishLoading()
    }

    /**
     * Passes true so that the reset confirmation is the one shown.
     */
    private fun onResetAccountNicknameSuccess(accountDetails: AccountDetails) {
        handleNicknameSuccess(accountDetails, true)
        display.refreshView()
    }

    /**
     * Passes false so that the set confirmation is the one shown.
     */
    private fun onSetAccountNicknameSuccess(accountDetails: AccountDetails) {
        handleNicknameSuccess(accountDetails, false)
        display.refreshView()
    }

    /**
     * Uses the same error mapping as the reset path.
     */
    private fun onSetNicknameFailure(throwable: Throwable) {
        handleError(throwable)
        display.finishLoading()
    }

    /**
     * The only navigation this presenter performs is going back.
     */
    interface Router {
        fun navigateBack()
    }

    /**
     * The view contract, where each method is a single visual change that the presenter invokes.
     * Only showErrorMessage takes a string resource id, while showMessage and showBraraVioLabel
     * take text already resolved through ResourceHelper.
     */
    interface Display {
        fun showEditNotAllowed()
        fun hideLoading()
        fun showSetNicknameSuccess()
        fun showSetNicknameError()
        fun showInvalidNicknameError()
        fun showErrorMessage(@StringRes message: Int)
        fun showAccountDetailsView(accountDetails: AccountDetails)
        fun showMessage(message: String)
        fun showJalroBexError()
        fun hideNicknameEdit()
        fun showNicknameEdit()
        fun showNicknameAndAlias(nickname: String, alias: String)
        fun showBraraVioSupported()
        fun showBraraVioButton()
        fun showBraraVioRemoved()
        fun showBraraVioSetSuccess()
        fun finishLoading()
        fun hideBraraVioButton()
        fun showResetNicknameSuccess()
        fun showLoading()
        fun showBraraVioLabel(braraVioButtonText: String)
        fun showManageAccount()
        fun hideManageAccount()
        fun hideBraraVio()
        fun showBraraVioUnavailable()
        fun hideSubtitle()
        fun showSubtitle()
        fun refreshView()
        fun showNicknameEditable()
        fun showContent()
    }

    private companion object
}
