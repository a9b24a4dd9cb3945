/*
 * Drives a screen that lists billers or payees for a transfer, picking header strings, analytics
 * events, search source and delete call by PaymentType (BPAY or OTHERS). attach must run before
 * initialize, because initialize already calls the view and router. initialize must run before
 * onResume or any other handler that reads transferType. Searches go from filterPayees through a
 * use case and TransferMappers into payeesSubscription, whose success lands in displayPayees; an
 * empty result navigates away instead of showing a list. Deleting takes two steps: onPayeeSelected
 * first removes the row, and a header left alone, from the local list, then onDeletePayee sends
 * the request, and a failure or onPayeeRemoved puts the rows back at their saved indices.
 */
package app.biller.add

import android.app.Activity
import androidx.annotation.StringRes
import analytics.screens.AnalyticsScreen
import app.error.BaseError
import app.error.AppFailure as DomainException
import app.error.MediaFailure
import app.error.NoticeFailure
import app.error.WalletFailure
import app.error.XmlFailure
import app.lifecycle.CompletableSubscriber
import app.lifecycle.SingleSubscriber
import app.links.AppUrl
import app.payid.kind.PayIdKind
import app.payments.model.Biller
import app.payments.model.Describable
import app.payments.model.PaymentType
import app.payments.model.PayeeDisplayItem
import app.payments.model.PayeesWithDisclaimerItem
import app.res.StringResources
import app.transfer.DeleteBillerUseCase
import app.transfer.DeleteOtherAccountUseCase
import app.transfer.FilterToAccountsUseCase
import app.transfer.ToAccountsFilterUseCase
import app.transfer.mapper.TransferMappers
import app.util.insertAt
import au.com.mivozo.marketplace.base.domain.analytics.TransferAnalyticsEvents
import au.com.mivozo.marketplace.base.domain.analytics.model.AnalyticsEvent
import au.com.mivozo.marketplace.base.domain.analytics.usecase.PublishAnalyticsUseCase
import au.com.mivozo.marketplace.common.application.AppConfig
import au.com.mivozo.marketplace.common.application.LifecycleListener
import meltatec.MeltaTecContextChanger
import io.reactivex.rxjava3.core.Single
import solrenia.SolreNiaItem
import solrenia.PayeeListItem as PayeeRow
import app.annotation.ManagedSubscription

