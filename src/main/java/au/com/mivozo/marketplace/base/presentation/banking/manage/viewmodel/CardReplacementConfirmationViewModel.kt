/*
 * Requests a replacement for a card and turns the outcome into UI state, one-shot events and
 * analytics. Its inputs are read lazily from the SavedStateHandle. onExitHook re-attaches the
 * confirmationCall subscriber and switches the analytics context. onReleaseHook sets the toolbar
 * title and starts the request, whose result reaches the success or failure handler through that
 * subscriber. User actions (done, home, link, copy, retry) emit navigation, clipboard and dialog
 * events, and most of them also publish a fixed analytics event.
 */
package au.com.mivozo.marketplace.base.presentation.banking.manage.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import annotations.ObservedAnnotation
import au.com.mivozo.marketplace.base.domain.analytics.ReportLostOrStolenCardAnalyticsEvents
import au.com.mivozo.marketplace.base.domain.analytics.usecase.PublishAnalyticsUseCase
import au.com.mivozo.marketplace.common.application.BaseViewModel
import au.com.mivozo.marketplace.common.application.ResourceHelper
import meltatec.MeltaTecContextChanger
import app.card.mapper.CardReplacementConfirmationMapper
import app.card.CardReplacementConfirmation
import app.card2.CardReplacementRequestUseCase
import app.support.ConfirmationDetailsItem
import app.contact.ReportReason
import app.error.XmlFailure
import app.datetime.toUri
import app.card3.LinkedCard
import app.links.AppUrl
import app.livedata.SingleEventLiveData
import app.livedata.asLiveData
import app.dispute.LostAndStolenPresentationItems
import app.res.StringResources
import analytics.screens.AnalyticsScreen
import app.lifecycle.SingleSubscriber
import app.ui.result.UiResult
import java.net.URI
import java.util.Calendar

