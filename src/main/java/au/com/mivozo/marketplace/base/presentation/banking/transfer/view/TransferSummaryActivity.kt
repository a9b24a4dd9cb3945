/*
 * Shows the summary of one transfer or scheduled payment and acts as the passive screen for
 * ScheduledTransferPresenter. onCreate inflates the panel layout, reads the TransferRecord from
 * the intent, hands it to presenter.setTransfer, and wires the four buttons and back navigation to
 * presenter calls. setupViews attaches this activity to the presenter in all three callback roles.
 * From then on the presenter drives the screen: it toggles rows, fills text and spoken
 * descriptions, and opens dialogs whose buttons call back into it. Routing methods open the
 * receipt, edit or scheduled-payments screens, or finish with a result that
 * realTimeTransferFailChecking reads.
 */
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
import com.google.android.material.snackbar.Snackbar
import au.com.mivozo.marketplace.base.presentation.banking.scheduledpayment.view.ScheduledPaymentsActivity
import app.receipt.BankingNavigator
import app.ui.binding.NullableTextLayoutBinding
import app.ui.binding.PanelLayoutBinding
import deeplink.dialDefaultNumber
import app.deeplink2.handleDeepLink
import app.dialog.MessageAlertBuilder
import app.dialog.MessageToast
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
import app.ui.util.describeAmount
import app.ui.util.describeAvailableBalance
import app.ui.util.expandPayId
import app.ui.util.expandPtyLtd
import app.ui.util.prefixNegative
import app.ui.util.toUri
import app.payid.ui.RsaTokenInputView
import unnamed.DialogDismisser
import app.util.addBackCallback
import java.net.URI
import javax.inject.Inject

/**
 * The activity implements the display, router and string-resolver interfaces itself, so setupViews
 * passes this for each role.
 */
