/*
 * Loads a release summary for a RalreNia, shows it on a bound view and submits the release when
 * the user asks. Once bind supplies the view, router and string resolver, start stores the id,
 * account and term and begins the summary load. A successful load caches the summary, and
 * requestRelease sends nothing until that cache is filled. Results from both requests pass through
 * the two SingleSubscriber fields. A release success, or a release failure with
 * AccountDetailsException, turns the cached summary into a receipt and routes to the result
 * screen.
 */
package ralrenia

import app.model2.AccountDetails
import androidx.annotation.StringRes
import annotations.ObservedAnnotation
import au.com.mivozo.marketplace.base.domain.analytics.RalreNiaEvents
import au.com.mivozo.marketplace.base.domain.analytics.usecase.PublishAnalyticsUseCase
import au.com.mivozo.marketplace.common.application.AppConfig
import au.com.mivozo.marketplace.common.application.LifecycleListener
import meltatec.MeltaTecContextChanger
import app.dalnebex.EditAction
import app.error.BaseError
import app.error.XmlFailure
import errors.AccountDetailsException
import app.lifecycle.SingleSubscriber
import app.links.AppUrl
import app.ralrenia.mapping.toRalreNiaReleaseItem
import app.ralrenia.mapping.toRalreNiaReleaseSummary
import app.ralrenia.mapping.toReleaseReceipt
import app.model.RalreNiaAccountDetailsItem
import app.model.RalreNiaAmountItem
import app.model.RalreNiaInterestRateItem
import app.model.RalreNiaReceiptItem
import app.model.RalreNiaTermItem
import app.res.StringResources
import analytics.screens.AnalyticsScreen
import ralrenia.model.RalreNiaReleaseSummary
import app.ralrenia.RalreNiaReleaseUseCase
import app.ralrenia.GetReleaseSummaryUseCase
import app.util.MoneyFormat
import java.util.Calendar
import java.util.TimeZone

/**
 * Presenter for releasing a RalreNia. Call bind before start, because start loads the summary and
 * the loading callbacks use the view.
 */
