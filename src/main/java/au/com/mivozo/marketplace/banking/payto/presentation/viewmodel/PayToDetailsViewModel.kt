/*
 * Loads one PayTo agreement, whose id comes from the saved state, and publishes the screen's
 * content, subtitle, view events and navigation as single-event live data. A load runs from the
 * release hook and again, with the cache invalidated, after try again. Its success stores the
 * agreement in details, which later clicks read for the payee name and payment method. An action
 * click becomes a navigation event. onActionSubmitted then either sends the change at once or, for
 * confirm actions, holds it in pendingAction until onConfirmClicked. A sent change ends in an
 * accepted event, a receipt, or an error result.
 */
package au.com.mivozo.marketplace.banking.payto.presentation.viewmodel

import androidx.lifecycle.SavedStateHandle
import app.auth2.SecurityAction
import app.error.ValidationException
import app.error.XmlFailure
import app.lifecycle.SingleSubscriber
import app.livedata.SingleEventLiveData
import app.livedata.asLiveData
import app.payto.mapper.getActionLabelRes
import app.payto.mapper.toAuthorisationType
import app.payto.mapper.toPayToDetailItems
import app.payto2.PayToDetailsUseCase
import app.payto2.UpdatePayToStatusUseCase
import app.ui.result.UiResult
import au.com.mivozo.marketplace.common.application.BaseViewModel
import au.com.mivozo.marketplace.common.application.ResourceHelper
import brandresponse.ResponseStatus
import milerex.details.MileRexDetailsListItem
import milerex.details.PayToLinkedAccountAndPayIdExtraItem
import payto.model.LinkAction
import v1.PayToDetailsWithLinkedAccount

/**
 * One PayTo agreement: its details, linked account or PayID, and the actions it offers. Cancel and
 * pause go through MileRexActivity; the other actions are confirmed here and sent, confirm actions
 * after a one-time password.
 */
class PayToDetailsViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val resourceResolverComponent: ResourceHelper,
    private val payToDetailsUseCase: PayToDetailsUseCase,
    private val updatePayToUseCase: UpdatePayToStatusUseCase,
) : BaseViewModel() {

    /**
     * ClearState is sent before a retry, Reload after a failed load, and Accepted when an update
     * comes back with status ACCEPTED.
     */
    sealed class ViewEvent {
        object Accepted : ViewEvent()
        object Reload : ViewEvent()
        object ClearState : ViewEvent()
    }

    /**
     * Every confirmation, receipt and other-screen event carries the clicked action item, so the
     * next screen can show and send that same action.
     */
    sealed class NavigationEvent {
        object NavigateBack : NavigationEvent()
        object Dismiss : NavigationEvent()
        data class NavigateToPayToReceipt(
            val payToId: String,
            val actionItem: MileRexDetailsListItem.ActionItem,
            val payeeName: String?,
        ) : NavigationEvent()
        data class NavigationDeclineConfirmation(val actionItem: MileRexDetailsListItem.ActionItem) : NavigationEvent()
        data class NavigationAuthoriseConfirmation(val actionItem: MileRexDetailsListItem.ActionItem) : NavigationEvent()
        data class NavigationDeclineAmendmentConfirmation(val actionItem: MileRexDetailsListItem.ActionItem) : NavigationEvent()
        data class NavigationAuthoriseAmendmentConfirmation(val actionItem: MileRexDetailsListItem.ActionItem) : NavigationEvent()
        data class NavigationResumeConfirmation(val actionItem: MileRexDetailsListItem.ActionItem) : NavigationEvent()
        data class NavigateToLinkedAccount(val extras: PayToLinkedAccountAndPayIdExtraItem) : NavigationEvent()
        data class NavigateToMileRex(
            val payToId: String,
            val actionItem: MileRexDetailsListItem.ActionItem,
            val payeeName: String?,
        ) : NavigationEvent()
        data class NavigateToOneTimePasswordVerification(val oneTimePasswordType: SecurityAction) : NavigationEvent()
    }

    /**
     * Read once, on first use. A missing "pay_to_id" becomes an empty string through orEmpty, and
     * that empty id is what the use cases receive.
     */
    private val payToId by lazy { savedStateHandle.get<String>("pay_to_id").orEmpty() }

    private val contentData = SingleEventLiveData<UiResult<List<MileRexDetailsListItem>>>()
    val content = contentData.asLiveData()

    private val subtitleData = SingleEventLiveData<String>()
    val subtitle = subtitleData.asLiveData()

    private val viewEventsData = SingleEventLiveData<ViewEvent>()
    val viewEvents = viewEventsData.asLiveData()

    private val navigationData = SingleEventLiveData<NavigationEvent>()
    val navigationEvents = navigationData.asLiveData()

    /** The agreement last loaded; null until the first load succeeds. */
    private var details: PayToDetailsWithLinkedAccount? = null

    /** The action waiting for the one-time password. */
    private var pendingAction: MileRexDetailsListItem.ActionItem? = null

    /**
     * A successful load goes to onDetailsLoaded and a failed one to onDetailsFailed.
     */
    private val detailsSubscriber = SingleSubscriber<PayToDetailsWithLinkedAccount>(::onDetailsLoaded, ::onDetailsFailed)

    /**
     * Success needs no handler here, because submit reads the response status in its own
     * doOnSuccess.
     */
    private val updateSubscriber = SingleSubscriber<ResponseStatus>(onSuccess = {}, onError = ::onUpdateFailed)

    /**
     * The first load lets the use case answer from its cache (invalidateCache = false).
     */
    override fun onReleaseHook() {
        loadDetails(invalidateCache = false)
    }

    /**
     * ClearState goes out before the load starts, so the view can drop the old error before
     * Loading arrives.
     */
    fun onTryAgainClicked() {
        viewEventsData.value = ViewEvent.ClearState
        loadDetails(invalidateCache = true)
    }

    /** Only the up arrow is handled here. */
    fun onOptionsItemSelected(itemId: Int): Boolean {
        // Any other item returns false, so it is left to the other menu handlers.
        if (itemId != android.R.id.home) return false
        navigationData.value = NavigationEvent.NavigateBack
        return true
    }

    fun onLinkedAccountSelected(linkedAccountOrPayId: String) {
        // Until a load has succeeded, details is null and this returns without navigating.
        val payToData = details?.payToData ?: return
        navigationData.value = NavigationEvent.NavigateToLinkedAccount(
            PayToLinkedAccountAndPayIdExtraItem(
                payToId = payToData.id,
                payeeName = payToData.name,
                paymentMethodLinkId = payToData.paymentMethodLinkId.orEmpty(),
                defaultLinkedAccountOrPayId = linkedAccountOrPayId,
                paymentMethodType = payToData.paymentMethod?.paymentMethodType,
            )
        )
    }

    fun onActionClicked(actionItem: MileRexDetailsListItem.ActionItem) {
        // Null when no load has succeeded yet; the null goes on into the MileRex and receipt
        // events as it is.
        val payeeName = details?.payToData?.name
        // Actions not listed below, such as an unknown LinkAction, return here, so no navigation
        // event is set for them.
        navigationData.value = when (actionItem.action) {
            LinkAction.CANCEL, LinkAction.PAUSE -> NavigationEvent.NavigateToMileRex(payToId, actionItem, payeeName)
            LinkAction.RESUME -> NavigationEvent.NavigationResumeConfirmation(actionItem)
            LinkAction.DECLINE -> NavigationEvent.NavigationDeclineConfirmation(actionItem)
            LinkAction.DECLINE_AMENDMENT -> NavigationEvent.NavigationDeclineAmendmentConfirmation(actionItem)
            LinkAction.CONFIRM -> NavigationEvent.NavigationAuthoriseConfirmation(actionItem)
            LinkAction.CONFIRM_AMENDMENT -> NavigationEvent.NavigationAuthoriseAmendmentConfirmation(actionItem)
            LinkAction.UPDATE_PAYMENT_METHOD -> {
                // Reuses the linked-account flow with an empty default, so no account or PayID
                // starts out selected; the return then keeps the when from assigning
                // navigationData a second time.
                onLinkedAccountSelected("")
                return
            }
            else -> return
        }
    }

    /** A confirm action waits for the one-time password; every other action is sent now. */
    fun onActionSubmitted(actionItem: MileRexDetailsListItem.ActionItem) {
        // Stored for every action, including those sent at once, so onConfirmClicked always sends
        // the most recently submitted action.
        pendingAction = actionItem
        when (actionItem.action) {
            // toAuthorisationType turns the LinkAction into the SecurityAction that the
            // one-time-password screen verifies.
            LinkAction.CONFIRM, LinkAction.CONFIRM_AMENDMENT -> navigationData.value =
                NavigationEvent.NavigateToOneTimePasswordVerification(toAuthorisationType(actionItem.action))
            else -> submit(actionItem)
        }
    }

    /** The one-time password was given: the waiting action is sent. */
    fun onConfirmClicked() {
        // Does nothing if no action was ever submitted. pendingAction is not cleared after
        // sending, so each further call sends the same action again.
        pendingAction?.let(::submit)
    }

    /** The accepted dialog was closed: back to the agreements. */
    fun onCloseClicked() {
        navigationData.value = NavigationEvent.Dismiss
    }

    private fun loadDetails(invalidateCache: Boolean) {
        // Loading is shown as soon as the request is subscribed, and Hidden is set once the
        // request ends, whether it succeeded or failed.
        detailsSubscriber.subscribe(
            payToDetailsUseCase.getPayToDetails(payToId, invalidateCache)
                .doOnSubscribe { contentData.value = UiResult.Loading }
                .doFinally { contentData.value = UiResult.Hidden }
        )
    }

    private fun onDetailsLoaded(loaded: PayToDetailsWithLinkedAccount) {
        // Stored before the list is built, so the name and payment method that later clicks read
        // always come from this load.
        details = loaded
        subtitleData.value = loaded.payToData.name
        contentData.value = UiResult.SuccessResult(toPayToDetailItems(loaded, resourceResolverComponent))
    }

    private fun onDetailsFailed(error: Throwable) {
        viewEventsData.value = ViewEvent.Reload
        // An XmlFailure shows the no-network result; any other error, for example a server
        // failure, shows the generic error.
        contentData.value = if (error is XmlFailure) UiResult.NoNetworkResult() else UiResult.GenericErrorResult()
    }

    /**
     * While the request runs the action's updating label is shown. ACCEPTED means the bank will
     * finish the change later, which the screen tells; otherwise the receipt follows.
     */
    private fun submit(actionItem: MileRexDetailsListItem.ActionItem) {
        // The payee name sent with the update comes from the last load, and is null if none
        // succeeded.
        val payeeName = details?.payToData?.name
        // The update is keyed by the agreement id and the action's own linkId, so each action item
        // targets its own link.
        updateSubscriber.subscribe(
            updatePayToUseCase.updatePayToStatus(payToId, actionItem.linkId, payeeName)
                .doOnSubscribe { contentData.value = UiResult.Updating(getActionLabelRes(actionItem.action)) }
                .doOnSuccess {
                    // Only ACCEPTED stops here with an event; every other status, for example a
                    // completed change, goes on to the receipt.
                    if (it == ResponseStatus.ACCEPTED) {
                        viewEventsData.value = ViewEvent.Accepted
                    } else {
                        navigationData.value = NavigationEvent.NavigateToPayToReceipt(payToId, actionItem, payeeName)
                    }
                }
                .doFinally { contentData.value = UiResult.Hidden }
        )
    }

    private fun onUpdateFailed(error: Throwable) {
        // A ValidationException shows the overlay error; any other failure shows the general error
        // result.
        contentData.value = if (error is ValidationException) UiResult.OverlayErrorResult() else UiResult.ErrorResult()
    }
}