@StabilityInferred(parameters = 0)
class TransferSummaryActivity :
  TransferSummaryActivityBase(),
  ScheduledTransferPresenter.TransferDisplay,
  ScheduledTransferPresenter.TransferRouter,
  ScheduledTransferPresenter.StringResolver {
  /**
   * The injected presenter receives every button, dialog and back event, and it also backs the
   * navigator property.
   */
  @Inject
  lateinit var presenter: ScheduledTransferPresenter

  /**
   * The snackbar helper shows the token-expired and token-locked messages, and dismissError
   * dismisses them.
   */
  @Inject
  lateinit var snackbarComponent: SnackbarHelper

  /**
   * Assigned in onCreate. Any method that touches the layout before then throws
   * UninitializedPropertyAccessException.
   */
  private lateinit var binding: PanelLayoutBinding
  /**
   * Holds the dialog created by showLoading, so hideLoading can dismiss it later. It is null when
   * no loading dialog has been stored.
   */
  private var loadingDialog: AlertDialog? = null

  /**
   * Navigation requested through the base class goes to the presenter.
   */
  override val navigator: BankingNavigator
    get() = presenter

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    binding = PanelLayoutBinding.inflate(layoutInflater)
    setContentView(binding.root)
    supportActionBar?.apply {
      setDisplayHomeAsUpEnabled(true)
      setHomeButtonEnabled(true)
    }

    // On API 33 and later the typed getSerializableExtra is used. Older levels use the deprecated
    // form with a nullable cast. If the extra is missing, the result is null and setTransfer is
    // skipped.
    if (Build.VERSION.SDK_INT >= 33) {
      (intent.getSerializableExtra("transfer", TransferRecord::class.java))
    } else {
      @Suppress("DEPRECATION")
      (intent.getSerializableExtra("transfer") as TransferRecord?)
    }?.let {
      // Both extra keys match those written by createIntent. isFromSetupFlow is false when its
      // extra is absent.
      presenter.setTransfer(
        it,
        intent.getBooleanExtra("isFromSetupFlow", false),
      )
    }
    // The footer button's label comes from setConfirmButtonText. setActionsEnabled switches it on
    // and off.
    binding.footerButton.setOnClickListener {
      presenter.retryTransfer()
    }
    binding.secondaryButton.setOnClickListener {
      presenter.navigateToEdit()
    }
    binding.actionButton.setOnClickListener {
      presenter.onDeleteClicked()
    }
    binding.summaryButton.setOnClickListener {
      presenter.retryScheduledTransfer()
    }
    // The system back gesture goes to the presenter, which decides whether to leave, for example
    // through navigateBack or close.
    addBackCallback {
      presenter.onBackClicked()
    }
  }

  /**
   * The loading dialog is dismissed and its reference cleared before the activity's window is torn
   * down.
   */
  override fun onDestroy() {
    hideLoading()
    super.onDestroy()
  }

  override fun setupViews() {
    // The same instance is passed three times, once for each presenter role.
    presenter.attach(this, this, this)
  }

  /**
   * The home arrow notifies the presenter, but the base result is still returned, so default
   * handling also runs.
   */
  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    if (item.itemId == android.R.id.home) {
      presenter.onBackClicked()
    }
    return super.onOptionsItemSelected(item)
  }

  override fun showActionableError(
    title: String?,
    message: String?,
    actions: List<ErrorActionItem>,
  ) {
    // A button whose sentiment is missing from actions keeps an empty title and a handler that
    // only clears the display.
    var positiveButtonTitle: String = ""
    var negativeButtonTitle: String = ""
    var neutralButtonTitle: String = ""
    var positiveButtonAction: () -> Unit = { presenter.onDialogDismissed() }
    var negativeButtonAction: () -> Unit = { presenter.onDialogDismissed() }
    var neutralButtonAction: () -> Unit = { presenter.onDialogDismissed() }
    // Each action fills the dialog button that matches its sentiment.
    for (action in actions) {
      // An action with a link gets a handler that opens the link through the presenter. An action
      // without a link only clears the dialog state.
      val uri = action.link

      // Matching is exact and case-sensitive, so any other sentiment string is ignored. A later
      // action with the same sentiment overwrites an earlier one. Example: a Positive action
      // "Call" with a link and a Neutral action "Close" without one give a positive button that
      // opens the link, a neutral button that dismisses, and a negative button with an empty
      // title.
      when (action.sentiment) {
        "Positive" -> {
          positiveButtonTitle = action.name
          positiveButtonAction = if (uri != null) {
            { presenter.handleDeepLink(uri.toUri()) }
          } else {
            {
              presenter.onDialogDismissed()
            }
          }
        }
        "Negative" -> {
          negativeButtonTitle = action.name
          negativeButtonAction = if (uri != null) {
            { presenter.handleDeepLink(uri.toUri()) }
          } else {
            {
              presenter.onDialogDismissed()
            }
          }
        }
        "Neutral" -> {
          neutralButtonTitle = action.name
          neutralButtonAction = if (uri != null) {
            { presenter.handleDeepLink(uri.toUri()) }
          } else {
            {
              presenter.onDialogDismissed()
            }
          }
        }
      }
    }
    // A null title or message is shown as an empty string.
    showThreeButtonDialog(
      this,
      positiveButtonTitle,
      negativeButtonTitle,
      neutralButtonTitle,
      positiveButtonAction,
      negativeButtonAction,
      neutralButtonAction,
      title.orEmpty(),
      message.orEmpty(),
    )
  }

  override fun showTokenExpired() {
    // This is a long snackbar whose action only dismisses it.
    snackbarComponent.showWithAction(
      binding.root,
      StringResources.networkErrorMessage,
      Snackbar.LENGTH_LONG,
      StringResources.networkErrorAction,
    ) { snackbarComponent.dismiss() }
  }

  /**
   * The divider and the footer group are always hidden or shown together.
   */
  fun showEmptyDetails() {
    binding.containerDivider.visibility = View.GONE
    binding.groupFooter.visibility = View.GONE
  }

  fun showFooterDetails() {
    binding.containerDivider.visibility = View.VISIBLE
    binding.groupFooter.visibility = View.VISIBLE
  }

  /**
   * Opens a fixed in-app deep link through the activity's own handleDeepLink, not through the
   * presenter.
   */
  override fun openTransferLimits() {
    handleDeepLink(AppUrl.MIVOZO_SECURED_APP_DEEPLINK.toUri())
  }

  /**
   * The vararg array is spread into getString, so each argument fills one format placeholder in
   * order.
   */
  fun getFormattedString(
    @StringRes res: Int,
    vararg formatArgs: Any?,
  ): String {
    return this.getString(res, *formatArgs)
  }

  override fun setTitle(titleRes: Int) {
    super.setTitle(titleRes)
  }

  /**
   * Reads whatever text labelThree currently holds, which showReference sets. A null reference
   * reads back as an empty string.
   */
  override fun getWarningText(): String = binding.labelThree.text.toString()

  /**
   * The dialog cannot be cancelled. Retry passes the same action back to performAction, and close
   * calls onCloseClicked.
   */
  override fun showRetryableError(action: TokenVerificationPresenter.Action) {
    AlertDialog
      .Builder(this, StyleResources.dialogTheme)
      .setTitle(StringResources.errorTitle)
      .setMessage(StringResources.genericErrorMessage)
      .setCancelable(false)
      .setPositiveButton(StringResources.retryButton) { _, _ -> presenter.performAction(action) }
      .setNegativeButton(StringResources.closeButton) { _, _ -> presenter.onCloseClicked() }
      .show()
  }

  override fun showEndDate(endDate: String?) {
    binding.captionText.text = endDate
  }

  override fun showLimitError() {
    // The two handlers either open scheduled payments or clear the dialog state.
    showTwoButtonDialog(
      this,
      { presenter.onScheduledPaymentsClicked() },
      { presenter.onDialogDismissed() },
    )
  }

  /**
   * Sets buttonRow's spoken description. showPayeeWarning appends to it, so this must run first or
   * the appended warning is overwritten.
   */
  fun showCharCount(disclaimerContent: String) {
    binding.buttonRow.contentDescription = this.getString(
      StringResources.disclaimerDescription,
      disclaimerContent.expandPayId().capitalizeFirst(),
    )
  }

  override fun showEndDateRow() {
    binding.groupTotal.visibility = View.VISIBLE
  }

  override fun hideDescription() {
    binding.dividerBottom.visibility = View.GONE
    binding.groupB.visibility = View.GONE
  }

  override fun showDescriptionRow() {
    binding.dividerBottom.visibility = View.VISIBLE
    binding.groupB.visibility = View.VISIBLE
  }

  override fun showFrequency(frequency: String) {
    binding.noteValue.text = frequency
  }

  override fun showMaintenanceError() {
    showDialogWithAction(this) { presenter.onMaintenanceBackClicked() }
  }

  override fun showGenericError() {
    AlertDialog.Builder(this, StyleResources.dialogTheme)
      .setTitle(StringResources.errorTitle)
      .setMessage(StringResources.timeoutErrorMessage)
      .setPositiveButton(StringResources.okButton, null)
      .show()
  }

  /**
   * Fills one account row and builds its spoken description from name, description and a balance
   * phrase.
   */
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
      // The balance phrase is read back from valueText after it is set, so a null amount gives an
      // empty base string. It then passes through prefixNegative and describeAvailableBalance.
      val availableBalance = valueText.text.toString().prefixNegative().describeAvailableBalance()
      // Example: name "Everyday" and description "Savings" fill the template as "Everyday,
      // Savings, " followed by the balance phrase.
      container.contentDescription =
        this@TransferSummaryActivity
          .getString(contentDescription, "$name, $description, $availableBalance")
    }
  }

  override fun showToAccountDetails(name: String, label: String, amount: String?, contentDescription: String) {
    // The to-account goes into sectionTwo. The caller's contentDescription becomes the middle part
    // of the spoken text, and the resource picks the template.
    bindAccountView(binding.sectionTwo, name, label, amount, contentDescription, StringResources.toAccountDescription)
  }

  override fun showPayeeWithoutOsko(payeeItem: PayeeDisplayItem) {
    // The payee's name and secondary name, both passed through expandPtyLtd, and the combined
    // description are joined with " , " into the payee-card template.
    binding.footerSection.iconRow.contentDescription = this.getString(
      StringResources.payeeCardDescription,
      payeeItem.name.expandPtyLtd().plus(" , ")
        .plus(payeeItem.secondaryName.expandPtyLtd()).plus(" , ")
        .plus(payeeItem.concatenatedContentDescription),
    )
  }

  override fun showTokenInvalid() {
    // The token prompt starts empty and shows no error. Only the submit or dismiss buttons close
    // it.
    RsaTokenInputView(this)
      .setTitleText(StringResources.tokenTitle)
      .setMessageText(StringResources.tokenMessage)
      .setPositiveText(StringResources.tokenSubmitButton)
      .setNegativeText(StringResources.dismissButton)
      .setPositiveAction { input -> presenter.submitRsaToken(input) }
      .setNegativeAction { presenter.onDialogDismissed() }
      .setHint(getText(StringResources.tokenHint))
      .setInputText("")
      .setCancelable(false)
      .show()
  }

  override fun showPayeeDetails(payeeItem: PayeeDisplayItem) {
    // Only the text is set here. Whether the subtitle shows is controlled by showPayeeSubtitle and
    // hidePayeeSubtitle.
    binding.footerSection.title.text = payeeItem.name
    binding.footerSection.subtitle.text = payeeItem.secondaryName
    binding.footerSection.value.text = payeeItem.identifier
  }

  override fun showOneOffDate(startDate: String) {
    binding.totalNote.text = startDate
  }

  override fun showConfirmButton() {
    binding.footerButton.visibility = View.VISIBLE
  }

  override fun showLoading() {
    // The dialog cannot be cancelled, so it stays until hideLoading, dismissDialog or onDestroy
    // closes it.
    loadingDialog = MessageAlertBuilder(this).setBodyText(getString(StringResources.loadingMessage)).setCancelable(false)
      .show()
  }

  override fun showAmount(amount: String) {
    // The visible amount and its spoken form are set together.
    binding.subtitleText.text = amount
    binding.subtitleText.contentDescription = this.getString(StringResources.amountDescription, amount.describeAmount())
  }

  override fun hideEndDate() {
    binding.groupTotal.visibility = View.GONE
  }

  override fun showOneOffDateRow() {
    binding.groupSummary.visibility = View.VISIBLE
  }

  override fun setConfirmButtonText(titleResId: Int) {
    binding.footerButton.setText(titleResId)
  }

  override fun showReferenceRow() {
    binding.labelThree.visibility = View.VISIBLE
  }

  override fun hideLoading() {
    // Dismissal is left to DialogDismisser, and the field takes whatever it returns.
    loadingDialog = DialogDismisser.dismiss(loadingDialog)
  }

  override fun hideOneOffDate() {
    binding.groupSummary.visibility = View.GONE
  }

  override fun showTokenEntry(previousInput: String) {
    // Same prompt as showTokenInvalid, but it keeps the user's previous input and shows the token
    // error message.
    RsaTokenInputView(this)
      .setTitleText(StringResources.tokenTitle)
      .setMessageText(StringResources.tokenMessage)
      .setPositiveText(StringResources.tokenSubmitButton)
      .setNegativeText(StringResources.dismissButton)
      .setPositiveAction { input -> presenter.submitRsaToken(input) }
      .setNegativeAction { presenter.onDialogDismissed() }
      .setHint(getText(StringResources.tokenHint))
      .setInputText(previousInput)
      .setErrors(listOf(StringResources.tokenErrorMessage))
      .setCancelable(false)
      .show()
  }

  override fun setOneOffDateContentDescription(startDateContentDescription: String) {
    binding.totalNote.contentDescription = startDateContentDescription
  }

  override fun setScheduleLabel(@StringRes resId: Int) {
    // Only the spoken description is set here. The visible recurrence text comes from showNote.
    binding.containerNote.contentDescription = this.getString(resId)
  }

  override fun showSaveButton() {
    binding.summaryButton.visibility = View.VISIBLE
  }

  override fun showRealTimeFailure() {
    // This dialog cannot be cancelled. Close goes to onErrorBackClicked.
    AlertDialog
      .Builder(this, StyleResources.dialogTheme)
      .setTitle(StringResources.errorTitle)
      .setMessage(StringResources.recipientErrorMessage)
      .setCancelable(false)
      .setPositiveButton(StringResources.closeButton) { _, _ -> presenter.onErrorBackClicked() }
      .show()
  }

  fun showSavingProgress() {
    // Disables the confirm button while a request runs. clearError enables it again.
    binding.footerButton.isEnabled = false
  }

  override fun showFromAccountDetails(name: String, label: String, amount: String?, contentDescription: String) {
    bindAccountView(binding.sectionOne, name, label, amount, contentDescription, StringResources.fromAccountDescription)
  }

  override fun showEditTitle(@StringRes actionResId: Int) {
    // The title is built from the edit template filled with the resolved action string.
    title = this.getString(StringResources.editTitle, this.getString(actionResId))
  }

  override fun showEditInformationFailure() {
    // The single button only clears the dialog state.
    AlertDialog
      .Builder(this, StyleResources.dialogTheme)
      .setTitle(StringResources.editInformationTitle)
      .setMessage(StringResources.editInformationMessage)
      .setCancelable(false)
      .setPositiveButton(StringResources.editInformationButton) { _, _ -> presenter.onDialogDismissed() }
      .show()
  }

  override fun setRecurringDateContentDescription(nextPaymentDateContentDescription: String) {
    binding.summaryThree.contentDescription = nextPaymentDateContentDescription
  }

  override fun showRecurringDate(nextPaymentDate: String) {
    binding.summaryThree.text = nextPaymentDate
  }

  override fun showTokenLocked() {
    // A short snackbar the user can dismiss, shown through the helper's alternate style.
    snackbarComponent.showShortDismissibleAlt(binding.root)
  }

  override fun showPayee() {
    binding.groupC.visibility = View.VISIBLE
  }

  fun clearError() {
    binding.footerButton.isEnabled = true
  }

  fun showOneTime() {
    binding.footerSection.icon.visibility = View.GONE
  }

  override fun hidePayeeSubtitle() {
    binding.footerSection.subtitle.visibility = View.GONE
  }

  override fun showPayeeSubtitle() {
    binding.footerSection.subtitle.visibility = View.VISIBLE
  }

  override fun showAuthenticationSetup() {
    // Sign-in prompt with a single OK button that has no handler, so the presenter is not told
    // when it closes.
    AlertDialog.Builder(this, StyleResources.dialogTheme)
      .setTitle(StringResources.signInRequiredTitle)
      .setMessage(StringResources.signInRequiredMessage)
      .setCancelable(false)
      .setPositiveButton(StringResources.okButton, null)
      .show()
  }

  /**
   * Shows the caller's title and message as given. OK only closes the dialog.
   */
  override fun showValidationError(title: String?, message: String?) {
    AlertDialog.Builder(this, StyleResources.dialogTheme)
      .setTitle(title)
      .setMessage(message)
      .setCancelable(false)
      .setPositiveButton(StringResources.okButton, null)
      .show()
  }

  override fun showDeclinedError(title: String?, message: String?) {
    // Close notifies the presenter through onWarningDismissed.
    AlertDialog.Builder(this, StyleResources.dialogTheme)
      .setTitle(title)
      .setMessage(message)
      .setCancelable(false)
      .setPositiveButton(StringResources.closeButton) { _, _ -> presenter.onWarningDismissed() }
      .show()
  }

  override fun showDeleteSuccess() {
    // Done goes to onDoneClicked, which decides where to navigate after a delete.
    AlertDialog.Builder(this, StyleResources.dialogTheme)
      .setTitle(StringResources.successTitle)
      .setMessage(StringResources.successMessage)
      .setCancelable(false)
      .setPositiveButton(StringResources.successButton) { _, _ -> presenter.onDoneClicked() }
      .show()
  }

  fun showRecurringHint() {
    binding.footerSection.icon.visibility = View.VISIBLE
  }

  fun showMessage(frequencyContentDescription: String) {
    binding.noteValue.contentDescription = frequencyContentDescription
  }

  override fun setScheduledTitle(@StringRes screenResId: Int) {
    val message = getString(StringResources.modeButtonLabel, this.getString(screenResId))

    binding.summaryButton.text = message
  }

  override fun dismissError() {
    // Hides the banner that showWarningBanner opens and dismisses any snackbar.
    binding.infoSection.root.visibility = View.GONE
    snackbarComponent.dismiss()
  }

  override fun hidePayee() {
    binding.groupC.visibility = View.GONE
  }

  override fun showPayeeWithOsko(payeeItem: PayeeDisplayItem) {
    // Same format as showPayeeWithoutOsko, but it uses the money-card template.
    binding.footerSection.iconRow.contentDescription = this.getString(
      StringResources.moneyCardDescription,
      payeeItem.name.expandPtyLtd().plus(" , ")
        .plus(payeeItem.secondaryName.expandPtyLtd())
        .plus(" , ").plus(payeeItem.concatenatedContentDescription),
    )
  }

  override fun hideToAccount() {
    binding.sectionTwo.container.visibility = View.GONE
  }

  override fun showDeleteButton() {
    binding.actionButton.visibility = View.VISIBLE
  }

  override fun showToAccount() {
    binding.sectionTwo.container.visibility = View.VISIBLE
  }

  override fun hideOskoLogo() {
    binding.groupA.visibility = View.GONE
  }

  override fun showOskoLogo() {
    binding.groupA.visibility = View.VISIBLE
  }

  fun showScheduleGroup() {
    binding.summarySection.root.visibility = View.VISIBLE
  }

  override fun showWarningBanner() {
    binding.infoSection.root.visibility = View.VISIBLE
  }

  override fun setNoteText(reference: String?) {
    // The reference fills the footer text and its spoken description. A null reference is
    // formatted by getString as it stands.
    binding.footerText.text = reference
    binding.footerText.contentDescription = this.getString(StringResources.referenceNumberDescription, reference)
  }

  override fun showReference(reference: String?) {
    // capitalizeFirst runs only on a non-null reference. A null reference clears the label.
    binding.labelThree.text = reference?.capitalizeFirst()
  }

  /**
   * Opens the details screen with the payment's type and the payment itself. This screen stays on
   * the back stack.
   */
  override fun openEditScheduledPayment(
    scheduleTransfer: ScheduledPayment,
    isFromSetupFlow: Boolean,
  ) {
    startActivity(
      TransferDetailsActivity.createIntent(
        this,
        scheduleTransfer.type,
        scheduleTransfer,
      ),
    )
  }

  override fun showReceipt(transferReceipt: TransferReceipt) {
    // finish runs after the receipt starts, so going back from the receipt skips this summary.
    this.startActivity(TransferReceiptActivity.createIntent(this, transferReceipt))
    finish()
  }

  override fun openUri(url: URI) {
    handleDeepLink(url, false)
  }

  override fun navigateBack() {
    finish()
  }

  override fun showEditButton() {
    binding.secondaryButton.visibility = View.VISIBLE
  }

  override fun setEndDateContentDescription(endDateContentDescription: String) {
    binding.captionText.contentDescription = endDateContentDescription
  }

  override fun close() {
    // Finishes this activity and the ones below it in the task that share its affinity.
    finishAffinity()
  }

  override fun openScheduledPayments() {
    // The scheduled-payments screen starts first, then the earlier stack is cleared, so it ends up
    // the only screen left.
    startActivity(ScheduledPaymentsActivity.createIntent(this))
    finishAffinity()
  }

  override fun openSupport() {
    this.dialDefaultNumber()
  }

  fun showDefaultAction() {
    // Continue goes to onContinueWithoutDescription, and back clears the dialog state.
    AlertDialog
      .Builder(this, StyleResources.dialogTheme)
      .setTitle(StringResources.updateTitle)
      .setMessage(StringResources.updateMessage)
      .setCancelable(false)
      .setPositiveButton(StringResources.updateButton) { _, _ -> presenter.onContinueWithoutDescription() }
      .setNegativeButton(StringResources.backButton) { _, _ -> presenter.onDialogDismissed() }
      .show()
  }

  override fun showDeleteConfirmation() {
    // Built without the app dialog theme. Cancel only closes the dialog, and delete goes to
    // onDeleteConfirmed.
    AlertDialog
      .Builder(this)
      .setTitle(StringResources.deleteTitle)
      .setMessage(StringResources.deleteMessage)
      .setNegativeButton(StringResources.cancelButton, null)
      .setPositiveButton(StringResources.deleteButton) { _, _ ->
        presenter.onDeleteConfirmed()
      }
      .show()
  }

  fun showPayIdCard() {
    binding.footerSection.iconRow.visibility = View.VISIBLE
  }

  fun hidePayIdCard() {
    binding.footerSection.iconRow.visibility = View.GONE
  }

  override fun showDeleteError() {
    // Retry calls onDeleteConfirmed again, so the presenter repeats the same delete.
    AlertDialog.Builder(this, StyleResources.dialogTheme)
      .setTitle(StringResources.errorTitle)
      .setMessage(StringResources.genericErrorMessage)
      .setNegativeButton(StringResources.cancelButton) { _, _ -> }
      .setPositiveButton(StringResources.retryButton) { _, _ ->
        presenter.onDeleteConfirmed()
      }.show()
  }

  fun showEditSuccess() {
    // The toast closes after a timeout. When it is dismissed, the presenter is told through
    // onLongRunningTransferDone.
    MessageToast(this)
      .setBodyText(getString(StringResources.editSuccessMessage))
      .setAlertTimeout()
      .setDismissAction {
        presenter.onLongRunningTransferDone()
      }
      .show()
  }

  override fun finishTransfer(realTimeTransferFailed: Boolean) {
    // The caller gets RESULT_OK with this flag and can read it back through
    // realTimeTransferFailChecking.
    val intent = Intent().apply { putExtra("realTimeTransferFailed", realTimeTransferFailed) }
    setResult(Activity.RESULT_OK, intent)
    finish()
  }

  override fun showPayeeWarning(@StringRes resId: Int) {
    // Each call appends again. Example: "Card A" followed by the warning becomes "Card A , " plus
    // the warning text, and a second call adds another suffix.
    binding.buttonRow.let { view ->
      view.contentDescription = "${view.contentDescription} , ${this.getString(resId)}"
    }
  }

  override fun showDescription(bankCode: String?) {
    // The bank code fills labelTwo and its spoken template.
    binding.labelTwo.text = bankCode
    binding.labelTwo.contentDescription = this.getString(StringResources.bankCodeDescription, bankCode)
  }

  fun showSpinnerRow() {
    // Close-screen confirmation: confirming goes to onCloseClicked, and dismissing clears the
    // dialog state.
    AlertDialog
      .Builder(this, StyleResources.dialogTheme)
      .setTitle(StringResources.closeScreenTitle)
      .setMessage(StringResources.closeScreenMessage)
      .setCancelable(false)
      .setPositiveButton(StringResources.closeScreenButton) { _, _ -> presenter.onCloseClicked() }
      .setNegativeButton(StringResources.dismissButton) { _, _ -> presenter.onDialogDismissed() }
      .show()
  }

  override fun showErrorDialog(title: String, message: String) {
    showMessageDialog(this, title, message)
  }

  override fun showNote(recurrence: String) {
    binding.containerNote.text = recurrence
  }

  /**
   * true calls clearError, which enables the footer button. false calls showSavingProgress, which
   * disables it.
   */
  override fun setActionsEnabled(p0: Boolean) = if (p0) clearError() else showSavingProgress()

  /**
   * A long-running transfer is reported with the same toast as an edit success.
   */
  override fun showLongRunningTransfer() = showEditSuccess()

  override fun hideReference() {
    binding.labelThree.visibility = View.GONE
  }

  /**
   * Closing the presenter's dialog only closes the loading dialog.
   */
  override fun dismissDialog() = hideLoading()

  /**
   * Marking a transfer in progress only disables the confirm button.
   */
  override fun showTransferInProgress() = showSavingProgress()

  /**
   * An expired session shows the same sign-in dialog as showAuthenticationSetup.
   */
  override fun showSessionExpired() = showAuthenticationSetup()

  override fun showDeleteNotAllowedError() {
    // OK has no handler, so the presenter is not told when this dialog closes.
    AlertDialog.Builder(this, StyleResources.dialogTheme)
      .setTitle(StringResources.errorTitle)
      .setMessage(StringResources.deleteNotAllowedMessage)
      .setPositiveButton(StringResources.okButton, null)
      .show()
  }

  override fun showStartDate(p0: String?) {
    // The start date, its spoken description and its visibility all live on the summaryTwo view.
    binding.summaryTwo.text = p0
  }

  override fun setStartDateContentDescription(p0: String) {
    binding.summaryTwo.contentDescription = p0
  }

  override fun showStartDateRow() {
    binding.summaryTwo.visibility = View.VISIBLE
  }

  override fun hideStartDate() {
    binding.summaryTwo.visibility = View.GONE
  }

  override fun showRecurringDateLabel() {
    // The next payment date row is summaryThree, filled by showRecurringDate.
    binding.summaryThree.visibility = View.VISIBLE
  }

  override fun hideRecurringDate() {
    binding.summaryThree.visibility = View.GONE
  }

  override fun showEndDateNote() {
    // captionText holds the end date. Its text and description are set separately by showEndDate
    // and setEndDateContentDescription.
    binding.captionText.visibility = View.VISIBLE
  }

  // The note row shows whatever setNoteText last set; there is nothing else to clear.
  override fun resetNote() {}

  companion object {
    /**
     * Writes the two extras that onCreate reads, under the same keys.
     */
    fun createIntent(context: Context, transfer: TransferRecord, isFromSetupFlow: Boolean): Intent =
      Intent(context, TransferSummaryActivity::class.java).putExtra("transfer", transfer)
        .putExtra("isFromSetupFlow", isFromSetupFlow)

    /**
     * Returns null only when the intent is null. It returns false when the result has no flag.
     */
    fun realTimeTransferFailChecking(intent: Intent?): Boolean? =
      intent?.getBooleanExtra("realTimeTransferFailed", false)
  }
}
