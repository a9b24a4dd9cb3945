package app.payid.candidate

import android.app.Activity
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import au.com.mivozo.marketplace.base.domain.analytics.PayIdAnalyticsEvents
import au.com.mivozo.marketplace.base.domain.analytics.usecase.PublishAnalyticsUseCase
import au.com.mivozo.marketplace.common.application.AppConfig
import au.com.mivozo.marketplace.common.application.ResourceHelper as StringResolverComponent
import app.account.state.ContextInitializer
import analytics.screens.AnalyticsScreen
import meltatec.MeltaTecContextChanger
import app.error.MaintenanceError
import app.error.XmlFailure
import app.lifecycle.SingleSubscriber
import annotations.ObservedAnnotation
import app.payid.domain.GetPayIdEligibleAccountUseCase
import app.payid.domain.GetRegisteredPayIdsUseCase
import app.payid.kind.PayIdKind
import app.payid.kind.RegistrationStatus
import app.payid.model.PayIdAccount as PayIdAccount2
import app.payid.model.RegisteredPayId
import app.receipt.BankingNavigator
import app.res.ResourceIds
import app.res.StringResources
import app.ui.util.describeAccountNumber
import app.ui.util.describeBsb
import app.ui.util.describeEmailAddress
import app.ui.util.describeMaskedText
import formatting.describeValue
import app.ui.util.describeWords
import app.ui.util.expandPayId
import io.reactivex.rxjava3.core.Single
import model.PayIdAccount
import model.PayIdListItem
import payid.NetworkErrorType
import payid.PayIdStatus
import payid.PayIdStatusMessage
import payid.RegisteredPayIdList
import payid.RegisteredPayIdState
import payid.mapping.selectLinkedAccount
import payid.mapping.toRegisteredPayIdItems
import payid.mapping.withEligibleAccounts

/**
 * Presenter for the "Manage PayID" screen.
 *
 * Coordinates loading of registered PayIDs, eligible accounts, linking accounts,
 * and navigation through the attached view and router.
 */
