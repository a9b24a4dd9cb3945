/*
 * Loads the user's PayTo agreements and turns the outcome into one-shot UI streams for results,
 * list states, navigation, events and messages. If the saved state holds a PayID alias, the list
 * is filtered by that alias's value and the screen runs in a PayID-cancel mode. onExitHook sets
 * the analytics context and then starts the load. The subscriber sends each success or failure to
 * the matching handler. On success the active list is always posted, followed either by the
 * cancel-PayID events or by the inactive list.
 */
package au.com.mivozo.marketplace.banking.payto.presentation.viewmodel

import androidx.lifecycle.SavedStateHandle
import au.com.mivozo.marketplace.base.domain.analytics.PayToAnalyticsEvents
import au.com.mivozo.marketplace.base.domain.analytics.usecase.PublishAnalyticsUseCase
import au.com.mivozo.marketplace.common.application.BaseViewModel
import au.com.mivozo.marketplace.common.application.ResourceHelper
import meltatec.MeltaTecContextChanger
import analytics.screens.AnalyticsScreen
import milerex.details.PayToItem
import v1.PayTo
import app.error.XmlFailure
import app.livedata.SingleEventLiveData
import app.livedata.asLiveData
import app.payto.mapper.payToItems
import model.PayIdListItem
import app.resources2.ResourceKeys
import app.ui.result.UiResult
import app.lifecycle.SingleSubscriber
import androidx.annotation.VisibleForTesting
import app.payto2.GetPayToListUseCase

class PayToListViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val payToListUseCase: GetPayToListUseCase,
    private val meltaTecChangeContextUseCase: MeltaTecContextChanger,
    private val resourceResolver: ResourceHelper,
    private val publishAnalyticsUseCase: PublishAnalyticsUseCase,
) : BaseViewModel() {

    /**
     * One-shot navigation targets, emitted on back-arrow presses or item taps.
     */
    sealed class Navigation {
        data class NavigateToPayToDetails(val payToId: String) : Navigation()
        object NavigateToPayIdSetup : Navigation()
        object NavigateToPayIdUpdate : Navigation()
    }

    /**
     * List content for the screen; the active and inactive variants are chosen by toActiveState
     * and toInactiveState from whether the source list is null or empty.
     */
    sealed class ListState {
        data class NonEmptyActivePayTo(val data: List<PayToItem>) : ListState()
        data class NonEmptyInactivePayTo(val data: List<PayToItem>) : ListState()
        object EmptyActive : ListState()
        object EmptyInactive : ListState()
        object Loading : ListState()
        object Hidden : ListState()
    }

    sealed class Event {
        object ShowLoading : Event()
        object HideLoading : Event()
        object Dismiss : Event()
        object Reset : Event()
        data class ShowCancelPayID(val registerPayIdItem: PayIdListItem) : Event()
    }

    /**
     * Read from saved state once, on first use. Null means normal list mode; non-null switches the
     * load filter, the analytics context and the success handling.
     */
    private val payIdAliasItem by lazy {
        savedStateHandle.get<PayIdListItem>(EXTRA_PAYID_ALIAS)
    }

    /**
     * Falls back to false when the key is missing from saved state. It is separate from
     * isPayToUpdated and only chooses the back-navigation target.
     */
    private val payToUpdated by lazy {
        savedStateHandle.get<Boolean>(IS_PAYTO_UPDATED) ?: false
    }

    private val resultData = SingleEventLiveData<UiResult<Unit>>()
    val result = resultData.asLiveData()

    private val listData = SingleEventLiveData<ListState>()
    val list = listData.asLiveData()

    private val navigationData = SingleEventLiveData<Navigation>()
    val navigation = navigationData.asLiveData()

    private val eventData = SingleEventLiveData<Event>()
    val event = eventData.asLiveData()

    private val messageData = SingleEventLiveData<String>()
    val message = messageData.asLiveData()

    /**
     * Built with the success and failure handlers, so each load started by loadPayTos reports back
     * through them.
     */
    @VisibleForTesting
    private var compositeDisposable = SingleSubscriber<PayTo>(::onGetPayToListSuccess, ::onGetPayToListFailure)

    /**
     * Set from outside through setPayToUpdated and read only in the alias branch of onReleaseHook
     * to pick the message.
     */
    private var isPayToUpdated = false

    fun setPayToUpdated(payToUpdated: Boolean) {
        isPayToUpdated = payToUpdated
    }

    /**
     * Only the toolbar home id is handled; any other id is ignored.
     */
    fun onHomeSelected(itemId: Int) {
        when (itemId) {
            android.R.id.home -> {
                if (payToUpdated) {
                    navigationData.setValue(Navigation.NavigateToPayIdUpdate)
                } else {
                    navigationData.setValue(Navigation.NavigateToPayIdSetup)
                }
            }
        }
    }

    private fun onGetPayToListFailure(error: Throwable) {
        // An XmlFailure is shown as no network; every other error is shown as a generic error.
        if(error is XmlFailure) {
            resultData.setValue(UiResult.NoNetworkResult())
        } else {
            resultData.setValue(UiResult.GenericErrorResult())
        }
    }

    private fun onGetPayToListSuccess(payTo: PayTo) {
        resultData.setValue(UiResult.SuccessResult(Unit))
        listData.setValue(payTo.activePayTo.toActiveState())
        // In alias mode the inactive list is never posted. ShowCancelPayID is emitted first and
        // Dismiss right after, in that order.
        payIdAliasItem?.let { alias ->
            eventData.setValue(Event.ShowCancelPayID(alias))
            eventData.setValue(Event.Dismiss)
        } ?: also {
            eventData.setValue(Event.HideLoading)
            listData.setValue(payTo.inactivePayTo.toInactiveState())
        }
    }

    /**
     * Chooses between the updated and not-updated resource strings based on the flag passed in.
     */
    private fun postMessageForUpdate(updated: Boolean) {
        if (updated) {
            messageData.setValue(
                resourceResolver.getFormattedString(ResourceKeys.updatedMessage)
            )
        } else {
            messageData.setValue(
                resourceResolver.getFormattedString(ResourceKeys.notUpdatedMessage)
            )
        }
    }

    /**
     * A null or empty list gives EmptyActive. For example, a list with two entries gives
     * NonEmptyActivePayTo holding the items mapped by payToItems.
     */
    private fun List<PayTo.PayToData>?.toActiveState() =
        if (isNullOrEmpty()) ListState.EmptyActive else ListState.NonEmptyActivePayTo(
            payToItems(resourceResolver)
        )

    /**
     * Same rule as toActiveState, but it yields the inactive variants.
     */
    private fun List<PayTo.PayToData>?.toInactiveState() =
        if (isNullOrEmpty()) ListState.EmptyInactive else ListState.NonEmptyInactivePayTo(
            payToItems(resourceResolver)
        )

    /**
     * The MeltaTec context is switched before the load starts, so the request is recorded under
     * the manage-PayID or view context.
     */
    override fun onExitHook() {
        payIdAliasItem?.let {
            meltaTecChangeContextUseCase.changeContext(AnalyticsScreen.APP_MANAGE_PAYID)
        } ?: also {
            meltaTecChangeContextUseCase.changeContext(AnalyticsScreen.APP_PAYTO_VIEW)
        }
        loadPayTos()
    }

    /**
     * In alias mode the list is hidden, the update message is posted and the close-PayID page view
     * is published. Otherwise the list shows Loading and the list message.
     */
    override fun onReleaseHook() {
        payIdAliasItem?.let {
            listData.setValue(ListState.Hidden)
            postMessageForUpdate(isPayToUpdated)
            publishAnalyticsUseCase.publish(
                PayToAnalyticsEvents
                    .PAYTO_LINKED_CLOSE_PAYID_PAGE_VIEW_EVENT
            )
        } ?: also {
            listData.setValue(ListState.Loading)
            messageData.setValue(
                resourceResolver.getFormattedString(ResourceKeys.listMessage)
            )
        }
    }

    fun onRefresh() {
        // ShowLoading and then Reset are emitted before the reload, so the view can clear itself
        // before new data arrives.
        eventData.setValue(Event.ShowLoading)
        eventData.setValue(Event.Reset)
        loadPayTos()
    }

    fun onPayToItemClicked(payToItem: PayToItem) {
        navigationData.setValue(
            Navigation.NavigateToPayToDetails(
                payToId = payToItem.id
            )
        )
    }

    /**
     * The alias value is passed as the filter, or null when there is no alias. The stream is
     * bracketed by the Loading and Hidden results around the subscription.
     */
    private fun loadPayTos() {
        compositeDisposable.subscribe(
            observable = payToListUseCase.getPayToListFiltered(payIdAliasItem?.value)
                .doOnSubscribe {
                    resultData.setValue(UiResult.Loading)
                }
                .doOnTerminate {
                    resultData.setValue(UiResult.Hidden)
                }
        )
    }

    fun trackPageView(position: Int) {
        // Position 0 counts as the active tab; any other position is tracked as the inactive tab.
        if (position == 0)
            publishAnalyticsUseCase.publish(PayToAnalyticsEvents.PAYTO_LIST_ACTIVE_PAGE_VIEW_EVENT)
        else
            publishAnalyticsUseCase.publish(PayToAnalyticsEvents.PAYTO_LIST_INACTIVE_PAGE_VIEW_EVENT)
    }

    /**
     * Saved-state keys for the optional PayID alias and the updated flag.
     */
    companion object {
        private const val EXTRA_PAYID_ALIAS = "payid_alias_item"
        private const val IS_PAYTO_UPDATED = "is_payto_updated"
    }
}