class PayeesPresenter(
    private val filterBillersUseCase: ToAccountsFilterUseCase,
    private val filterTransferToOthersPayeeUseCase: FilterToAccountsUseCase,
    private val publishAnalyticsUseCase: PublishAnalyticsUseCase,
    private val deleteBillerUseCase: DeleteBillerUseCase,
    private val deleteOtherAccountUseCase: DeleteOtherAccountUseCase,
    private val configuration: AppConfig,
    private val meltaTecChangeContextUseCase: MeltaTecContextChanger
) : LifecycleListener {
    /**
     * Every method here returns nothing, so the list state the presenter relies on is kept in its
     * own payees field, not read back from the view.
     */
    interface PayeesView {
        fun showPayees(payees: List<PayeeRow>)
        fun updatePayees(payees: List<PayeeRow>)
        fun refreshList()
        fun showFetchProgress()
        fun hideLoading()
        fun onFetchComplete()
        fun hideFilter()
        fun showTimeoutError()
        fun showUnknownError()
        fun showNoConnection()
        fun showDefaultError()
        fun showGenericError()
        fun showConnectivityError()
        fun showServerError()
        fun setHeaderText(headerRes: Int, detailRes: Int)
        fun setupHeaders(
            titleRes: Int, noResultsRes: Int,
            recentRes: Int, messageRes: Int
        )
        fun setDeletedMessage(@StringRes titleRes: Int)
        fun showSnackbar(@StringRes messageRes: Int)
        fun setMessageRes(@StringRes messageRes: Int)
        fun notifyItemChanged(position: Int, payees: List<PayeeRow>)
        fun onPayeeDeleted()
        fun scrollTo(position: Int)
        fun showSelectionDone()
        fun hideKeyboard2()
    }

    /**
     * returnPayee, openPayId and openNext are passed the disclaimer captured in initialize.
     */
    interface PayeesRouter {
        fun returnPayee(billers: SolreNiaItem?)
        fun openSelection(payee: Describable)
        fun openPayId(payIdType: PayIdKind, billers: SolreNiaItem?)
        fun openPayeeDetails(biller: Biller)
        fun finishScreen()
        fun openUrl(url: String)
        fun openHelp()
        fun openNext(payeesWithDisclaimer: SolreNiaItem?)
    }

    /**
     * Set by displayPayees on each result; onCancel finishes the screen only while it is true.
     */
    private var payeesEmpty: Boolean = false
    private lateinit var transferType: PaymentType
    /**
     * When true, an OTHERS flow that ends with no payees shows a done state instead of returning
     * through the router.
     */
    private var directSelection: Boolean = false
    /**
     * Index last passed to selectPayee; retrySelection repeats the select and delete at it, and
     * does nothing while it is null.
     */
    private var selectedPosition: Int? = null
    /**
     * The removed row and the index it had, written by selectPayee; getSelectedPayeeId and
     * removeDeletedPayee read it, so a selection must come first.
     */
    private lateinit var deletePayeeItem: Pair<PayeeRow, Int>
    /**
     * Assigned only when showHeader is true and read only under that same check.
     */
    private lateinit var deletePayeeHeader: Pair<PayeeRow, Int>
    /**
     * Rows last shown, headers included; selection and restore edit it by index, so its indices
     * must match the view's list.
     */
    private var payees: List<PayeeRow> = emptyList()
    private var disclaimer: SolreNiaItem? = null
    /**
     * Whether the last selection also removed its section header; recomputed on each selectPayee.
     */
    private var showHeader: Boolean = true
    private lateinit var display: PayeesView
    private lateinit var router: PayeesRouter

    /**
     * Search results arrive here: success goes to displayPayees, failure to onPayeeFailure.
     */
    @ManagedSubscription
    private var payeesSubscription = SingleSubscriber<PayeesWithDisclaimerItem>(
        onSuccess = this::displayPayees,
        onError = this::onPayeeFailure
    )

    /**
     * Both delete paths share this one subscriber for their completion or error.
     */
    @ManagedSubscription
    private val deleteSubscription = CompletableSubscriber(
        onComplete = this::showDeletePayeeSuccess,
        onError = this::onDeletePayeeError
    )

    /**
     * With an empty list, displayPayees navigates away before the headers below are set.
     */
    fun initialize(
        transferType: PaymentType,
        directSelection: Boolean,
        payeesWithDisclaimerItem: PayeesWithDisclaimerItem,
    ) {
        this.transferType = transferType
        this.directSelection = directSelection
        // Stored before displayPayees, which passes it to the router when the list is empty.
        disclaimer = payeesWithDisclaimerItem.disclaimerItem
        displayPayees(payeesWithDisclaimerItem)
        when (transferType) {
            PaymentType.BPAY -> {
                display.setupHeaders(
                    StringResources.billersTitle, StringResources.billersNoResults,
                    StringResources.billersRecent, StringResources.billersMessage
                )
                publishAnalyticsUseCase.publish(TransferAnalyticsEvents.TRANSFER_BPAY_SELECT_BILLER)
            }
            PaymentType.OTHERS -> {
                display.setupHeaders(
                    StringResources.payeesTitle, StringResources.payeesNoResults,
                    StringResources.payeesRecent, StringResources.payeesMessage
                )
                publishAnalyticsUseCase.publish(
                    TransferAnalyticsEvents.TRANSFER_OTHERS_SELECT_PAYEE
                )
            }
        }
    }

    private fun displayPayees(data: PayeesWithDisclaimerItem) {
        // An empty result, including a search that matches nothing, leaves the screen: BPAY goes
        // on to openNext and OTHERS returns. The payees field keeps its old rows in that case.
        if (data.payees.isEmpty()) {
            payeesEmpty = true
            when (transferType) {
                PaymentType.BPAY -> router.openNext(disclaimer)
                PaymentType.OTHERS -> returnSelectedPayee()
            }
        } else {
            payeesEmpty = false
            payees = data.payees
            display.showPayees(data.payees)
        }
    }

    fun attach(display: PayeesView, router: PayeesRouter) {
        this.display = display
        this.router = router
    }

    /**
     * Reads transferType, so initialize must have run before the first resume.
     */
    override fun onResume() {
        when (transferType) {
            PaymentType.BPAY -> meltaTecChangeContextUseCase.changeContext(
                AnalyticsScreen.APP_TRANSFER_BPAY
            )

            PaymentType.OTHERS -> meltaTecChangeContextUseCase.changeContext(
                AnalyticsScreen.APP_TRANSFER_SOMEONE
            )
        }
        payeesSubscription.subscribeIfNeeded()
    }

    fun onAddPayee() {
        display.hideKeyboard2()
        if (transferType == PaymentType.BPAY) router.openNext(disclaimer) else router.returnPayee(disclaimer)
    }

    fun onPayIdSelected(payIdType: PayIdKind) {
        display.hideKeyboard2()
        router.openPayId(payIdType, disclaimer)
    }

    fun openPayee(biller: Biller?) {
        if (biller != null) {
            router.openSelection(biller)
        }
    }

    fun openOurBrands() {
        router.openUrl(AppUrl.OUR_BRANDS.url)
    }

    /**
     * Only a non-null result with RESULT_OK publishes the event and opens it; anything else goes
     * to onCancel, which closes the screen only if the list was empty.
     */
    fun onResult(biller: Describable?, resultCode: Int, event: AnalyticsEvent) {
        if (biller != null && resultCode == Activity.RESULT_OK) {
            publishAnalyticsUseCase.publish(event)
            router.openSelection(biller)
        } else {
            onCancel()
        }
    }

    /**
     * Back leaves the same way an empty list does.
     */
    fun onBack() {
        when (transferType) {
            PaymentType.BPAY -> router.openNext(disclaimer)
            PaymentType.OTHERS -> returnSelectedPayee()
        }
    }

    fun onCancel() {
        if (payeesEmpty) {
            router.finishScreen()
        }
    }

    /**
     * directSelection decides whether the view shows a done state or the router returns with the
     * disclaimer.
     */
    private fun returnSelectedPayee() {
        if (directSelection) {
            display.showSelectionDone()
        } else {
            router.returnPayee(disclaimer)
        }
    }

    fun onHelp() {
        router.openHelp()
    }

    /**
     * A Biller with a null or empty label goes to its details screen; labelled billers and every
     * other payee kind go straight to selection.
     */
    fun onPayeeClicked(payeeDisplayItem: PayeeDisplayItem) {
        when (val payee = payeeDisplayItem.payee) {
            is Biller -> {
                if (payee.label.isNullOrEmpty()) {
                    router.openPayeeDetails(payee)
                } else {
                    router.openSelection(payee)
                }
            }

            else ->
                router.openSelection(payee)
        }
    }

    fun onPayeeSelected(position: Int) {
        selectPayee(position)
        when (transferType) {
            PaymentType.BPAY -> display.setHeaderText(
                StringResources.billersMessage, StringResources.billersMessageDetail
            )
            PaymentType.OTHERS -> display.setHeaderText(
                StringResources.payeesMessage, StringResources.payeesMessageDetail
            )
        }
    }

    /**
     * Each keyword starts a new fetch whose result goes through payeesSubscription.
     */
    fun filterPayees(filter: String) {
        fetchPayees(filter)
    }

    /**
     * doAfterTerminate runs after the success or error callback, so onFetchComplete follows
     * displayPayees or the error display.
     */
    private fun fetchPayees(keyword: String) {
        val single = searchPayees(keyword)
            .doOnSubscribe {
                display.showFetchProgress()
            }
            .doAfterTerminate {
                display.onFetchComplete()
            }
        payeesSubscription.subscribe(single)
    }

    private fun searchPayees(keyword: String): Single<PayeesWithDisclaimerItem> {
        return when (transferType) {
            PaymentType.BPAY -> {
                val filtered = filterBillersUseCase.filterToAccounts(keyword)
                // The second argument tells the mapper whether the keyword is empty.
                TransferMappers.mapBillers(filtered, keyword.isEmpty())
            }

            PaymentType.OTHERS -> {
                val filtered = filterTransferToOthersPayeeUseCase.getToAccountsMatching(keyword)
                TransferMappers.mapPayees(filtered, keyword.isEmpty())
            }
        }
    }

    private fun onPayeeFailure(error: Throwable) {
        // MediaFailure and BaseError share the default error; any other failure shows the unknown
        // error, as NoticeFailure does.
        when (error as DomainException) {
            is XmlFailure -> display.showNoConnection()
            is NoticeFailure -> display.showUnknownError()
            is WalletFailure -> display.showTimeoutError()
            is MediaFailure, is BaseError -> display.showDefaultError()
            else -> display.showUnknownError()
        }
    }

    private fun selectPayee(position: Int) {
        selectedPosition = position
        // Computed before the row is removed, because isSectionEmpty inspects the neighbours at
        // their current indices.
        showHeader = isSectionEmpty(position)
        deletePayeeItem = payees[position] to position
        // minus removes the first element equal to the row, which is the one at position unless an
        // equal row comes earlier.
        payees = payees.minus(payees[position])
        stashPayee(position)
        display.updatePayees(payees)
    }

    /**
     * Sends the delete for the row removed by the last onPayeeSelected; nothing is sent if that
     * row has no id.
     */
    fun onDeletePayee() {
        deletePayee()
    }

    // Also takes out the header whose section is left without payees.
    private fun stashPayee(position: Int) {
        // The header sits at position minus one both before and after the item is removed, so the
        // same index is used. Example: [H, A, H, B] with position 3 becomes [H, A, H], then [H,
        // A].
        if (showHeader) {
            val headerIndex = position - 1
            deletePayeeHeader = payees[headerIndex] to headerIndex
            payees = payees.minus(payees[headerIndex])
        }
    }

    // True when the item at position is the only one under its header.
    private fun isSectionEmpty(position: Int) =
        if (position > 0) {
            // Position 0 has no header above it and yields false. For the last row the header
            // check is simply repeated, so a header directly above is enough. Example: in [H, A,
            // H, B], position 1 is true because payees[2] is a header, and position 3 is true as
            // the last row; in [H, A, B], position 1 is false.
            val headerIndex = position - 1
            payees[headerIndex] is PayeeRow.HeaderItem &&
                    if (position < payees.size - 1) {
                        payees[position + 1] is PayeeRow.HeaderItem
                    } else {
                        payees[headerIndex] is PayeeRow.HeaderItem
                    }
        } else {
            false
        }

    private fun deletePayee() {
        when (transferType) {
            PaymentType.BPAY -> deleteBillerPayee()
            PaymentType.OTHERS -> deleteOtherAccountPayee()
        }
    }

    /**
     * The view is told of the deletion and shown the in-progress message as soon as the request is
     * subscribed, before any result arrives.
     */
    private fun deleteBillerPayee() {
        val payeeId = getSelectedPayeeId()
        if (payeeId != null) {
            deleteSubscription.subscribe(
                deleteBillerUseCase.deleteBiller(payeeId)
                    .doOnSubscribe {
                        display.onPayeeDeleted()
                        showMessageById(StringResources.deletingInProgress)
                    }
            )
        }
    }

    /**
     * Same steps as deleteBillerPayee, using the other-account use case.
     */
    private fun deleteOtherAccountPayee() {
        val payeeId = getSelectedPayeeId()
        if (payeeId != null) {
            deleteSubscription.subscribe(
                deleteOtherAccountUseCase.deleteOtherAccount(payeeId)
                    .doOnSubscribe {
                        display.onPayeeDeleted()
                        showMessageById(StringResources.deletingInProgress)
                    }
            )
        }
    }

    private fun getSelectedPayeeId(): String? {
        // The cast expects the selected row to be a DisplayItemEntry rather than a header.
        val item = deletePayeeItem.first as PayeeRow.DisplayItemEntry
        return item.displayItem.payeeId
    }

    private fun showDeletePayeeSuccess() {
        display.hideLoading()
        when (transferType) {
            PaymentType.BPAY -> showDeleteMessage(StringResources.billerDeleted)
            PaymentType.OTHERS -> showDeleteMessage(StringResources.payeeDeleted)
        }
    }

    /**
     * Both message helpers give the same resource to the snackbar; they differ only in which view
     * setter also receives it.
     */
    private fun showDeleteMessage(@StringRes message: Int) {
        display.setDeletedMessage(message)
        display.showSnackbar(message)
    }

    private fun showMessageById(@StringRes message: Int) {
        display.setMessageRes(message)
        display.showSnackbar(message)
    }

    /**
     * A failed delete puts the rows back before the error shows, so the payee appears in the list
     * again.
     */
    private fun onDeletePayeeError(error: Throwable) {
        display.hideLoading()
        removeDeletedPayee()
        when (error) {
            is XmlFailure -> display.showConnectivityError()
            is NoticeFailure -> display.showServerError()
            else -> display.showGenericError()
        }
    }

    fun onPayeeRemoved() {
        removeDeletedPayee()
    }

    // Puts the removed payee, and its header if it was taken out too, back into the list.
    private fun removeDeletedPayee() {
        // The contains check stops a second call from inserting the row twice. The header goes in
        // first at its lower index so the item's saved index lines up again: [H, A] gets H at 2,
        // then B at 3, giving [H, A, H, B].
        if (payees.contains(deletePayeeItem.first).not()) {
            if (showHeader) {
                payees =
                    payees.insertAt(
                        deletePayeeHeader.first,
                        deletePayeeHeader.second
                    )
                display.notifyItemChanged(deletePayeeHeader.second, payees)
            }
            payees = payees.insertAt(deletePayeeItem.first, deletePayeeItem.second)
            display.notifyItemChanged(deletePayeeItem.second, payees)
            display.scrollTo(deletePayeeItem.second)
        }
    }

    /**
     * Only tells the view to hide and redraw; it neither fetches again nor changes payees.
     */
    fun resetFilter() {
        display.hideFilter()
        display.refreshList()
    }

    /**
     * After a failed delete, removeDeletedPayee has put the row back at its old index, so
     * selecting that index removes it again before the delete is resent.
     */
    fun retrySelection() {
        selectedPosition?.let {
            selectPayee(it)
            deletePayee()
        }
    }

    private companion object
}
