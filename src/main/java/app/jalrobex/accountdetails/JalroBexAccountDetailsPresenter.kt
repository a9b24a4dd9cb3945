/*
 * Presents an account details screen. attach supplies the view and router, and setAccountDetails
 * supplies the data. Both must run before onStart, because the lateinit fields throw
 * UninitializedPropertyAccessException if read unset. onStart fills the view with the available
 * balance, repayment dates computed from the current time, and labels built from those dates. It
 * then publishes a page-view event and switches the MeltaTec context. Help opens a fixed URL
 * through the router, while back is handled by the view.
 */
package app.jalrobex.accountdetails

import app.jalrobex.RepaymentDateGenerator
import app.model2.AccountDetails
import au.com.mivozo.marketplace.base.domain.analytics.JalroBexAnalyticsEvents
import au.com.mivozo.marketplace.base.domain.analytics.usecase.PublishAnalyticsUseCase
import au.com.mivozo.marketplace.common.application.AppConfig
import au.com.mivozo.marketplace.common.application.ResourceHelper
import app.links.AppUrl
import app.receipt.BankingNavigator
import analytics.screens.AnalyticsScreen
import meltatec.MeltaTecContextChanger
import app.util.formatDollarsOrEmpty
import purchase.mapping.PurchaseMapper.buildInstalmentLabels
import java.net.URI
import java.time.LocalDateTime

class JalroBexAccountDetailsPresenter(
  private val getJalroBexInstalmentDateUseCase: RepaymentDateGenerator,
  private val stringResolver: ResourceHelper,
  private val publishAnalyticsUseCase: PublishAnalyticsUseCase,
  private val configuration: AppConfig,
  private val meltaTecChangeContextUseCase: MeltaTecContextChanger
) : BankingNavigator() {

    private lateinit var display: AccountDetailsView
    private lateinit var router: AccountDetailsRouter
    private lateinit var accountDetails: AccountDetails

    fun attach(display: AccountDetailsView, router: AccountDetailsRouter) {
        this.display = display
        this.router = router
    }

    fun setAccountDetails(accountDetails: AccountDetails) {
        this.accountDetails = accountDetails
    }

    override fun onStart() {
        // The safe calls give null when balances is null, so formatDollarsOrEmpty is called on a
        // nullable value. The balance is passed to showAccountName.
        display.showAccountName(accountDetails.summary.balances?.available.formatDollarsOrEmpty())
        display.showInstalmentDates(getInstalmentDates())
        // Labels are built by the shared PurchaseMapper from a second date list, which is computed
        // by its own call to getInstalmentDates.
        display.showInstalmentDescriptions(buildInstalmentLabels(getInstalmentDates(), stringResolver))
        publishAnalyticsUseCase.publish(JalroBexAnalyticsEvents.BUY_NOW_PAY_LATER_ACCOUNT_DETAILS_PAGE_VIEW)
        // The MeltaTec context is switched on every start, not only the first.
        meltaTecChangeContextUseCase.changeContext(AnalyticsScreen.APP_BNPL_FORECAST_PAYMENT)
    }

    fun onHelpClicked() {
        // The URI comes from a fixed AppUrl entry, so the link does not depend on the account
        // shown.
        router.openUri(AppUrl.MIVOZO_BUY_NOW_PAY_LATER_HELP_LINK.toUri())
    }

    fun onBackPressed() {
        display.navigateBack()
    }

    /**
     * Dates are derived from LocalDateTime.now() on each call, so the output depends on when the
     * screen starts.
     */
    private fun getInstalmentDates() = getJalroBexInstalmentDateUseCase.repaymentDates(LocalDateTime.now())

    interface AccountDetailsView {
        fun showAccountName(name: String)
        fun showInstalmentDescriptions(instalmentDescriptions: List<String>)
        fun showInstalmentDates(getInstalmentDates: List<String>)
        fun navigateBack()
    }

    interface AccountDetailsRouter {
        fun openUri(uri: URI)
        fun openCalculatePayments()
    }
}
