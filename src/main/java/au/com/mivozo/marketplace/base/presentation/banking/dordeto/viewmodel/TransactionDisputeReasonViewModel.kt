/*
 * Backs a dispute reason picker that offers a fixed list of six reasons and turns the one chosen
 * into a navigation event. The event's type depends on the reason's DisputeReasonType. Transaction
 * details are read lazily from saved state and passed through unchanged, possibly null, into the
 * select-transaction event. Popup and navigation requests go out on separate LiveData streams, so
 * the screen must observe both.
 */
package au.com.mivozo.marketplace.base.presentation.banking.dordeto.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import app.dispute.reason.DisputeReasonType
import app.dispute.TransactionDisputeReason
import app.contact.ReportReason
import app.card3.LinkedCard
import app.links.AppUrl
import app.livedata.SingleEventLiveData
import app.livedata.asLiveData
import app.res.StringResources
import app.transaction.BaseTransactionItem
import au.com.mivozo.marketplace.common.application.BaseViewModel
import java.net.URI
import java.util.Calendar

class TransactionDisputeReasonViewModel(
    private val savedStateHandle: SavedStateHandle
) : BaseViewModel() {

    private val mutableNavigation = SingleEventLiveData<NavigationEvent>()
    val navigation: LiveData<NavigationEvent> = mutableNavigation.asLiveData()

    private val mutablePopup = SingleEventLiveData<PopupEvent>()
    val popup: LiveData<PopupEvent> = mutablePopup.asLiveData()

    /**
     * Each saved-state value below is read on first access and then cached. All of them are
     * nullable, and a missing key yields null rather than an error.
     */
    private val historyItems by lazy {
        savedStateHandle.get<ArrayList<BaseTransactionItem>>(
            "selected_transaction_history_item"
        )
    }

    private val linkedCard by lazy {
        savedStateHandle.get<LinkedCard>(
            "transaction_dispute_linked_card"
        )
    }

    private val accountId by lazy {
        savedStateHandle.get<String>(
            "account_id"
        )
    }

    private val transactionId by lazy {
        savedStateHandle.get<String>(
            "transaction_id"
        )
    }

    private val transactionDate by lazy {
        savedStateHandle.get<Calendar>(
            "transaction_date"
        )
    }

    private val disputeType by lazy {
        savedStateHandle.get<ReportReason>(
            "dispute_type"
        )
    }

    private val merchantGuid by lazy {
        savedStateHandle.get<String>(
            "merchant_guid"
        )
    }

    /**
     * Ids 2 and 5 lead to supporting correspondence; ids 0, 1, 3 and 4 lead to transaction
     * selection. The list is built once per view model instance.
     */
    val reasons = listOf(
        TransactionDisputeReason(
            reasonId = 0,
            titleRes = StringResources.disputeReasonTitle0,
            reasonType = DisputeReasonType.SELECT_TRANSACTION
        ),
        TransactionDisputeReason(
            reasonId = 1,
            titleRes = StringResources.disputeReasonTitle1,
            reasonType = DisputeReasonType.SELECT_TRANSACTION
        ),
        TransactionDisputeReason(
            reasonId = 2,
            titleRes = StringResources.disputeReasonTitle2,
            reasonType = DisputeReasonType.SUPPORTING_CORRESPONDENCE
        ),
        TransactionDisputeReason(
            reasonId = 3,
            titleRes = StringResources.disputeReasonTitle3,
            reasonType = DisputeReasonType.SELECT_TRANSACTION
        ),
        TransactionDisputeReason(
            reasonId = 4,
            titleRes = StringResources.disputeReasonTitle4,
            reasonType = DisputeReasonType.SELECT_TRANSACTION
        ),
        TransactionDisputeReason(
            reasonId = 5,
            titleRes = StringResources.disputeReasonTitle5,
            reasonType = DisputeReasonType.SUPPORTING_CORRESPONDENCE
        )
    )

    /**
     * Only requests the popup; no navigation happens here, because navigation is emitted only by
     * onReasonSelected.
     */
    fun showConfirmationPopup(transactionDisputeReason: TransactionDisputeReason) {
        mutablePopup.value = PopupEvent.DisplayConfirmationPopup(transactionDisputeReason)
    }

    /**
     * For example, reason 2 (SUPPORTING_CORRESPONDENCE) emits NavigateToSupportingCorrespondence
     * carrying just the reason and the history items. Reason 0 (SELECT_TRANSACTION) emits
     * NavigateToSelectTransaction carrying every saved-state value. Any other DisputeReasonType
     * falls to the else branch and emits nothing.
     */
    fun onReasonSelected(transactionDisputeReason: TransactionDisputeReason) {
        when (transactionDisputeReason.reasonType) {
            // Reading the lazy properties here triggers their first saved-state read if it has not
            // already happened.
            DisputeReasonType.SELECT_TRANSACTION -> NavigationEvent.NavigateToSelectTransaction(
                disputeReason = transactionDisputeReason,
                transactionHistoryItems = historyItems,
                linkedCard = linkedCard,
                accountId = accountId,
                transactionId = transactionId,
                transactionDate = transactionDate,
                merchantGuid = merchantGuid,
                disputeType = disputeType
            ).also { event ->
                mutableNavigation.value = event
            }
            DisputeReasonType.SUPPORTING_CORRESPONDENCE -> NavigationEvent.NavigateToSupportingCorrespondence(
                disputeReason = transactionDisputeReason,
                transactionHistoryItems = historyItems
            ).also { event ->
                mutableNavigation.value = event
            }
            else -> {
            }
        }
    }

    /**
     * Wraps the fixed learn-more link, converted to a java.net.URI, in a NavigateLearnMore event.
     */
    fun onLearnMoreClicked() {
        mutableNavigation.value = NavigationEvent.NavigateLearnMore(
            AppUrl.DISPUTE_UNSURE_REASON_LEARN_MORE_LINK_URL.toUri()
        )
    }

    /**
     * Because of the && short-circuit, only android.R.id.home emits NavigateBack and returns true;
     * other ids return false without emitting.
     */
    fun handleHomeItem(itemId: Int): Boolean {
        return itemId == android.R.id.home && run {
            mutableNavigation.value = NavigationEvent.NavigateBack
            true
        }
    }

    // region - events

    sealed class NavigationEvent {
        data class NavigateToSupportingCorrespondence(
            val disputeReason: TransactionDisputeReason,
            val transactionHistoryItems: List<BaseTransactionItem>?
        ) : NavigationEvent()

        /**
         * Every field except disputeReason is nullable because it mirrors a lazily read
         * saved-state value that may be absent.
         */
        data class NavigateToSelectTransaction(
            val disputeReason: TransactionDisputeReason,
            val transactionHistoryItems: List<BaseTransactionItem>?,
            val linkedCard: LinkedCard?,
            val accountId: String?,
            val transactionId: String?,
            val transactionDate: Calendar?,
            val merchantGuid: String?,
            val disputeType: ReportReason?
        ) : NavigationEvent()

        data class NavigateLearnMore(
            val uri: URI
        ) : NavigationEvent()

        object NavigateBack : NavigationEvent()
    }

    /**
     * These events are carried on the popup stream, not the navigation stream.
     */
    sealed class PopupEvent {
        data class DisplayConfirmationPopup(
            val disputeReason: TransactionDisputeReason
        ) : PopupEvent()
    }

    // endregion

    companion object
}
