/*
 * Drives a transfer receipt screen. Once views are bound, setReceipt stores a TransferReceipt and
 * pushes its header, amount, dates, sender, recipient, description, message and action into
 * ReceiptView, then publishes a completion analytics event. Every branch on receipt kind goes
 * through runByReceiptType, which sends PayID recipients one way, PaymentReceipt instances
 * (scheduled) another and all other receipts a third, with scheduled work delegated to
 * ScheduledPaymentReceiptPresenter. The display, router, string resolver and receipt are lateinit
 * state shared by all methods. So bindViews must run before setReceipt, and setReceipt before
 * onResume, onStart, updateMenu, onActionClicked or the navigation calls.
 */
package app.biller.add

import account.model.PayeeType
import androidx.annotation.StringRes
import app.datetime.DateFormatHelper
import app.payments.model.Account
import app.payments.model.Biller
import app.payments.model.Describable
import app.payments.model.PayeeAccountDetails
import app.payments.model.PaymentReceipt
import app.payments.model.TransferReceipt
import app.receipt.BankingNavigator
import app.receipts.incomingLabels
import app.receipts.outgoingLabels
import app.res.StringResources
import app.schedule.mapper.ScheduledPaymentReceiptPresenter
import app.transfer.mapper.accountToItem
import app.transfer.mapper.billerToItem
import app.transfer.mapper.joinDisplayNames
import app.transfer.mapper.joinWords
import app.transfer.mapper.payeeToItem
import app.ui.util.spaceOutDigits
import app.util.MoneyFormat
import au.com.mivozo.marketplace.base.domain.analytics.TransferAnalyticsEvents
import au.com.mivozo.marketplace.base.domain.analytics.usecase.PublishAnalyticsUseCase
import au.com.mivozo.marketplace.common.application.AppConfig
import meltatec.MeltaTecContextChanger
import analytics.screens.AnalyticsScreen
import formatting.DatePattern
import java.io.File
import payid.PayIdAliasAccount

/**
 * Shows transfer recipient details on the screens for a one time transfers or scheduled payments.
 */
