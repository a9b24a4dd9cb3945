/*
 * Presents a payment calculator. The user's amount text goes to the categorizer, which returns one
 * of four PurchaseAmountType cases. Three of these cases show a matching error. For the valid
 * case, the text is parsed, rounded to cents and split into instalment strings for the view.
 * onStart publishes a page-view event, and onResume shows repayment dates computed from the
 * current time. attach must run before any lifecycle or input callback, because the display and
 * router fields are lateinit.
 */
package app.jalrobex.accountdetails

import app.jalrobex.InstalmentSplitter
import app.jalrobex.PurchaseAmountCategorizer
import app.jalrobex.RepaymentDateGenerator
import au.com.mivozo.marketplace.base.domain.analytics.JalroBexAnalyticsEvents
import au.com.mivozo.marketplace.base.domain.analytics.usecase.PublishAnalyticsUseCase
import au.com.mivozo.marketplace.common.application.LifecycleListener
import loan.model.PurchaseAmountType
import app.util.roundToCents
import java.time.LocalDateTime

class JalroBexCalculatePaymentsPresenter(
    private val getJalroBexInstalmentAmountUseCase: InstalmentSplitter,
    private val getJalroBexInstalmentDateUseCase: RepaymentDateGenerator,
    private val getJalroBexCalculatePaymentsUseCase: PurchaseAmountCategorizer,
    private val publishAnalyticsUseCase: PublishAnalyticsUseCase
) : LifecycleListener {

    private lateinit var display: CalculatePaymentsView
    private lateinit var router: CalculatePaymentsRouter

    /**
     * Stores the view and router. Every other method reads them, so this call comes first.
     */
    fun attach(display: CalculatePaymentsView, router: CalculatePaymentsRouter) {
        this.display = display
        this.router = router
    }

    /**
     * Only the toolbar home item navigates back; any other id is ignored.
     */
    fun onOptionsItemSelected(itemId: Int) {
        if (itemId == android.R.id.home) {
            router.navigateBack()
        }
    }

    fun onAmountEntered(text: String) {
        // Every keystroke result is classified before parsing, so only text marked
        // INSTALMENT_AMOUNT reaches toBigDecimal.
        when (getJalroBexCalculatePaymentsUseCase.classify(text)) {
            PurchaseAmountType.EMPTY_PURCHASE_AMOUNT -> display.showEmptyAmountError()
            PurchaseAmountType.MINIMUM_PURCHASE_CREDIT_AMOUNT -> display.showMinimumAmountError()
            PurchaseAmountType.MAXIMUM_PURCHASE_CREDIT_LIMIT -> display.showMaximumLimitError()
            PurchaseAmountType.INSTALMENT_AMOUNT -> {
                // toBigDecimal throws NumberFormatException for text it cannot parse, so this
                // relies on the categorizer accepting only numeric text. Rounding happens before
                // the split, so the splitter gets a cent-level amount.
                val amount = text.toBigDecimal().roundToCents()
                display.showInstalmentAmount(
                    instalmentAmounts = getJalroBexInstalmentAmountUseCase.splitIntoInstalments(amount)
                )
            }
        }
    }

    fun onContinueClicked() {
        display.showInvalidAmount()
    }

    /**
     * Dates are refreshed on each resume, so returning to the screen later shows dates based on
     * the new current time.
     */
    override fun onResume() {
        display.showInstalmentDates(getInstalmentDates())
    }

    override fun onStart() {
        publishAnalyticsUseCase.publish(JalroBexAnalyticsEvents.BUY_NOW_PAY_LATER_CALCULATE_PAYMENTS_PAGE_VIEW)
    }

    private fun getInstalmentDates() = getJalroBexInstalmentDateUseCase.repaymentDates(LocalDateTime.now())

    interface CalculatePaymentsView {
        fun showInstalmentAmount(instalmentAmounts: List<String>)
        fun showInstalmentDates(getInstalmentDates: List<String>)
        fun showEmptyAmountError()
        fun showMinimumAmountError()
        fun showMaximumLimitError()
        fun showInvalidAmount()
    }

    interface CalculatePaymentsRouter {
        fun navigateBack()
    }
}
