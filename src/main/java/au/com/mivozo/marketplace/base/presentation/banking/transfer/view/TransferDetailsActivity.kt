package au.com.mivozo.marketplace.base.presentation.banking.transfer.view

import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Build
import android.os.Bundle
import android.text.InputFilter
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import au.com.mivozo.marketplace.base.presentation.banking.payid.view.AddPayIdActivity
import au.com.mivozo.marketplace.base.presentation.banking.scheduledpayment.view.ScheduledPaymentsActivity
import au.com.mivozo.marketplace.common.application.TextWatcherAdapter
import au.com.mivozo.marketplace.common.presentation.widget.validation.RegexInputFilter
import au.com.mivozo.marketplace.common.presentation.widget.validation.attachAllToScrollView
import app.dialog.MessageAlertBuilder
import app.dialog.MessageToast
import app.dialog.dismissAfterDelay
import app.payid.kind.PayIdKind
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.payid.ui.RsaTokenInputView
import app.ui.snackbar.SnackbarHelper
import app.res.AppColors
import app.res.DimenRes2
import app.res.ResourceIds
import app.res.StringResources
import app.res.StyleResources
import app.res.ViewIds
import app.util.addBackCallback
import app.payments.model.Account
import app.payments.model.AccountDisplayItem
import app.payments.model.Describable
import app.payments.model.ErrorActionItem
import app.payments.model.PayeeAccountDetails
import app.payments.model.PayeeDisplayItem
import app.payments.model.PayeesWithDisclaimerItem
import app.payments.model.PaymentType
import app.payments.model.ScheduledPayment
import app.payments.model.TransferRecord
import account.model.PayeeType
import app.biller.add.PaymentAuthentication
import app.biller.add.PaymentDetailsPresenter
import app.biller.add.TransferPresenter
import app.ui.binding.PayIdTypeSheetBinding
import app.ui.binding.RecurringEndDateSheetBinding
import app.ui.binding.RecurringFrequencySheetBinding
import app.ui.binding.RecurringSheetBinding
import app.ui.binding.TransferDetailsBinding
import app.ui.binding.TransferSummaryBinding
import filter.AsYouTypeFilterType
import app.receipt.InstanceSaver
import app.links.AppUrl
import app.contract.LifecycleComponent
import app.deeplink2.dialDefaultNumber
import app.deeplink2.handleDeepLink
import app.deeplink2.openInCustomTab
import app.deeplink2.resolveStrings
import unnamed.dismissSafely
import app.ui.util.describeAccountNumber
import app.ui.util.describeBalance
import app.ui.util.describeBsb
import app.ui.util.slashToWord
import app.ui.util.toAccessibleText
import app.ui.util.toUri
import java.net.URI
import java.time.LocalDate
import java.time.ZoneId

