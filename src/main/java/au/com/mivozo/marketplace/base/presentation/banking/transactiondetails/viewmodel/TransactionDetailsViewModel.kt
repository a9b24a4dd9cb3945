/*
 * Drives a transaction details screen: it fetches one transaction through
 * TransactionDetailsLoader, using ids read from the SavedStateHandle, and turns the result into a
 * UiResult for the details area plus a run of ViewState show/hide events. The success handler
 * keeps a few values (location, pending disclaimer, carbon footprint action, dispute options, card
 * flags, merchant guid) that later user actions read. Until a load succeeds, those actions either
 * do nothing or use the field defaults. Failures become error UiResults with analytics events,
 * navigation leaves as NavigationEvent values, and contact, dispute and carbon info actions also
 * publish analytics.
 */
package au.com.mivozo.marketplace.base.presentation.banking.transactiondetails.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import account.model.CarbonFootprintInformation
import annotations.ObservedAnnotation
import au.com.mivozo.marketplace.base.domain.analytics.TransactionDetailsEvents
import au.com.mivozo.marketplace.base.domain.analytics.usecase.PublishAnalyticsUseCase
import app.transaction2.TransactionDetails
import app.transaction2.TransactionDetails.Location
import au.com.mivozo.marketplace.common.application.AppConfig
import au.com.mivozo.marketplace.common.application.BaseViewModel
import au.com.mivozo.marketplace.common.application.ResourceHelper
import app.card3.TransactionDetails as CardDetails
import app.card3.DisputeOptions
import app.card3.LinkedCard
import app.card3.TransactionDetailsDialog
import app.card3.TransactionDetailsItem
import app.contact.ContactType
import app.contact.ReportReason
import app.contact.TransactionType
import app.error.LoanFailure
import app.error.XmlFailure
import app.lifecycle.SingleSubscriber
import app.links.AppUrl
import app.livedata.SingleEventLiveData
import app.livedata.asLiveData
import app.ui.result.UiResult
import app.transaction.TransactionStatus
import app.account.summary.CarbonFootPrintInfo
import app.transaction.BaseTransactionItem
import transactions.getLabelRes
import transactions.toActions
import transactions.toDetails
import transactions.toStatus
import transactions.toSummary
import app.transactions5.TransactionDetailsLoader
import java.util.Calendar

/**
 * All collaborators come in through the constructor; the saved state handle supplies the
 * navigation arguments read lazily below.
 */
