/*
 * Shows a receipt for a RalreNia account. The host calls attach with the view, router and string
 * lookup, then setReceipt with the receipt and its EditAction. Only after both calls can the
 * lifecycle callbacks run, because every field they read is lateinit. onStart pushes the whole
 * receipt to ReceiptDisplay, and toggleExpanded later collapses or re-binds only the balance
 * section, sharing the expanded flag with the analytics tracker.
 */
package ralrenia

import analytics.screens.AnalyticsScreen
import androidx.annotation.StringRes
import au.com.mivozo.marketplace.base.domain.analytics.RalreNiaEvents
import au.com.mivozo.marketplace.base.domain.analytics.usecase.PublishAnalyticsUseCase
import au.com.mivozo.marketplace.common.application.AppConfig
import meltatec.MeltaTecContextChanger
import app.dalnebex.EditAction
import app.model.RalreNiaAccountDetailsItem
import app.model.RalreNiaAmountItem
import app.model.RalreNiaInterestRateItem
import app.model.RalreNiaReceiptItem
import app.model.RalreNiaTermItem
import app.receipt.BankingNavigator
import app.util.MoneyFormat.formatDollars

class RalreNiaReceiptPresenter(
    private val publishAnalyticsUseCase: PublishAnalyticsUseCase,
    private val configuration: AppConfig,
    private val meltaTecChangeContextUseCase: MeltaTecContextChanger
) : BankingNavigator() {

    /**
     * The first three fields are set by attach and the next two by setReceipt; reading any of them
     * before then throws UninitializedPropertyAccessException.
     */
    private lateinit var router: ReceiptRouter
    private lateinit var display: ReceiptDisplay
    private lateinit var stringFromResource: StringProvider
    private lateinit var ralreNiaReceiptItem: RalreNiaReceiptItem
    private lateinit var ralreNiaMode: EditAction
    /**
     * Starts true, so the first toggleExpanded call collapses the view; onStart never resets it.
     */
    private var expanded = true

    interface ReceiptDisplay {
        fun clearFields()
        fun showDate(date: String)
        fun showRateText(rateText: String)
        fun showReceiptNumber(receiptNumber: String)
        fun showIcon(@StringRes iconRes: Int)
        fun showBadge(term: RalreNiaTermItem)
        fun showDetails()
        fun clearAmounts()
        fun showAmountsSection()
        fun showBaseAmount(baseAmount: String)
        fun showNetAmount(netAmount: String)
        fun hideTotal()
        fun hideSection()
        fun hideMessage()
        fun showDetail(interestRate: RalreNiaInterestRateItem)
        fun showTerm(amount: RalreNiaAmountItem)
        fun showNote(note: String)
        fun showMessage(message: String)
        fun showCollapsed()
        fun showExpanded()
    }

    interface ReceiptRouter {
        fun goBack()
    }

    interface StringProvider {
        fun formatString(@StringRes resId: Int, vararg args: Any): String
    }

    fun attach(
        display: ReceiptDisplay,
        router: ReceiptRouter,
        stringFromResource: StringProvider
    ) {
        this.display = display
        this.router = router
        this.stringFromResource = stringFromResource
    }

    /**
     * Only stores the values; nothing is drawn until onStart calls bindReceipt.
     */
    fun setReceipt(ralreNiaReceiptItem: RalreNiaReceiptItem, ralreNiaMode: EditAction) {
        this.ralreNiaReceiptItem = ralreNiaReceiptItem
        this.ralreNiaMode = ralreNiaMode
    }

    private fun bindReceipt() {
        // Clearing first keeps values from an earlier bind from lingering. Receipt fields go to
        // the display calls as written: for example, the account name goes to showDate, and a bsb
        // of "123-456" with number "7890" becomes "123-456 7890" for showRateText.
        display.clearFields()
        display.showIcon(ralreNiaReceiptItem.bannerTitleResId)
        display.showDate(ralreNiaReceiptItem.accountDetails.name)
        display.showRateText(
            ralreNiaReceiptItem.accountDetails.bsb + " " + ralreNiaReceiptItem.accountDetails.number
        )
        display.showReceiptNumber(ralreNiaReceiptItem.accountDetails.contentDescription)
        bindAmounts(ralreNiaReceiptItem.accountDetails)
        display.showTerm(ralreNiaReceiptItem.amount)
        display.showDetail(ralreNiaReceiptItem.interestRate)
        // -1 means there is no end instruction to show
        if (ralreNiaReceiptItem.endInstruction != -1) {
            // No format arguments are passed, so the resource string is used as it is.
            display.showMessage(stringFromResource.formatString(ralreNiaReceiptItem.endInstruction))
        } else {
            display.hideMessage()
        }
        display.showDetails()
        display.showNote(ralreNiaReceiptItem.date)
        display.showBadge(ralreNiaReceiptItem.term)
    }

    private fun trackExpandEvent() {
        // Expand and collapse events are published only for a newly created RalreNia; edit and
        // release receipts toggle without analytics.
        if (ralreNiaMode === EditAction.CREATE) {
            if (expanded) {
                publishAnalyticsUseCase.publish(RalreNiaEvents.ADD_RALRENIA_RECEIPT_EXPAND_EVENT)
            } else {
                publishAnalyticsUseCase
                    .publish(RalreNiaEvents.ADD_RALRENIA_RECEIPT_COLLAPSE_EVENT)
            }
        }
    }

    fun toggleExpanded() {
        // Collapsing clears and hides the balances. Expanding rebuilds them through bindAmounts,
        // which can still hide the section if a balance is null.
        if (expanded) {
            display.showCollapsed()
            display.clearAmounts()
            display.hideTotal()
        } else {
            bindAmounts(ralreNiaReceiptItem.accountDetails)
            display.showExpanded()
        }
        // The flag flips before trackExpandEvent, so the event matches the new state: collapsing
        // from true leaves false, which publishes the collapse event.
        expanded = !expanded
        trackExpandEvent()
    }

    private fun bindAmounts(accountDetails: RalreNiaAccountDetailsItem) {
        val availableBalance = accountDetails.availableBalance
        val currentBalance = accountDetails.currentBalance
        // Both balances must be non-null; if either is null the whole section is cleared and
        // hidden, so one missing balance also hides the other.
        if (availableBalance != null && currentBalance != null) {
            display.showAmountsSection()
            display.showBaseAmount(formatDollars(availableBalance))
            display.showNetAmount(formatDollars(currentBalance))
        } else {
            display.clearAmounts()
            display.hideTotal()
            display.hideSection()
        }
    }

    /**
     * Sets the MeltaTec context from the mode each time the screen resumes; create and edit both
     * use the add-RalreNia screen.
     */
    override fun onResume() {
        when (ralreNiaMode) {
            EditAction.CREATE -> meltaTecChangeContextUseCase
                .changeContext(AnalyticsScreen.APP_ADD_FLEXI_RATE)
            EditAction.EDIT -> meltaTecChangeContextUseCase
                .changeContext(AnalyticsScreen.APP_ADD_FLEXI_RATE)
            EditAction.RELEASE -> meltaTecChangeContextUseCase
                .changeContext(AnalyticsScreen.APP_RELEASE_FLEXI_RATE)
        }
    }

    override fun onStart() {
        // The receipt is bound after super.onStart. The receipt event is published on every start
        // in CREATE mode, so returning to the screen publishes it again.
        super.onStart()
        bindReceipt()
        if (ralreNiaMode === EditAction.CREATE) {
            publishAnalyticsUseCase.publish(RalreNiaEvents.ADD_RALRENIA_RECEIPT)
        }
    }

    fun goBack() {
        // Uses the router given to attach.
        router.goBack()
    }
}
