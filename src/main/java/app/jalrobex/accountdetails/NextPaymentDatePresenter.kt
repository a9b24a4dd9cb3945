/*
 * Presents a screen for moving a purchase's next repayment date. setPurchase and attach must run
 * before onStart or any date selection, because these fields are lateinit. Picking a date stores
 * it and, when the purchase has both ids, sends the ISO-formatted date to the updater. The
 * resulting Single is handed to updateSubject. On success, purchase is replaced with the mapped
 * response and the rows are redrawn. On failure, the exception type picks the error message. retry
 * replays the last chosen date, and onResume calls subscribeIfNeeded on the subscriber.
 */
package app.jalrobex.accountdetails

import app.jalrobex.BnplRepaymentDateUpdater
import app.error.MaintenanceError
import app.error.ValidationException
import app.lifecycle.SingleSubscriber
import app.datetime.DateFormatHelper.formatDateTime
import app.datetime.parseLocalDate
import app.links.AppUrl
import app.repayment.model.NextPaymentDatesRow
import app.repayment.model.Purchase as PurchaseUiModel
import analytics.screens.AnalyticsScreen
import app.purchases.Purchase
import au.com.mivozo.marketplace.base.domain.analytics.JalroBexAnalyticsEvents
import au.com.mivozo.marketplace.base.domain.analytics.usecase.PublishAnalyticsUseCase
import au.com.mivozo.marketplace.common.application.AppConfig
import au.com.mivozo.marketplace.common.application.LifecycleListener
import au.com.mivozo.marketplace.common.application.ResourceHelper
import meltatec.MeltaTecContextChanger
import annotations.ObservedAnnotation
import formatting.DatePattern
import purchase.mapping.PurchaseMapper.buildRepaymentDates
import purchase.mapping.PurchaseMapper.mapPurchase
import resources.R
import java.time.LocalDateTime
import java.time.format.DateTimeParseException

