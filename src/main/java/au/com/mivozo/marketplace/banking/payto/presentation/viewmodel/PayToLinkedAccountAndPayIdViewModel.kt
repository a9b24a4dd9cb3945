/*
 * Lets the user choose which linked account or PayID a PayTo agreement pays from, and submits that
 * change. Loading calls the PayIDs-and-products use case, builds selectable items from the saved
 * payToDetails, and routes the outcome through accountsLoader to handlers that emit view and
 * content events. Selections are tracked in selectedItem and compared with initialItem to emit
 * ShowContent or AccountNotSelected. The update action submits selectedItem through updateLoader
 * and ends in a success event or a receipt navigation. Three private SingleEventLiveData subjects
 * carry view, content and navigation events, and the getters at the end expose them read-only.
 */
package au.com.mivozo.marketplace.banking.payto.presentation.viewmodel

import payto.model.LinkAction
import app.payto.mapper.buildLinkedAccountItems
import app.payto.mapper.getActionLabelRes
import app.payto.mapper.mapUpdatePaymentMethod
import accessibility.TouchExplorationChecker
import analytics.screens.AnalyticsScreen
import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import app.livedata.SingleEventLiveData
import app.livedata.asLiveData
import app.lifecycle.SingleSubscriber
import app.payto2.PayIdsAndProductsUseCase
import app.payto2.UpdatePayToPaymentMethodUseCase
import resource.ViewIds
import app.resources2.ResourceKeys
import app.ui.result.UiResult
import au.com.mivozo.marketplace.base.domain.analytics.PayToAnalyticsEvents
import au.com.mivozo.marketplace.base.domain.analytics.usecase.PublishAnalyticsUseCase
import au.com.mivozo.marketplace.common.application.BaseViewModel
import meltatec.MeltaTecContextChanger
import annotations.ObservedAnnotation
import brandresponse.ResponseStatus
import milerex.details.PayToLinkedAccountAndPayIdExtraItem
import milerex.details.SelectableItem
import app.error.ConnectionError
import app.error.XmlFailure

class PayToLinkedAccountAndPayIdViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val getPayToLinkedAccountsAndPayIdsUseCase: PayIdsAndProductsUseCase,
    private val updatePayToPaymentMethodUseCase: UpdatePayToPaymentMethodUseCase,
    private val publishAnalyticsUseCase: PublishAnalyticsUseCase,
    private val meltaTecChangeContextUseCase: MeltaTecContextChanger,
    private val accessibilityComponent: TouchExplorationChecker
) : BaseViewModel() {

    /**
     * This is read once, on first use. Without a saved entry under PAYTO_DETAILS_STATE, a default
     * PayToLinkedAccountAndPayIdExtraItem is used.
     */
    private val payToDetails: PayToLinkedAccountAndPayIdExtraItem by lazy {
        savedStateHandle.get<PayToLinkedAccountAndPayIdExtraItem>(PAYTO_DETAILS_STATE) ?: PayToLinkedAccountAndPayIdExtraItem()
    }

    /**
     * Holds the current choice. It is null until a load with more than one item finds a
     * preselected item or the user picks one, and submitPaymentMethodUpdate does nothing while it
     * is null.
     */
    private var selectedItem: SelectableItem? = null
    /**
     * Set only when a load returns more than one item. A later pick is compared with it by itemId
     * to tell whether the selection differs from the loaded one.
     */
    private var initialItem: SelectableItem? = null

    private val viewEventSubject = SingleEventLiveData<ViewEvent>()
    private val viewEvents: LiveData<ViewEvent> = viewEventSubject.asLiveData()

    private val navigationSubject = SingleEventLiveData<NavigationEvent>()
    private val navigationEvents: LiveData<NavigationEvent> = navigationSubject.asLiveData()

    private val contentSubject = SingleEventLiveData<UiResult<List<SelectableItem>>>()
    private val contentStates: LiveData<UiResult<List<SelectableItem>>> = contentSubject.asLiveData()

    /**
     * Delivers the load result to onPayToLinkedAccountOrPayIdSuccess or
     * onPayToLinkedAccountOrPayIdFailure.
     */
    @ObservedAnnotation
    private val accountsLoader = SingleSubscriber<List<SelectableItem>>(
        this::onPayToLinkedAccountOrPayIdSuccess,
        this::onPayToLinkedAccountOrPayIdFailure
    )

    /**
     * Delivers the update result to onPayToUpdatePaymentMethodSuccess or
     * onPayToUpdatePaymentMethodFailure.
     */
    @ObservedAnnotation
    private val updateLoader = SingleSubscriber<ResponseStatus>(
        this::onPayToUpdatePaymentMethodSuccess,
        this::onPayToUpdatePaymentMethodFailure
    )

    /**
     * Sets the title first, then changes the analytics context, then resubscribes accountsLoader
     * if needed.
     */
    override fun onExitHook() {
        updateTitle()
        meltaTecChangeContextUseCase.changeContext(AnalyticsScreen.APP_PAYTO_CHANGE_LINKED)
        accountsLoader.subscribeIfNeeded()
    }

    /**
     * Each call starts a new load and publishes a page-view event.
     */
    override fun onReleaseHook() {
        loadAccountsAndPayIds()
        publishAnalyticsUseCase.publish(PayToAnalyticsEvents.PAYTO_LINKED_ACCOUNT_OR_PAYID_PAGE_VIEW_EVENT)
    }

    /**
     * Returns true only for the home and update ids, so the caller can handle any other id itself.
     */
    fun onOptionsItemSelected(item: Int): Boolean {
        when (item) {
            android.R.id.home -> {
                navigationSubject.value = NavigationEvent.NavigateBackEvent
            }

            ViewIds.updateAction -> submitPaymentMethodUpdate()

            else -> return false
        }
        return true
    }

    /**
     * Emits three view events in sequence to reset the screen before reloading.
     */
    fun onTryAgainClicked() {
        viewEventSubject.value = ViewEvent.ShowLoading
        viewEventSubject.value = ViewEvent.HideError
        viewEventSubject.value = ViewEvent.HideContent
        loadAccountsAndPayIds()
    }
    /**
     * Passed as the back callback of RateLimitError.
     */
    private fun navigateBack() {
        navigationSubject.value = NavigationEvent.NavigateBackEvent
    }

    fun emitDialogDismissed() {
        navigationSubject.value = NavigationEvent.ShowDialog
    }

    fun showContent() {
        viewEventSubject.value = ViewEvent.ShowContent
    }
    /**
     * Evaluates to null and subscribes nothing when no item is selected. The content state is
     * Updating while the request runs. doOnTerminate resets it to Loading on both success and
     * error, before updateLoader's handler runs.
     */
    private fun submitPaymentMethodUpdate() = selectedItem?.let {
        updateLoader.subscribe(
            updatePayToPaymentMethodUseCase.updatePayToPaymentMethod(payToDetails.payToId, mapUpdatePaymentMethod(payToDetails, it))
                .doOnSubscribe { contentSubject.value = UiResult.Updating(getActionLabelRes(LinkAction.UPDATE_PAYMENT_METHOD)) }
                .doOnTerminate { contentSubject.value = UiResult.Loading }
        )
    }

    /**
     * doOnTerminate sets Loading before accountsLoader's callback runs, so a SuccessResult or
     * error result emitted by the handler replaces it. On a one-item load, no list is emitted and
     * Loading remains.
     */
    private fun loadAccountsAndPayIds() = accountsLoader.subscribe(
        getPayToLinkedAccountsAndPayIdsUseCase.getPayIdsAndProducts()
            .map { payIdsAndProducts ->
                buildLinkedAccountItems(payToDetails.paymentMethodLinkId, payToDetails.defaultLinkedAccountOrPayId, payIdsAndProducts)
            }
            .doOnSubscribe { contentSubject.value = UiResult.Hidden }
            .doOnTerminate { contentSubject.value = UiResult.Loading }
    )

    /**
     * Example: the list holds A (selected) and B, and initialItem is A. Clicking B clears A, emits
     * SelectAccountOrPayId(A, B), marks B and emits AccountNotSelected. Clicking A again emits (B,
     * A) and then ShowContent.
     */
    fun selectAccountOrPayId(selectedAccountOrPayIdItem: SelectableItem, accountAndPayIdItems: List<SelectableItem>) {
        // No op if clicked on same item that's already selected
        if (selectedAccountOrPayIdItem.itemId == selectedItem?.itemId) {
            return
        }
        // remove selection of previously selected item
        accountAndPayIdItems.find { it.selected }?.let { previouslySelectedItem ->
            previouslySelectedItem.selected = false
            viewEventSubject.value = ViewEvent.SelectAccountOrPayId(previouslySelectedItem, selectedAccountOrPayIdItem)
        } ?: viewEventSubject.also {
            // If no previous selection then the clicked item is both the previous and the current one
            viewEventSubject.value = ViewEvent.SelectAccountOrPayId(selectedAccountOrPayIdItem, selectedAccountOrPayIdItem)
        }
        // set currently selected item to be selected
        selectedAccountOrPayIdItem.selected = true

        // This must be set after the early-return check, because that check compares against it.
        selectedItem = selectedAccountOrPayIdItem
        updateChangedState(selectedAccountOrPayIdItem)
    }

    /**
     * With exactly one item, the list is not emitted and selectedItem and initialItem stay
     * unchanged. An empty list takes the else branch, emits an empty SuccessResult and leaves both
     * null.
     */
    private fun onPayToLinkedAccountOrPayIdSuccess(accountAndPayIdItemsLoaded: List<SelectableItem>) {
        if (accountAndPayIdItemsLoaded.size == 1) {
            viewEventSubject.value = ViewEvent.HideContent
            viewEventSubject.value = ViewEvent.ShowDetails
        } else {
            viewEventSubject.value = ViewEvent.ShowAccountList
            emitAccounts(accountAndPayIdItemsLoaded)
            // Set pre-selected item on initial load and remember reference to it to detect changes to accounts selection
            selectedItem = accountAndPayIdItemsLoaded.firstOrNull { it.selected }
            initialItem = selectedItem
        }
        viewEventSubject.value = ViewEvent.ShowContent
    }

    private fun emitAccounts(accounts: List<SelectableItem>) {
        contentSubject.value = UiResult.SuccessResult(accounts)
    }

    /**
     * Only ConnectionError gets a result with retry and back callbacks. Any other unknown type
     * becomes a generic error.
     */
    private fun onPayToLinkedAccountOrPayIdFailure(throwable: Throwable) {
        when (throwable) {
            is XmlFailure -> contentSubject.value = UiResult.NoNetworkResult()
            is ConnectionError -> contentSubject.value = UiResult.RateLimitError(this::onTryAgainClicked, this::navigateBack)
            else -> contentSubject.value = UiResult.GenericErrorResult()
        }
    }

    /**
     * Only ACCEPTED stays on this screen with ShowSuccess. Every other status navigates to the
     * receipt with this agreement's id and payee name.
     */
    private fun onPayToUpdatePaymentMethodSuccess(success: ResponseStatus) {
        when (success) {
            ResponseStatus.ACCEPTED -> viewEventSubject.value = ViewEvent.ShowSuccess
            else -> navigationSubject.value =
                NavigationEvent.NavigateToPayToReceipt(payToDetails.payToId, LinkAction.UPDATE_PAYMENT_METHOD, payToDetails.payeeName)
        }
    }

    /**
     * XmlFailure gives an overlay error, and every other failure gives the plain error result.
     */
    private fun onPayToUpdatePaymentMethodFailure(throwable: Throwable) {
        when (throwable) {
            is XmlFailure -> contentSubject.value = UiResult.OverlayErrorResult()
            else -> contentSubject.value = UiResult.ErrorResult()
        }
    }

    /**
     * The comparison uses itemId, so a different object with the same id as initialItem counts as
     * unchanged.
     */
    private fun updateChangedState(changedSelectedItem: SelectableItem) {
        when (changedSelectedItem.itemId) {
            initialItem?.itemId -> viewEventSubject.value = ViewEvent.ShowContent
            else -> viewEventSubject.value = ViewEvent.AccountNotSelected
        }
    }

    /**
     * Chooses the accessible title when touch exploration is active, and the normal title
     * otherwise.
     */
    private fun updateTitle() {
        when (accessibilityComponent.isTouchExplorationActive()) {
            true -> viewEventSubject.value = ViewEvent.SetTitle(ResourceKeys.accessibleTitle)
            else -> viewEventSubject.value = ViewEvent.SetTitle(ResourceKeys.title)
        }
    }

    companion object {
        /**
         * This is the SavedStateHandle key for the PayToLinkedAccountAndPayIdExtraItem this screen works on.
         */
        const val PAYTO_DETAILS_STATE = "pay_to_linked_details"
    }

    /**
     * Read-only views of the private subjects, for observers.
     */
    fun getViewEvents(): LiveData<ViewEvent> = viewEvents
    fun getContentStatesLiveData(): LiveData<UiResult<List<SelectableItem>>> = contentStates
    fun getNavigationEvents(): LiveData<NavigationEvent> = navigationEvents


    /**
     * Events the screen emits to change its views.
     */
    sealed class ViewEvent {
        object ShowContent : ViewEvent()
        object AccountNotSelected : ViewEvent()
        object ShowLoading : ViewEvent()
        object HideError : ViewEvent()
        object HideContent : ViewEvent()
        object ShowDetails : ViewEvent()
        object ShowSuccess : ViewEvent()
        object ShowAccountList : ViewEvent()
        data class SetTitle(@StringRes val titleResId: Int) : ViewEvent()
        /**
         * Carries both items so the view can redraw the old and the new row. Both are the same
         * item when nothing was selected before.
         */
        data class SelectAccountOrPayId(val previousSelectedItem: SelectableItem, val currentSelectedItem: SelectableItem) : ViewEvent()
    }

    /**
     * Events that leave or overlay this screen.
     */
    sealed class NavigationEvent {
        data class NavigateToPayToReceipt(val payToId: String, val action: LinkAction, val payeeName: String) : NavigationEvent()
        object NavigateBackEvent : NavigationEvent()
        object ShowDialog : NavigationEvent()
    }
}