class TransactionDetailsViewModel(private val getTransactionDetailsUseCase: TransactionDetailsLoader,
                                  private val publishAnalyticsUseCase: PublishAnalyticsUseCase,
                                  private val savedStateHandle: SavedStateHandle,
                                  private val resourceResolver: ResourceHelper,
                                  private val config: AppConfig
) : BaseViewModel() {

    /**
     * One-shot UI commands pushed through viewState; a single successful load sets several of
     * these one after another, most of them from Show/Hide pairs.
     */
    sealed class ViewState {
        data class AddMarker(val latitude: Double, val longitude: Double) : ViewState()
        object DisputeOptionSelected : ViewState()
        object ShowVisaLogo : ViewState()
        object ShowCardDetails : ViewState()
        object ShowAccountDetails : ViewState()
        object ShowDescription : ViewState()
        object ShowPendingStatus : ViewState()
        object ShowLoading : ViewState()
        object HideFootnote : ViewState()
        object ShowEmptyState : ViewState()
        object ShowCarbonFootprintExpanded : ViewState()
        object HideAccountName : ViewState()
        object HideVisaLogo : ViewState()
        object HideCardDetails : ViewState()
        object HideAccountDetails : ViewState()
        object HideDescription : ViewState()
        object HidePendingStatus : ViewState()
        object HideDisputeButton : ViewState()
        object ClearErrors : ViewState()
        object ShowFootnote : ViewState()
        object ShowTransactionList : ViewState()
        object ShowCarbonFootprintCollapsed : ViewState()
        object ShowAccountName : ViewState()
        object ShowNotCardHolder : ViewState()
        object ShowDisputeButton : ViewState()
        /**
         * Carries the adapter position together with the tapped item so the view can expand or
         * collapse that one cell.
         */
        data class ToggleContactDetailsCell(
                val contactDetailsPosition: Int,
                val transactionDetailsItem: TransactionDetailsItem
        ) : ViewState()

        data class DisplayTransactionDetailsItemView(val transactionDetailsItem: List<TransactionDetailsItem>) : ViewState()
        data class ShowCarbonFootprintInfoDisclaimerDialog(val transactionDetailsDialog: TransactionDetailsDialog) : ViewState()
        data class ShowPendingTransactionDisclaimerDialog(val transactionDetailsDialog: TransactionDetailsDialog) : ViewState()
        data class DisplayTransactionDetailsForMerchant(val category: String) : ViewState()
        data class ShowDisputeOptions(val disputeOptions: List<DisputeOptions>) : ViewState()
        data class DisplayTransactionDetailsForATM(val category: String) : ViewState()
    }

    sealed class NavigationEvent {
        data class NavigateToExternalWebpage(val url: String) : NavigationEvent()
        object NavigateBack : NavigationEvent()
        /**
         * Sent for a NOTME dispute; unlike NavigateToTransactionsDisputeReasons it carries no
         * history items or merchant guid.
         */
        data class NavigateToSelectTransactions(
                val linkedCard: LinkedCard,
                val accountId: String?,
                val transactionId: String?,
                val transactionDate: Calendar?,
                val isCardActive: Boolean?,
                val disputeType: ReportReason
        ) : NavigationEvent()

        /**
         * Sent for a NOTRIGHT dispute and also forwards the saved history items and the merchant
         * guid from the last successful load.
         */
        data class NavigateToTransactionsDisputeReasons(
                val linkedCard: LinkedCard,
                val accountId: String?,
                val transactionHistoryItems: List<BaseTransactionItem>?,
                val transactionId: String?,
                val transactionDate: Calendar?,
                val isCardActive: Boolean?,
                val selectedMerchantGuid: String?,
                val disputeType: ReportReason
        ) : NavigationEvent()
    }

    /**
     * Set only by updateAccountDetails when the details carry a location; showLocation does
     * nothing while this is null.
     */
    private var location: Location? = null
    /**
     * Holds the details' pendingTransactionDisclaimer; showPendingDisclaimer is a no-op while it
     * is null.
     */
    private var transactionSummary: String? = null
    /**
     * Carbon footprint action from the last load; showCarbonFootprintInfo does nothing while it is
     * null.
     */
    private var linkedAccountInfo: CarbonFootprintInformation.Action? = null
    private var selectedMerchantGuid: String? = null
    /**
     * Read from the saved state on first access and cached after that; a null id makes
     * loadTransactionDetails skip the fetch entirely.
     */
    private val transactionId by lazy { savedStateHandle.get<String>(
            TRANSACTION_ID
    ) }
    private val accountId by lazy { savedStateHandle.get<String>(
            ACCOUNT_ID
    ) }
    private val transactionDate by lazy { savedStateHandle.get<Calendar>(
            TRANSACTION_DATE
    ) }
    /**
     * Only forwarded in the NOTRIGHT navigation event; nothing here reads its contents.
     */
    private val transactionHistoryItems by lazy {
        savedStateHandle.get<ArrayList<BaseTransactionItem>>(
                SELECTED_TRANSACTION_HISTORY_ITEM
        )
    }
    /**
     * Used by onExitHook and onTryAgainClicked; reloadTransactionDetails takes its card id from
     * the caller instead.
     */
    private val cardId by lazy { savedStateHandle.get<String>(CARD_ID) }
    private val accountName by lazy { savedStateHandle.get<String>(ACCOUNT_NAME) }
    /**
     * Never reassigned in this class, so it stays true: the carbon dialog gets false and the
     * pending dialog gets true.
     */
    private var showExpanded: Boolean = true
    /**
     * Starts empty and is replaced by the mapped details' options, which may be null, on each
     * successful load.
     */
    private var disputeOptions: List<DisputeOptions>? = emptyList()
    /**
     * False until a load succeeds, so a dispute click before then takes the not-card-holder path.
     */
    private var isCardHolder: Boolean? = false
    private var isCardActive : Boolean? = false

    private val navigationEvents = SingleEventLiveData<NavigationEvent>()
    val navigationEventsLive = navigationEvents.asLiveData()

    /**
     * Set to Loading when the fetch is subscribed and to Hidden when it terminates; the result
     * handlers set Success or an error value.
     */
    private val detailsState = SingleEventLiveData<UiResult<CardDetails>>()
    val detailsStateLive: LiveData<UiResult<CardDetails>> = detailsState.asLiveData()

    private val viewState = SingleEventLiveData<ViewState>()
    val viewStateLive: LiveData<ViewState> = viewState.asLiveData()

    /**
     * Routes every fetch from loadTransactionDetails to the success and failure handlers below.
     */
    @ObservedAnnotation
    private var disposables = SingleSubscriber<TransactionDetails>(
            ::onTransactionDetailsSuccess,
            ::onTransactionDetailsFailure
    )

    /**
     * Starts a fetch with the saved card id, then calls subscribeIfNeeded on the same subscriber.
     */
    override fun onExitHook() {
        super.onExitHook()
        loadTransactionDetails(cardId)
        disposables.subscribeIfNeeded()
    }

    /**
     * Publishes the plain page event; the failure handler publishes the same event with an error
     * added.
     */
    override fun onReleaseHook() {
        super.onReleaseHook()
        publishAnalyticsUseCase.publish(TransactionDetailsEvents.buildTransactionDetailsPageAnalyticsEvent())
    }

    /**
     * Returns null and starts nothing when the saved transaction id is missing.
     */
    private fun loadTransactionDetails(cardId: String?) = transactionId?.let {
        disposables.subscribe(
                getTransactionDetailsUseCase.fetchTransactionDetails(transactionId = it, cardId = cardId)
                        .doOnSubscribe { detailsState.value = UiResult.Loading }
                        .doOnTerminate { detailsState.value = UiResult.Hidden }
        )
    }

    /**
     * XmlFailure maps to a no-network error and LoanFailure to a rate-limit error wired to retry
     * and back. Any other throwable maps to a generic error; both of these last two cases publish
     * the timeout analytics variant.
     */
    private fun onTransactionDetailsFailure(error: Throwable) = when (error) {
        is XmlFailure -> {
            detailsState.value = UiResult.NoNetworkError()
            publishAnalyticsUseCase.publish(TransactionDetailsEvents.buildTransactionDetailsPageAnalyticsEvent().addNoNetworkError())
        }
        is LoanFailure -> {
            detailsState.value = UiResult.RateLimitError(::onTryAgainClicked, ::navigateBack)
            publishAnalyticsUseCase.publish(TransactionDetailsEvents.buildTransactionDetailsPageAnalyticsEvent().addTimeoutError())
        }
        else -> {
            detailsState.value = UiResult.GenericError()
            publishAnalyticsUseCase.publish(TransactionDetailsEvents.buildTransactionDetailsPageAnalyticsEvent().addTimeoutError())
        }
    }

    /**
     * Stores the fields that later actions read before emitting any state, then emits Success, the
     * item list and each show/hide decision in a fixed order.
     */
    private fun onTransactionDetailsSuccess(details: TransactionDetails) {
        val items = toActions(details)
        val cardDetails = toDetails(details, config.enableBankTransactionCarbonFootprintFlag, resourceResolver)
        transactionSummary = details.pendingTransactionDisclaimer
        linkedAccountInfo = details.carbonFootPrint?.action
        disputeOptions = cardDetails.disputeOptions
        isCardHolder = cardDetails.isCardOwned
        isCardActive = cardDetails.isCardActive
        selectedMerchantGuid = details.merchantGuid

        detailsState.value = UiResult.Success(cardDetails)
        viewState.value = ViewState.DisplayTransactionDetailsItemView(items)
        updatePendingStatus(details.status)
        updateCategory(details.category)
        updateAccountDetails(details.location)
        // Uses the mapped items and card disclaimer but the raw location.
        updateEmptyState(items, details.location, cardDetails.disclaimer)
        updateDescription(details.addressLine)
        updateCardDetails(cardDetails.linkedCard)
        // Visibility is decided by whether details.disclaimer is null; its text is not used here.
        updateAccountName(details.disclaimer)
        updateCarbonFootnote(cardDetails.carbonFootPrintInfo)
        updateDisputeButton(cardDetails.disputeOptions, cardDetails.linkedCard)
    }

    /**
     * A null footprint hides the footnote; any non-null value shows it.
     */
    private fun updateCarbonFootnote(carbonFootPrintInfo: CarbonFootPrintInfo?) {
        when (carbonFootPrintInfo) {
            null -> viewState.value = ViewState.HideFootnote
            else -> viewState.value = ViewState.ShowFootnote
        }
    }

    private fun updateEmptyState(items: List<TransactionDetailsItem>,
                                 location: Location?,
                                 disclaimer: String?
    ) {
        // Example: no items, a null location and a disclaimer of "  " give ShowEmptyState; any one
        // of them present gives ShowTransactionList.
        if (items.isEmpty() && location == null && disclaimer.isNullOrBlank()) {
            viewState.value = ViewState.ShowEmptyState
        } else viewState.value = ViewState.ShowTransactionList
    }

    private fun updateAccountName(name: String?) {
        when (name) {
            null -> viewState.value = ViewState.HideAccountName
            else -> viewState.value = ViewState.ShowAccountName
        }
    }

    /**
     * A null card only hides the card details and sends no Visa logo event. Otherwise the logo
     * state is sent first, then ShowCardDetails.
     */
    private fun updateCardDetails(linkedCard: LinkedCard?) {
        when (linkedCard) {
            null -> viewState.value = ViewState.HideCardDetails
            else -> {
                when {
                    // Case-insensitive, so a provider of "visa" or "Visa" also shows the logo.
                    linkedCard.provider.equals("VISA", ignoreCase = true) ->
                        viewState.value = ViewState.ShowVisaLogo

                    else -> viewState.value = ViewState.HideVisaLogo
                }
                viewState.value = ViewState.ShowCardDetails
            }
        }
    }

    /**
     * A null location does not clear a location stored by an earlier load.
     */
    private fun updateAccountDetails(location: Location?) {
        when (location) {
            null -> viewState.value = ViewState.HideAccountDetails
            else -> {
                viewState.value = ViewState.ShowAccountDetails
                this.location = location
            }

        }
    }

    private fun updateDescription(description: String?) {
        when (description) {
            null -> viewState.value = ViewState.HideDescription
            else -> viewState.value = ViewState.ShowDescription
        }
    }

    /**
     * Example: two options with a card whose value is "" hide the button; options with a null card
     * also hide it.
     */
    private fun updateDisputeButton(disputeOptions: List<DisputeOptions>?, linkedCard: LinkedCard?) {
        when {
            disputeOptions.isNullOrEmpty() || linkedCard?.value.isNullOrEmpty() -> viewState.value = ViewState.HideDisputeButton
            else -> viewState.value = ViewState.ShowDisputeButton
        }
    }

    private fun updateCarbonFootprintExpanded(expanded: Boolean) {
        when (expanded) {
            true -> viewState.value = ViewState.ShowCarbonFootprintExpanded
            false -> viewState.value = ViewState.ShowCarbonFootprintCollapsed
        }
    }

    /**
     * Only MERCHANT and ATM emit a state, each carrying its resolved label text; other categories
     * and null change nothing.
     */
    private fun updateCategory(category: TransactionType?) {
        when (category) {
            TransactionType.MERCHANT -> viewState.value = ViewState.DisplayTransactionDetailsForMerchant(resourceResolver.getFormattedString(getLabelRes(category)))
            TransactionType.ATM -> viewState.value = ViewState.DisplayTransactionDetailsForATM(resourceResolver.getFormattedString(getLabelRes(category)))
            else -> {}
        }
    }

    /**
     * The raw status string goes through toStatus; anything other than PENDING, including null,
     * hides the pending status.
     */
    private fun updatePendingStatus(status: String?) {
        if (status.toStatus() == TransactionStatus.PENDING) viewState.value = ViewState.ShowPendingStatus
        else viewState.value = ViewState.HidePendingStatus

    }

    /**
     * Emits the toggle before analytics; ContactType.OTHER is reported with the day-time event,
     * and other types publish nothing.
     */
    fun toggleContactDetails(position: Int, transactionDetailsItem: TransactionDetailsItem) {
        viewState.value = ViewState.ToggleContactDetailsCell(position, transactionDetailsItem)
        when(transactionDetailsItem.contactDetailsType) {
            ContactType.PHONE -> publishAnalyticsUseCase.publish(TransactionDetailsEvents.buildTransactionDetailsActionsOnPhoneNumber())
            ContactType.EMAIL -> publishAnalyticsUseCase.publish(TransactionDetailsEvents.buildTransactionDetailsActionsOnEMail())
            ContactType.WEBSITE -> publishAnalyticsUseCase.publish(TransactionDetailsEvents.buildTransactionDetailsActionsOnWebsite())
            ContactType.OTHER -> publishAnalyticsUseCase.publish(TransactionDetailsEvents.buildTransactionDetailsActionsOnDayTime())
            else -> {}
        }
    }

    /**
     * With showExpanded true, toSummary gets false and ShowCarbonFootprintCollapsed follows the
     * dialog. Analytics is sent only when manageCarbonInsightsTrackerFlag is on.
     */
    fun showCarbonFootprintInfo() = linkedAccountInfo?.let {
        viewState.value = ViewState.ShowCarbonFootprintInfoDisclaimerDialog(toSummary(!showExpanded, it, null, resourceResolver))
        updateCarbonFootprintExpanded(!showExpanded)
        if (config.manageCarbonInsightsTrackerFlag) {
            publishAnalyticsUseCase.publish(TransactionDetailsEvents.buildTransactionDetailsCarbonFootprintInfo(accountName))
        }
    }
    /**
     * Only a close with expanded set to false is reported.
     */
    fun onCarbonFootprintInfoClosed(expanded: Boolean) {
        if (!expanded) {
            publishAnalyticsUseCase.publish(TransactionDetailsEvents.buildTransactionDetailsCarbonFootprintInfoOnClose())
        }
    }

    /**
     * NOTME publishes analytics before navigating, while NOTRIGHT only navigates. Both then emit
     * DisputeOptionSelected, and any other reason is ignored.
     */
    fun onDisputeOptionSelected(disputeOptions: DisputeOptions) {
        when (disputeOptions.type) {
            ReportReason.NOTME -> {
                publishAnalyticsUseCase.publish(TransactionDetailsEvents.buildTransactionDetailsDidntMakeThisTransaction())
                navigationEvents.value = NavigationEvent.NavigateToSelectTransactions(
                        linkedCard = disputeOptions.linkedCard,
                        accountId = accountId,
                        transactionId = transactionId,
                        transactionDate = transactionDate,
                        isCardActive = isCardActive,
                        disputeType = ReportReason.NOTME
                )
                viewState.value = ViewState.DisputeOptionSelected
            }
            ReportReason.NOTRIGHT ->{
                navigationEvents.value = NavigationEvent.NavigateToTransactionsDisputeReasons(
                        linkedCard = disputeOptions.linkedCard,
                        accountId = accountId,
                        transactionHistoryItems = transactionHistoryItems,
                        transactionId = transactionId,
                        transactionDate = transactionDate,
                        isCardActive = isCardActive,
                        selectedMerchantGuid = selectedMerchantGuid,
                        disputeType = ReportReason.NOTRIGHT
                )
                viewState.value = ViewState.DisputeOptionSelected
            }
            else -> {}
        }
    }


    /**
     * Emits a map marker only once a load has stored a location.
     */
    fun showLocation() = location?.let { viewState.value = ViewState.AddMarker(it.latitude, it.longitude) }

    /**
     * Returns true only for the toolbar home id, telling the caller the menu selection was
     * handled.
     */
    fun onHomeSelected(itemId: Int): Boolean = when {
        itemId == android.R.id.home -> {
            navigationEvents.value = NavigationEvent.NavigateBack
            true
        }
        else -> false
    }

    /**
     * Passes showExpanded, true here, to toSummary, then emits ShowCarbonFootprintExpanded.
     */
    fun showPendingDisclaimer() = transactionSummary?.let {
        viewState.value = ViewState.ShowPendingTransactionDisclaimerDialog(toSummary(showExpanded, null, it, resourceResolver))
        updateCarbonFootprintExpanded(showExpanded)
    }

    /**
     * Does not update the saved cardId, so a later retry still uses the saved one.
     */
    fun reloadTransactionDetails(cardId: String?) {
        loadTransactionDetails(cardId)
    }

    /**
     * Only an explicit true opens the options; if disputeOptions is null then, nothing is emitted.
     * False or null publishes the not-card-holder event and shows that state.
     */
    fun onDisputeClicked() = when (isCardHolder) {
        true -> (disputeOptions?.let {
            publishAnalyticsUseCase.publish(TransactionDetailsEvents.buildTransactionDetailsSomethingNotRight())
            viewState.value = ViewState.ShowDisputeOptions(it)
        })
        else -> {
            publishAnalyticsUseCase.publish(TransactionDetailsEvents.buildTransactionDetailsNotCardHolderAnalyticsEvent())
            viewState.value = ViewState.ShowNotCardHolder
        }
    }

    /**
     * Emits ShowLoading and then ClearErrors before refetching with the saved card id.
     */
    fun onTryAgainClicked() {
        viewState.value = ViewState.ShowLoading
        viewState.value = ViewState.ClearErrors
        loadTransactionDetails(cardId)
    }

    fun navigateBack() {
        navigationEvents.value = NavigationEvent.NavigateBack
    }

    /**
     * Opens the URL held by AppUrl.OUR_BRANDS.
     */
    fun openOurBrands() {
        navigationEvents.value = NavigationEvent.NavigateToExternalWebpage(AppUrl.OUR_BRANDS.url)
    }

    companion object {
        // Keys of the navigation arguments held in the SavedStateHandle
        private const val TRANSACTION_ID = "transaction_id"
        private const val ACCOUNT_ID = "account_id"
        private const val TRANSACTION_DATE = "transaction_date"
        private const val SELECTED_TRANSACTION_HISTORY_ITEM = "selected_transaction_history_item"
        private const val CARD_ID = "card_id"
        private const val ACCOUNT_NAME = "account_name"
    }
}
