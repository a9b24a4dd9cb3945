package app.payid.candidate

import android.app.Activity.RESULT_OK
import androidx.annotation.DrawableRes
import annotations.ObservedAnnotation
import au.com.mivozo.marketplace.base.domain.analytics.PayIdAnalyticsEvents
import au.com.mivozo.marketplace.base.domain.analytics.usecase.PublishAnalyticsUseCase
import au.com.mivozo.marketplace.common.application.AppConfig
import au.com.mivozo.marketplace.common.application.ResourceHelper
import meltatec.MeltaTecContextChanger
import app.payid.domain.GetRegisteredPayIdsUseCase
import app.error.ValidationException
import app.ui.util.describeEmailAddress
import app.ui.util.describeMaskedText
import formatting.describeValue
import app.ui.util.describeWords
import app.ui.util.expandPayId
import app.payid.kind.PayIdKind
import payid.mapping.formatPayIdSummary
import payid.mapping.toRegisteredPayIdItems
import model.PayIdAccount as BankAccount
import app.receipt.BankingNavigator
import payid.PayIdAccount2
import payid.PayIdDialogMessage
import payid.RegisteredPayIdList
import app.payid.model.RegisteredPayId
import app.res.StringResources
import analytics.screens.AnalyticsScreen
import payid.PayIdStatus
import app.lifecycle.SingleSubscriber

/**
 * Screen logic for the PayID manage screen.
 */