class CardReplacementConfirmationViewModel(
    val savedStateHandle: SavedStateHandle,
    private val requestCardReplacementUseCase: CardReplacementRequestUseCase,
    private val meltaTecChangeContextUseCase: MeltaTecContextChanger,
    private val resourceResolverComponent: ResourceHelper,
    private val publishAnalyticsUseCase: PublishAnalyticsUseCase,
) : BaseViewModel() {

    /**
     * Routes whatever the subscribed request emits to the success or failure handler;
     * submitReplacement hands it each new request.
     */
    @ObservedAnnotation
    private val confirmationCall = SingleSubscriber<CardReplacementConfirmation>(
        ::onCardReplacementConfirmationSuccess,
        ::onCardReplacementConfirmationFailure
    )

    /**
     * Read on first access; a missing key gives null, which every check below treats as not
     * disputed because they compare with == true.
     */
    private val isDisputed by lazy { savedStateHandle.get<Boolean>("is_disputed") }
    /**
     * Supplies the card id, transaction id and date, account id, linked card and screen title;
     * when it is absent no request is made and navigation carries nulls.
     */
    private val lostStolenItems by lazy { savedStateHandle.get<LostAndStolenPresentationItems>("lost_stolen_items") }
    private val disputeType by lazy { savedStateHandle.get<ReportReason>("dispute_type") }

    private val copyToClipboardEvents: SingleEventLiveData<ViewAction> = SingleEventLiveData()
    val copyToClipboard: LiveData<ViewAction> = copyToClipboardEvents.asLiveData()

    private val navigationEvents: SingleEventLiveData<NavigationEvent> = SingleEventLiveData()
    val navigation: LiveData<NavigationEvent> = navigationEvents.asLiveData()

    private val dialogEvents: SingleEventLiveData<DialogEvent> = SingleEventLiveData()
    val dialogs: LiveData<DialogEvent> = dialogEvents.asLiveData()

    private val contentStateEvents: SingleEventLiveData<UiResult<List<ConfirmationDetailsItem>>> = SingleEventLiveData()
    val contentState: LiveData<UiResult<List<ConfirmationDetailsItem>>> = contentStateEvents.asLiveData()

    /**
     * Unlike the other outputs this is a plain MutableLiveData, so the last title set is kept.
     */
    private val toolbarTitleEvents: MutableLiveData<String> = MutableLiveData()
    val toolbarTitle: LiveData<String> = toolbarTitleEvents

    override fun onExitHook() {
        super.onExitHook()
        confirmationCall.subscribeIfNeeded()
        meltaTecChangeContextUseCase.changeContext(AnalyticsScreen.APP_LOST_STOLEN_CONFIRMATION)
    }

    override fun onReleaseHook() {
        super.onReleaseHook()
        // The title is set only when the items carry a screenTitle; without one, toolbarTitle
        // never receives a value.
        lostStolenItems?.screenTitle?.let {
            toolbarTitleEvents.value = (lostStolenItems?.screenTitle
                ?: resourceResolverComponent.getFormattedString(StringResources.defaultConfirmationTitle))
        }
        // Runs on every onReleaseHook call, so each call sends a fresh request.
        submitReplacement()
    }

    private fun submitReplacement() {
        val transactionId = lostStolenItems?.transactionId
        // Without a card id nothing is subscribed and contentState is left unchanged.
        lostStolenItems?.cardId?.let { cardId ->
            confirmationCall.subscribe(
                requestCardReplacementUseCase.requestReplacement(
                    cardId,
                    isDisputed,
                    transactionId
                ).doOnSubscribe {
                    contentStateEvents.value = UiResult.Loading
                }.doOnTerminate {
                    // In RxJava doOnTerminate fires before the subscriber's handlers, so Hidden is
                    // immediately replaced by the Success or error state set there.
                    contentStateEvents.value = UiResult.Hidden
                }
            )
        }
    }

    private fun onCardReplacementConfirmationFailure(failure: Throwable) {
        // XmlFailure is shown as a no-network error; every other Throwable becomes a generic
        // error.
        if (failure is XmlFailure) {
            contentStateEvents.value = UiResult.NoNetworkError()
        } else {
            contentStateEvents.value = UiResult.GenericError()
        }
    }

    private fun onCardReplacementConfirmationSuccess(confirmation: CardReplacementConfirmation) {
        // The page view is published only after a successful confirmation, not when the request
        // fails.
        trackPageView()
        contentStateEvents.value =
            UiResult.Success(CardReplacementConfirmationMapper.toConfirmationItems(confirmation))
    }

    fun onDoneClicked() {
        trackDoneClick()
        // A dispute flow goes on to transaction selection with the card marked inactive; false or
        // null just emits Stay.
        if (isDisputed == true) {
            navigationEvents.value = NavigationEvent.NavigateToSelectTransactions(
                linkedCard = lostStolenItems?.linkedCard,
                accountId = lostStolenItems?.accountId,
                isCardActive = false,
                transactionId = lostStolenItems?.transactionId,
                transactionDate = lostStolenItems?.transactionDate,
                disputeType = disputeType
            )
        } else {
            navigationEvents.value = NavigationEvent.Stay
        }
    }

    fun onCopyReferenceNumber(referenceNumber: String) {
        copyToClipboardEvents.value = ViewAction.CopyToClipboard(referenceNumber)
    }

    fun onLinkClicked(uri: URI) {
        trackLearnMoreClick()
        navigationEvents.value = NavigationEvent.NavigateToLink(
            uri
        )
    }

    /**
     * Returns true, meaning the item was handled, only for the home/up item; every other id
     * returns false so the caller can handle it.
     */
    fun onOptionsItemSelected(itemId: Int): Boolean =
        when (itemId) {
            android.R.id.home -> {
                trackCancelClick()
                if (isDisputed == true) {
                    // Same destination and arguments as onDoneClicked, here passing linkedCard and
                    // accountId by position.
                    navigationEvents.value = NavigationEvent.NavigateToSelectTransactions(
                        lostStolenItems?.linkedCard,
                        lostStolenItems?.accountId,
                        isCardActive = false,
                        transactionId = lostStolenItems?.transactionId,
                        transactionDate = lostStolenItems?.transactionDate,
                        disputeType = disputeType
                    )
                } else {
                    navigationEvents.value = NavigationEvent.Stay
                }
                true
            }
            else -> false
        }

    fun onRetry() {
        // Show and immediately dismiss the dialog, then submit the request again
        dialogEvents.value = DialogEvent.Show
        dialogEvents.value = DialogEvent.Dismiss
        // Resubmits with the same saved-state inputs as the first request, so it again emits
        // Loading then the final state.
        submitReplacement()
    }

    fun onOurBrandsClicked() {
        // The fixed brands URL is converted with toUri before being emitted as a link event.
        navigationEvents.value = NavigationEvent.NavigateToLink(AppUrl.OUR_BRANDS.url.toUri())
    }

    /**
     * Each track method publishes one fixed event; only the page view depends on the request
     * result.
     */
    private fun trackCancelClick() {
        publishAnalyticsUseCase.publish(
            ReportLostOrStolenCardAnalyticsEvents.REPORT_LOST_OR_STOLEN_CARD_CONFIRMATION_CANCEL_CLICK_EVENT
        )
    }

    private fun trackDoneClick() {
        publishAnalyticsUseCase.publish(
            ReportLostOrStolenCardAnalyticsEvents.REPORT_LOST_OR_STOLEN_CARD_CONFIRMATION_DONE_CLICK_EVENT
        )
    }

    private fun trackLearnMoreClick() {
        publishAnalyticsUseCase.publish(
            ReportLostOrStolenCardAnalyticsEvents.REPORT_LOST_OR_STOLEN_CARD_CONFIRMATION_LEARN_MORE_CLICK_EVENT
        )
    }

    private fun trackPageView() {
        publishAnalyticsUseCase.publish(
            ReportLostOrStolenCardAnalyticsEvents.REPORT_LOST_OR_STOLEN_CARD_CONFIRMATION_PAGE_VIEW_EVENT
        )
    }


    sealed class NavigationEvent {
        object Stay : NavigationEvent()
        data class NavigateToLink(val url: URI) : NavigationEvent()

        /**
         * Every field is nullable because each value comes from optional saved state; isCardActive
         * is always passed as false here.
         */
        data class NavigateToSelectTransactions(
            val linkedCard: LinkedCard?,
            val accountId: String?,
            val transactionId: String?,
            val transactionDate: Calendar?,
            val isCardActive: Boolean?,
            val disputeType: ReportReason?
        ) : NavigationEvent()
    }

    sealed class ViewAction {
        data class CopyToClipboard(val referenceNumber: String) : ViewAction()
    }

    /**
     * onRetry emits Show and Dismiss back to back.
     */
    sealed class DialogEvent {
        object Show : DialogEvent()
        object Dismiss : DialogEvent()
    }

    companion object
}