class ScheduledTransferReceiptPresenter(
    private val publishAnalyticsUseCase: PublishAnalyticsUseCase,
    private val scheduledPaymentsReceiptPresenter: ScheduledPaymentReceiptPresenter,
    private val configuration: AppConfig,
    private val meltaTecChangeContextUseCase: MeltaTecContextChanger
) : BankingNavigator() {

  /**
   * Formats a string resource with positional text arguments; here it only builds the single-text
   * PayID receipt.
   */
  interface StringResolver {
    fun formatString(resId: Int, vararg args: String): String
  }

  /**
   * Back, close and goBack all route to navigateBack; only openTransferDetails uses
   * navigateByType.
   */
  interface Router {
    fun navigateBack()
    fun navigateByType(type: PayeeType)
  }

  /**
   * Passive screen: the presenter pushes values into it and reads back only the share file.
   */
  interface ReceiptView {
    fun showPayeeDetails(
        @StringRes titleRes: Int,
        @StringRes labelRes: Int,
        receiptNumber: String,
        fromName: String,
        fromBsb: String,
        fromAccountNumber: String,
        toName: String,
        toBsb: String,
        toNumber: String,
        amount: String,
        reference: String,
        date: String,
        paymentMessage: String
    )

    fun showAccountDetails(
        @StringRes titleRes: Int,
        @StringRes labelRes: Int,
        @StringRes receiptNumberLabelRes: Int,
        receiptNumber: String,
        fromName: String,
        fromBsb: String,
        fromAccountNumber: String,
        toName: String,
        toBsb: String,
        toNumber: String,
        amount: String,
        reference: String,
        date: String,
        paymentMessage: String
    )

    fun showTransferDetails(
        @StringRes titleRes: Int,
        @StringRes labelRes: Int,
        receiptNumber: String,
        fromName: String,
        fromBsb: String,
        fromAccountNumber: String,
        billerName: String?,
        billerCode: String?,
        billerCrn: String,
        amount: String,
        date: String
    )

    fun showDetailRow(
        name: String?,
        type: String?,
        description: String?,
        description2: String,
        subTitle: Int
    )

    fun setReference(reference: String)
    fun setHeader(@StringRes screenTitleRes: Int, @StringRes receiptTitleRes: Int)
    fun showPdfShare()
    fun hidePdfShare()
    fun showPayeeSummary(name: String?, bsb: String?, accountNumber: String, subTitle: Int)
    fun setNumberValue(s: String?)
    fun setDescriptionValue(s: String?)
    fun setMessage(message: String)
    fun showLoading()
    fun hideDescription()
    fun hideMessage()
    fun showDescriptionLabel()
    fun showMessageLabel()
    fun setCreatedDate(date: String)
    fun setScheduledDate(date: String)
    fun showSelfAction()
    fun showOtherAction()
    fun showSelfMenu()
    fun showOtherMenu()
    fun showTitle(titleRes: Int, title: String)
    fun getShareFile(): File
    fun hideSecondary()
    fun showSecondary()
  }

  /**
   * Set by bindViews; any use before that throws UninitializedPropertyAccessException.
   */
  private lateinit var display: ReceiptView
  private lateinit var router: Router
  private lateinit var stringFromResource: StringResolver
  /**
   * Computed on first access and kept afterwards, so it reflects the receipt present at that first
   * read; reading it before setReceipt throws because receipt is lateinit.
   */
  private val isScheduledReceipt: Lazy<Boolean> = lazy { receipt is PaymentReceipt }

  /**
   * Set by setReceipt; every presentation, menu, analytics and navigation method reads it.
   */
  private lateinit var receipt: TransferReceipt

  /**
   * SELF publishes nothing. The trailing let turns the when into an expression, so the compiler
   * demands a branch for every PayeeType.
   */
  private fun publishCompletionEvent() {
    when (receipt.type) {
      PayeeType.SELF -> Unit
      PayeeType.OTHERS -> publishOthersCompletionEvent()
      PayeeType.BPAY -> publishAnalyticsUseCase.publish(
          TransferAnalyticsEvents.TRANSFER_BPAY_COMPLETED
      )
    }.let { }
  }

  /**
   * Recurring OTHERS receipts publish the pay-someone event keyed by recipient kind; one-off ones
   * publish TRANSFER_OTHERS_COMPLETED.
   */
  private fun publishOthersCompletionEvent() {
    if (receipt.recurring) {
      publishPayIdComplete()
    } else {
      publishAnalyticsUseCase.publish(
          TransferAnalyticsEvents.TRANSFER_OTHERS_COMPLETED)
    }
  }

  /**
   * The tracking name comes from the alias's payIdType; any recipient that is not a PayID alias is
   * reported as "bsb".
   */
  private fun publishPayIdComplete() {
    if (receipt.toAccount is PayIdAliasAccount) {
      val payIdType = (receipt.toAccount as PayIdAliasAccount).payIdType.analyticsTrackingName
      publishAnalyticsUseCase.publish(
          TransferAnalyticsEvents.publishPaySomeoneComplete(payIdType))
    } else {
      publishAnalyticsUseCase.publish(
          TransferAnalyticsEvents.publishPaySomeoneComplete("bsb"))
    }
  }

  /**
   * Fills the sender summary under the from-account label, passing the BSB and number combined by
   * joinWords as the visible value and by joinDisplayNames as the following argument.
   */
  private fun showPayeeDetails(
    account: Account
  ) {
    val item = accountToItem(account)
    display.showPayeeSummary(
        item.name,
        joinWords(item.bsb, item.number),
        joinDisplayNames(item.bsb, item.number),
        StringResources.fromAccountLabel
    )
  }

  private fun showRecipient(
    recipient: Describable
  ) {
    // Account is tested first, then PayID alias; payees, billers and anything else fall to
    // showRecipientDetails.
    if (recipient is Account) {
      showBankAccount(recipient)
    } else if (recipient is PayIdAliasAccount) {
      showPayIdDetails(recipient)
    } else {
      showRecipientDetails(recipient)
    }
  }

  private fun showBiller(
    receipt: TransferReceipt
  ) {
    // Throws ClassCastException unless toAccount is a Biller. It is only reached for
    // non-scheduled BPAY receipts that are not PayID.
    val biller = receipt.toAccount as Biller
    // A null sender name, sender BSB or biller label becomes empty text; the biller label fills
    // the CRN slot.
    display.showTransferDetails(
        titleRes = StringResources.receiptTitle,
        labelRes = StringResources.billerReceiptLabel,
        receiptNumber = receipt.receiptNumber,
        fromName = receipt.fromAccount.name ?: "",
        fromBsb = receipt.fromAccount.bsb ?: "",
        fromAccountNumber = receipt.fromAccount.number.display,
        billerName = biller.name,
        billerCode = biller.billerCode,
        billerCrn = biller.label ?: "",
        amount = MoneyFormat.formatDollars(receipt.amount),
        date = DateFormatHelper.formatDateTime(
            receipt.receiptDate, DatePattern.AUS_DISPLAY_DATE_SPACED_PATTERN_SHORT_MONTH
        )
    )
    // Share button visibility follows the configuration flag after each full detail view.
    updateShareOptions()
  }

  private fun showPayee(
    receipt: TransferReceipt
  ) {
    // Casting fails with ClassCastException unless the recipient is a PayeeAccountDetails.
    val payeeAccount = receipt.toAccount as PayeeAccountDetails
    val reference = receipt.reference
    // A null, empty or whitespace reference selects the plain label; otherwise the with-message
    // label is used and the reference becomes the payment message.
    val titleText = if (reference.isNullOrBlank()) StringResources.payeeReceiptLabel else StringResources.payeeReceiptWithMessageLabel
    val descriptionText = if (reference.isNullOrBlank()) "" else reference
    val description = receipt.description
    val fromName = receipt.fromAccount.name ?: ""
    val fromBsb = receipt.fromAccount.bsb ?: ""
    val fromNumber = receipt.fromAccount.number.display
    val amount = MoneyFormat.formatDollars(receipt.amount)
    val date = DateFormatHelper.formatDateTime(
        receipt.receiptDate, DatePattern.AUS_DISPLAY_DATE_SPACED_PATTERN_SHORT_MONTH
    )
    // Example: reference "rent" with no description calls showPayeeDetails with the with-message
    // label, message "rent" and empty reference. Description "May" with a blank reference calls
    // showAccountDetails, putting "May" in the reference slot under descriptionLabel with an empty
    // message.
    if (!description.isNullOrEmpty()) {
      display.showAccountDetails(
          titleRes = StringResources.receiptTitle,
          labelRes = titleText,
          receiptNumberLabelRes = StringResources.descriptionLabel,
          receiptNumber = receipt.receiptNumber,
          fromName = fromName,
          fromBsb = fromBsb,
          fromAccountNumber = fromNumber,
          toName = payeeAccount.name,
          toBsb = payeeAccount.bsb,
          toNumber = payeeAccount.number.display,
          amount = amount,
          reference = description,
          date = date,
          paymentMessage = descriptionText
      )
    } else {
      display.showPayeeDetails(
          titleRes = StringResources.receiptTitle,
          labelRes = titleText,
          receiptNumber = receipt.receiptNumber,
          fromName = fromName,
          fromBsb = fromBsb,
          fromAccountNumber = fromNumber,
          toName = payeeAccount.name,
          toBsb = payeeAccount.bsb,
          toNumber = payeeAccount.number.display,
          amount = amount,
          reference = "",
          date = date,
          paymentMessage = descriptionText
      )
    }
    updateShareOptions()
  }

  private fun showPayIdPayee(
    receipt: TransferReceipt
  ) {
    // Casting fails with ClassCastException unless the recipient is a PayIdAliasAccount.
    val payIdAccount = receipt.toAccount as PayIdAliasAccount
    val reference = receipt.reference
    val fromName = receipt.fromAccount.name ?: ""
    val fromBsb = receipt.fromAccount.bsb ?: ""
    val fromNumber = receipt.fromAccount.number.display
    val amount = MoneyFormat.formatDollars(receipt.amount)
    val date = DateFormatHelper.formatDateTime(
        receipt.receiptDate, DatePattern.AUS_DISPLAY_DATE_SPACED_PATTERN_SHORT_MONTH
    )

    val titleText = if (reference.isNullOrBlank()) {
      // A null description is passed as empty text. The argument order must match the
      // placeholders in payIdReceiptText. Here the alias is last and there is no reference.
      stringFromResource.formatString(
          StringResources.payIdReceiptText,
          receipt.receiptNumber, fromName, fromBsb, fromNumber,
          payIdAccount.name, amount, receipt.description ?: "", date, payIdAccount.alias
      )
    } else {
      // With a reference, it sits after the amount and before the description, so this format
      // takes ten arguments against nine for payIdReceiptText.
      stringFromResource.formatString(
          StringResources.payIdReceiptWithMessageText, receipt.receiptNumber, fromName, fromBsb, fromNumber,
          payIdAccount.name, amount, reference, receipt.description ?: "",
          date, payIdAccount.alias
      )
    }
    // The whole PayID receipt is shown as one formatted text under the receipt title instead of
    // separate fields.
    display.showTitle(StringResources.receiptTitle, titleText)
    updateShareOptions()
  }

  /**
   * Bank account rows never have a type, and the secondary line is hidden.
   */
  private fun showBankAccount(account: Account) {
    val item = accountToItem(account)
    display.showDetailRow(
        item.name,
        type = null,
        joinWords(item.bsb, item.number),
        joinDisplayNames(item.bsb, item.number),
        StringResources.toAccountLabel
    )
    display.hideSecondary()
  }

  private fun showPayIdDetails(payIdAccount: PayIdAliasAccount) {
    // The row description is the raw alias; the second description is the fixed prefix, a comma
    // and the alias after spaceOutDigits.
    val prefix = "Pay ID"
    display.showDetailRow(payIdAccount.name, type = null, payIdAccount.alias,
        "$prefix, ${payIdAccount.alias.spaceOutDigits()}", StringResources.payeeLabel
    )
    display.hideSecondary()
  }

  private fun showRecipientDetails(recipient: Describable) {
    // Only payees and billers map to an item; any other Describable gives null, so no row is drawn
    // and the secondary line keeps its previous state.
    val item = when (recipient) {
      is PayeeAccountDetails -> payeeToItem(recipient)
      is Biller -> billerToItem(recipient)
      else -> null
    }
    item?.apply {
      // The secondary line shows only when the mapped item has a secondaryName, which also fills
      // the row's type.
      if (secondaryName == null) {
        display.hideSecondary()
      } else display.showSecondary()

      display.showDetailRow(
          name = name,
          type = secondaryName,
          description = identifier,
          description2 = concatenatedContentDescription,
          subTitle = if (recipient is PayeeAccountDetails) StringResources.payeeLabel else StringResources.billerLabel
      )
    }
  }

  private fun updateShareOptions() {
    // Depends only on the configuration flag, never on the receipt.
    if (configuration.shareTransferPaymentReceivePdfFlag) {
      display.showPdfShare()
    } else {
      display.hidePdfShare()
    }
  }

  // Runs the action for a PayID payee, a scheduled receipt or any other receipt, when one is given.
  private fun runByReceiptType(
    onScheduled: (() -> Unit)? = null,
    onNonScheduled: (() -> Unit)? = null,
    onPayId: (() -> Unit)? = null
  ): Unit? {
    // PayID is tested before the scheduled check. A PaymentReceipt paying a PayIdAliasAccount runs
    // onPayId, and if none is given nothing runs, even when onScheduled was supplied. Returns null
    // whenever the chosen action is absent.
    return if (receipt.toAccount is PayIdAliasAccount) {
      onPayId?.invoke()
    } else if (checkScheduledReceipt()) {
      onScheduled?.invoke()
    } else {
      onNonScheduled?.invoke()
    }
  }

  /**
   * Runs for every receipt kind; a null toAccount just skips the recipient row.
   */
  private fun showReceiptSummary() {
    display.setNumberValue(receipt.receiptNumber)
    showPayeeDetails(receipt.fromAccount)
    receipt.toAccount?.let { showRecipient(it) }
    // The dollar-formatted amount is what goes through setReference.
    display.setReference(MoneyFormat.formatDollars(receipt.amount))
    // Created and scheduled dates both come from receiptDate with the same pattern, so they always
    // show the same text.
    display.setCreatedDate(
        DateFormatHelper.formatDateTime(
            receipt.receiptDate, DatePattern.AUS_DISPLAY_DATE_SPACED_PATTERN_SHORT_MONTH
        )
    )
    display.setScheduledDate(
        DateFormatHelper.formatDateTime(
            receipt.receiptDate, DatePattern.AUS_DISPLAY_DATE_SPACED_PATTERN_SHORT_MONTH
        )
    )
  }

  private fun showDescription() {
    val description = receipt.description
    // Hidden for a blank description and for every BPAY receipt whatever its text.
    if (description.isNullOrBlank() || receipt.type == PayeeType.BPAY) {
      display.hideDescription()
    } else {
      display.showDescriptionLabel()
      display.setDescriptionValue(description)
    }
  }

  private fun showNote() {
    val reference = receipt.reference
    // Only OTHERS receipts with a non-blank reference show the message; BPAY and SELF always hide
    // it.
    if (reference.isNullOrBlank() || receipt.type == PayeeType.BPAY
        || receipt.type == PayeeType.SELF
    ) {
      display.hideMessage()
    } else {
      display.showMessageLabel()
      display.setMessage(reference)
    }
  }

  private fun showTransferStatus() {
    // Chosen by the recurring flag alone, not by payee type.
    if (receipt.recurring) {
      display.showSelfAction()
    } else {
      display.showOtherAction()
    }
  }

  /**
   * SELF gets its own menu; OTHERS and BPAY share the other menu.
   */
  fun updateMenu() {
    when (receipt.type) {
      PayeeType.SELF -> display.showSelfMenu()
      PayeeType.OTHERS, PayeeType.BPAY -> display.showOtherMenu()
    }.let { }
  }

  /**
   * SELF does nothing. BPAY passes no PayID action, so a BPAY receipt to a PayID alias does
   * nothing. Scheduled branches cast to PaymentReceipt, which isScheduledReceipt has already
   * confirmed.
   */
  fun onActionClicked() {
    when {
      receipt.type == PayeeType.BPAY -> runByReceiptType(
          onScheduled = { scheduledPaymentsReceiptPresenter.shareBillerReceipt(receipt as PaymentReceipt) },
          onNonScheduled = { showBiller(receipt) }
      )

      receipt.type == PayeeType.OTHERS -> runByReceiptType(
          onScheduled = { scheduledPaymentsReceiptPresenter.sharePayeeReceipt(receipt as PaymentReceipt) },
          onNonScheduled = { showPayee(receipt) },
          onPayId = { showPayIdPayee(receipt) }
      )
    }
  }

  /**
   * Sets the analytics screen context from the payee type; setReceipt must have run first.
   */
  override fun onResume() {
    when (receipt.type) {
      PayeeType.SELF -> meltaTecChangeContextUseCase.changeContext(
          AnalyticsScreen.APP_TRANSFER_SELF
      )
      PayeeType.OTHERS -> meltaTecChangeContextUseCase.changeContext(
          AnalyticsScreen.APP_TRANSFER_SOMEONE
      )
      PayeeType.BPAY -> meltaTecChangeContextUseCase.changeContext(
          AnalyticsScreen.APP_TRANSFER_BPAY
      )
    }
  }

  /**
   * Must be called before setReceipt, which writes to the display at once.
   */
  fun bindViews(display: ReceiptView, router: Router, stringFromResource: StringResolver) {
    this.display = display
    this.router = router
    this.stringFromResource = stringFromResource
  }

  /**
   * The scheduled presenter's display is supplied here, separately from bindViews.
   */
  fun attachDisplay(display: ScheduledPaymentReceiptPresenter.ScheduledReceiptDisplay) =
      scheduledPaymentsReceiptPresenter.setDisplay(display)

  /**
   * The scheduled presenter gets the receipt first so its later frequency and completion calls
   * have data. Header, summary, description, note and status follow, and the completion event
   * comes last. PayID receipts never reach the scheduled presenter.
   */
  fun setReceipt(receipt: TransferReceipt) {
    this.receipt = receipt

    runByReceiptType(onScheduled = { scheduledPaymentsReceiptPresenter.setReceipt(receipt as PaymentReceipt) })

    showHeader()

    showReceiptSummary()

    showDescription()

    showNote()

    showTransferStatus()

    runByReceiptType(onScheduled = {
      scheduledPaymentsReceiptPresenter.showScheduleFrequency()
    })

    // Scheduled receipts publish through the delegate; PayID and non-scheduled receipts both use
    // publishCompletionEvent.
    runByReceiptType(onScheduled = {
      scheduledPaymentsReceiptPresenter.publishCompletionEvent()
    }, onNonScheduled = {
      publishCompletionEvent()
    }, onPayId = {
      publishCompletionEvent()
    })
  }

  /**
   * Scheduled receipts take outgoingLabels; PayID and non-scheduled receipts take incomingLabels
   * built from the same receipt.
   */
  private fun showHeader(): Unit? {
    return runByReceiptType(
        onScheduled = {
          outgoingLabels(receipt as PaymentReceipt).apply {
            display.setHeader(screenTitleRes, receiptTitleRes)
          }
        },
        onNonScheduled = {
          incomingLabels(receipt).apply {
            display.setHeader(screenTitleRes, receiptTitleRes)
          }
        },
        onPayId = {
          incomingLabels(receipt).apply {
            display.setHeader(screenTitleRes, receiptTitleRes)
          }
        }
    )
  }

  private fun checkScheduledReceipt(): Boolean = isScheduledReceipt.value

  fun openTransferDetails() {
    // Navigation target is picked from the payee type alone.
    router.navigateByType(receipt.type)
  }

  fun onBackPressed() {
    router.navigateBack()
  }

  fun onCloseClicked() {
    router.navigateBack()
  }

  fun onPauseChanged(paused: Boolean) {
    // The loading state is shown only when paused turns false; true does nothing.
    if (!paused) display.showLoading()
  }

  override fun onStart() {
    // Only scheduled receipts that are not to a PayID alias forward onStart to the delegate.
    runByReceiptType(
        onScheduled = { scheduledPaymentsReceiptPresenter.onStart() }
    )
  }

  /**
   * Delegates to the bound display, so bindViews must have run.
   */
  fun getShareFile(): File = display.getShareFile()

  fun goBack() {
    router.navigateBack()
  }

  companion object
}