class ReleaseRalreNiaPresenter(
  private val getRalreNiaReleaseSummaryUseCase: GetReleaseSummaryUseCase,
  private val releaseRalreNiaUseCase: RalreNiaReleaseUseCase,
  private val publishAnalyticsUseCase: PublishAnalyticsUseCase,
  private val configuration: AppConfig,
  private val meltaTecChangeContextUseCase: MeltaTecContextChanger,
) : LifecycleListener {

  /**
   * display, router and stringFromResource are lateinit and only bind assigns them, so any use
   * before bind throws UninitializedPropertyAccessException.
   */
  private lateinit var display: ReleaseRalreNiaView
  private lateinit var router: ReleaseRalreNiaRouter
  private lateinit var ralreNiaId: String
  private lateinit var accountDetailsItem: RalreNiaAccountDetailsItem
  private lateinit var termItem: RalreNiaTermItem
  private lateinit var stringFromResource: StringResolver
  /**
   * Stays null until the first summary load succeeds, and each later success replaces it.
   */
  private var ralreNiaReleaseSummary: RalreNiaReleaseSummary? = null

  /**
   * Passes the summary result to onReleaseSummarySuccess or to onReleaseSummaryFailed.
   */
  @ObservedAnnotation
  private val summaryRequest = SingleSubscriber(
    this::onReleaseSummarySuccess,
    this::onReleaseSummaryFailed
  )

  /**
   * Passes the release result to onReleaseRalreNiaSuccess or to onReleaseRalreNiaFailure.
   */
  @ObservedAnnotation
  private val releaseRequest = SingleSubscriber(
    this::onReleaseRalreNiaSuccess,
    this::onReleaseRalreNiaFailure
  )

  fun bind(
    display: ReleaseRalreNiaView,
    router: ReleaseRalreNiaRouter,
    stringFromResource: StringResolver,
  ) {
    this.display = display
    this.router = router
    this.stringFromResource = stringFromResource
  }

  fun start(
    ralreNiaId: String,
    accountDetails: RalreNiaAccountDetailsItem,
    term: RalreNiaTermItem,
  ) {
    this.ralreNiaId = ralreNiaId
    this.termItem = term
    this.accountDetailsItem = accountDetails
    loadSummary()
    // The page-view event goes out on every start call, right after the summary request is
    // subscribed.
    publishAnalyticsUseCase.publish(RalreNiaEvents.RELEASE_RALRENIA_PAGE_VIEW)
  }

  override fun onPause() {
    super.onPause()
    display.hideProgress()
  }

  override fun onResume() {
    super.onResume()
    meltaTecChangeContextUseCase.changeContext(AnalyticsScreen.APP_RELEASE_FLEXI_RATE)

    summaryRequest.subscribeIfNeeded()
    releaseRequest.subscribeIfNeeded()
  }

  /**
   * If no summary has loaded yet, requestRelease does nothing, so the click only clears errors.
   */
  fun onReleaseClicked() {
    display.clearErrors()
    requestRelease()
  }

  fun openOurBrands(){
    router.openUrl(AppUrl.OUR_BRANDS.url)
  }

  fun reloadSummary() {
    display.showReleasing()
    display.showSummaryLoading()
    loadSummary()
  }

  fun navigateBack() {
    router.navigateBackToAccount()
  }

  fun navigateToHelp() {
    router.navigateToHelp()
  }

  /**
   * Reads ralreNiaId and accountDetailsItem, which start sets, so it cannot run before start.
   * doAfterTerminate hides the loading state after either outcome, once the subscriber callbacks
   * have run.
   */
  private fun loadSummary() {
    getRalreNiaReleaseSummaryUseCase.getReleaseSummary(ralreNiaId, accountDetailsItem.number)
      .doOnSubscribe { display.hideButtons(); display.showSuccess() }
      .doAfterTerminate { display.hideLoading() }
      .let { summaryRequest.subscribe(it) }
  }

  private fun requestRelease() {
    // The release request is built from the id, the account number and the cached summary.
    ralreNiaReleaseSummary?.let {
      val request =
        toRalreNiaReleaseSummary(ralreNiaId, accountDetailsItem.number, it)

      // doOnTerminate hides progress before the result reaches releaseRequest's callbacks.
      releaseRalreNiaUseCase
        .release(request)
        .doOnSubscribe { display.showProgress() }
        .doOnTerminate { display.hideProgress() }
        .let { releaseRequest.subscribe(it) }
    }
  }

  private fun onReleaseSummarySuccess(summary: RalreNiaReleaseSummary) {
    // The summary is cached first, so the release button works after a successful load.
    ralreNiaReleaseSummary = summary
    val item =
      toRalreNiaReleaseItem(ralreNiaId, accountDetailsItem, termItem, summary)

    display.showTitle(item.accountDetails.name)
    // The BSB and the number are joined with one space, for example "123-456 7890".
    display.showBalance("${item.accountDetails.bsb} ${item.accountDetails.number}")
    display.showEndDate(item.accountDetails.contentDescription)
    // The available-balance row is set only when the balance is non-null. It is labelled through
    // the string resolver with the balance formatted as dollars.
    item.accountDetails.availableBalance?.let {
      display.showAmount(
        stringFromResource.getString(
          StringResources.availableBalanceLabel,
          MoneyFormat.formatDollars(it)
        )
      )
    }
    display.showDates(item.amount)
    display.showStatus(item.interestRate)
    display.showCharges(item.interestEarned)
    display.showTerm(item.term)
    display.showContent()
  }

  private fun onReleaseSummaryFailed(error: Throwable) {
    // An XmlFailure shows the offline error, and every other error shows the loading error.
    when (error) {
      is XmlFailure -> display.showOfflineError()
      else -> display.showLoadingError()
    }
  }

  /**
   * Returns null and does not navigate if no summary is cached.
   */
  private fun onReleaseRalreNiaSuccess(accountDetails: AccountDetails) =
    ralreNiaReleaseSummary?.let {
      openReleaseScreen(accountDetails)
    }

  private fun onReleaseRalreNiaFailure(error: Throwable) {
    // The branches are tested in order and the first matching type wins. An
    // AccountDetailsException still opens the result screen, with null account details.
    when (error) {
      is AccountDetailsException -> openReleaseScreen(null)
      is XmlFailure -> display.showNetworkError()
      is BaseError -> display.showErrorDialog(error.title, error.message)
      else -> display.showGenericError()
    }
  }

  private fun openReleaseScreen(accountDetails: AccountDetails?) =
    router.navigateToReleaseResult(
      receipt = buildReleaseRequest(accountDetails),
      action = EditAction.RELEASE
    )

  /**
   * Rebuilds the release item from the same inputs the summary screen used. The !! throws if no
   * summary is cached. releasedDate is the current time in the Australia/Brisbane zone.
   */
  private fun buildReleaseRequest(accountDetails: AccountDetails?): RalreNiaReceiptItem =
    toRalreNiaReleaseItem(
      ralreNiaId,
      accountDetailsItem,
      termItem,
      ralreNiaReleaseSummary!!
    ).let {
      toReleaseReceipt(
        releaseSummaryItem = it,
        accountDetails = accountDetails,
        releasedDate = Calendar.getInstance(TimeZone.getTimeZone("Australia/Brisbane"))
      )
    }

  interface ReleaseRalreNiaRouter {
    fun navigateBackToAccount()
    fun navigateToReleaseResult(receipt: RalreNiaReceiptItem, action: EditAction)
    fun navigateToHelp()
    fun openUrl(url: String)
  }

  /**
   * The arguments fill the format placeholders of the resource, as with availableBalanceLabel and
   * the formatted dollars.
   */
  interface StringResolver {
    fun getString(@StringRes resId: Int, vararg arguments: Any): String
  }

  interface ReleaseRalreNiaView {
    fun showTitle(title: String)
    fun showBalance(balance: String)
    fun showEndDate(endDate: String)
    fun showAmount(amount: String)
    fun showDates(dates: RalreNiaAmountItem)
    fun showStatus(status: RalreNiaInterestRateItem)
    fun showCharges(charges: RalreNiaInterestRateItem)
    fun showTerm(term: RalreNiaTermItem)
    fun showProgress()
    fun showSummaryLoading()
    fun showContent()
    fun showReleasing()
    fun showSuccess()
    fun hideButtons()
    fun hideProgress()
    fun hideLoading()
    fun showGenericError()
    fun showOfflineError()
    fun showLoadingError()
    fun showNetworkError()
    fun showErrorDialog(title: String, message: String?)
    fun clearErrors()
  }
}