class ManageRegisteredPayIdPresenter(
    private val stringResolverComponent: StringResolverComponent,
    private val getPayIdListUseCase: GetRegisteredPayIdsUseCase,
    private val getPayIdEligibleAccountsUseCase: GetPayIdEligibleAccountUseCase,
    private val publishAnalyticsUseCase: PublishAnalyticsUseCase,
    private val configuration: AppConfig,
    private val meltaTecChangeContextUseCase: MeltaTecContextChanger,
    private val navigationComponent: ContextInitializer,
) : BankingNavigator() {

    interface PayIdManageView {
        fun showProgress()
        fun hideProgress()
        fun showPayIdType(type: String, @DrawableRes titleResId: Int)
        fun setSubtitle(title: String)
        fun setTitle(title: String)
        fun setAccountCount(@DrawableRes accountCount: Int)
        fun setStatusText(@DrawableRes statusText: Int)
        fun showLinkedAccount(item: PayIdAccount)
        fun setAccountSummary(summary: String)
        fun showPayIdValue(title: String, detail: String)
        fun clearDetails()
        fun showLinkedAccountSuccess(title: String, detail: String, payIdFormatted: String)
        fun showMaskedAccounts(value: String, detail: String)
        fun showOtpLinkedSuccess()
        fun showManageButton()
        fun showMoreOptions()
        fun showRegisterButton()
        fun hideManageButton()
        fun navigateToManage()
        fun showGenericError()
        fun showWarningMessage(@StringRes message: Int)
        fun showNetworkError(type: NetworkErrorType)
        fun hideError()
        fun showErrorDialog(title: String, detail: String?)
        fun showPayIdDetails()
        fun setPayIdValue(title: String?)
        fun setFormattedValue(formatted: String)
        fun showToast(message: String)
    }

    interface PayIdManageRouter {
        fun navigateToLinkAccount()
        fun navigateToLinkedAccounts(payIdList: RegisteredPayIdList)
        fun navigateToManageWithNav(item: PayIdListItem, navigator: ContextInitializer)
        fun navigateToRegister(item: PayIdListItem)
        fun updateRegistered(item: PayIdListItem)
        fun navigateBack()
    }

    /**
     * Both stay unset until attachViews runs. Every load, callback and click handler reaches them,
     * so calling any of those first throws UninitializedPropertyAccessException.
     */
    private lateinit var display: PayIdManageView
    private lateinit var router: PayIdManageRouter

    @ObservedAnnotation
    private val payIdsSubject: SingleSubscriber<List<RegisteredPayId>> = SingleSubscriber(
        onSuccess = ::onGetPayIdsSuccess,
        onError = ::onGetPayIdsFailure
    )

    @ObservedAnnotation
    private val eligibleAccountsSubject: SingleSubscriber<List<PayIdAccount2>> = SingleSubscriber(
        onSuccess = ::onGetPayIdEligibleAccountsSuccess,
        onError = ::onGetPayIdEligibleAccountsFailure
    )

    /**
     * True only after an OTP result with COMPLETED status. While true, back reloads the PayID list
     * instead of leaving the screen.
     */
    private var otpCompleted: Boolean = false
    /**
     * Set only by bindRegisteredPayId. Clicks, refreshRegistrationState, loading eligible
     * accounts, formatting link results and the eligible-accounts callback all read it, so a PayID
     * must be bound before any of them.
     */
    private lateinit var registeredPayIdItem: PayIdListItem

    /**
     * Handles a failure while loading the eligible accounts.
     * Displays a network error or a generic fallback according to error type.
     */
    private fun onGetPayIdEligibleAccountsFailure(e: Throwable) {

        when (e) {
            is XmlFailure -> {
                // This error type makes onRetry reload eligible accounts.
                display.showNetworkError(NetworkErrorType.PAYID_LINKED_ACCOUNT_NETWORK_ERROR)
            }
            is MaintenanceError -> {
                // Title and message come from the error itself. The dialog's detail parameter
                // accepts null.
                e.run { display.showErrorDialog(title, message) }
            }
            else -> {
                display.showGenericError()
            }
        }
    }

    /**
     * Updates the registered PayID item with its linked eligible accounts
     * and delegates to the router to update account details.
     */
    private fun onGetPayIdEligibleAccountsSuccess(accounts: List<PayIdAccount2>) {
        // The item is replaced first, so the linked account is selected against the updated item
        // using its current account.
        registeredPayIdItem = registeredPayIdItem.withEligibleAccounts(accounts)
        router.updateRegistered(registeredPayIdItem.selectLinkedAccount(registeredPayIdItem.account))
    }

    /**
     * Handles error state when fetching the list of registered PayIDs occurs.
     * Displays a network error or a generic fallback according to error type.
     */
    private fun onGetPayIdsFailure(e: Throwable) {
        when (e) {
            is XmlFailure -> {
                // This error type makes onRetry reload the PayID list rather than the eligible
                // accounts.
                display.showNetworkError(NetworkErrorType.PAYID_LIST_NETWORK_ERROR)
            }
            is MaintenanceError -> {
                e.run { display.showErrorDialog(title, message) }
            }
            else -> {
                display.showGenericError()
            }
        }

    }

    /**
     * Routes the user depending on whether any registered PayIDs are available:
     * - navigates into the linked accounts flow when at least one PayID exists
     * - otherwise navigates into the link account flow
     */
    private fun onGetPayIdsSuccess(payIdList: List<RegisteredPayId>) {
        // An empty list sends the user to the link account flow instead of showing an empty list.
        if (payIdList.isNotEmpty()) {
            payIdList
                .toRegisteredPayIdItems()
                .run(::RegisteredPayIdList)
                .run(router::navigateToLinkedAccounts)
        } else {
            router.navigateToLinkAccount()
        }
    }

    private fun showRegisteredPayId(
        displayValue: String,
        secondaryValue: String,
        kind: PayIdKind,
        @DrawableRes updatedIcon: Int
    ) {

        when (kind) {
            // Email values use describeEmailAddress, and every other kind uses describeValue.
            PayIdKind.EMAIL -> {
                val maskedValue = displayValue.describeEmailAddress()
                display.showPayIdValue(displayValue, maskedValue)
            }
            else -> {
                val maskedValue = displayValue.describeValue()
                display.showPayIdValue(displayValue, maskedValue)
            }
        }

        // setSubtitle returns Unit, so run only sequences the type update after the subtitle.
        display.setSubtitle(secondaryValue)
            .run { display.showPayIdType(kind.type, updatedIcon) }
    }

    /**
     * Updates status-related UI based on whether the PayID is registered.
     * Shows manage/register buttons and updates status text accordingly.
     */
    private fun showRegistrationStatus(payIdItem: PayIdListItem) {
        if (payIdItem.status == RegistrationStatus.REGISTERED) {
            display.showManageButton()
            display.showMoreOptions()
            display.setStatusText(ResourceIds.registeredStatusIcon)
            val message = stringResolverComponent.getFormattedString(StringResources.managePayIdTitle)
            display.setTitle(message)
            // Published every time a registered item is bound, including rebinds triggered by OTP
            // results.
            publishAnalyticsUseCase.publish(PayIdAnalyticsEvents.MANAGE_PAYID_VIEW)
        } else {
            // The unregistered branch leaves the title unchanged.
            display.showRegisterButton()
            display.hideManageButton()
            display.setStatusText(ResourceIds.unregisteredStatusIcon)
        }
    }

    private fun showMaskedDetails(title: String, detail: String, masked: Boolean) {
        // Title and detail are expanded together or not at all.
        val maskedTitle = if (masked) title.expandPayId() else title
        val maskedDetail = if (masked) detail.expandPayId() else detail
        display.showMaskedAccounts(maskedTitle, maskedDetail)
    }

    /**
     * Loads eligible accounts for the currently registered PayID.
     * Shows loading indicator before request and hides it after completion.
     */
    private fun loadEligibleAccounts() {
        val eligibleAccountsObservable: Single<List<PayIdAccount2>> = getPayIdEligibleAccountsUseCase
            .invoke(registeredPayIdItem.id)
            .doOnSubscribe { display.showProgress() }
            .doFinally { display.hideProgress() }
        eligibleAccountsSubject.subscribe(eligibleAccountsObservable)
    }

    /**
     * Loads the list of registered PayIDs.
     * Shows loading indicator before request and hides it after completion.
     */
    private fun loadPayIds() {
        val payIdListObservable: Single<List<RegisteredPayId>> = getPayIdListUseCase.invoke()
            .doOnSubscribe { display.showProgress() }
            .doFinally { display.hideProgress() }
        payIdsSubject.subscribe(payIdListObservable)
    }

    /**
     * Formats a PayID title for display according to the kind of the registered PayID.
     */
    private fun formatPayIdForDisplay(payIdTitle: String) =
        if (registeredPayIdItem.payIdType == PayIdKind.EMAIL) {
            // Email PayIDs go through describeWords and other kinds through describeMaskedText.
            // Both are then passed through expandPayId.
            payIdTitle.describeWords().expandPayId()
        } else {
            payIdTitle.describeMaskedText().expandPayId()
        }

    private fun handleLinkAccountResult(message: PayIdStatusMessage, masked: Boolean) {
        when (message.status) {
            // The title is shown raw, the detail is expanded only when masked, and the formatted
            // value is always expanded regardless of masked.
            PayIdStatus.COMPLETED -> {
                val payIdTitle = message.title
                val detail = message.detail.maskIfNeeded(masked)
                val payIdFormatted = formatPayIdForDisplay(payIdTitle)
                display.showLinkedAccountSuccess(payIdTitle, detail, payIdFormatted)
                publishAnalyticsUseCase.publish(PayIdAnalyticsEvents.PAYID_SUCCESSFULLY_CLOSED)
            }
            PayIdStatus.IN_PROGRESS -> {
                showMaskedDetails(message.title, message.detail, masked)
            }
            else -> {
                // IGNORE
            }
        }
    }

    private fun handleOtpResult(state: RegisteredPayIdState, masked: Boolean) {
        // Rebinding comes before the status switch, so the view is repopulated even for
        // IN_PROGRESS or ignored statuses. For IN_PROGRESS, the masked details below are drawn
        // over the freshly bound view.
        this.bindRegisteredPayId(state.registeredPayId)
        when (state.status) {
            PayIdStatus.COMPLETED -> {
                publishAnalyticsUseCase.publish(PayIdAnalyticsEvents.PAYID_OTP_LINKED_ACCOUNT_COMPLETED)
                display.showOtpLinkedSuccess()
                otpCompleted = true
            }
            PayIdStatus.IN_PROGRESS -> {
                showMaskedDetails(state.title, state.detail, masked)
            }
            else -> {
                // IGNORE
            }
        }
    }

    // region Public
    /**
     * Handles click on the "Manage PayID" button.
     * Navigates either to manage flow (if enabled) or registration flow (if not).
     */
    fun onManagePayIdClicked() {
        // Enabled items open the manage flow with navigationComponent. All others go to
        // registration.
        if (registeredPayIdItem.isEnabled) {
            router.navigateToManageWithNav(registeredPayIdItem, navigationComponent)
        } else {
            router.navigateToRegister(registeredPayIdItem)
        }
    }

    /**
     * Opens the manage flow for an enabled PayID, otherwise reloads the eligible accounts.
     */
    fun refreshRegistrationState() {
        // An enabled item lets the view open the manage screen. Otherwise eligible accounts are
        // fetched again.
        if (registeredPayIdItem.isEnabled) {
            display.navigateToManage()
        } else {
            loadEligibleAccounts()
        }
    }

    /**
     * Handles result coming from the OTP verification screen.
     * Updates UI and registration state based on the OTP result and masking configuration.
     */
    fun onOtpActivityResult(resultCode: Int, state: RegisteredPayIdState?, masked: Boolean) {
        // Results that are cancelled, or that arrive without state, are ignored.
        if (resultCode == Activity.RESULT_OK && state != null) {
            // Cleared before handling so that only a COMPLETED status in this result can leave it
            // true.
            otpCompleted = false
            handleOtpResult(state, masked)
        }
    }

    /**
     * Binds current PayID model to the view layer.
     * Populates main PayID details, status, icons, subtitles and linked account details.
     */
    fun bindRegisteredPayId(payIdItem: PayIdListItem) {
        registeredPayIdItem = payIdItem

        showRegisteredPayId(
            displayValue = payIdItem.display,
            secondaryValue = payIdItem.name,
            kind = payIdItem.payIdType,
            updatedIcon = payIdItem.iconRes,
        )

        // When the subtitle is null, the details section and title are left as they are.
        payIdItem.subtitle?.let { subtitleText ->
            display.setPayIdValue(subtitleText)
            display.setFormattedValue(subtitleText.expandPayId())
            display.showPayIdDetails()

            val title = stringResolverComponent.getFormattedString(StringResources.managePayIdTitle)
            display.setTitle(title)
        }

        // A null count skips the call, so any previously set count stays on screen.
        payIdItem.badgeRes?.let { accountCountRes -> display.setAccountCount(accountCountRes) }

        // Details are cleared before the linked account is shown so that old details don't remain.
        display.clearDetails()
        display.showLinkedAccount(payIdItem.account)
        // Joined with single spaces: account name, formatted BSB, formatted account number.
        display.setAccountSummary(
            "${payIdItem.account.name} ${payIdItem.account.bsb.describeBsb()} ${payIdItem.account.number.value.describeAccountNumber()}"
        )
        showRegistrationStatus(payIdItem)
    }

    /**
     * Retries the failed operation based on the provided network error type.
     * Hides error UI and reloads corresponding data (PayID list or eligible accounts).
     */
    fun onRetry(networkErrorType: NetworkErrorType) {
        display.hideError()
        // Only the list error type reloads PayIDs. Every other type, including the linked-account
        // error, reloads eligible accounts.
        if (networkErrorType == NetworkErrorType.PAYID_LIST_NETWORK_ERROR) {
            loadPayIds()
        } else {
            loadEligibleAccounts()
        }
    }

    /**
     * Attaches concrete view and router implementations to the presenter.
     * Must be called before presenter starts interacting with UI components.
     */
    fun attachViews(
        display: PayIdManageView,
        router: PayIdManageRouter,
    ) {
        this.display = display
        this.router = router
    }

    /**
     * Handles system or UI back action.
     * Reloads PayID list if OTP was completed, otherwise delegates back navigation to router.
     */
    fun onBackPressed() {
        if (otpCompleted) {
            loadPayIds()
        } else {
            router.navigateBack()
        }
    }

    /**
     * Shows one of two warning messages depending on [show].
     */
    fun showWarning(show: Boolean) {
        if (show) {
            // The two messages map directly to the two values of show.
            display.showWarningMessage(StringResources.warningEnabledMessage)
        } else {
            display.showWarningMessage(StringResources.warningDisabledMessage)
        }
    }

    /**
     * Applies [expandPayId] to the value when [masked] is true.
     */
    private fun String.maskIfNeeded(masked: Boolean): String {
        return if (masked) expandPayId() else this
    }


    /**
     * Handles result from the link-account flow when the result is OK.
     */
    fun onLinkAccountResult(resultCode: Int, state: PayIdStatusMessage?, masked: Boolean) {
        // Results that are cancelled, or that arrive without state, are ignored.
        if (resultCode == Activity.RESULT_OK && state != null) {
            handleLinkAccountResult(state, masked)
        }
    }

    /**
     * Reloads eligible accounts.
     */
    fun reloadEligibleAccounts() {
        loadEligibleAccounts()
    }

    /**
     * Shows a toast message when [show] is true.
     */
    fun showOtpSuccessBanner(show: Boolean) {
        // With false, nothing is shown; no hide call is made.
        if (show) {
            val message = stringResolverComponent.getFormattedString(StringResources.otpSuccessMessage)
            display.showToast(message)
        }
    }

    /**
     * Called when screen is resumed.
     * Notifies MeltaTec of the current screen context.
     */
    override fun onResume() {
        // Reported on every resume so the context is restored after returning from other screens.
        meltaTecChangeContextUseCase.changeContext(AnalyticsScreen.APP_MANAGE_PAYID)
    }

    /**
     * Reloads registered PayIDs.
     */
    fun reloadPayIds() {
        loadPayIds()
    }
    // endregion
}
