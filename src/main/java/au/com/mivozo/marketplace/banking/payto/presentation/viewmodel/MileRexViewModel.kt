package au.com.mivozo.marketplace.banking.payto.presentation.viewmodel

import androidx.lifecycle.LiveData
import app.payto.mapper.buildActionAccount
import app.payto.mapper.buildPrimaryActionItems
import app.payto.mapper.buildSecondaryActionItems
import app.payto.mapper.getActionLabelRes
import androidx.lifecycle.SavedStateHandle
import payto.model.LinkAction
import analytics.screens.AnalyticsScreen
import app.error.ValidationException
import app.lifecycle.SingleSubscriber
import app.livedata.SingleEventLiveData
import app.livedata.asLiveData
import app.payto2.UpdatePayToStatusUseCase
import app.ui.result.UiResult
import au.com.mivozo.marketplace.base.domain.analytics.PayToAnalyticsEvents
import au.com.mivozo.marketplace.base.domain.analytics.usecase.PublishAnalyticsUseCase
import au.com.mivozo.marketplace.common.application.BaseViewModel
import au.com.mivozo.marketplace.common.application.ResourceHelper
import meltatec.MeltaTecContextChanger
import annotations.ObservedAnnotation
import brandresponse.ResponseStatus
import milerex.details.MileRexDetailsItem
import milerex.details.MileRexDetailsListItem
import milerex.details.ManageTermsItem

/**
 * A [BaseViewModel] that supports cancel and pause actions in PayTo product.
 *
 * @property resourceResolverComponent A [ResourceHelper] to resolve resources such as strings
 * @property updatePayToUseCase A use case to initiate transition to other states such as cancelled and paused
 * @property publishAnalyticsUseCase A use case to publish Analytics Events
 * @property meltaTecChangeContextUseCase A use case to change the MeltaTec context
 */
class MileRexViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val resourceResolverComponent: ResourceHelper,
    private val updatePayToUseCase: UpdatePayToStatusUseCase,
    private val publishAnalyticsUseCase: PublishAnalyticsUseCase,
    private val meltaTecChangeContextUseCase: MeltaTecContextChanger
) : BaseViewModel() {

    /**
     * These are set once by markStarted and markResumed and read by tryComplete.
     */
    private var isResumed = false
    private var isStarted = false

    /**
     * Read from saved state on first access and then cached, so later changes to the handle are
     * not seen. This is null when the key is absent.
     */
    private val payeeName by lazy { savedStateHandle.get<String>("pay_to_payee_name") }

    private val payToId by lazy { savedStateHandle.get<String>("pay_to_id") }

    /**
     * Every action-dependent branch in this class falls back to doing nothing, or passes null on,
     * when this is absent.
     */
    private val actionItem by lazy {
        savedStateHandle.get<MileRexDetailsListItem.ActionItem>("pay_to_action_item")
    }

    private val uiEventsSource = SingleEventLiveData<UiEvent>()

    /** A [LiveData] of [UiEvent] from transitions in the UI */
    val uiEvents = uiEventsSource.asLiveData()

    private val navigationSource = SingleEventLiveData<NavigationEvent>()

    /** A [LiveData] of [NavigationEvent] from transitions or interactions on the UI */
    val navigation = navigationSource.asLiveData()

    private val stateSource = SingleEventLiveData<UiResult<Nothing>>()

    /** A [LiveData] of [UiResult] from transitions in the UI */
    val state = stateSource.asLiveData()

    @ObservedAnnotation
    private val disposables = SingleSubscriber<ResponseStatus>(
        onSuccess = {},
        onError = ::onPayToManageFailure
    )

    /**
     * Only cancel and pause have page-view events, so any other action publishes nothing.
     */
    private fun trackPageView() {
        when (actionItem?.action) {
            LinkAction.CANCEL -> publishAnalyticsUseCase.publish(PayToAnalyticsEvents.PAYTO_CANCEL_PAGE_VIEW_EVENT)
            LinkAction.PAUSE -> publishAnalyticsUseCase.publish(PayToAnalyticsEvents.PAYTO_PAUSE_PAGE_VIEW_EVENT)
            else -> { /* do nothing */ }
        }
    }

    private fun submitUpdate(
        payToId: String,
        actionItem: MileRexDetailsListItem.ActionItem
    ) {
        // The subscriber's onSuccess is empty because doOnSuccess already passes the result to
        // handleResponseStatus. Failures go to onPayToManageFailure. While the request runs, state
        // shows the updating label for the action, and doFinally sets it to Loading once the
        // request ends, whether it succeeds or fails.
        disposables.subscribe(
            updatePayToUseCase.updatePayToStatus(
                payToId,
                actionItem.linkId,
                payeeName
            )
                .doOnSubscribe { stateSource.value = UiResult.Updating(getActionLabelRes(actionItem.action)) }
                .doOnSuccess { handleResponseStatus(it, payToId, actionItem) }
                .doFinally { stateSource.value = UiResult.Loading }
        )
    }

    /**
     * A ValidationException is shown as an overlay error. Any other throwable gets the full error
     * result.
     */
    private fun onPayToManageFailure(e: Throwable) {
        if (e is ValidationException) {
            stateSource.value = UiResult.OverlayErrorResult()
        } else {
            stateSource.value = UiResult.ErrorResult()
        }
    }

    private fun handleResponseStatus(
        result: ResponseStatus,
        payToId: String,
        actionItem: MileRexDetailsListItem.ActionItem
    ) {
        // Only ACCEPTED stays on this screen and emits an event. Every other result, including any
        // added later, navigates to the receipt.
        when (result) {
            ResponseStatus.ACCEPTED -> uiEventsSource.value = UiEvent.Accepted
            else -> navigationSource.value =
                NavigationEvent.NavigateToPayToReceipt(
                    payToId,
                    actionItem,
                    payeeName
                )
        }
    }

    /**
     * The MeltaTec context is changed only for the cancel and pause actions. Other actions, or a
     * missing item, leave the context unchanged.
     */
    override fun onExitHook() {
        when (actionItem?.action) {
            LinkAction.CANCEL -> meltaTecChangeContextUseCase.changeContext(
                AnalyticsScreen.APP_PAYTO_REQUEST_CANCEL
            )
            LinkAction.PAUSE -> meltaTecChangeContextUseCase.changeContext(
                AnalyticsScreen.APP_PAYTO_REQUEST_PAUSE
            )
            else -> {
                // do nothing
            }
        }

        disposables.subscribeIfNeeded()
    }

    /**
     * The details are emitted first and the page view is tracked after them. Both use the same
     * action, which may be null.
     */
    override fun onReleaseHook() {
        uiEventsSource.value =
            UiEvent.ShowMileRexDetails(
                buildActionAccount(
                    payeeName,
                    actionItem?.action,
                    resourceResolverComponent
                )
            )
        // Track the page view of cancel/pause screen
        trackPageView()
    }

    /** Emits [UiEvent.Completed] once the screen has been both started and resumed */
    fun tryComplete() {
        // Completed is emitted only after both markStarted and markResumed have run, in either
        // order. The flags are never reset, so each later call emits Completed again.
        if (isStarted && isResumed) uiEventsSource.value = UiEvent.Completed
    }

    /** Marks the screen as started and emits [UiEvent.Started] */
    fun markStarted() {
        isStarted = true
        uiEventsSource.value = UiEvent.Started
    }

    /** Marks the screen as resumed and emits [UiEvent.Resumed] */
    fun markResumed() {
        isResumed = true
        uiEventsSource.value = UiEvent.Resumed
    }

    /**
     * Navigates to the cancel / pause confirmation depending on the action of the [actionItem]
     */
    fun navigateToCancelOrPause() {
        // Other actions, or a missing action item, emit no navigation, so the UI stays where it
        // is.
        when (actionItem?.action) {
            LinkAction.CANCEL -> navigationSource.value =
                NavigationEvent.NavigateToCancelConfirmation
            LinkAction.PAUSE -> navigationSource.value =
                NavigationEvent.NavigateToPauseConfirmation
            else -> {
                // do nothing
            }
        }
    }

    /**
     * Navigates to contractual agreement data defined by primary terms of cancel / pause actions
     */
    fun navigateToContractualAgreement() {
        // The action item may be null here. It is passed on as is, and the mapper receives a null
        // action.
        navigationSource.value =
            NavigationEvent.NavigateToMileRexContractualAgreement(
                actionItem,
                buildPrimaryActionItems(
                    payeeName,
                    actionItem?.action,
                    resourceResolverComponent
                )
            )
    }

    /**
     * Navigates to the impacts defined by secondary terms of cancel / pause actions
     */
    fun navigateToImpacts() {
        navigationSource.value =
            NavigationEvent.NavigateToMileRexImpacts(
                actionItem,
                buildSecondaryActionItems(
                    payeeName,
                    actionItem?.action,
                    resourceResolverComponent
                )
            )
    }

    /**
     * Confirms agreement to either cancel or pause the given PayTo agreement
     */
    fun confirmChanges() {
        // Copy the lazy properties into locals so they smart-cast to non-null. If either the id or
        // the action item is missing from saved state, no request is sent and nothing is emitted.
        val payToId = payToId
        val actionItem = actionItem
        if (payToId != null && actionItem != null) {
            submitUpdate(payToId, actionItem)
        }
    }

    /**
     * Called when a navigation item is selected
     * returns true if the event has been consumed or false
     */
    fun onHomeItemSelected(itemId: Int) = when (itemId) {
        // android.R.id.home is the toolbar up button. Returning true tells the caller the
        // selection was consumed, and false lets other handlers process it.
        android.R.id.home -> {
            navigationSource.value = NavigationEvent.NavigateBack
            true
        }
        else -> false
    }

    /** Navigate to Dashboard (Home) screen */
    fun navigateToDashboard() {
        navigationSource.value = NavigationEvent.NavigateToDashboard
    }

    /** Events used to determine where the UI is at and what we expect to see */
    sealed class UiEvent {
        /** Emitted when the screen is marked as started */
        object Started : UiEvent()

        /** Emitted when the screen is marked as resumed */
        object Resumed : UiEvent()

        /** @see [tryComplete] */
        object Completed : UiEvent()

        /**
         * Describes UI action to display cancel/pause reason and details
         */
        data class ShowMileRexDetails(val manageDetails: MileRexDetailsItem) : UiEvent()

        /**
         * Emitted when the cancel/pause request has been accepted
         */
        object Accepted : UiEvent()
    }

    /** Events for Navigation */
    sealed class NavigationEvent {
        /** Navigate back to a previous screen */
        object NavigateBack : NavigationEvent()

        /**
         * Navigate to a cancel/pause terms and conditions
         *
         * @property actionItem Action item of the PayTo agreement
         * @property payToManageTermItems List of [ManageTermsItem] describing the terms of
         *           the cancel or pause action.
         */
        data class NavigateToMileRexContractualAgreement(
            val actionItem: MileRexDetailsListItem.ActionItem?,
            val payToManageTermItems: List<ManageTermsItem>
        ) : NavigationEvent()

        /**
         * Navigate to a cancel/pause responsibilities
         *
         * @property actionItem Action item of the PayTo agreement
         * @property payToManageTermItems List of [ManageTermsItem] describing the impacts of
         *           the cancel or pause action.
         */
        data class NavigateToMileRexImpacts(
            val actionItem: MileRexDetailsListItem.ActionItem?,
            val payToManageTermItems: List<ManageTermsItem>
        ) : NavigationEvent()

        /** Navigate to Dashboard (Home) screen */
        object NavigateToDashboard : NavigationEvent()

        /**
         * Navigate to receipt screen after managing PayTo action
         *
         * @property payToId Id of the PayTo agreement
         * @property actionItem Action item of the PayTo agreement
         * @property payeeName Name of the payee
         */
        data class NavigateToPayToReceipt(
            val payToId: String,
            val actionItem: MileRexDetailsListItem.ActionItem,
            val payeeName: String?
        ) : NavigationEvent()

        /**
         * Navigation destination to confirm cancel changes for payTo
         */
        object NavigateToCancelConfirmation : NavigationEvent()

        /**
         * Navigation destination to confirm pause changes for payTo
         */
        object NavigateToPauseConfirmation : NavigationEvent()
    }

    companion object
}
