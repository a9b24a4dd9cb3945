/*
 * Drives the receipt screen of a scheduled payment through the ScheduledReceiptDisplay it is
 * given. setDisplay and setReceipt fill two lateinit fields and must run first. onStart uses the
 * display, and showScheduleFrequency and publishCompletionEvent also read the receipt; each throws
 * if a field it reads is unset. The share methods take their receipt as an argument and read only
 * the display field, through share. A receipt counts as recurring only when its recurrenceType is
 * RECURRING. Its frequency and end date are read from reference2 and memo.
 */
package app.schedule.mapper

import account.model.PayeeType
import androidx.annotation.StringRes
import app.payments.model.Biller
import app.payments.model.PayeeAccountDetails
import app.payments.model.PaymentReceipt
import app.res.StringResources
import app.util.MoneyFormat
import au.com.mivozo.marketplace.base.domain.analytics.TransferAnalyticsEvents
import au.com.mivozo.marketplace.base.domain.analytics.usecase.PublishAnalyticsUseCase
import au.com.mivozo.marketplace.common.application.AppConfig
import au.com.mivozo.marketplace.common.application.ResourceHelper
import payments.PaymentTiming

/**
 * The receipt of a payment set up for later or to recur: its schedule (start, frequency, end), its
 * completion event and its shared text.
 */
class ScheduledPaymentReceiptPresenter(
    private val publishAnalyticsUseCase: PublishAnalyticsUseCase,
    private val configuration: AppConfig,
    private val resources: ResourceHelper
) {

  /**
   * The setters take text that is already formatted. As showScheduleFrequency calls them,
   * setCustomerReference receives the frequency and setReferenceText the end date.
   */
  interface ScheduledReceiptDisplay {
    fun setStatusText(contentDescription: String)
    fun setSubtitle(date: String)
    fun showSnackbar()
    fun showActions()
    fun shareReceiptPdf(@StringRes titleRes: Int, content: String, asPdf: Boolean)
    fun setDate(date: String)
    fun setFormattedTitle(@StringRes titleRes: Int, @StringRes formatRes: Int)
    fun showContent()
    fun showTransferDateWithText(contentDescription: String)
    fun setFooterDescription(@StringRes titleRes: Int)
    fun setReferenceText(date: String)
    fun setDescription(contentDescription: String)
    fun showMessage(contentDescription: String)
    fun setCustomerReference(frequency: String)
    fun showLaterPaymentInfo()
    fun showRecurringDetails()
    fun showReceiptDetails()
  }

  private lateinit var display: ScheduledReceiptDisplay
  private lateinit var receipt: PaymentReceipt

  fun setDisplay(display: ScheduledReceiptDisplay) {
    this.display = display
  }

  fun setReceipt(receipt: PaymentReceipt) {
    this.receipt = receipt
  }

  /**
   * This only reveals the content and the actions. The schedule rows are filled by a separate call
   * to showScheduleFrequency.
   */
  fun onStart() {
    display.showContent()
    display.showActions()
  }

  /** The start date always; for a recurring payment also its frequency and end date. */
  fun showScheduleFrequency() {
    display.showReceiptDetails()
    display.setDate(receipt.startDate)
    display.setDescription(resources.getFormattedString(StringResources.scheduledStartDateDescription, receipt.startDate))
    // Any other recurrenceType takes the else branch and shows the later-payment info.
    if (receipt.recurrenceType == PaymentTiming.RECURRING) {
      // orEmpty turns a missing reference2 or memo into an empty string, so the recurring rows
      // still show, with blank values.
      val frequency = receipt.reference2.orEmpty()
      val endDate = receipt.memo.orEmpty()
      display.showRecurringDetails()
      display.setCustomerReference(frequency)
      display.showTransferDateWithText(resources.getFormattedString(StringResources.scheduledFrequencyDescription, frequency))
      display.setReferenceText(endDate)
      display.showMessage(resources.getFormattedString(StringResources.scheduledEndDateDescription, endDate))
    } else {
      display.showLaterPaymentInfo()
    }
  }

  fun publishCompletionEvent() {
    val recurring = receipt.recurrenceType == PaymentTiming.RECURRING
    publishAnalyticsUseCase.publish(
        when (receipt.type) {
          PayeeType.SELF -> if (recurring) TransferAnalyticsEvents.SCHEDULED_RECURRING_PAYMENT_TO_SELF
          else TransferAnalyticsEvents.SCHEDULED_ONE_TIME_PAYMENT_TO_SELF
          PayeeType.OTHERS -> if (recurring) TransferAnalyticsEvents.SCHEDULED_RECURRING_PAYMENT_TO_OTHERS
          else TransferAnalyticsEvents.SCHEDULED_ONE_TIME_PAYMENT_TO_OTHERS
          PayeeType.BPAY -> if (recurring) TransferAnalyticsEvents.SCHEDULED_RECURRING_PAYMENT_TO_BPAY
          else TransferAnalyticsEvents.SCHEDULED_ONE_TIME_PAYMENT_TO_BPAY
        }
    )
  }

  fun shareBillerReceipt(receipt: PaymentReceipt) {
    // The cast throws ClassCastException when toAccount is not a Biller, so the caller must choose
    // this method by payee kind.
    val biller = receipt.toAccount as Biller
    share(resources.getFormattedString(
        StringResources.scheduledBillerShareText,
        receipt.fromAccount.name.orEmpty(), receipt.fromAccount.number.display,
        biller.name.orEmpty(), biller.billerCode.orEmpty(), biller.reference.orEmpty(),
        MoneyFormat.formatDollars(receipt.amount), schedule(receipt)
    ))
  }

  fun sharePayeeReceipt(receipt: PaymentReceipt) {
    // The cast throws ClassCastException when toAccount is not a PayeeAccountDetails, so biller
    // receipts must use shareBillerReceipt.
    val payee = receipt.toAccount as PayeeAccountDetails
    share(resources.getFormattedString(
        StringResources.scheduledPayeeShareText,
        receipt.fromAccount.name.orEmpty(), receipt.fromAccount.number.display,
        payee.name, payee.bsb, payee.number.display,
        MoneyFormat.formatDollars(receipt.amount), schedule(receipt)
    ))
  }

  /**
   * Builds the schedule phrase that both share texts receive as their last argument. A recurring
   * receipt gives its frequency, start date and end date. Any other receipt gives only its start
   * date.
   */
  private fun schedule(receipt: PaymentReceipt): String =
      if (receipt.recurrenceType == PaymentTiming.RECURRING) {
        resources.getFormattedString(StringResources.scheduledRecurringText,
            receipt.reference2.orEmpty(), receipt.startDate, receipt.memo.orEmpty())
      } else {
        resources.getFormattedString(StringResources.scheduledLaterText, receipt.startDate)
      }

  private fun share(content: String) {
    // The AppConfig flag decides whether the receipt is shared as a PDF. The title is always
    // scheduledShareTitle.
    display.shareReceiptPdf(StringResources.scheduledShareTitle, content, configuration.shareTransferPaymentReceivePdfFlag)
  }
}
