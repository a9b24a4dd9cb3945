/*
 * Drives a screen where the user picks card transactions to dispute, with separate behaviour for
 * the NOTRIGHT and NOTME report reasons read from the saved-state arguments. onReleaseHook resets
 * paging state, emits card and title commands, then calls loadTransactions, which fetches a page,
 * groups it by date and merges it into transactionHistory. It may keep paging through loadMore
 * while the minimum item count is not met and more pages exist. Loaded entries pass through
 * showTransactions, which adds a status row, preselects the passed transaction, filters, reapplies
 * the selection and posts the list. Row taps go through applyRowSelection, which caps the
 * selection and refreshes count and select-all commands, and onContinueClicked groups the
 * selection and navigates on, with all output sent as values on four SingleEventLiveData streams.
 */
package au.com.mivozo.marketplace.base.presentation.banking.dordeto.viewmodel

import androidx.annotation.StringRes
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.SavedStateHandle
import au.com.mivozo.marketplace.base.R
import au.com.mivozo.marketplace.base.domain.analytics.DordeToEvents
import au.com.mivozo.marketplace.base.domain.analytics.usecase.PublishAnalyticsUseCase
import app.card.CardSettings
import au.com.mivozo.marketplace.common.application.AppConfig
import au.com.mivozo.marketplace.common.application.BaseViewModel
import au.com.mivozo.marketplace.common.application.ResourceHelper
import meltatec.MeltaTecContextChanger
import analytics.screens.AnalyticsScreen
import app.cards.model.CardActionButton
import app.support.CardReplacementMessage2
import app.support.CardReplacementSupportNumbers
import app.card2.CardSettingsUseCase
import app.transactions7.buildCardSettings
import app.transactions7.filterTransactions
import app.transactions7.groupSelectedTransactions
import app.transactions7.isLoading
import app.transactions7.selectByDescriptions
import app.transactions7.setSelectedById
import app.transactions7.syncSelection
import app.transactions7.updateSelection
import app.dispute.LostAndStolenPresentationItems
import app.dispute.TransactionDisputeReason
import app.contact.ReportReason
import app.analytics.Analytics2
import app.error.XmlFailure
import app.transactions3.DateSection
import app.transactions3.TransactionHistorySection
import app.card3.LinkedCard
import app.livedata.SingleEventLiveData
import app.livedata.asLiveData
import annotations.ObservedAnnotation
import ralrenia.util.containsRowOnDateOrKey
import ralrenia.util.countOtherRows
import ralrenia.util.isSingleRow
import app.dispute2.CardTransactionHistoryUseCase
import app.lifecycle.SingleSubscriber
import app.transactions4.TransactionHistoryReset
import app.transaction.BaseTransactionItem
import app.transaction.TransactionStatusItem
import app.transactions.FilterType
import app.transactions.LoadingState
import app.transactions.buildEntries
import app.transactions.countItems
import app.transactions.groupByDate
import app.transactions.mergeTransactionHistory
import app.transactions.withStatusEntry
import app.ui.result.UiResult
import java.util.Calendar

/**
 * savedStateHandle supplies every argument the screen reads; the two use cases that fetch data
 * return reactive singles, which are subscribed through the SingleSubscriber fields below.
 */
class SelectTransactionsViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val getCardSettingUseCase: CardSettingsUseCase,
    private val getSelectTransactionsListUseCase: CardTransactionHistoryUseCase,
    private val resetTransactionHistoryUseCase: TransactionHistoryReset,
    private val meltaTecChangeContextUseCase: MeltaTecContextChanger,
    private val resourceResolver: ResourceHelper,
    private val config: AppConfig,
    private val publishAnalyticsUseCase: PublishAnalyticsUseCase,
    private val dynatraceRepository: Analytics2,
) : BaseViewModel() {

    /**
     * Each argument is read from savedStateHandle on first access and then kept; a missing key
     * yields null, so each value is nullable.
     */
    private val linkedCard by lazy { savedStateHandle.get<LinkedCard>("transaction_dispute_linked_card") }
    private val accountId by lazy { savedStateHandle.get<String>("account_id") }
    private val transactionId by lazy { savedStateHandle.get<String>("transaction_id") }
    private val transactionDate by lazy { savedStateHandle.get<Calendar>("transaction_date") }
    private val isCardActive by lazy { savedStateHandle.get<Boolean>("is_card_active") }
    /**
     * Read only by the NOTRIGHT branch of showDisputeTypeContent, which forwards it to the view as
     * the already selected history.
     */
    private val selectedTransactionHistoryItems by lazy { savedStateHandle.get<ArrayList<BaseTransactionItem>>("selected_transaction_history_item") }
    private val disputeType by lazy { savedStateHandle.get<ReportReason>("dispute_type") }
    private val disputeReason by lazy { savedStateHandle.get<TransactionDisputeReason>("dispute_reason") }
    private val merchantGuid by lazy { savedStateHandle.get<String>("merchant_guid") }

    /**
     * Each private event source is paired with a read-only LiveData that the view observes;
     * commands, navigation, list state and card settings travel separately.
     */
    private val viewCommandEvent = SingleEventLiveData<ViewCommand>()
    val viewCommands = viewCommandEvent.asLiveData()

    private val navigationEvent = SingleEventLiveData<NavigationEvent>()
    val navigation = navigationEvent.asLiveData()

    /**
     * Holds the list state: Hidden on subscribe, Loading on termination, then Success or an error
     * value set by the handlers.
     */
    private val transactionsEvent = SingleEventLiveData<UiResult<List<BaseTransactionItem>>>()
    val transactions = transactionsEvent.asLiveData()

    private val cardSettingsEvent = SingleEventLiveData<UiResult<LostAndStolenPresentationItems>>()
    val cardSettings = cardSettingsEvent.asLiveData()

    /**
     * Routes each transaction page result to the success or failure handler; loadTransactions
     * subscribes it again for every page.
     */
    @ObservedAnnotation
    private var transactionsObserver = SingleSubscriber<List<DateSection>>(
        onSuccess = this::onGetSelectTransactionsListSuccess,
        onError = this::onGetSelectTransactionsListFailure
    )

    /**
     * Routes the card settings result from loadCardSettings to onGetSettingsSuccess or
     * onGetSettingsError.
     */
    @ObservedAnnotation
    private val cardSettingsObserver = SingleSubscriber<CardSettings>(
        this::onGetSettingsSuccess,
        this::onGetSettingsError
    )

    /**
     * Accumulates date sections across pages; each fetched page is merged into it, and the merged
     * list is what the success handler receives.
     */
    private var transactionHistory: MutableList<DateSection> = mutableListOf()
    /**
     * The rows currently shown, including any status row added by withStatusEntry; rebuilt by
     * showTransactions, filtering and selection changes.
     */
    private var displayItems: List<BaseTransactionItem> = mutableListOf()
    /**
     * The rows the user has picked; onContinueClicked groups them and carries them to the next
     * screen.
     */
    private var selectedTransactions: List<BaseTransactionItem> = mutableListOf()
    /**
     * Set once the passed transaction has been preselected; resetState does not clear it, so
     * preselection happens at most once per instance.
     */
    private var hasInitialSelection = false
    /**
     * Passed as the fetch limit; updated by countItems while the minimum is not met, and set back
     * to 0 after a page is shown and on reset.
     */
    private var pageIndex = 0
    /**
     * Copied from each section by updateFromSection; with minimumItemsMet it decides whether
     * loadTransactions keeps paging and whether the success handler shows anything.
     */
    private var hasMoreTransactions = false
    private var minimumItemsMet = false
    private var loadState: LoadingState = LoadingState.NONE
    /**
     * Set by onLoadMoreRequested so that onLoadMoreFinished calls loadMore once per request.
     */
    private var isLoadingMore = false

    /**
     * Selection caps compared with countOtherRows: M_ITEMS for NOTME and M_ITEMS_BC for NOTRIGHT,
     * in both applyRowSelection and updateSelectAll.
     */
    companion object {
        private const val M_ITEMS = 100
        private const val M_ITEMS_BC = 101
    }

    /**
     * Builds the fetch for one page and subscribes it; the mapping steps update the paging fields
     * before the merged history reaches onGetSelectTransactionsListSuccess.
     */
    private fun loadTransactions() {
        val single = getSelectTransactionsListUseCase.fetchTransactionHistory(
            accountNumber = accountId,
            sort = null,
            cardReference = linkedCard?.value,
            limit = pageIndex
        )
            .map { groupByDate(it) }
            .map { section ->
                updateFromSection(section)
                // The merged full history, not just the new page, is emitted, so the success
                // handler rebuilds entries from every page loaded so far.
                mergeTransactionHistory(
                    transactionHistory,
                    section.dateSection,
                    FilterType.ALL
                )
            }
            .doAfterSuccess {
                // Runs after the subscriber's success handler. With minimumItemsMet false and
                // canLoadMore true another page is requested; a single-row display also triggers
                // loadMore, which fetches only when hasMoreTransactions is true and otherwise
                // posts Loading.
                if ((!minimumItemsMet && hasMoreTransactions) || displayItems.isSingleRow()) {
                    loadMore()
                }
            }
            .doOnSubscribe {
                transactionsEvent.value = UiResult.Hidden
            }
            .doOnTerminate {
                // In RxJava doOnTerminate runs before the result reaches the subscriber, so this
                // Loading value is posted before the success or failure handler sets its own
                // value.
                transactionsEvent.value = UiResult.Loading
            }
        transactionsObserver.subscribe(single)
    }

    /**
     * Marks the list with an ERROR_RETRY status row; if displayItems is non-empty,
     * showTransactions then posts them as Success after the error value, and if empty only the
     * dispute-type actions are refreshed.
     */
    private fun showRetry() {
        loadState = LoadingState.ERROR_RETRY
        displayItems = withStatusEntry(loadState, displayItems)
        showTransactions(displayItems)
    }

    private fun loadMore() {
        if (hasMoreTransactions)
            loadTransactions()
        else {
            transactionsEvent.value = UiResult.Loading
        }
    }

    private fun updateCardIsActiveDialog() {
        if (isCardActive == true && disputeType == ReportReason.NOTME) {
            viewCommandEvent.value = ViewCommand.ShowCardIsActiveDialog
            publishAnalyticsUseCase.publish(DordeToEvents.buildSelectDordeToCardIsActivePageAnalyticsEvent())
        } else {
            viewCommandEvent.value = ViewCommand.ShowIdle
        }
    }

    /**
     * XmlFailure maps to NoNetworkError and any other error to GenericError; both then add the
     * retry status row.
     */
    private fun onGetSelectTransactionsListFailure(error: Throwable) {
        when (error) {
            is XmlFailure -> {
                transactionsEvent.value = UiResult.NoNetworkError()
                showRetry()
            }
            else -> {
                transactionsEvent.value = UiResult.GenericError()
                showRetry()
            }
        }
    }

    /**
     * Shows entries only when the section met its minimum or no pages remain; otherwise nothing is
     * shown and doAfterSuccess in loadTransactions asks for the next page. Entries are built
     * unselected with balances shown, and the selection is applied later in showTransactions.
     */
    private fun onGetSelectTransactionsListSuccess(section: List<DateSection>) {
        if (minimumItemsMet || !hasMoreTransactions) {
            val entries = buildEntries(
                transactionHistoryData = section,
                showBalances = true,
                showCarbonFootprint = config.enableBankTransactionCarbonFootprintFlag,
                isSelected = false,
                expectedMerchantGuid = merchantGuid.orEmpty(),
                reason = disputeType,
                label = accountId.orEmpty(),
                cardValue = linkedCard?.value.orEmpty(),
                flagEnabled = false
            )
            showTransactions(entries)
            // Set back after a page is displayed, so the next short page starts countItems from 0
            // again.
            pageIndex = 0
        }
    }

    /**
     * XmlFailure becomes NoNetworkError and anything else GenericError on the card settings
     * stream.
     */
    private fun onGetSettingsError(error: Throwable) {
        if (error is XmlFailure) {
            cardSettingsEvent.value = UiResult.NoNetworkError()
        } else {
            cardSettingsEvent.value = UiResult.GenericError()
        }
    }

    /**
     * Builds the lost-and-stolen presentation from the settings and the passed arguments, then
     * picks exactly one outcome for it.
     */
    private fun onGetSettingsSuccess(cardSettings: CardSettings) {
        val presentationItem: LostAndStolenPresentationItems =
            buildCardSettings(
                cardSettings = cardSettings,
                stringResolver = resourceResolver,
                transactionId = transactionId,
                accountId = accountId,
                transactionDate = transactionDate,
                linkedCard = linkedCard,
                )
        // A false or null isEnabled falls to the else branch and posts GenericError.
        if (presentationItem.isEnabled == true) {
            // A replacement message whose secondary button is anything but NOACTION is shown as a
            // call-to-action dialog; with no message, or with NOACTION, the item is posted as
            // Success.
            if (presentationItem.cardReplacementMessage != null && presentationItem.cardReplacementMessage?.secondaryButtonActionType != CardActionButton.NOACTION) {
                val confirmationMessage = presentationItem.cardReplacementMessage
                viewCommandEvent.value = ViewCommand.ShowCallToActionMessage(
                    confirmationMessage!!,
                    presentationItem.cardReplacementSupportNumbers
                )

            } else {
                cardSettingsEvent.value = UiResult.Success(presentationItem)
            }
        } else {
            cardSettingsEvent.value = UiResult.GenericError()

        }
    }

    /**
     * Sets the static screen parts for the dispute type; other report reasons get no content
     * commands.
     */
    private fun showDisputeTypeContent() {
        when (disputeType) {
            ReportReason.NOTRIGHT -> {
                selectedTransactionHistoryItems?.let {
                    viewCommandEvent.value =
                        ViewCommand.UpdateSelectedTransactionHistory(
                            it
                        )
                }
                // NOTRIGHT uses the not-as-described title and description, shows the header and
                // hides the select-all and transaction section.
                viewCommandEvent.value = ViewCommand.UpdateSelectTransactionTitle(R.string.select_transactions_not_as_described_title)
                viewCommandEvent.value = ViewCommand.ShowSelectTransactionDescription(resourceResolver.getFormattedString(R.string.select_transaction_share_dispute_details_description))
                viewCommandEvent.value = ViewCommand.ShowTransactionHeader
                viewCommandEvent.value = ViewCommand.HideSelectAll
                viewCommandEvent.value = ViewCommand.HideTransactionSection
            }

            // NOTME uses its own title and description and hides the retry button, continue button
            // and footer.
            ReportReason.NOTME -> {
                viewCommandEvent.value = ViewCommand.UpdateSelectTransactionTitle(R.string.select_transactions_not_me_label)
                viewCommandEvent.value = ViewCommand.ShowSelectTransactionDescription(resourceResolver.getFormattedString(R.string.select_transaction_not_me_content_description))
                viewCommandEvent.value = ViewCommand.HideRetryButton
                viewCommandEvent.value = ViewCommand.HideContinueButton
                viewCommandEvent.value = ViewCommand.HideFooter
            }

            else -> {}
        }
    }

    /**
     * Chooses which action buttons appear, based on the rows shown and the current load state.
     */
    private fun showDisputeTypeActions() {
        when (disputeType) {
            ReportReason.NOTRIGHT -> {
                // && binds tighter than ||, so buttons are hidden when the list is empty, or when
                // it is a single row and no more disputable transactions remain.
                if (displayItems.isEmpty() || displayItems.isSingleRow() && loadState == LoadingState.NO_MORE_DISPUTABLE_TRANSACTION_AVAILABLE) {
                    viewCommandEvent.value = ViewCommand.HideSelectionPrompt
                    viewCommandEvent.value = ViewCommand.HideActionButtons
                } else {
                    viewCommandEvent.value = ViewCommand.ShowActionButtons
                    viewCommandEvent.value = ViewCommand.ShowSubmitButton
                }
            }

            ReportReason.NOTME -> {
                viewCommandEvent.value = ViewCommand.ShowNotMeContent
                viewCommandEvent.value = ViewCommand.ShowActionButtons
            }

            else -> {}
        }
    }

    /**
     * Later checks override earlier ones. Example: canLoadMore true and minimumItemsMet false give
     * LOADING then NONE and an updated pageIndex; canLoadMore false always ends in
     * NO_MORE_DISPUTABLE_TRANSACTION_AVAILABLE; canLoadMore true with the minimum met stays
     * LOADING.
     */
    private fun updateFromSection(section: TransactionHistorySection) {
        hasMoreTransactions = section.canLoadMore
        minimumItemsMet = section.minimumItemsMet
        if (hasMoreTransactions) {
            loadState = LoadingState.LOADING
        }

        if (!minimumItemsMet) {
            loadState = LoadingState.NONE
            pageIndex = countItems(section, pageIndex)
        }
        if (!hasMoreTransactions) {
            loadState = LoadingState.NO_MORE_DISPUTABLE_TRANSACTION_AVAILABLE
        }
    }

    /**
     * Emits a toast or error command followed by the formatted count text; the wording and number
     * depend on dispute type and count.
     */
    private fun showSelectionCount(selectionCount: Int) {
        when (disputeType) {
            // NOTME shows the count as is: 1 uses the singular string, 3 uses the plural string
            // with 3, and 0 or less shows generic_error.
            ReportReason.NOTME -> {
                when {
                    selectionCount == 1 -> {
                        emitWithSelectionCount(
                            ViewCommand.ShowToast,
                            R.string.select_transaction_not_me_transaction_selected,
                            selectionCount
                        )
                    }

                    selectionCount > 1 -> {
                        emitWithSelectionCount(
                            ViewCommand.ShowToast,
                            R.string.select_transaction_not_me_selected_transactions,
                            selectionCount
                        )
                    }

                    else -> {
                        emitWithSelectionCount(
                            ViewCommand.ShowError,
                            R.string.generic_error
                        )
                    }
                }
            }

            // NOTRIGHT formats one less than the count: 1 shows 0, 2 uses its own string with 1, 5
            // shows 4; 0 or less shows generic_error.
            ReportReason.NOTRIGHT -> {
                when {
                    selectionCount == 1 -> {
                        emitWithSelectionCount(
                            ViewCommand.ShowToast,
                            R.string.general_transactions_selected,
                            0
                        )
                    }

                    selectionCount == 2 -> {
                        emitWithSelectionCount(
                            ViewCommand.ShowToast,
                            R.string.may_show_further_transactions_selected,
                            selectionCount - 1
                        )
                    }

                    selectionCount > 2 -> {
                        emitWithSelectionCount(
                            ViewCommand.ShowToast,
                            R.string.general_transactions_selected,
                            selectionCount - 1
                        )
                    }

                    else -> {
                        emitWithSelectionCount(
                            ViewCommand.ShowError,
                            R.string.generic_error
                        )
                    }
                }
            }

            else -> {}
        }
    }

    /**
     * Only NOTRIGHT narrows the rows, using the passed transaction id and merchant guid, and then
     * refreshes the action buttons.
     */
    private fun applyTransactionFilter() {
        when (disputeType) {
            ReportReason.NOTRIGHT -> {
                displayItems = filterTransactions(displayItems, transactionId, merchantGuid)
                showDisputeTypeActions()
            }

            else -> {}
        }
    }

    /**
     * Applies one row toggle to both the selection list and the row flags.
     */
    private fun syncSelectionState(
        selectedDate: Calendar?,
        selectedTransactionId: String?,
        isChecked: Boolean
    ) {
        // Computed from a copy of the current selection and from displayItems before its flags
        // change below, so the order of these two steps matters.
        selectedTransactions = syncSelection(
            searchText = selectedTransactionId,
            dateTime = selectedDate,
            selectedTransactionList = selectedTransactions.toMutableList(),
            transactionList = displayItems,
            isChecked = isChecked
        )
        // Marks the row with the given id checked or unchecked in the displayed list.
        displayItems = setSelectedById(
            searchText = selectedTransactionId,
            transactionList = displayItems,
            isChecked = isChecked
        )
    }

    /**
     * Clears paging, history and selection before a fresh load; the use case's own history is
     * reset too so the next fetch starts over.
     */
    private fun resetState() {
        pageIndex = 0
        loadState = LoadingState.NONE
        transactionHistory = mutableListOf()
        resetTransactionHistoryUseCase.reset()
        displayItems = mutableListOf()
        selectedTransactions = mutableListOf()
    }

    /**
     * Compares the provider case-insensitively, so "visa" also matches; a null card or provider
     * gives ShowNonVisaCard.
     */
    private fun updateCardType() {
        if (linkedCard?.provider.equals("VISA", true)) {
            viewCommandEvent.value = ViewCommand.ShowVisaCardLogo
        } else {
            viewCommandEvent.value = ViewCommand.ShowNonVisaCard
        }
    }

    /**
     * Sends the given command, then the count text formatted from the string resource and any
     * arguments.
     */
    private fun emitWithSelectionCount(
        command: ViewCommand,
        @StringRes stringRes: Int,
        vararg formatArgs: Any
    ) {
        viewCommandEvent.value = command
        viewCommandEvent.value =
            ViewCommand.ShowSelectedTransactionCount(
                resourceResolver.getFormattedString(
                    stringRes,
                    *formatArgs
                )
            )
    }

    /**
     * An empty list only refreshes the action buttons. Otherwise the steps run in order: status
     * row, one-time preselection, NOTRIGHT filtering, reapplying the selection to the new rows,
     * select-all update, Success post and the card-active dialog check.
     */
    private fun showTransactions(transactions: List<BaseTransactionItem>) {
        if (transactions.isNotEmpty()) {
            viewCommandEvent.value = ViewCommand.ShowLoading
            displayItems = withStatusEntry(loadState, transactions)
            initializeSelection()
            applyTransactionFilter()
            // Re-marks rows that match the current selection, since rebuilt entries start
            // unselected.
            displayItems = selectByDescriptions(displayItems, selectedTransactions)
            updateSelectAll(selectedTransactions)
            transactionsEvent.value = UiResult.Success(displayItems)
            updateCardIsActiveDialog()
        } else {
            showDisputeTypeActions()
        }
    }

    /**
     * Returns null and requests nothing when there is no linked card value.
     */
    private fun loadCardSettings() = linkedCard?.value?.let {
        val single = getCardSettingUseCase.getCardSettings(it, true)
            .doOnSubscribe {
                cardSettingsEvent.value = UiResult.Hidden
            }
            .doOnTerminate {
                cardSettingsEvent.value = UiResult.Loading
            }
        cardSettingsObserver.subscribe(single)
    }


    /**
     * Hands the number to the view for dialling.
     */
    fun onDialNumber(phoneNumber: String) {
        navigationEvent.value = NavigationEvent.NavigateToDialler(phoneNumber)
    }

    /**
     * Publishes the cancel event and leaves the screen with the linked card value.
     */
    fun onCardActiveCancelled() {
        publishAnalyticsUseCase.publish(DordeToEvents.buildSelectDordeToActionsCardIsActiveCancel())
        navigationEvent.value = NavigationEvent.NavigateBack(linkedCard?.value)
    }

    /**
     * Only CALLUS with a non-null number shows the call prompt; every other action type does
     * nothing.
     */
    fun onCardActionClicked(actionType: CardActionButton, callUsNumber: CardReplacementSupportNumbers?): Unit? =
        when (actionType) {
            CardActionButton.CALLUS -> {
                callUsNumber?.let { supportNumber ->
                    viewCommandEvent.value = ViewCommand.ShowToCallUs(supportNumber)
                }
            }

            else -> {
                // No action needed
            }
        }

    /**
     * Opens the lost-and-stolen screen with the received items and the current dispute type.
     */
    fun onLostAndStolenItemsReceived(lostAndStolenPresentationItems: LostAndStolenPresentationItems) {
        navigationEvent.value =
            NavigationEvent.NavigateToLostAndStolenView(
                lostAndStolenPresentationItems,
                disputeType
            )
    }


    /**
     * Clears the dialog, publishes the continue event, then requests card settings, whose result
     * arrives on cardSettings or as ShowCallToActionMessage.
     */
    fun onCardActiveContinued() {
        viewCommandEvent.value = ViewCommand.ShowIdle
        publishAnalyticsUseCase.publish(DordeToEvents.buildSelectDordeToActionsCardIsActiveContinue())
        loadCardSettings()
    }

    /**
     * Calls subscribeIfNeeded on the transaction subscriber and sets the analytics context to the
     * not-me select transactions screen.
     */
    override fun onExitHook() {
        super.onExitHook()
        transactionsObserver.subscribeIfNeeded()
        meltaTecChangeContextUseCase.changeContext(AnalyticsScreen.APP_DISPUTE_NOT_ME_SELECT_TRANSACTIONS_VIEW)
    }

    /**
     * Returns null for report reasons other than NOTRIGHT and NOTME, which leave the selection
     * unchanged.
     */
    fun onContinueClicked(): Unit? =
        when (disputeType) {
            ReportReason.NOTRIGHT -> {
                selectedTransactions = groupSelectedTransactions(selectedTransactions.toMutableList())

                // NOTRIGHT navigates only when a dispute reason was passed; without one the
                // grouped selection is stored but nothing happens.
                disputeReason?.let { reason ->
                    navigationEvent.value = NavigationEvent.NavigateToShareDisputeDetails(
                        disputeReason = reason,
                        selectedTransactionList = selectedTransactions
                    )
                }
            }

            ReportReason.NOTME -> {
                selectedTransactions = groupSelectedTransactions(selectedTransactions.toMutableList())
                publishAnalyticsUseCase.publish(DordeToEvents.buildSelectDordeToActionsNext())
                // NOTME passes the grouped selection with the original transaction, account and
                // date arguments.
                navigationEvent.value =
                    NavigationEvent.NavigateToSelectTransactionsConfirmAndSubmit(
                        selectedTransactions, transactionId, accountId, transactionDate
                    )
            }

            else -> {}
        }

    /**
     * Sets up the card header, resets all paging and selection state, publishes the page event,
     * shows the dispute-type content and starts the first fetch.
     */
    override fun onReleaseHook() {
        updateCardType()
        linkedCard?.let {
            val cardNumber = it.display
            // takeLast(9) keeps the last nine characters, or the whole string when it is shorter.
            cardNumber?.let { number ->
                viewCommandEvent.value = ViewCommand.ShowMaskedCardNumber(number.takeLast(9))
            }
        }
        resetState()
        publishAnalyticsUseCase.publish(DordeToEvents.buildSelectDordeToPageAnalyticsEvent())
        showDisputeTypeContent()
        loadTransactions()
    }


    /**
     * Does nothing on an empty list. Otherwise it shows a LOADING status row and pushes the rows
     * to the view.
     */
    fun onLoadMoreRequested() {
        if (displayItems.isNotEmpty()) {
            isLoadingMore = true
            loadState = LoadingState.LOADING
            displayItems = withStatusEntry(loadState, displayItems)
            emitTransactionHistory(displayItems)
            // Fetches the next page only if the list now ends with a status row.
            if (displayItems.last() is TransactionStatusItem) {
                loadTransactions()
            }
        }
    }

    private fun emitTransactionHistory(transactionHistoryItems: List<BaseTransactionItem>) {
        viewCommandEvent.value = ViewCommand.UpdateTransactionHistory(transactionHistoryItems)
    }

    /**
     * Continues paging once per request flagged by onLoadMoreRequested; repeated calls without a
     * new request are ignored.
     */
    fun onLoadMoreFinished() {
        if (isLoadingMore) {
            isLoadingMore = false
            loadMore()
        }
    }

    /**
     * Loads more only when scrolled exactly to the bottom and isLoading reports a loading state in
     * the rows.
     */
    fun onScrollChanged(nestedScrollView: NestedScrollView, scrollY: Int) {
        val contentHeight = nestedScrollView.getChildAt(0).measuredHeight
        val scrollHeight = nestedScrollView.measuredHeight
        // Exact equality: with content 2000 and view 800, only scrollY 1200 counts as the bottom.
        val isAtBottom = scrollY == contentHeight - scrollHeight
        if (isAtBottom && isLoading(displayItems)) {
            loadMore()
        }
    }

    /**
     * Applies a row toggle within the cap for the dispute type, then always refreshes the count
     * text and select-all state.
     */
    fun applyRowSelection(
        selectedDate: Calendar?,
        selectedTransactionId: String?,
        isChecked: Boolean
    ) {
        when (disputeType) {
            ReportReason.NOTRIGHT -> {
                // The cap is checked against the selection before this toggle, so the change is
                // applied while the count is at most M_ITEMS_BC and skipped above it.
                if (selectedTransactions.countOtherRows() <= M_ITEMS_BC) {
                    syncSelectionState(
                        selectedDate = selectedDate,
                        selectedTransactionId = selectedTransactionId,
                        isChecked = isChecked
                    )
                }
            }

            ReportReason.NOTME -> {
                if (selectedTransactions.countOtherRows() <= M_ITEMS) {
                    syncSelectionState(
                        selectedDate = selectedDate,
                        selectedTransactionId = selectedTransactionId,
                        isChecked = isChecked
                    )
                }
            }

            else -> {}
        }
        // Runs even when the toggle was skipped, so the user still sees the current count.
        showSelectionCount(selectedTransactions.countOtherRows())
        updateSelectAll(selectedTransactions)
    }

    /**
     * Preselects the passed transaction the first time the rows contain it by date or key, then
     * never again.
     */
    fun initializeSelection() {
        if(!hasInitialSelection && displayItems.containsRowOnDateOrKey(transactionDate, transactionId)) {
            applyRowSelection(transactionDate, transactionId, true)
            hasInitialSelection = true
        }
    }

    /**
     * Posts the rows again with the select-all flag set or cleared according to whether the
     * selection has reached the cap.
     */
    fun updateSelectAll(selectedTransactionLists: List<BaseTransactionItem>) {
        when (disputeType) {
            ReportReason.NOTRIGHT -> {
                // NOTRIGHT always shows its maximum text; the flag is set only when the count is
                // exactly M_ITEMS_BC.
                viewCommandEvent.value = ViewCommand.UpdateMaximumTransactionText(
                    resourceResolver.getFormattedString(
                        R.string.select_transaction_may_show_further_transactions_selected
                    )
                )
                if (selectedTransactionLists.countOtherRows() == M_ITEMS_BC) {
                    displayItems = updateSelection(displayItems, true)
                    transactionsEvent.value = UiResult.Success(displayItems)

                } else {
                    displayItems = updateSelection(displayItems, false)
                    transactionsEvent.value = UiResult.Success(displayItems)
                }
            }

            ReportReason.NOTME -> {
                // NOTME shows the maximum text only at exactly M_ITEMS and otherwise hides the
                // selection prompt.
                if (selectedTransactionLists.countOtherRows() == M_ITEMS) {
                    viewCommandEvent.value = ViewCommand.UpdateMaximumTransactionText(
                        resourceResolver.getFormattedString(
                            R.string.select_transaction_select_all_maximum_transactions_selected
                        )
                    )
                    displayItems = updateSelection(displayItems, true)
                    transactionsEvent.value = UiResult.Success(displayItems)
                } else {
                    viewCommandEvent.value = ViewCommand.HideSelectionPrompt
                    displayItems = updateSelection(displayItems, false)
                    transactionsEvent.value = UiResult.Success(displayItems)
                }
            }

            else -> {}
        }
    }

    fun onBackClicked() {
        navigationEvent.value = NavigationEvent.NavigateBack(linkedCard?.value)
    }

    /**
     * Only the toolbar home item is handled, navigating back and returning true; other ids return
     * false.
     */
    fun onOptionsItemSelected(id: Int): Boolean {
        return if (id == android.R.id.home) {
            navigationEvent.value = NavigationEvent.NavigateBack(linkedCard?.value)
            true
        } else {
            false
        }
    }

    /**
     * Navigation targets sent once to the view, each carrying the data the next screen needs.
     */
    sealed class NavigationEvent {
        data class NavigateToShareDisputeDetails(
            val disputeReason: TransactionDisputeReason,
            val selectedTransactionList: List<BaseTransactionItem>
        ) : NavigationEvent()

        data class NavigateToLostAndStolenView(
            val lostAndStolenPresentationItems: LostAndStolenPresentationItems,
            val disputeType: ReportReason?
        ) : NavigationEvent()

        data class NavigateToDialler(val phoneNumber: String) : NavigationEvent()

        data class NavigateToSelectTransactionsConfirmAndSubmit(
            val selectedTransactionList: List<BaseTransactionItem>,
            val transactionId: String?,
            val accountId: String?,
            val transactionDate: Calendar?
        ) : NavigationEvent()

        /**
         * Carries the linked card value, or null when there is no linked card.
         */
        data class NavigateBack(val cardId: String?) : NavigationEvent()
    }

    /**
     * One-shot commands the view executes; objects carry no data, and data classes carry text,
     * items or resource ids.
     */
    sealed class ViewCommand {
        data class ShowCallToActionMessage(
            val confirmationMessage: CardReplacementMessage2,
            val cardReplacementSupportNumbers: CardReplacementSupportNumbers?,
        ) : ViewCommand()

        object ShowCardIsActiveDialog : ViewCommand()
        object ShowIdle : ViewCommand()
        object ShowNonVisaCard : ViewCommand()
        data class ShowMaskedCardNumber(val maskedCardNumber: String) : ViewCommand()
        data class ShowSelectTransactionDescription(val description: String) : ViewCommand()
        data class ShowSelectedTransactionCount(val transactionCount: String) : ViewCommand()
        object ShowActionButtons : ViewCommand()

        object HideSelectionPrompt : ViewCommand()
        object HideActionButtons : ViewCommand()
        object HideTransactionSection : ViewCommand()
        object HideSelectAll : ViewCommand()
        object HideContinueButton : ViewCommand()
        object HideFooter : ViewCommand()
        object HideRetryButton : ViewCommand()

        object ShowLoading : ViewCommand()
        object ShowNotMeContent : ViewCommand()
        object ShowSubmitButton : ViewCommand()
        object ShowToast : ViewCommand()
        object ShowError : ViewCommand()
        object ShowTransactionHeader : ViewCommand()
        data class ShowToCallUs(val supportNumbers: CardReplacementSupportNumbers) : ViewCommand()
        data class UpdateMaximumTransactionText(val maxTransactionText: String) : ViewCommand()
        /**
         * Holds a string resource id, not resolved text.
         */
        data class UpdateSelectTransactionTitle(val disputeReasonTitle: Int) : ViewCommand()
        data class UpdateSelectedTransactionHistory(val selectedTransactionHistoryItem: List<BaseTransactionItem>) : ViewCommand()
        data class UpdateTransactionHistory(val transactionHistoryItems: List<BaseTransactionItem>) : ViewCommand()
        object ShowVisaCardLogo : ViewCommand()
    }
}