class TransferDetailsActivity : TransferDetailsActivityBase(),
	TransferPresenter.Display2, TransferPresenter.Router2, PaymentDetailsPresenter.View,
	PaymentDetailsPresenter.Router {

	companion object {
		/**
		 * Every factory stores the PayeeType under "transfer_type", which onCreate and onNewIntent
		 * require before doing anything. Any flags are added to the intent as given.
		 */
		fun createIntent(context: Context, transferType: PayeeType, vararg flags: Int): Intent =
			Intent(context, TransferDetailsActivity::class.java).apply {
				putExtra("transfer_type", transferType)
				flags.forEach { addFlags(it) }
			}

		/**
		 * The scheduled payment goes under "schedule_transfer" and reaches the presenter as its
		 * third argument.
		 */
		fun createIntent(
			context: Context,
			transferType: PayeeType,
			scheduledTransfer: ScheduledPayment,
		): Intent =
			Intent(context, TransferDetailsActivity::class.java).apply {
				putExtra("transfer_type", transferType)
				putExtra("schedule_transfer", scheduledTransfer)
			}

		fun createIntent(
			context: Context,
			transferType: PayeeType,
			account: Account,
		): Intent =
			Intent(context, TransferDetailsActivity::class.java).apply {
				putExtra("transfer_type", transferType)
				putExtra("from_account", account)
			}

		/**
		 * Only this factory sets "new_schedule_transfer"; the other factories leave it to default
		 * to false.
		 */
		fun createIntent(
			context: Context,
			transferType: PayeeType,
			isNewScheduledTransfer: Boolean,
			vararg flags: Int,
		): Intent =
			Intent(context, TransferDetailsActivity::class.java).apply {
				putExtra("transfer_type", transferType)
				putExtra("new_schedule_transfer", isNewScheduledTransfer)
				flags.forEach { addFlags(it) }
			}
	}

	lateinit var snackbarComponent: SnackbarHelper
	override lateinit var presenter: TransferPresenter
	private lateinit var descriptionTextChangedWatcher: TextWatcherAdapter
	private var alertDialog: AlertDialog? = null
	private lateinit var binding: TransferDetailsBinding
	private lateinit var recurringBottomSheet: BottomSheetDialog
	private lateinit var recurringFrequencyBottomSheet: BottomSheetDialog
	private lateinit var recurringEndDateOptionsBottomSheet: BottomSheetDialog
	private lateinit var selectPayeeActionSheet: BottomSheetDialog
	private lateinit var recurringBottomSheetViewBinding: RecurringSheetBinding

	/**
	 * Launchers are registered as property initialisers because registerForActivityResult must run
	 * before the activity is STARTED. A result without data, such as a picker closed with back, is
	 * dropped and the presenter is not told.
	 */
	private val payeePickerLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
		val data = result.data
		if (data != null) {
			presenter.onRecipientPicked(result.resultCode, TransferToPayeePickerActivity.parseResult(data))
		}
	}

	private val accountPickerLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
		val data = result.data
		if (data != null) {
			presenter.onRecipientPicked(result.resultCode, TransferToAccountPickerActivity.parseResult(data))
		}
	}

	private val fromAccountPickerLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
		val data = result.data
		if (data != null) {
			presenter.onFromAccountPicked(result.resultCode, TransferFromAccountPickerActivity.parseResult(data))
		}
	}

	private val summaryLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
		val data = result.data
		if (data != null) {
			presenter.onSummaryResult(result.resultCode, TransferSummaryActivity.parseResult(data))
		}
	}

	private val addPayeeLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
		val data = result.data
		if (data != null) {
			presenter.onPayeeCreated(result.resultCode, AddPayeeActivity.parseResult(data))
		}
	}

	private val addBillerLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
		val data = result.data
		if (data != null) {
			presenter.onPayeeCreated(result.resultCode, AddBillerActivity.parseResult(data))
		}
	}

	private val addPayIdLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
		val data = result.data
		if (data != null) {
			presenter.onPayeeCreated(result.resultCode, AddPayIdActivity.parseResult(data))
		}
	}

	/**
	 * The presenter also acts as the instance saver, so both lifecycle events and saved state go
	 * through it.
	 */
	override fun getLifecycleComponent(): LifecycleComponent = presenter

	override fun getInstanceSaver(): InstanceSaver = presenter

	/**
	 * The presenter receives this activity as both its view and its router.
	 */
	override fun attachPresenter() {
		presenter.attachView(this, this)
		presenter.attachRouter(this, this)
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		binding = TransferDetailsBinding.inflate(layoutInflater)
		setContentView(binding.root)
		supportActionBar?.setDisplayHomeAsUpEnabled(true)
		supportActionBar?.setHomeButtonEnabled(true)

		// The typed getSerializableExtra(name, Class) exists only from API 33 (TIRAMISU), so older
		// releases use the untyped call with a cast. Both give null when the extra is absent.
		val transferType = when {
			Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> intent.getSerializableExtra(
				"transfer_type",
				PayeeType::class.java,
			)

			else -> intent.getSerializableExtra("transfer_type") as PayeeType?
		}

		// Without "transfer_type", this intent never initialises the presenter. The other extras
		// are optional: the accounts default to null and the flag defaults to false.
		if (transferType != null) {
			presenter.initialize(
				transferType,
				when {
					Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> intent.getSerializableExtra(
						"from_account",
						Account::class.java,
					)

					else -> intent.getSerializableExtra("from_account") as Account?
				} as? Account,
				when {
					Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> intent.getSerializableExtra(
						"schedule_transfer",
						ScheduledPayment::class.java,
					)

					else -> intent.getSerializableExtra("schedule_transfer") as ScheduledPayment?
				} as? ScheduledPayment,
				intent.getBooleanExtra("new_schedule_transfer", false),
			)
		}

		// Moves focus to the root so that no input field holds it when the screen opens.
		binding.transferDetailsRoot.requestFocus()

		binding.fromAccountSelector.apply {
			selectorButton.setOnClickListener { presenter.onFromAccountClicked() }
		}.selectorButton.findViewById<View>(ViewIds.accountSelectorContainer)?.contentDescription =
			getString(StringResources.selectFromAccountDescription)

		binding.fromAccountCard.changeButton.setOnClickListener { presenter.onFromAccountClicked() }

		binding.toAccountSelector.selectorButton.apply {
			setOnClickListener { presenter.onToAccountClicked() }
		}.findViewById<View>(ViewIds.accountSelectorContainer)?.contentDescription =
			getString(
				StringResources.selectToAccountDescription,
			)

		binding.toAccountCard.changeButton.setOnClickListener { presenter.onToAccountClicked() }

		binding.toPayeeCard.changeButton.setOnClickListener { presenter.onToAccountClicked() }

		binding.transferError.retryButton.setOnClickListener { presenter.onRetryClicked() }

		// All three field listeners report the same pair, amount and description. The reference
		// text is read only on submit and on retry.
		val details = binding
		with(details.transferAmountField) {
			setValidationChangeListener {
				presenter.onFieldsChanged(
					details.transferAmountField.getValueAsString(),
					details.transferDescriptionField.text.toString(),
				)
			}
		}

		with(details.transferDescriptionField) {
			setValidationChangeListener {
				presenter.onFieldsChanged(
					details.transferAmountField.getValueAsString(),
					details.transferDescriptionField.text.toString(),
				)
			}
			addTextChangedListener(object : TextWatcherAdapter() {
				override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
					// The watcher stores itself on its first text change. Until the description
					// has changed at least once, descriptionTextChangedWatcher stays
					// uninitialised, and showCharLimitMessage and addDescriptionWatcher throw when
					// they read it.
					descriptionTextChangedWatcher = this
					presenter.onDescriptionChanged(s, start, count)
					presenter.onFieldsChanged(
						details.transferAmountField.getValueAsString(),
						details.transferDescriptionField.text.toString(),
					)
				}
			})
		}

		with(details.transferReferenceField) {
			setValidationChangeListener {
				presenter.onFieldsChanged(
					details.transferAmountField.getValueAsString(),
					details.transferDescriptionField.text.toString(),
				)
			}
		}

		attachAllToScrollView(
			listOf(
				binding.transferAmountLayout,
				binding.transferDescriptionLayout,
			),
			binding.transferDetailsScroll,
		)

		binding.submitButton.apply {
			setOnClickListener {
				presenter.onSubmit(
					details.transferAmountField.getValueAsString(),
					details.transferDescriptionField.text.toString(),
					details.transferReferenceField.text.toString(),
				)
			}
		}

		// Payee lookup sheet
		createPayIdTypeSheet()

		// Recurring option Sheet
		createRecurringSheet()

		// Frequency option Sheet
		createRecurringFrequencySheet()

		// End date options Sheet
		createRecurringEndDateSheet()

		// A delegated local, so the colour is resolved once, on first use by the date row icon,
		// and then reused for the end date row.
		val accentColor by lazy { ContextCompat.getColor(this, AppColors.iconTint) }

		binding.transferSchedule.apply {
			recurringRow.setOnClickListener { presenter.onRecurringRowClicked() }
			dateRow.setOnClickListener { presenter.onDateRowClicked() }
			dateRow.icon?.colorFilter =
				PorterDuffColorFilter(accentColor, PorterDuff.Mode.SRC_IN)

			frequencyRow.setOnClickListener { presenter.onFrequencyRowClicked() }
			endDateRow.setOnClickListener { presenter.onEndDateRowClicked() }
			endDateRow.icon?.colorFilter =
				PorterDuffColorFilter(accentColor, PorterDuff.Mode.SRC_IN)
		}

		binding.cancelButton.apply {
			setOnClickListener { presenter.onCancelClicked() }
		}
		addBackCallback { presenter.onBackClicked() }
	}

	/**
	 * Dismisses any loading dialog while the activity's window still exists. A dialog left showing
	 * past destruction leaks its window.
	 */
	override fun onDestroy() {
		hideLoading()
		super.onDestroy()
	}

	override fun onNewIntent(intent: Intent?) {
		super.onNewIntent(intent)
		// When an existing instance receives a new intent, the presenter is reinitialised from
		// that intent's extras. The same rules apply as in onCreate.
		if (intent != null) {
			val transferType = when {
				Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> intent.getSerializableExtra(
					"transfer_type",
					PayeeType::class.java,
				)

				else -> intent.getSerializableExtra("transfer_type") as PayeeType?
			}
			if (transferType != null) {
				presenter.initialize(
					transferType,
					when {
						Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> intent.getSerializableExtra(
							"from_account",
							Account::class.java,
						)

						else -> intent.getSerializableExtra("from_account") as Account?
					} as? Account,
					when {
						Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> intent.getSerializableExtra(
							"schedule_transfer",
							ScheduledPayment::class.java,
						)

						else -> intent.getSerializableExtra("schedule_transfer") as ScheduledPayment?
					} as? ScheduledPayment,
					intent.getBooleanExtra("new_schedule_transfer", false),
				)
			}
		}
	}

	override fun onOptionsItemSelected(item: MenuItem): Boolean {
		// The toolbar up/close button takes the same presenter path as system back.
		if (item.itemId == android.R.id.home) {
			presenter.onBackClicked()
			return true
		}
		return super.onOptionsItemSelected(item)
	}

	override fun showEndDate(date: String) {
		binding.transferSchedule.endDateRow.setBodyText(date)
	}

	/**
	 * Each of "Positive", "Negative" and "Neutral" is expected once in actions. The six locals are
	 * lateinit, so a type that never appears leaves its title and action unset, and reading them
	 * for showActionsDialog throws UninitializedPropertyAccessException. A repeated type keeps the
	 * last item, and any other type string is ignored.
	 */
	override fun showErrorWithActions(title: String, message: String, actions: List<ErrorActionItem>) {
		lateinit var positiveButtonTitle: String
		lateinit var negativeButtonTitle: String
		lateinit var neutralButtonTitle: String
		lateinit var positiveButtonAction: () -> Unit
		lateinit var negativeButtonAction: () -> Unit
		lateinit var neutralButtonAction: () -> Unit
		actions.forEach { action ->
			when (action.type) {
				"Positive" -> {
					positiveButtonTitle = action.title
					// With a link, the button opens it through the presenter. Without one, the
					// button only reports the dismissal.
					action.link?.let { link ->
						positiveButtonAction = { presenter.onErrorActionLink(link.toUri()) }
					} ?: run { positiveButtonAction = { presenter.onErrorActionDismissed() } }
				}

				"Negative" -> {
					negativeButtonTitle = action.title
					action.link?.let { link ->
						negativeButtonAction = { presenter.onErrorActionLink(link.toUri()) }
					} ?: run { negativeButtonAction = { presenter.onErrorActionDismissed() } }
				}

				"Neutral" -> {
					neutralButtonTitle = action.title
					action.link?.let { link ->
						neutralButtonAction = { presenter.onErrorActionLink(link.toUri()) }
					} ?: run { neutralButtonAction = { presenter.onErrorActionDismissed() } }
				}
			}
		}
		showActionsDialog(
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

	override fun showTransferSummarySnackbar() {
		val summaryBinding = TransferSummaryBinding.inflate(layoutInflater)
		snackbarComponent.showWithAction(
			summaryBinding.transferSummaryRoot,
			StringResources.transferSummarySnackbarMessage,
			StringResources.transferSummarySnackbarAction,
		) { snackbarComponent.dismiss() }
	}

	override fun showCompletionAlert() {
		MessageToast(this).withMessage(getString(StringResources.completionAlertMessage)).dismissAfterDelay().show()
			.setOnDismissListener {
				presenter.onCompletionAlertDismissed()
			}
	}

	override fun showFromAccount(accountItem: AccountDisplayItem) {
		binding.fromAccountCard.apply {
			accountName.text = accountItem.name
			accountBsb.text = accountItem.bsb
			accountNumber.text = accountItem.accountNumber
			// A null balance leaves the previous balance text in place.
			accountItem.balance?.let { accountBalance.text = it }
			accountCard.contentDescription = getString(
				StringResources.fromAccountContentDescription,
				"${accountItem.name}, ${
					accountItem.bsb.describeBsb()
				}, ${accountItem.accountNumber?.describeAccountNumber()} ",
				accountItem.balance.describeBalance(),
			)
		}
	}

	override fun hideDateRow() {
		binding.transferSchedule.dateRow.visibility = View.GONE
	}

	override fun showAmount(amount: String) {
		binding.transferAmountField.setText(amount)
	}

	override fun hideRecurringRow() {
		binding.transferSchedule.recurringRow.visibility = View.GONE
	}

	override fun showTransferDateHint() {
		binding.transferSchedule.dateRow.setHintText(getString(StringResources.transferDateLabel))
	}

	/**
	 * setSelection(i1) needs 0 ≤ i1 ≤ length of the new text, or EditText throws
	 * IndexOutOfBoundsException. setText also fires the description watcher if it is attached,
	 * which calls back into the presenter.
	 */
	override fun showDescriptionCount(descriptionWithCodePointOffset: String, i1: Int) {
		binding.transferDescriptionField.apply {
			setText(descriptionWithCodePointOffset)
			setSelection(i1)
		}
	}

	override fun showAuthenticationError(action: PaymentAuthentication.Action) {
		// Not cancelable: the user must choose either retry, which repeats the given action, or
		// OK.
		AlertDialog.Builder(this, StyleResources.alertDialogTheme).setTitle(StringResources.errorDialogTitle).setMessage(
			StringResources.actionFailedMessage,
		).setCancelable(
			false,
		).setPositiveButton(StringResources.retryButton) { _, _ ->
			presenter.retryAction(action)
		}.setNegativeButton(StringResources.okButton) { _, _ ->
			presenter.onErrorAcknowledged()
		}.show()
	}

	override fun openToAccountPicker(transferType: PayeeType, fromAccount: String) {
		accountPickerLauncher.launch(TransferToAccountPickerActivity.createIntent(this, fromAccount))
	}

	/**
	 * Unlike showTokenDialog, this keeps the earlier input and shows the token error. Both dialogs
	 * stay open after submit, so their closing is left to the presenter.
	 */
	override fun showTokenRetryDialog(previousInput: String) {
		RsaTokenInputView(this).title(StringResources.tokenDialogTitle).message(StringResources.tokenDialogMessage)
			.positiveButton(StringResources.tokenDialogSubmit).negativeButton(StringResources.cancelButton)
			.onSubmit { inputValue -> presenter.onTokenEntered(inputValue) }
			.onCancel { presenter.onTokenCancelled() }.hint(getText(StringResources.tokenDialogHint))
			.previousInput(previousInput).errors(listOf(StringResources.tokenDialogError)).dismissOnSubmit(false)
			.setCancelable(false).show()
	}

	override fun resetDateRow() {
		binding.transferSchedule.apply {
			dateRow.clearBodyText()
			dateRow.clearHintText()
		}
	}

	override fun showTransferUnavailable() {
		AlertDialog.Builder(this, StyleResources.alertDialogTheme).setTitle(StringResources.errorDialogTitle)
			.setMessage(StringResources.transferUnavailableMessage).setCancelable(false)
			.setPositiveButton(StringResources.okButton) { _, _ -> presenter.onErrorAcknowledged() }.show()
	}

	override fun showTransferDate(date: String) {
		binding.transferSchedule.dateRow.setBodyText(date)
	}

	override fun hideFrequencyRow() {
		binding.transferSchedule.frequencyRow.visibility = View.GONE
	}

	override fun openUri(url: URI) {
		handleDeepLink(url, false)
	}

	override fun showTransferDateTitle() {
		binding.transferSchedule.dateRow.setTitleText(getString(StringResources.transferDateLabel))
	}

	/**
	 * Only the latest loading dialog is held in alertDialog. Showing a second one before
	 * hideLoading drops the reference to the first, and hideLoading can then no longer dismiss it.
	 */
	override fun showLoading() {
		alertDialog =
			MessageAlertBuilder(this).withMessage(getString(StringResources.loadingMessage)).setCancelable(false).show()
	}

	override fun showInfoDialog(title: Int, message: Int) {
		AlertDialog.Builder(this, StyleResources.alertDialogTheme).setTitle(title).setMessage(message)
			.setPositiveButton(android.R.string.ok, null).show()
	}

	override fun showEndDateTitle() {
		binding.transferSchedule.endDateRow.setTitleText(getString(StringResources.endDateLabel))
	}

	override fun payIdControls(payIdType: PayIdKind) {
		addPayIdLauncher.launch(
			AddPayIdActivity.createIntent(this, payIdType),
		)
	}

	override fun showTransferDatePicker(defaultDate: LocalDate, minDate: LocalDate, maxDate: LocalDate) {
		// DatePicker months are 0-based, so monthValue 3 (March) is passed as 2. The listeners add
		// 1 back.
		DatePickerDialog(
			this,
			transferDateListener(),
			defaultDate.year,
			defaultDate.monthValue - 1,
			defaultDate.dayOfMonth,
		).apply {
			// Each bound is the local midnight of the date in the device's time zone, in epoch
			// milliseconds.
			this.datePicker.minDate =
				minDate.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()
			this.datePicker.maxDate =
				maxDate.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()
		}.show()
	}

	override fun showDateRow() {
		binding.transferSchedule.dateRow.visibility = View.VISIBLE
	}

	override fun setPayeeName(recurring: String) {
		binding.transferSchedule.recurringRow.setBodyText(recurring)
	}

	override fun hideContent() {
		binding.transferDetailsRoot.visibility = View.GONE
		binding.transferStatusLayout.visibility = View.VISIBLE
	}

	override fun resetEndDateRow() {
		binding.transferSchedule.apply {
			endDateRow.clearBodyText()
			endDateRow.clearHintText()
		}
	}

	override fun showWarning() {
		// The cast holds only while the counter's parent is a LinearLayout. Assigning the params
		// back makes the view lay out again with the new margins; setCounterSmallMargin differs
		// only in the top margin.
		val layoutParams = binding.transferDescriptionCounter.layoutParams as LinearLayout.LayoutParams
		layoutParams.setMargins(
			resources.getDimension(DimenRes2.counterMarginStart).toInt(),
			resources.getDimension(DimenRes2.counterMarginTopLarge).toInt(),
			resources.getDimension(DimenRes2.counterMarginEnd).toInt(),
			resources.getDimension(DimenRes2.counterMarginBottom).toInt(),
		)
		binding.transferDescriptionCounter.layoutParams = layoutParams
	}

	override fun showStartDateHint() {
		binding.transferSchedule.dateRow.setHintText(getString(StringResources.startDateLabel))
	}

	override fun showFrequency(recurringContentDescription: String) {
		binding.transferSchedule.recurringRow.contentDescription = recurringContentDescription
	}

	override fun showScheduleNote() {
		binding.transferSchedule.scheduleNote.visibility = View.VISIBLE
	}

	override fun showScheduledDateHint() {
		binding.transferSchedule.dateRow.setHintText(getString(StringResources.scheduledDateLabel))
	}

	override fun showUnknownError() {
		AlertDialog.Builder(this, StyleResources.alertDialogTheme).setTitle(StringResources.unsavedChangesTitle)
			.setMessage(StringResources.unsavedChangesMessage).setCancelable(false)
			.setPositiveButton(StringResources.unsavedChangesConfirm) { _, _ -> presenter.onUnsavedChangesConfirmed() }
			.setNegativeButton(StringResources.unsavedChangesDecline) { _, _ -> presenter.onUnsavedChangesDeclined() }
			.show()
	}

	override fun showFrequencyRow() {
		binding.transferSchedule.frequencyRow.visibility = View.VISIBLE
	}

	/**
	 * finishAffinity closes this activity and the same-affinity activities below it in the task.
	 * The scheduled payments screen, started just before, sits above them and stays.
	 */
	override fun navigateBack() {
		startActivity(ScheduledPaymentsActivity.createIntent(this))
		finishAffinity()
	}

	override fun showReferenceLabel(frequencyContentDescription: String) {
		binding.transferSchedule.frequencyRow.contentDescription = frequencyContentDescription
	}

	override fun showRecurringRow() {
		binding.transferSchedule.recurringRow.visibility = View.VISIBLE
	}

	override fun openPayeeSelection(
		transferType: PaymentType,
		isScheduledTransfer: Boolean,
		payeesWithDisclaimerItem: PayeesWithDisclaimerItem,
	) {
		payeePickerLauncher.launch(
			TransferToPayeePickerActivity.createIntent(
				this,
				transferType,
				isScheduledTransfer,
				payeesWithDisclaimerItem,
			),
		)
	}

	override fun showRecurringTitle() {
		binding.transferSchedule.recurringRow.setTitleText(getString(StringResources.recurringLabel))
	}

	override fun showCloseIcon() {
		supportActionBar?.apply {
			setHomeAsUpIndicator(ResourceIds.closeIcon)
			setHomeActionContentDescription(StringResources.cancelButton)
		}
	}

	override fun showAlert(title: String, message: String) {
		showMessageDialog(title, message)
	}

	override fun showErrorMessage(title: String, message: String) {
		// Retry re-submits whatever the three fields hold when it is tapped, not the values of the
		// failed attempt.
		AlertDialog.Builder(this, StyleResources.alertDialogTheme).setTitle(title).setMessage(message)
			.setCancelable(false).setPositiveButton(StringResources.retryButton) { _, _ ->
				presenter.onSubmit(
					binding.transferAmountField.getValueAsString(),
					binding.transferDescriptionField.text.toString(),
					binding.transferReferenceField.text.toString(),
				)
			}.setNegativeButton(StringResources.dismissButton) { _, _ ->
				presenter.onSubmitRetryCancelled()
			}.show()
	}

	override fun showRequiredSummary() {
		AlertDialog.Builder(this, StyleResources.alertDialogTheme).setTitle(StringResources.discardChangesTitle)
			.setMessage(StringResources.discardChangesMessage).setNegativeButton(StringResources.noButton, null)
			.setPositiveButton(StringResources.yesButton) { _, _ ->
				presenter.onDiscardConfirmed()
			}.show()
	}

	override fun openTransferOptions(
		transferType: PayeeType,
		isScheduledTransfer: Boolean,
		selection: Describable?,
	) {
		fromAccountPickerLauncher.launch(
			TransferFromAccountPickerActivity.createIntent(
				this,
				transferType,
				isScheduledTransfer,
				selection,
			),
		)
	}

	override fun showEndDatePicker(defaultDate: LocalDate, minDate: LocalDate) {
		DatePickerDialog(
			this,
			endDateListener(),
			defaultDate.year,
			defaultDate.monthValue - 1,
			defaultDate.dayOfMonth,
		).apply {
			this.datePicker.minDate =
				minDate.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()
			// Only the end date picker reports cancellation to the presenter; the other pickers
			// close without a callback.
			setOnCancelListener {
				presenter.onEndDatePickerCancelled()
			}
		}.show()
	}

	/**
	 * Shares alertDialog with showLoading, so the same one-dialog-at-a-time rule applies.
	 */
	override fun showLoadingCompleted() {
		alertDialog = MessageAlertBuilder(this).withMessage(getString(StringResources.processingMessage))
			.setCancelable(false).show()
	}

	override fun focusAmountField() {
		with(binding) {
			transferAmountLayout.requestFocus()
			transferAmountField.postDelayed({ showKeyboard(transferAmountField) }, 250L)
		}
	}

	override fun showEndDateRow() {
		binding.transferSchedule.endDateRow.visibility = View.VISIBLE
	}

	override fun showReceiptSummary(accountItem: AccountDisplayItem) {
		binding.toAccountCard.apply {
			accountName.text = accountItem.name
			accountBsb.text = accountItem.bsb
			accountNumber.text = accountItem.accountNumber
			// A null balance leaves the previous balance text in place.
			if (accountItem.balance != null)
				accountBalance.text = accountItem.balance
			accountCard.contentDescription = getString(
				StringResources.toAccountContentDescription,
				"${accountItem.name?.toAccessibleText()}, ${
					accountItem.bsb.describeBsb()
				}, ${accountItem.accountNumber?.describeAccountNumber()}. ${balanceLabel.text}, ${
					accountItem.balance.describeBalance()
				}",
			)
		}
	}

	override fun focusDescriptionField() {
		with(binding) {
			transferDescriptionField.requestFocus()
			transferDescriptionField.postDelayed({ showKeyboard(transferDescriptionField) }, 250L)
		}
	}

	override fun showPayeeCard(payeeItem: PayeeDisplayItem) {
		binding.toPayeeCard.apply {
			payeeName.text = payeeItem.name
			payeeBsb.text = payeeItem.bsb
			payeeAccount.text = payeeItem.accountNumber
			payeeCard.contentDescription = getString(
				StringResources.payeeContentDescription,
				"${payeeItem.name?.toAccessibleText()}, ${
					payeeItem.bsb.toAccessibleText()
				}, ${payeeItem.accountDescription}",
			)
		}
	}

	override fun navigateToPaymentAlt(transfer: TransferRecord) {
		summaryLauncher.launch(TransferSummaryActivity.createIntent(this, transfer, true))
	}

	override fun hideBpayFields() {
		binding.transferAmountField.resetValidation()
		binding.transferAmountLayout.setOrClearErrors(emptyList())
	}

	override fun showClearing() {
		binding.transferLoading.loadingContainer.visibility = View.GONE
		binding.transferError.errorContainer.visibility = View.GONE
		binding.transferDetailsRoot.visibility = View.VISIBLE
	}

	override fun showPayeeDetails(
		payeeInfo: PayeeAccountDetails,
		positiveActionTitle: String,
		negativeButtonActionTitle: String,
		neutralButtonActionTitle: String,
		neutralButtonLink: String,
	) {
		// Title and message are null when payeeInfo has no warning. The positive button only
		// closes the dialog, while the negative button finishes the activity.
		AlertDialog.Builder(this, StyleResources.alertDialogTheme)
			.setTitle(
				payeeInfo.warning?.title,
			).setMessage(payeeInfo.warning?.message).setCancelable(false)
			.setPositiveButton(
				positiveActionTitle,
			) { dialog, _ ->
				dialog.dismiss()
			}
			.setNegativeButton(negativeButtonActionTitle) { _, _ ->
				finish()
			}.setNeutralButton(
				neutralButtonActionTitle,
			) { _, _ ->
				openLearnMoreLink(neutralButtonLink)
			}.show()
	}

	override fun setDescriptionText(description: String) {
		binding.transferDescriptionField.setText(description)
	}

	fun openLearnMoreLink(learnMoreLink: String) {
		openInCustomTab(learnMoreLink.toUri())
	}

	override fun showPayIdBanner() {
		binding.transferReferenceLayout.visibility = View.VISIBLE
		binding.transferReferenceField.visibility = View.VISIBLE
	}

	override fun showNoBiller() {
		AlertDialog.Builder(this, StyleResources.alertDialogTheme).setTitle(StringResources.payeeWarningTitle)
			.setMessage(StringResources.payeeWarningMessage).setCancelable(false)
			.setPositiveButton(StringResources.payeeWarningContinue) { _, _ ->
				presenter.onPayeeWarningContinue()
			}.setNegativeButton(StringResources.cancelButton) { _, _ ->
				presenter.onPayeeWarningCancelled()
			}.show()
	}

	override fun showInvalidPayee(title: String, description: String) {
		AlertDialog.Builder(this, StyleResources.alertDialogTheme).setTitle(title).setMessage(description)
			.setCancelable(false).setNegativeButton(StringResources.cancelButton, null)
			.setPositiveButton(StringResources.continueButton) { _, _ ->
				presenter.onInvalidPayeeContinue()
			}.show()
	}

	override fun showAmountErrors(resourcePairs: List<Pair<Int, String>>) {
		binding.transferAmountLayout.setErrorMessages(resolveStrings(resourcePairs))
	}

	override fun showTokenDialog() {
		RsaTokenInputView(this).title(StringResources.tokenDialogTitle).message(StringResources.tokenDialogMessage)
			.positiveButton(StringResources.tokenDialogSubmit).negativeButton(StringResources.cancelButton)
			.onSubmit { inputValue -> presenter.onTokenEntered(inputValue) }
			.onCancel { presenter.onTokenCancelled() }.hint(getText(StringResources.tokenDialogHint)).clearInput()
			.dismissOnSubmit(false).setCancelable(false).show()
	}

	override fun showPaymentFieldsErrorMessage(title: String, message: String) {
		AlertDialog.Builder(this, StyleResources.alertDialogTheme).setTitle(title).setMessage(message)
			.setCancelable(false).setPositiveButton(StringResources.okButton) { _, _ ->
				presenter.onErrorAcknowledged()
			}.show()
	}

	override fun setCounterSmallMargin() {
		val layoutParams = binding.transferDescriptionCounter.layoutParams as LinearLayout.LayoutParams
		layoutParams.setMargins(
			resources.getDimension(DimenRes2.counterMarginStart).toInt(),
			resources.getDimension(DimenRes2.counterMarginTopSmall).toInt(),
			resources.getDimension(DimenRes2.counterMarginEnd).toInt(),
			resources.getDimension(DimenRes2.counterMarginBottom).toInt(),
		)
		binding.transferDescriptionCounter.layoutParams = layoutParams
	}

	override fun showBalanceDetails() {
		AlertDialog.Builder(this, StyleResources.alertDialogTheme).setTitle(StringResources.leaveTransferTitle)
			.setMessage(StringResources.leaveTransferMessage).setCancelable(false)
			.setPositiveButton(StringResources.continueButton, null)
			.setNegativeButton(StringResources.cancelButton) { _, _ -> finish() }.show()
	}

	override fun showStartDatePicker(defaultDate: LocalDate, minDate: LocalDate, maxDate: LocalDate) {
		DatePickerDialog(
			this,
			startDateListener(),
			defaultDate.year,
			defaultDate.monthValue - 1,
			defaultDate.dayOfMonth,
		).apply {
			this.datePicker.minDate =
				minDate.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()
			this.datePicker.maxDate =
				maxDate.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()
		}.show()
	}

	override fun showFeeInfo(defaultRecurringText: String) {
		val schedule = binding.transferSchedule
		schedule.recurringRow.setBodyText(getString(StringResources.recurringDefaultText))
		schedule.recurringRow.setBodyText(defaultRecurringText)
		schedule.recurringRow.setTitleText(getString(StringResources.recurringLabel))
	}

	override fun showFrequencyTitle(frequency: String) {
		binding.transferSchedule.frequencyRow.setBodyText(frequency)
	}

	override fun showRecurringDate() {
		binding.transferSchedule.dateRow.setTitleText(getString(StringResources.startDateLabel))
	}

	override fun resetFrequencyRow() {
		binding.transferSchedule.apply {
			frequencyRow.clearBodyText()
			frequencyRow.clearHintText()
		}
	}

	override fun showTransferError(title: String, message: String) {
		// Built without the app's alert dialog theme, unlike the other dialogs here. Close only
		// cancels the dialog.
		val builder = AlertDialog.Builder(this)
		builder.setTitle(title)
		builder.setMessage(message)
		builder.setCancelable(false)
		builder.setPositiveButton(StringResources.closeButton) { dialogInterface, _ ->
			dialogInterface.cancel()
		}.show()
	}

	override fun hideEndDateRow() {
		binding.transferSchedule.endDateRow.visibility = View.GONE
	}

	override fun showFrequencyLabel() {
		binding.transferSchedule.frequencyRow.setTitleText(getString(StringResources.frequencyLabel))
	}

	override fun showPayAnyway() {
		binding.transferReferenceLayout.visibility = View.GONE
		binding.transferReferenceField.visibility = View.GONE
	}

	override fun showErrors(errors: List<Int>) {
		binding.transferDescriptionLayout.setOrClearErrors(errors)
	}

	override fun cancelTransfer() {
		// Reports cancellation to the caller before closing.
		setResult(RESULT_CANCELED)
		finish()
	}

	override fun showAccountTypeHint(defaultDate: LocalDate, minDate: LocalDate, maxDate: LocalDate) {
		DatePickerDialog(
			this,
			scheduledDateListener(),
			defaultDate.year,
			defaultDate.monthValue - 1,
			defaultDate.dayOfMonth,
		).apply {
			this.datePicker.minDate =
				minDate.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()
			this.datePicker.maxDate =
				maxDate.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()
		}.show()
	}

	/**
	 * The text and the content description are built from the same format. The content description
	 * goes through slashToWord so screen readers speak it in words.
	 */
	override fun setCharCount(i1: Int, i2: Int) {
		binding.transferDescriptionCounter.text = getString(StringResources.characterCountFormat, "$i1", "$i2")
		binding.transferDescriptionCounter.contentDescription =
			getString(StringResources.characterCountFormat, "$i1", "$i2").slashToWord()
	}

	override fun showScheduledDateTitle() {
		binding.transferSchedule.dateRow.setTitleText(getString(StringResources.scheduledDateLabel))
	}

	override fun showBillerLabels() {
		binding.toAccountLabel.text = getString(StringResources.billerSectionLabel)
		binding.toAccountSelector.selectorButton.findViewById<TextView>(ViewIds.accountSelectorTitle)?.text =
			getString(StringResources.selectBillerLabel)
		binding.toAccountSelector.selectorButton.findViewById<View>(ViewIds.accountSelectorContainer)?.contentDescription =
			getString(StringResources.selectBillerDescription)
	}

	override fun showDetailsError() {
		showInlineMessage(binding.transferDetailsScroll, StringResources.detailsErrorMessage)
	}

	override fun hideRecurringSheet() {
		// hide() keeps the sheet instance, so the bindings set up in createRecurringSheet remain
		// usable for later shows.
		recurringBottomSheet.hide()
	}

	override fun showPaymentFields() {
		binding.fromAccountSelector.selectorButton.visibility = View.VISIBLE
	}

	override fun hideSubmitButton() {
		binding.submitButton.visibility = View.GONE
	}

	override fun enableCancelButton() {
		binding.cancelButton.isEnabled = true
	}

	override fun disableToAccountSelector() {
		binding.toAccountSelector.selectorButton.isEnabled = false
	}

	override fun hideInfoSection() {
		binding.transferInfoSection.visibility = View.GONE
	}

	override fun hideStartRecurringOption() {
		// Works on the binding kept from createRecurringSheet, so it affects the sheet whether or
		// not it is showing.
		recurringBottomSheetViewBinding.startRecurringBtn.visibility = View.GONE
	}

	override fun hideSummary() {
		binding.transferDescriptionLayout.visibility = View.GONE
	}

	override fun hideFrequencySheet() {
		recurringFrequencyBottomSheet.hide()
	}

	override fun showPayIdLinked() {
		binding.transferReferenceField.isEnabled = true
	}

	override fun disableReferenceField() {
		binding.transferReferenceField.isEnabled = false
	}

	override fun showCharCount() {
		binding.transferDescriptionCounter.visibility = View.VISIBLE
	}

	override fun showRecurringOptions() {
		recurringEndDateOptionsBottomSheet.hide()
	}

	override fun showRecurringEndDate() {
		recurringFrequencyBottomSheet.show()
	}

	override fun showFixedDate() {
		binding.transferDescriptionField.filters =
			arrayOf<InputFilter>(RegexInputFilter(AsYouTypeFilterType.TRANSFER_DESCRIPTION_SHORT))
	}

	override fun showDisabledAmount() {
		binding.transferDescriptionCounter.setTextColor(ContextCompat.getColor(this, AppColors.counterErrorColor))
	}

	override fun showFromAccountChangeButton() {
		binding.fromAccountCard.changeButton.visibility = View.VISIBLE
	}

	override fun showCharLimitMessage() {
		// Detaches the watcher captured in onCreate. From then on, description edits no longer
		// reach onDescriptionChanged or onFieldsChanged until addDescriptionWatcher adds it back.
		binding.transferDescriptionField.removeTextChangedListener(descriptionTextChangedWatcher)
	}

	override fun showNowOption() {
		binding.transferBanner.visibility = View.GONE
	}

	override fun showEmptyMessage() {
		binding.transferDescriptionCounter.visibility = View.GONE
	}

	override fun showEmptyDescription() {
		binding.fromAccountCard.accountBsb.visibility = View.GONE
	}

	override fun showMissingPayee() {
		binding.toPayeeCard.payeeBsb.visibility = View.GONE
	}

	override fun showDescriptionEnabled() {
		binding.fromAccountCard.accountBsb.visibility = View.VISIBLE
	}

	override fun showAccountPicker() {
		showInlineMessage(binding.transferDetailsScroll, StringResources.detailsWarningMessage)
	}

	override fun hideBpayState() {
		binding.toAccountSelector.selectorButton.visibility = View.VISIBLE
	}

	override fun enableForm() {
		binding.fromAccountSelector.selectorButton.visibility = View.GONE
	}

	override fun showImmediate() {
		binding.toAccountSelector.selectorButton.isEnabled = true
	}

	override fun showCreditReady() {
		binding.transferAmountField.isEnabled = true
	}

	override fun showSubmitButton() {
		binding.transferDescriptionField.filters =
			arrayOf<InputFilter>(RegexInputFilter(AsYouTypeFilterType.TRANSFER_DESCRIPTION_LONG_WITH_EMOJIS))
	}

	override fun showBalanceSummary() {
		recurringBottomSheet.show()
	}

	override fun hideError() {
		binding.cancelButton.isEnabled = false
	}

	override fun showFormIssue() {
		showConfirmationDialog({ presenter.onConfirmationAccepted() }, {})
	}

	override fun showRequiredFields() {
		binding.transferDescriptionCounter.setTextColor(ContextCompat.getColor(this, AppColors.counterDefaultColor))
	}

	override fun hideRecurringDetails() {
		binding.cancelButton.visibility = View.VISIBLE
	}

	override fun showGenericError() {
		snackbarComponent.showGenericError(binding.transferDetailsRoot)
	}

	override fun showToAccountChangeButton() {
		binding.toAccountCard.changeButton.visibility = View.VISIBLE
	}

	override fun showBpayAlert() {
		selectPayeeActionSheet.show()
	}

	override fun hideLoading() {
		alertDialog = alertDialog.dismissSafely()
	}

	override fun setupOverrides() {
		binding.transferDetailsRoot.requestFocus()
	}

	override fun openSecuredApp() {
		handleDeepLink(AppUrl.MIVOZO_SECURED_APP_DEEPLINK.toUri())
	}

	override fun showBpayRecurring() {
		binding.transferBanner.visibility = View.VISIBLE
	}

	override fun openPayeeList() {
		addPayeeLauncher.launch(
			AddPayeeActivity.createIntent(this, false),
		)
	}

	override fun showSubmitState() {
		binding.submitButton.isEnabled = false
	}

	override fun navigateToDashboard() {
		// Closes this activity and the same-affinity activities beneath it without starting a new
		// screen.
		finishAffinity()
	}

	override fun dismissSnackbar() {
		snackbarComponent.dismiss()
	}

	override fun resetFormStatus() {
		binding.transferReferenceField.resetValidation()
	}

	override fun showEndDateSheet() {
		recurringEndDateOptionsBottomSheet.show()
	}

	override fun hideAmountField() {
		binding.toAccountCard.changeButton.visibility = View.GONE
	}

	override fun clearPayee() {
		binding.transferDescriptionField.isEnabled = false
	}

	override fun showHelperText(helperText: Int) {
		this.setTitle(helperText)
	}

	override fun showPayeeLookup() {
		selectPayeeActionSheet.hide()
	}

	override fun showDescriptionHint() {
		binding.toAccountCard.accountBsb.visibility = View.GONE
	}

	override fun addDescriptionWatcher() {
		// Re-attaches the same watcher instance. TextView keeps a list of listeners, so adding it
		// while it is still attached registers it twice and every edit is reported twice.
		binding.transferDescriptionField.addTextChangedListener(descriptionTextChangedWatcher)
	}

	override fun showSubmitEnabled() {
		binding.submitButton.isEnabled = true
	}

	override fun showValidationFailed() {
		binding.toAccountCard.accountBsb.visibility = View.VISIBLE
	}

	override fun showCharCountRange() {
		binding.transferDescriptionField.isEnabled = true
	}

	override fun showContinue() {
		binding.transferAmountField.clearFocus()
	}

	override fun showRouterMessage() {
		dialDefaultNumber()
	}

	override fun hideFromAccountChangeButton() {
		binding.fromAccountCard.changeButton.visibility = View.GONE
	}

	override fun clearDetails() {
		binding.transferAmountField.isEnabled = false
	}

	override fun showBalance() {
		binding.toPayeeCard.changeButton.visibility = View.VISIBLE
	}

	override fun hideProgress() {
		hideLoading()
	}

	override fun hidePayeeChangeButton() {
		binding.toPayeeCard.changeButton.visibility = View.GONE
	}

	override fun showEmptyState() {
		binding.toPayeeCard.payeeBsb.visibility = View.VISIBLE
	}

	override fun setErrorHint() {
		binding.toAccountSelector.selectorButton.visibility = View.GONE
	}

	override fun openBillerSelect() {
		addBillerLauncher.launch(
			AddBillerActivity.createIntent(this, false),
		)
	}

	private fun createPayIdTypeSheet() {
		val sheetBinding = PayIdTypeSheetBinding.inflate(layoutInflater)
		selectPayeeActionSheet = BottomSheetDialog(this).apply {
			setContentView(sheetBinding.root)
			window?.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)

			with(sheetBinding) {
				// The payId row goes down the account route. The other four rows each pass their
				// matching PayIdKind.
				this@with.payId.setOnClickListener { presenter.onAccountOptionSelected() }
				this@with.phone.setOnClickListener { presenter.onPayIdTypeSelected(PayIdKind.PHONE) }
				this@with.email.setOnClickListener { presenter.onPayIdTypeSelected(PayIdKind.EMAIL) }
				this@with.businessOption.setOnClickListener { presenter.onPayIdTypeSelected(PayIdKind.ABNACN) }
				this@with.organisation.setOnClickListener { presenter.onPayIdTypeSelected(PayIdKind.ORGANISATIONID) }
			}
		}
	}

	private fun createRecurringSheet() {
		val recurringBinding = RecurringSheetBinding.inflate(layoutInflater)

		recurringBinding.apply {
			this.startRecurringBtn.setOnClickListener { presenter.onStartRecurringClicked() }
			this.endRecurringBtn.setOnClickListener { presenter.onEndRecurringClicked() }
			this.getNotificationBtn2.setOnClickListener { presenter.onNotificationClicked() }
		}
		recurringBottomSheetViewBinding = recurringBinding

		recurringBottomSheet = createBottomSheet(recurringBinding.recurringBottomSheetView)
	}

	private fun createRecurringFrequencySheet() {
		val recurringBinding = RecurringFrequencySheetBinding.inflate(layoutInflater)

		recurringBinding.apply {
			this.weeklyOption.setOnClickListener { presenter.onWeeklySelected() }
			this.monthlyOption.setOnClickListener { presenter.onMonthlySelected() }
			this.yearlyOption.setOnClickListener { presenter.onYearlySelected() }
		}

		recurringFrequencyBottomSheet = createBottomSheet(recurringBinding.root)
	}

	private fun createRecurringEndDateSheet() {
		// This local shadows the activity's binding for the rest of the method.
		val binding = RecurringEndDateSheetBinding.inflate(layoutInflater)

		binding.apply {
			this.endRecurringBtn.setOnClickListener { presenter.onNoEndDateClicked() }
			this.setEndDateButton.setOnClickListener { presenter.onSetEndDateClicked() }
		}

		recurringEndDateOptionsBottomSheet = createBottomSheet(binding.root)
	}

	private fun createBottomSheet(view: View) = BottomSheetDialog(this).apply {
		setContentView(view)
		window?.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)

		// Fires when the user backs out or taps outside the sheet. The hide() calls elsewhere do
		// not trigger it, and they keep the same dialog ready for the next show().
		setOnCancelListener {
			presenter.onBottomSheetCancelled()
		}
	}

	/**
	 * The picker's month is 0-based, so 11 becomes LocalDate month 12 (December). The same
	 * conversion is used in all four listeners.
	 */
	private fun endDateListener() =
		DatePickerDialog.OnDateSetListener { _, year, month, dayOfMonth ->
			presenter.onEndDateSelected(LocalDate.of(year, month + 1, dayOfMonth))
		}

	private fun transferDateListener() =
		DatePickerDialog.OnDateSetListener { _, year, month, dayOfMonth ->
			presenter.onTransferDateSelected(LocalDate.of(year, month + 1, dayOfMonth))
		}

	private fun startDateListener() =
		DatePickerDialog.OnDateSetListener { _, year, month, dayOfMonth ->
			presenter.onStartDateSelected(LocalDate.of(year, month + 1, dayOfMonth))
		}

	private fun scheduledDateListener() =
		DatePickerDialog.OnDateSetListener { _, year, month, dayOfMonth ->
			presenter.onScheduledDateSelected(LocalDate.of(year, month + 1, dayOfMonth))
		}
}
