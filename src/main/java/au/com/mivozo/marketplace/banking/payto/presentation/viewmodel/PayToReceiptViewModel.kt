/*
 * Backs a PayTo receipt screen that shows the outcome of a link action (confirm, decline, amend,
 * cancel, pause, resume or change of payment method) for one PayTo record. The action, record id
 * and payee name are read from saved state. onReleaseHook sets the title, starts the details
 * request and logs a page view. Results reach the screen through a one-shot LiveData: Loading,
 * then either the detailed items or a fallback list built from the action and payee name. Close,
 * back and exit each push a navigation event or an analytics screen context.
 */
package au.com.mivozo.marketplace.banking.payto.presentation.viewmodel

import androidx.lifecycle.LiveData
import app.payto.mapper.actionTitle
import app.payto.mapper.buildActionItems
import app.payto.mapper.buildItems
import app.payto.mapper.clickAnalyticsEvent
import app.payto.mapper.pageViewAnalyticsEvent
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import au.com.mivozo.marketplace.base.domain.analytics.usecase.PublishAnalyticsUseCase
import au.com.mivozo.marketplace.common.application.BaseViewModel
import au.com.mivozo.marketplace.common.application.ResourceHelper
import analytics.screens.AnalyticsScreen
import meltatec.MeltaTecContextChanger
import app.livedata.SingleEventLiveData
import app.livedata.asLiveData
import milerex.details.MileRexDetailsListItem
import v1.PayTo.PayToData
import payto.model.LinkAction
import app.payto2.GetPayToByIdUseCase
import app.lifecycle.SingleSubscriber
import app.ui.result.UiResult

class PayToReceiptViewModel (
    private val saveStateHandle: SavedStateHandle,
    private val resourceResolverComponent: ResourceHelper,
    private val getPayToDetailsUseCase: GetPayToByIdUseCase,
    private val meltaTecChangeContextUseCase : MeltaTecContextChanger,
    private val publishAnalyticsUseCase: PublishAnalyticsUseCase
) : BaseViewModel() {

    /**
     * Close comes from the close button and Back from the toolbar home item, so the screen can
     * handle the two exits differently.
     */
    sealed class NavigationEvent {
        object Close : NavigationEvent()
        object Back : NavigationEvent()
    }

    /**
     * Each saved-state value is read on first use and is null if its key was never set.
     */
    private val action by lazy { saveStateHandle.get<LinkAction>("pay_to_action") }
    private val payToId by lazy { saveStateHandle.get<String>("pay_to_id") }
    private val payeeName by lazy { saveStateHandle.get<String>("pay_to_payee_name") }

    private val mutableTitle = MutableLiveData<String>()
    val title: LiveData<String> = mutableTitle

    /**
     * Holds loading, success and hidden states as one-shot events, so a new observer does not get
     * a stale state again.
     */
    private val mutableResult = SingleEventLiveData<UiResult<List<MileRexDetailsListItem>>>()
    val result: LiveData<UiResult<List<MileRexDetailsListItem>>> = mutableResult.asLiveData()

    private val mutableNavigation = MutableLiveData<NavigationEvent>()
    val navigation: LiveData<NavigationEvent> = mutableNavigation

    /**
     * onSuccess is empty because success is already handled by doOnSuccess in requestPayToDetails;
     * only errors need a callback here.
     */
    private val disposables = SingleSubscriber<PayToData>(
        onSuccess = {},
        onError = this@PayToReceiptViewModel::onPayToDetailsFailed
    )

    override fun onExitHook() {
        // Both the original and the amendment variants of confirm and decline share one context
        // each; a null or unlisted action leaves the context unchanged.
        when(action) {
            LinkAction.CONFIRM,
            LinkAction.DECLINE -> {
                meltaTecChangeContextUseCase.changeContext(AnalyticsScreen.APP_PAYTO_NEW)}
            LinkAction.CONFIRM_AMENDMENT,
            LinkAction.DECLINE_AMENDMENT -> {
                meltaTecChangeContextUseCase.changeContext(AnalyticsScreen.APP_PAYTO_AMEND)}
            LinkAction.CANCEL -> {
                meltaTecChangeContextUseCase.changeContext(AnalyticsScreen.APP_PAYTO_REQUEST_CANCEL)
            }
            LinkAction.PAUSE -> {
                meltaTecChangeContextUseCase.changeContext(AnalyticsScreen.APP_PAYTO_REQUEST_PAUSE)
            }
            LinkAction.RESUME -> {
                meltaTecChangeContextUseCase.changeContext(AnalyticsScreen.APP_PAYTO_REQUEST_RESUME)
            }
            LinkAction.UPDATE_PAYMENT_METHOD -> {
                meltaTecChangeContextUseCase.changeContext(AnalyticsScreen.APP_PAYTO_CHANGE_LINKED)
            }
            else -> {}
        }
        disposables.subscribeIfNeeded()
    }

    fun onCloseClicked() {
        // clickAnalyticsEvent can return null for an action with no click event; Close is still
        // emitted in every case.
        val analyticsEvent = clickAnalyticsEvent(action)
        if (analyticsEvent != null)
            publishAnalyticsUseCase.publish(analyticsEvent)
        mutableNavigation.value = NavigationEvent.Close
    }

    /**
     * Returns true only for the toolbar home id, so the caller handles all other menu items
     * itself.
     */
    fun onHomeSelected(itemId: Int): Boolean {
        if (itemId == android.R.id.home) {
            mutableNavigation.value = NavigationEvent.Back
            return true
        }
        return false
    }

    override fun onReleaseHook() {
        // The title is set even when action is null, because actionTitle takes the nullable value.
        mutableTitle.value = actionTitle(action, resourceResolverComponent)
        // Details are requested only when both the action and the id are present; otherwise no
        // result state is ever posted.
        action?.let {action ->
            payToId?.let { payToId ->
                requestPayToDetails(action, payToId)
            }
        }
        val analyticsEvent = pageViewAnalyticsEvent(action)
        if (analyticsEvent != null) {
            publishAnalyticsUseCase.publish(analyticsEvent)
        }
    }

    private fun requestPayToDetails(action: LinkAction, payToId: String) {
        // Loading is posted when the request is subscribed to, and Hidden when it ends, on success
        // or on error.
        val singleGetPayToDetails = getPayToDetailsUseCase.getPayToById(
            payToId = payToId
        )
            .doOnSubscribe { mutableResult.value = UiResult.Loading }
            .doOnSuccess { showDetails(action, it) }
            .doFinally { mutableResult.value = UiResult.Hidden }
        disposables.subscribe(singleGetPayToDetails)
    }

    private fun showDetails(action: LinkAction, details: PayToData) {
        // The action decides which fields buildItems turns into receipt rows from the fetched
        // data.
        mutableResult.value = UiResult.SuccessResult(
            buildItems(
                action = action,
                payToData = details,
                resourceResolverComponent = resourceResolverComponent
            )
        )
    }

    // On failure the receipt falls back to the items built from the action and payee name
    private fun onPayToDetailsFailed(error: Throwable) {
        // payeeName may be null here and is passed as is; action is not null, because this
        // callback only follows requestPayToDetails.
        mutableResult.value = UiResult.SuccessResult(
            buildActionItems(
                action = action,
                name = payeeName,
                resourceResolverComponent = resourceResolverComponent)
        )
    }

    companion object
}