class NextPaymentDatePresenter(
  private val updateBuyNowPayLateNextPaymentDateUseCase: BnplRepaymentDateUpdater,
  private val stringResolver: ResourceHelper,
  private val publishAnalyticsUseCase: PublishAnalyticsUseCase,
  private val configuration: AppConfig,
  private val meltaTecChangeContextUseCase: MeltaTecContextChanger
) : LifecycleListener {

  private lateinit var display: NextPaymentDateView
  private lateinit var router: NextPaymentDateRouter
  private lateinit var accountNumber: String
  private lateinit var purchase: PurchaseUiModel

  /**
   * Holds the last chosen date so retry can resend it. It stays null until a date is picked, and
   * then retry only shows loading.
   */
  private var repaymentDate: LocalDateTime? = null

  /**
   * Routes update results to the success and failure handlers below.
   */
  @ObservedAnnotation
  private var updateSubject = SingleSubscriber(
      this::onUpdateNextPaymentSuccess,
      this::onUpdateNextPaymentFailure)

  fun attach(display: NextPaymentDateView, router: NextPaymentDateRouter) {
    this.display = display
    this.router = router
  }

  fun onOptionsItemSelected(itemId: Int) {
    if (itemId == android.R.id.home) {
      router.navigateBack()
    }
  }

  fun onBrandsClicked() {
    router.openUrl(AppUrl.OUR_BRANDS.url)
  }

  fun setPurchase(accountNumber: String, purchase: PurchaseUiModel) {
    this.accountNumber = accountNumber
    this.purchase = purchase
  }

  /**
   * The date is stored before the id checks. If purchaseId or repaymentId is null, no request is
   * sent, but retry still has the date.
   */
  fun onDateSelected(newRepaymentDate: LocalDateTime) {
    repaymentDate = newRepaymentDate
    purchase.purchaseId?.let { purchaseId ->
      purchase.repaymentId?.let { repaymentId ->
        updateNextPaymentDate(accountNumber, purchaseId, repaymentId, newRepaymentDate)
      }
    }
  }

  /**
   * Nothing is shown when the purchase has no repaymentDate. The title pairs the spaced date with
   * item.date, and the detail pairs the plain date with item.contentDescription.
   */
  fun showPurchaseDetails(item: NextPaymentDatesRow) {
    purchase.repaymentDate?.let { repaymentDate ->
      display.showRepaymentDetails(
        stringResolver.getFormattedString(
          R.string.repaymentDetailsFormat,
          formatDateSpaced(repaymentDate),
          item.date),
        date = item.repaymentDateTime,
        detail = stringResolver.getFormattedString(
          R.string.repaymentDetailsFormat,
          formatDate(repaymentDate),
          item.contentDescription))
    }
  }

  fun retry() {
    display.showLoading()
    // Goes back through onDateSelected, so the same id checks apply to a retry.
    repaymentDate?.let { date -> onDateSelected(date) }
  }

  private fun refreshDisplay() {
    display.showDetails(purchase.buildRepaymentDates())
  }

  override fun onStart() {
    refreshDisplay()
    publishAnalyticsUseCase.publish(JalroBexAnalyticsEvents.BUY_NOW_PAY_LATER_NEXT_PAYMENT_PAGE_VIEW)
    meltaTecChangeContextUseCase.changeContext(AnalyticsScreen.APP_BNPL_MANAGE_SCHEDULE)
  }

  override fun onResume() = updateSubject.subscribeIfNeeded()

  /**
   * Drops everything up to the first space. A string without a space is parsed whole, because the
   * second argument of substringAfter is the fallback. If parsing throws DateTimeParseException,
   * the input is returned unchanged.
   */
  private fun formatDateSpaced(date: String): String {
    return try {
      date.substringAfter(" ", date).parseLocalDate(DatePattern.DAY_MONTH_YEAR_PATTERN)
        .atStartOfDay()
        .formatDateTime(DatePattern.WEEKDAY_DAY_MONTH_YEAR_SPACED_PATTERN)
    } catch (ignore: DateTimeParseException) {
      date
    }
  }

  /**
   * Works the same way as formatDateSpaced, but uses the non-spaced weekday pattern. It is used
   * for the detail text.
   */
  private fun formatDate(date: String): String {
    return try {
      date.substringAfter(" ", date).parseLocalDate(DatePattern.DAY_MONTH_YEAR_PATTERN)
        .atStartOfDay()
        .formatDateTime(DatePattern.WEEKDAY_DAY_MONTH_YEAR_PATTERN)
    } catch (ignore: DateTimeParseException) {
      date
    }
  }

  private fun updateNextPaymentDate(
    accountNumber: String,
    purchaseID: String,
    repaymentId: String,
    repaymentDate: LocalDateTime
  ) {
    // doOnSubscribe shows the updating message when the request starts. doFinally hides loading
    // after success or error. apply hands the Single to updateSubject.subscribe, and the Single
    // returned by apply is not used.
    updateBuyNowPayLateNextPaymentDateUseCase.updateRepaymentDate(
        accountNumber,
        purchaseID,
        repaymentId,
        repaymentDate.formatDateTime(DatePattern.ISO_DATE_PATTERN))
      .doOnSubscribe { display.showMessage(stringResolver.getFormattedString(R.string.updatingMessage)) }
      .doFinally { onUpdateFinished() }
      .apply(updateSubject::subscribe)
  }

  private fun onUpdateFinished() {
    display.hideLoading()
  }

  private fun onUpdateNextPaymentSuccess(updatedPurchase: Purchase) {
    // The server's purchase replaces the local one, so the following redraw and later detail views
    // use the updated schedule.
    purchase = mapPurchase(updatedPurchase)
    refreshDisplay()
    display.showSuccess()
    publishAnalyticsUseCase.publish(JalroBexAnalyticsEvents.BUY_NOW_PAY_LATER_NEXT_PAYMENT_DATE_CHANGED)
  }

  private fun onUpdateNextPaymentFailure(throwable: Throwable) {
    // Maps ValidationException to the connection error and MaintenanceError to the network error.
    // Any other throwable gets the generic error.
    if(throwable is ValidationException)
          display.showConnectionError()
    else if(throwable is MaintenanceError)
      display.showNetworkError()
    else
        display.showGenericError()
  }

  interface NextPaymentDateView {
    fun showDetails(items: List<NextPaymentDatesRow>)
    fun showMessage(message: String)
    fun showSuccess()
    fun showConnectionError()
    fun showGenericError()
    fun showNetworkError()
    fun showRepaymentDetails(title: String, date: LocalDateTime, detail: String)
    fun hideLoading()
    fun showLoading()
  }

  interface NextPaymentDateRouter {
    fun navigateBack()
    fun openUrl(url: String)
  }
}
