package au.com.mivozo.marketplace.base.presentation.banking.transfer.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.compose.runtime.internal.StabilityInferred
import au.com.mivozo.marketplace.base.presentation.banking.scheduledpayment.view.ScheduledPaymentsActivity
import app.contract.SavablePresenter
import app.ui.binding.NullableTextLayoutBinding
import app.ui.binding.PanelLayoutBinding
import deeplink.dialDefaultNumber
import app.deeplink2.handleDeepLink
import app.dialog.MessageAlertBuilder
import app.dialog.MessageToast
import lifecycle.LifecycleComponent
import app.links.AppUrl
import app.payments.model.ErrorActionItem
import app.payments.model.PayeeDisplayItem
import app.payments.model.ScheduledPayment
import app.payments.model.TransferReceipt
import app.payments.model.TransferRecord
import app.biller.add.ScheduledTransferPresenter
import app.biller.add.TokenVerificationPresenter
import app.res.StringResources
import app.res.StyleResources
import app.ui.snackbar.SnackbarHelper
import app.util.capitalizeFirst
import text.describeAmount
import app.ui.util.describeAvailableBalance
import app.ui.util.expandPayId
import app.ui.util.expandPtyLtd
import app.ui.util.prefixNegative
import text.toLinkUri
import app.payid.ui.RsaTokenInputView
import unnamed.DialogDismisser
import app.util.addBackCallback
import java.net.URI
import javax.inject.Inject