class PayIdManagePresenter(
    private val stringResolverComponent: ResourceHelper,
    private val publishAnalyticsUseCase: PublishAnalyticsUseCase,
    private val getPayIdListUseCase: GetRegisteredPayIdsUseCase,
    private val configuration: AppConfig,
    private val meltaTecChangeContextUseCase: MeltaTecContextChanger,
) : BankingNavigator() {

    private lateinit var display: PayIdManageView
    private lateinit var router: PayIdManageRouter
    private lateinit var candidatePayIdItem: PayIdAccount2
    /**
     * Stays null until an OK result with a message arrives. Once set it is never cleared, and from
     * then on back navigation goes to the created state.
     */
    private var payIdResult: PayIdDialogMessage? = null

    @ObservedAnnotation
    private val payIdListLoader = SingleSubscriber(::onGetPayIdsSuccess, ::onGetPayIdsFailure)

    /** Connects this presenter with its display and router. */
    fun attach(display: PayIdManageView, router: PayIdManageRouter) {
        this.display = display
        this.router = router
    }

    /** Receives the create screen result and displays the matching PayID status. */
    fun handleCreatePayIdResult(result: PayIdDialogMessage?, resultCode: Int, expand: Boolean) {
        // Cancelled results and null messages are ignored, which leaves payIdResult and the screen
        // unchanged.
        if (resultCode == RESULT_OK && result != null) {
            publishAnalyticsUseCase.publish(PayIdAnalyticsEvents.PAYID_SUCCESSFULLY_CREATED_PAGE)
            // Set before the status check, so for any other status the analytics event and back
            // routing still apply, but nothing is displayed.
            payIdResult = result

            when (result.status) {
                // formatCandidateValue reads candidatePayIdItem, so showCandidateItem must have
                // run first or this throws.
                PayIdStatus.COMPLETED ->
                    display.showCompleted(result.title, result.detail, formatCandidateValue(result.title))

                PayIdStatus.IN_PROGRESS ->
                    display.showInProgress(formatValue(result.title, expand), result.detail)

                else -> Unit
            }
        }
    }

    /** Displays the details for a candidate PayID item and its selected account. */
    fun showCandidateItem(candidatePayIdItem: PayIdAccount2) {
        this.candidatePayIdItem = candidatePayIdItem
        showCandidateDetails(
            value = candidatePayIdItem.display,
            secondaryText = candidatePayIdItem.badge?.value.orEmpty(),
            type = candidatePayIdItem.type,
            iconRes = candidatePayIdItem.trailingIconRes,
        )

        // Throws NoSuchElementException if no account is selected. When several are selected, only
        // the first one is used.
        val account = candidatePayIdItem.account.first { it.isSelected }
        // Cleared first so details from a previously shown candidate do not remain.
        display.clearDetails()
        display.showAccountDetail(account)

        val subtitle = formatPayIdSummary(account.name, account.bsb, account.number)
        val buttonText = stringResolverComponent.getFormattedString(StringResources.managePayIdButtonText).expandPayId()
        display.showSubtitle(subtitle)
        display.setButtonText(buttonText)
    }

    /** Shows the candidate's value, secondary text and type. */
    private fun showCandidateDetails(
        value: String,
        secondaryText: String,
        type: PayIdKind,
        @DrawableRes iconRes: Int
    ) {
        // Email PayIDs get an email-specific description, and every other kind gets the generic
        // one.
        if (type == PayIdKind.EMAIL) {
            display.showCandidateValue(value, value.describeEmailAddress())
        } else {
            display.showCandidateValue(value, value.describeValue())
        }

        display.showSecondaryText(secondaryText)
        display.showCandidateType(type.type, iconRes)
    }

    /** Navigates back, or to the created state once a PayID result was received. */
    fun onBackPressed() {
        if (payIdResult == null) {
            router.navigateBack()
        } else {
            router.navigateToCreated()
        }
    }

    /** Prepares and loads the initial state required by the PayID management screen. */
    fun showInitialState() {
        // The content is reset and shown before loading starts, so stale data is not visible while
        // the request runs.
        display.clearContent()
        display.showContent()
        loadPayIds()
    }

    /** Loads the registered PayIDs, showing the loading indicator while the request runs. */
    private fun loadPayIds() {
        // Both hooks are attached to the same Single. Loading shows on subscribe and hides after
        // success, error or disposal.
        val single = getPayIdListUseCase()
            .doOnSubscribe {
                display.showLoading()
            }
            .doFinally {
                display.hideLoading()
            }

        payIdListLoader.subscribe(single)
    }

    /**
     * On success this screen shows nothing itself and routes straight to the PayID list.
     */
    private fun onGetPayIdsSuccess(payIds: List<RegisteredPayId>) {
        val payIdUiModels = payIds.toRegisteredPayIdItems()

        val registeredPayIds = RegisteredPayIdList(payIdUiModels)

        router.navigateToPayIdList(registeredPayIds)
    }

    private fun formatValue(value: String, expand: Boolean): String {
        return if (expand) value.expandPayId() else value
    }

    private fun formatCandidateValue(value: String): String {
        // Chooses the format from the stored candidate's type, not from the result message.
        return if (candidatePayIdItem.type == PayIdKind.EMAIL) {
            value.describeWords()
                .expandPayId()
        } else {
            value.describeMaskedText()
                .expandPayId()
        }
    }

    private fun onGetPayIdsFailure(throwable: Throwable) {
        // A ValidationException is shown as the network error, and every other failure as the
        // generic error.
        if (throwable is ValidationException) {
            display.showNetworkError()
        } else {
            display.showGenericError()
        }
    }


    /** Applies resume updates after the screen returns to the foreground. */
    override fun onResume() {
        meltaTecChangeContextUseCase.changeContext(AnalyticsScreen.APP_MANAGE_PAYID)
    }

    /** Reloads the registered PayIDs. */
    fun reload() {
        // Unlike showInitialState, existing content is not cleared before loading again.
        loadPayIds()
    }

    /** Opens editing for the candidate PayID selected for management. */
    fun navigateToEdit() {
        // Requires showCandidateItem to have run first, because candidatePayIdItem is lateinit.
        router.navigateToEdit(candidatePayIdItem.display)
    }

    /** Handles the home item of the Android action bar. */
    fun onHomeItemSelected(itemId: Int): Boolean {
        if (itemId == android.R.id.home) {
            // Delegates to onBackPressed so the home item follows the same created-state routing
            // as the back button.
            onBackPressed()
            return true
        }

        return false
    }

    /** Navigates back. */
    fun closeScreen() {
        // Always navigates back, whether or not a PayID result was received.
        router.navigateBack()
    }

    /** Display operations required by [PayIdManagePresenter]. */
    interface PayIdManageView {

        fun setButtonText(value: String)

        /** Clears the shown account details. */
        fun clearDetails()

        /** Updates the subtitle text shown on the manage-payid screen. */
        fun showSubtitle(utf8String: String)

        /** Shows the selected account. */
        fun showAccountDetail(payIdAccount: BankAccount)

        /** Shows the secondary text of the candidate item. */
        fun showSecondaryText(candidate: String)

        fun showGenericError()

        fun showNetworkError()

        /** Hides the loading indicator. */
        fun hideLoading()

        /** Shows the loading indicator. */
        fun showLoading()

        /** Shows the candidate PayID type and its icon. */
        fun showCandidateType(type: String, @DrawableRes iconRes: Int)

        fun clearContent()

        fun showContent()

        /** Shows a PayID result that is still in progress. */
        fun showInProgress(title: String, subtitle: String)

        /** Shows a completed PayID result. */
        fun showCompleted(title: String, subtitle: String, value: String)

        fun showCandidateValue(display: String, secondarySubtitle: String)
    }

    /** Navigation operations required by [PayIdManagePresenter]. */
    interface PayIdManageRouter {
        /** Opens the PayID edit screen for the provided candidate PayID. */
        fun navigateToEdit(candidatePayId: String)

        /** Opens the PayID list screen with the loaded registered PayIDs. */
        fun navigateToPayIdList(registeredPayIdList: RegisteredPayIdList)

        fun navigateBack()

        fun navigateToCreated()
    }

}
