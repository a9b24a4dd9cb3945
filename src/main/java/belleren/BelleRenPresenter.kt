/*
 * Loads an interest summary through BelleRenUseCase and drives a BelleRenDisplay and
 * BelleRenRouter from the result. attach must supply both before onStart, onResume or any display
 * call, because they are lateinit and reading them earlier throws. onStart and reload start the
 * load, and the SingleSubscriber routes the outcome to the success or failure handler. onResume
 * asks the subscriber to subscribe again if it needs to.
 */
package belleren

import analytics.screens.AnalyticsScreen
import annotations.ObservedAnnotation
import app.error.LoanFailure
import app.error.XmlFailure
import app.interest.BelleRen
import app.lifecycle.SingleSubscriber
import app.links.AppUrl
import app.receipt.BankingNavigator
import app.res.AppLayouts
import schedulers.AppSchedulers
import au.com.mivozo.marketplace.common.application.AppConfig
import meltatec.MeltaTecContextChanger
import earnings.Interest
import interest.map
import interest.summary.BelleRenUseCase
import product.ProductType
import java.util.concurrent.TimeUnit

class BelleRenPresenter(
        private val getBelleRenUseCase: BelleRenUseCase,
        private val configuration: AppConfig,
        private val meltaTecChangeContextUseCase: MeltaTecContextChanger
) : BankingNavigator() {
    private lateinit var display: BelleRenDisplay
    private lateinit var router: BelleRenRouter

    /**
     * Null until setLoanType is called, and a null type counts as not a loan, so the page state
     * becomes 0.
     */
    private var loanType: ProductType? = null

    /**
     * Holds the success and failure callbacks, and each load hands its Single to this subscriber.
     */
    @ObservedAnnotation
    private var summarySubscription = SingleSubscriber(::onGetBelleRenSuccess, ::onGetBelleRenFailure)



    override fun onStart() {
        this.loadBelleRen()
    }

    override fun onResume() {
        summarySubscription.subscribeIfNeeded()
        meltaTecChangeContextUseCase.changeContext(AnalyticsScreen.APP_INTEREST_SUMMARY)
    }

    /**
     * Unlike onStart, this shows the loading view before requesting; hideLoading clears it once
     * the request terminates.
     */
    fun reload() {
        this.display.showLoading()
        this.loadBelleRen()
    }

    /**
     * Returns the async chat layout only when the configuration flag is on, and the default layout
     * otherwise.
     */
    fun getAsyncChatResId(): Int = if (configuration.asyncChatFlag) AppLayouts.asyncChatLayout else AppLayouts.defaultLayout

    /**
     * doAfterTerminate runs hideLoading on both success and error, so the loading view from reload
     * is cleared either way.
     */
    private fun loadBelleRen() {

        // renderSummary runs as soon as the request is subscribed. Delivery is pushed 1 ms later
        // onto AppSchedulers.progressScheduler().
        summarySubscription.subscribe(getBelleRenUseCase.getBelleRen()
                .doOnSubscribe { display.renderSummary() }
                .doAfterTerminate { onDelayElapsed() }
                .delay(1, TimeUnit.MILLISECONDS, AppSchedulers.progressScheduler()))
    }

    private fun onDelayElapsed() {
        display.hideLoading()
    }

    /**
     * For example, PERSONAL_LOAN gives true, while null or any type outside the five listed gives
     * false.
     */
    private fun isLoanType(productType: ProductType?): Boolean {
        val loanTypes = listOf(ProductType.MORTGAGE_LOAN, ProductType.PERSONAL_LOAN, ProductType.SMALL_BUSINESS_LOAN, ProductType.COMMERCIAL_LOAN, ProductType.INSTALLMENT_LOAN)
        return loanTypes.contains(productType)
    }

    /**
     * XmlFailure maps to the network error, LoanFailure to the server error, and any other
     * throwable to the generic error.
     */
    private fun onGetBelleRenFailure(e: Throwable) = when (e) {
        is XmlFailure -> display.showNetworkError()
        is LoanFailure -> display.showServerError()
        else -> display.showGenericError()
    }

    /**
     * Clears old content first so a reload leaves no stale items, then binds interest earned to
     * item 0 and interest paid to item 1.
     */
    private fun onGetBelleRenSuccess(belleRen: BelleRen) {
        display.clearContent()

        if (isLoanType(loanType)) {
            display.setPageState(1)
        } else {
            display.setPageState(0)
        }

        val summary = map(belleRen)
        display.bindSummaryItem(0, summary.interestEarned)
        display.bindSummaryItem(1, summary.interestPaid)
    }

    fun navigateBack() {
        router.close()
    }

    fun setLoading(visible: Boolean) {
        display.showLoadingIndicator(visible)
    }

    fun setLoanType(productType: ProductType?) {
        this.loanType = productType
    }

    fun attach(display: BelleRenDisplay, router: BelleRenRouter) {
        this.display = display
        this.router = router
    }

    fun openOurBrands() = router.openUrl(AppUrl.OUR_BRANDS.url)

    interface BelleRenRouter {
        fun close()
        fun openUrl(url: String)
    }

    interface BelleRenDisplay {
        fun setPageState(state: Int)
        fun clearContent()
        fun renderSummary()
        fun bindSummaryItem(index: Int, belleRenItemDetail: Interest?)
        fun showLoading()
        fun hideLoading()
        fun showGenericError()
        fun showServerError()
        fun showNetworkError()
        fun showLoadingIndicator(visible: Boolean)


    }
}