@StabilityInferred(parameters = 0)
class TransferSummaryActivity :
  BasePresenterActivity<ScheduledTransferPresenter, ScheduledTransferPresenter.TransferDisplay, ScheduledTransferPresenter.TransferRouter>(),
  ScheduledTransferPresenter.TransferDisplay,
  ScheduledTransferPresenter.TransferRouter,
  ScheduledTransferPresenter.StringResolver {
  @Inject
  override lateinit var presenter: ScheduledTransferPresenter

  @Inject
  lateinit var snackbarComponent: SnackbarHelper

  private lateinit var binding: PanelLayoutBinding
  private var loadingDialog: AlertDialog? = null

  /**
   * Both the instance saver and the lifecycle component resolve to the injected presenter. It has
   * to be injected before the base activity first reads either property.
   */
  override val instanceSaver:
    SavablePresenter<ScheduledTransferPresenter.TransferDisplay, ScheduledTransferPresenter.TransferRouter> get() = presenter

  override val lifecycleComponent: LifecycleComponent
    get() = presenter

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    binding = PanelLayoutBinding.inflate(layoutInflater)
    setContentView(binding.root)
    supportActionBar?.apply {
      setDisplayHomeAsUpEnabled(true)
      setHomeButtonEnabled(true)
    }

    // From API 33 the typed getSerializableExtra overload is used. Older releases need the
    // deprecated untyped call and a cast. When the "transfer" extra is absent, setTransfer is
    // never called.
    if (Build.VERSION.SDK_INT >= 33) {
      (intent.getSerializableExtra("transfer", TransferRecord::class.java))
    } else {
      @Suppress("DEPRECATION")
      (intent.getSerializableExtra("transfer") as TransferRecord?)
    }?.let {
      presenter.setTransfer(
        it,
        intent.getBooleanExtra("isFromSetupFlow", false),
      )
    }
    binding.footerButton.setOnClickListener {
      presenter.retryTransfer()
    }
    binding.secondaryButton.setOnClickListener {
      presenter.navigateToEdit()
    }
    binding.actionButton.setOnClickListener {
      presenter.refreshCard()
    }
    binding.confirmButton.setOnClickListener {
      presenter.retryScheduledTransfer()
    }
    addBackCallback {
      presenter.navigateAfterClose()
    }
  }

  override fun onDestroy() {
    // Dismisses any loading dialog while the window still exists, before super tears the activity
    // down.
    hideBusy()
    super.onDestroy()
  }

  override fun setupViews() {
    // The activity fills all three presenter roles: display, router and string resolver.
    presenter.attachViews(this, this, this)
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    if (item.itemId == android.R.id.home) {
      // The item still goes on to super afterwards, so the default handling for the home item also
      // runs.
      presenter.navigateAfterClose()
    }
    return super.onOptionsItemSelected(item)
  }

  override fun showDialog(
    title: String,
    message: String,
    actions: List<ErrorActionItem>,
  ) {
    // Each of the three sentiments must appear at least once in actions: a button whose sentiment
    // is missing leaves its lateinit local unset, and reading it at the showThreeButtonDialog call
    // throws UninitializedPropertyAccessException.
    lateinit var positiveButtonTitle: String
    lateinit var negativeButtonTitle: String
    lateinit var neutralButtonTitle: String
    lateinit var positiveButtonAction: () -> Unit
    lateinit var negativeButtonAction: () -> Unit
    lateinit var neutralButtonAction: () -> Unit
    // Each action fills the dialog button that matches its sentiment.
    for (action in actions) {
      val uri = action.link

      // A later action with the same sentiment overwrites the earlier title and handler.
      // Sentiments other than these three exact, case-sensitive strings are ignored.
      when (action.sentiment) {
        "Positive" -> {
          positiveButtonTitle = action.name
          // An action with a link opens it; one without a link only clears the display.
          positiveButtonAction = if (uri != null) {
            { presenter.openLink(uri.toLinkUri()) }
          } else {
            {
              presenter.clearDisplay()
            }
          }
        }
        "Negative" -> {
          negativeButtonTitle = action.name
          negativeButtonAction = if (uri != null) {
            { presenter.openLink(uri.toLinkUri()) }
          } else {
            {
              presenter.clearDisplay()
            }
          }
        }
        "Neutral" -> {
          neutralButtonTitle = action.name
          neutralButtonAction = if (uri != null) {
            { presenter.openLink(uri.toLinkUri()) }
          } else {
            {
              presenter.clearDisplay()
            }
          }
        }
      }
    }
    showThreeButtonDialog(
      this,
      positiveButtonTitle,
      negativeButtonTitle,
      neutralButtonTitle,
      positiveButtonAction,
      negativeButtonAction,
      neutralButtonAction,
      title,
      message,
    )
  }

  override fun showRetrySnackbar() {
    // The snackbar action only dismisses the snackbar and starts no retry.
    snackbarComponent.showWithAction(
      binding.transferSummaryRoot,
      StringResources.networkErrorMessage,
      StringResources.networkErrorAction,
    ) { snackbarComponent.dismiss() }
  }

  override fun showEmptyDetails() {
    // The divider and footer group are always hidden and shown together, here and in
    // showFooterDetails.
    binding.containerDivider.visibility = View.GONE
    binding.groupFooter.visibility = View.GONE
  }

  override fun showFooterDetails() {
    binding.containerDivider.visibility = View.VISIBLE
    binding.groupFooter.visibility = View.VISIBLE
  }

  override fun navigateToDashboardScreen() {
    handleDeepLink(this, AppUrl.MIVOZO_SECURED_APP_DEEPLINK.toUri())
  }

  override fun getFormattedString(
    @StringRes res: Int,
    vararg formatArgs: Any?,
  ): String {
    return this.getString(res, *formatArgs)
  }

  override fun setActionLabel(titleRes: Int) {
    setTitle(titleRes)
  }

  /**
   * Read back from the view, so it holds the text as showReference set it, with the first letter
   * capitalized.
   */
  override val referenceText: String get() = binding.labelThree.text.toString()

  override fun showErrorAction(action: TokenVerificationPresenter.Action) {
    AlertDialog
      .Builder(this, StyleResources.dialogTheme)
      .setTitle(StringResources.errorTitle)
      .setMessage(StringResources.genericErrorMessage)
      .setCancelable(false)
      .setPositiveButton(StringResources.retryButton) { _, _ -> presenter.performAction(action) }
      .setNegativeButton(StringResources.closeButton) { _, _ -> presenter.navigateToRoot() }
      .show()
  }

  override fun showFromAccount(endDate: String) {
    binding.captionText.text = endDate
  }

  override fun showEmpty() {
    showTwoButtonDialog(
      this,
      { presenter.navigateToSchedules() },
      { presenter.clearDisplay() },
    )
  }

  /**
   * This replaces the whole buttonRow description, dropping anything showWarning appended earlier.
   */
  override fun showCharCount(disclaimerContent: String) {
    binding.buttonRow.contentDescription = this.getString(
      StringResources.disclaimerDescription,
      disclaimerContent.expandPayId().capitalizeFirst(),
    )
  }

  override fun showSecondaryHint() {
    binding.groupTotal.visibility = View.VISIBLE
  }

  override fun hideDescriptionRow() {
    // The bottom divider and groupB change visibility together, matching showDescriptionRow.
    binding.dividerBottom.visibility = View.GONE
    binding.groupB.visibility = View.GONE
  }

  override fun showDescriptionRow() {
    binding.dividerBottom.visibility = View.VISIBLE
    binding.groupB.visibility = View.VISIBLE
  }

  override fun showPayeeNote(frequency: String) {
    binding.noteValue.text = frequency
  }

  override fun showNoNetwork() {
    showDialogWithAction(this) { presenter.navigateToHomeAgain() }
  }

  override fun showTimeoutError() {
    AlertDialog.Builder(this, StyleResources.dialogTheme)
      .setTitle(StringResources.errorTitle)
      .setMessage(StringResources.timeoutErrorMessage)
      .setPositiveButton(StringResources.okButton, null)
      .show()
  }

  private fun bindAccountView(
    view: NullableTextLayoutBinding,
    name: String?,
    subtitle: String?,
    amount: String?,
    description: String,
    contentDescription: Int,
  ) {
    with(view) {
      detailText.text = name
      labelText.text = subtitle
      valueText.text = amount
      // The balance is read back from the view rather than from amount. A null amount leaves the
      // view empty, so this starts from an empty string.
      val availableBalance = valueText.text.toString().prefixNegative().describeAvailableBalance()
      // Example: name "Savings", description "Main" and a spoken balance B give the argument
      // "Savings, Main, B".
      container.contentDescription =
        this@TransferSummaryActivity
          .getString(contentDescription, "$name, $description, $availableBalance")
    }
  }

  override fun showSummary(name: String?, label: String?, amount: String?, contentDescription: String) {
    // The "to" account uses toAccountContainer, and showPayeeSummary binds the "from" account with
    // the same helper.
    bindAccountView(binding.toAccountContainer, name, label, amount, contentDescription, StringResources.toAccountDescription)
  }

  override fun showPayeeCard(payeeItem: PayeeDisplayItem) {
    binding.footerSection.payIdCard.contentDescription = this.getString(
      StringResources.payeeCardDescription,
      payeeItem.name.expandPtyLtd().plus(" , ")
        .plus(payeeItem.secondaryName.expandPtyLtd()).plus(" , ")
        .plus(payeeItem.concatenatedContentDescription),
    )
  }

  override fun showPreview() {
    // The token prompt starts with empty input and cannot be cancelled by touching outside it.
    // Cancel resets the error instead.
    RsaTokenInputView(this)
      .withTitle(StringResources.tokenTitle)
      .withMessage(StringResources.tokenMessage)
      .withPositiveLabel(StringResources.tokenSubmitButton)
      .withNegativeLabel(StringResources.dismissButton)
      .onSubmit { input -> presenter.submitToken(input) }
      .onCancel { presenter.resetError() }
      .withHint(getText(StringResources.tokenHint))
      .withEmptyInput()
      .withAutoDismiss(false)
      .setCancelable(false)
      .show()
  }

  override fun showPayeeDetails(payeeItem: PayeeDisplayItem) {
    binding.footerSection.nameText.text = payeeItem.name
    binding.footerSection.secondaryNameText.text = payeeItem.secondaryName
    binding.footerSection.identifierText.text = payeeItem.identifier
  }

  override fun showNote(startDate: String) {
    binding.totalNote.text = startDate
  }

  override fun showTransferFooter() {
    binding.footerButton.visibility = View.VISIBLE
  }

  override fun showBusy() {
    loadingDialog = MessageAlertBuilder(this).withBody(getString(StringResources.loadingMessage)).setCancelable(false)
      .show()
  }

  override fun showAmount(amount: String) {
    binding.subtitleText.text = amount
    binding.subtitleText.contentDescription = this.getString(StringResources.amountDescription, amount.describeAmount())
  }

  override fun clearFields() {
    binding.groupTotal.visibility = View.GONE
  }

  override fun showNoteCaptionRow() {
    binding.groupSummary.visibility = View.VISIBLE
  }

  override fun showConfirmButton(titleResId: Int) {
    binding.footerButton.setText(titleResId)
  }

  override fun showNoteHint() {
    binding.labelThree.visibility = View.VISIBLE
  }

  override fun hideBusy() {
    loadingDialog = DialogDismisser.dismiss(loadingDialog)
  }

  override fun hideSection() {
    binding.groupSummary.visibility = View.GONE
  }

  override fun showTitle(previousInput: String) {
    // Unlike showPreview, this reopens the token prompt with the previously entered value and a
    // token error message.
    RsaTokenInputView(this)
      .withTitle(StringResources.tokenTitle)
      .withMessage(StringResources.tokenMessage)
      .withPositiveLabel(StringResources.tokenSubmitButton)
      .withNegativeLabel(StringResources.dismissButton)
      .onSubmit { input -> presenter.submitToken(input) }
      .onCancel { presenter.resetError() }
      .withHint(getText(StringResources.tokenHint))
      .withInput(previousInput)
      .withErrors(listOf(StringResources.tokenErrorMessage))
      .withAutoDismiss(false)
      .setCancelable(false)
      .show()
  }

  override fun showNoteAbove(startDateContentDescription: String) {
    binding.totalNote.contentDescription = startDateContentDescription
  }

  override fun showSubtitleResource(@StringRes resId: Int) {
    binding.containerNote.contentDescription = this.getString(resId)
  }

  override fun showEditOptions() {
    binding.confirmButton.visibility = View.VISIBLE
  }

  override fun showRecipientError() {
    AlertDialog
      .Builder(this, StyleResources.dialogTheme)
      .setTitle(StringResources.errorTitle)
      .setMessage(StringResources.recipientErrorMessage)
      .setCancelable(false)
      .setPositiveButton(StringResources.closeButton) { _, _ -> presenter.navigateBackHome() }
      .show()
  }

  override fun showSavingProgress() {
    // Paired with clearError, which enables the footer button again, so a retry cannot start while
    // a save is running.
    binding.footerButton.isEnabled = false
  }

  override fun showPayeeSummary(name: String?, label: String?, amount: String?, contentDescription: String) {
    bindAccountView(binding.fromAccountContainer, name, label, amount, contentDescription, StringResources.fromAccountDescription)
  }

  override fun showEditTitle(@StringRes actionResId: Int) {
    // Writes the activity title directly. The action text is formatted into the edit title string.
    title = this.getString(StringResources.editTitle, this.getString(actionResId))
  }

  override fun showEditInformation() {
    AlertDialog
      .Builder(this, StyleResources.dialogTheme)
      .setTitle(StringResources.editInformationTitle)
      .setMessage(StringResources.editInformationMessage)
      .setCancelable(false)
      .setPositiveButton(StringResources.editInformationButton) { _, _ -> presenter.onReturnToEdit() }
      .show()
  }

  override fun showAccountSummaryText(nextPaymentDateContentDescription: String) {
    binding.summaryThree.contentDescription = nextPaymentDateContentDescription
  }

  override fun showNextPaymentDate(nextPaymentDate: String) {
    binding.summaryThree.text = nextPaymentDate
  }

  override fun showNetworkError() {
    snackbarComponent.showShortDismissibleAlt(binding.transferSummaryRoot)
  }

  override fun showAddedNote() {
    binding.groupC.visibility = View.VISIBLE
  }

  override fun clearError() {
    binding.footerButton.isEnabled = true
  }

  override fun showOneTime() {
    binding.footerSection.recurringHint.visibility = View.GONE
  }

  override fun hideAmount() {
    binding.footerSection.secondaryNameText.visibility = View.GONE
  }

  override fun showSecondaryName() {
    binding.footerSection.secondaryNameText.visibility = View.VISIBLE
  }

  override fun showSignInRequired() {
    AlertDialog.Builder(this, StyleResources.dialogTheme)
      .setTitle(StringResources.signInRequiredTitle)
      .setMessage(StringResources.signInRequiredMessage)
      .setCancelable(false)
      .setPositiveButton(StringResources.okButton, null)
      .show()
  }

  override fun showInfoDialog(title: String, message: String) {
    AlertDialog.Builder(this, StyleResources.dialogTheme)
      .setTitle(title)
      .setMessage(message)
      .setCancelable(false)
      .setPositiveButton(StringResources.okButton, null)
      .show()
  }

  override fun showBlockingError(title: String, message: String) {
    AlertDialog.Builder(this, StyleResources.dialogTheme)
      .setTitle(title)
      .setMessage(message)
      .setCancelable(false)
      .setPositiveButton(StringResources.closeButton) { _, _ -> presenter.onErrorAcknowledged() }
      .show()
  }

  override fun showSuccess() {
    AlertDialog.Builder(this, StyleResources.dialogTheme)
      .setTitle(StringResources.successTitle)
      .setMessage(StringResources.successMessage)
      .setCancelable(false)
      .setPositiveButton(StringResources.successButton) { _, _ -> presenter.navigateToDashboard() }
      .show()
  }

  override fun showRecurringHint() {
    binding.footerSection.recurringHint.visibility = View.VISIBLE
  }

  override fun showMessage(frequencyContentDescription: String) {
    binding.noteValue.contentDescription = frequencyContentDescription
  }

  override fun showModeTitle(@StringRes screenResId: Int) {
    val message = getString(StringResources.modeButtonLabel, this.getString(screenResId))

    binding.confirmButton.text = message
  }

  override fun resetView() {
    binding.infoSection.container.visibility = View.GONE
    snackbarComponent.dismiss()
  }

  override fun hidePayee() {
    binding.groupC.visibility = View.GONE
  }

  override fun showMoneyCard(payeeItem: PayeeDisplayItem) {
    binding.footerSection.payIdCard.contentDescription = this.getString(
      StringResources.moneyCardDescription,
      payeeItem.name.expandPtyLtd().plus(" , ")
        .plus(payeeItem.secondaryName.expandPtyLtd())
        .plus(" , ").plus(payeeItem.concatenatedContentDescription),
    )
  }

  override fun showFooter() {
    binding.toAccountContainer.container.visibility = View.GONE
  }

  override fun showScheduleOptions() {
    binding.actionButton.visibility = View.VISIBLE
  }

  override fun showConfirmRow() {
    binding.toAccountContainer.container.visibility = View.VISIBLE
  }

  override fun hideDetails() {
    binding.groupA.visibility = View.GONE
  }

  override fun showDetails() {
    binding.groupA.visibility = View.VISIBLE
  }

  override fun showScheduleGroup() {
    binding.scheduleGroup.visibility = View.VISIBLE
  }

  override fun showInfoBanner() {
    binding.infoBanner.visibility = View.VISIBLE
  }

  override fun showReferenceNumber(reference: String?) {
    binding.footerText.text = reference
    // A null reference is passed to the formatter as is.
    binding.footerText.contentDescription = this.getString(StringResources.referenceNumberDescription, reference)
  }

  override fun showReference(reference: String?) {
    binding.labelThree.text = reference?.capitalizeFirst()
  }

  override fun navigateToEdit(
    scheduleTransfer: ScheduledPayment,
    isFromSetupFlow: Boolean,
  ) {
    // isFromSetupFlow is not forwarded to the details screen.
    startActivity(
      TransferDetailsActivity.newIntent(
        this,
        scheduleTransfer.transferId,
        scheduleTransfer,
      ),
    )
  }

  override fun navigateToReceipt(transferReceipt: TransferReceipt) {
    this.startActivity(TransferReceiptActivity.newIntent(this, transferReceipt))
    // Finishing here keeps this summary out of the back stack once the receipt is shown.
    finish()
  }

  override fun openUri(url: URI) {
    handleDeepLink(this, url, false)
  }

  override fun navigateBack() {
    finish()
  }

  override fun showScheduleBanner() {
    binding.secondaryButton.visibility = View.VISIBLE
  }

  override fun showSubtitle(endDateContentDescription: String) {
    binding.captionText.contentDescription = endDateContentDescription
  }

  override fun navigateToRootScreen() {
    // Closes this activity and every activity below it in the same task.
    finishAffinity()
  }

  override fun navigateToHomeScreen() {
    // The new screen is started before finishAffinity closes this activity and those below it in
    // the task, so the list is left as the only screen.
    startActivity(ScheduledPaymentsActivity.newIntent(this))
    finishAffinity()
  }

  override fun navigateToScheduleList() {
    this.dialDefaultNumber()
  }

  override fun showDefaultAction() {
    AlertDialog
      .Builder(this, StyleResources.dialogTheme)
      .setTitle(StringResources.updateTitle)
      .setMessage(StringResources.updateMessage)
      .setCancelable(false)
      .setPositiveButton(StringResources.updateButton) { _, _ -> presenter.updateTransferAndSave() }
      .setNegativeButton(StringResources.backButton) { _, _ -> presenter.onReturnToEdit() }
      .show()
  }

  override fun hideAll() {
    // Deletion runs only after this confirmation. Cancel just closes the dialog.
    AlertDialog
      .Builder(this)
      .setTitle(StringResources.deleteTitle)
      .setMessage(StringResources.deleteMessage)
      .setNegativeButton(StringResources.cancelButton, null)
      .setPositiveButton(StringResources.deleteButton) { _, _ ->
        presenter.onDeleteClicked()
      }
      .show()
  }

  override fun showPayIdCard() {
    binding.footerSection.payIdCard.visibility = View.VISIBLE
  }

  override fun hidePayIdCard() {
    binding.footerSection.payIdCard.visibility = View.GONE
  }

  override fun showGenericError() {
    AlertDialog.Builder(this, StyleResources.dialogTheme)
      .setTitle(StringResources.errorTitle)
      .setMessage(StringResources.genericErrorMessage)
      .setNegativeButton(StringResources.cancelButton) { _, _ -> }
      .setPositiveButton(StringResources.retryButton) { _, _ ->
        presenter.onDeleteClicked()
      }.show()
  }

  override fun showEditSuccess() {
    MessageToast(this)
      .setBodyText(getString(StringResources.editSuccessMessage))
      .setAlertTimeout()
      .setDismissAction {
        presenter.navigateToHome()
      }
      .show()
  }

  override fun navigateToDone(realTimeTransferFailed: Boolean) {
    // realTimeTransferFailChecking reads this result flag back from the returned intent.
    val intent = Intent().apply { putExtra("realTimeTransferFailed", realTimeTransferFailed) }
    setResult(Activity.RESULT_OK, intent)
    finish()
  }

  /**
   * This appends to whatever description buttonRow already has, so it must run after
   * showCharCount, which replaces it. Each call adds one more ", text" suffix.
   */
  override fun showWarning(@StringRes resId: Int) {
    binding.buttonRow.let { view ->
      view.contentDescription = "${view.contentDescription} , ${this.getString(resId)}"
    }
  }

  override fun showDescription(bankCode: String?) {
    binding.labelTwo.text = bankCode
    binding.labelTwo.contentDescription = this.getString(StringResources.bankCodeDescription, bankCode)
  }

  override fun showSpinnerRow() {
    AlertDialog
      .Builder(this, StyleResources.dialogTheme)
      .setTitle(StringResources.closeScreenTitle)
      .setMessage(StringResources.closeScreenMessage)
      .setCancelable(false)
      .setPositiveButton(StringResources.closeScreenButton) { _, _ -> presenter.closeScreen() }
      .setNegativeButton(StringResources.dismissButton) { _, _ -> presenter.clearError() }
      .show()
  }

  override fun showToast(title: String, message: String) {
    showMessageDialog(this, title, message)
  }

  override fun showPaymentMethod(recurrence: String) {
    binding.containerNote.text = recurrence
  }

  companion object {
    /**
     * The extra keys here are the ones onCreate reads back, so a rename must change both places.
     */
    fun createIntent(context: Context, transfer: TransferRecord, isFromSetupFlow: Boolean): Intent =
      Intent(context, TransferSummaryActivity::class.java).putExtra("transfer", transfer)
        .putExtra("isFromSetupFlow", isFromSetupFlow)

    /**
     * Returns null only when there is no result intent, and false when the intent lacks the extra
     * that navigateToDone sets.
     */
    fun realTimeTransferFailChecking(intent: Intent?): Boolean? =
      intent?.getBooleanExtra("realTimeTransferFailed", false)
  }
}
