/*
 * Runs the transfer-details screen as a passive view: it wires the user actions it sets up to a
 * TransferPresenter and draws whatever the presenter asks for through the Display, Router and
 * payment-details interfaces. onCreate inflates the layout and reads the transfer type, optional
 * source account, optional scheduled payment and new-schedule flag from the launching intent. It
 * passes them to presenter.initialize, and onNewIntent does the same for a reused instance. Picker
 * and add-payee screens start through activity-result launchers that hand each result straight
 * back to the presenter. Bottom sheets and date pickers are built here and report choices as
 * presenter calls, while one alertDialog field holds the current loading or progress dialog until
 * hideLoading releases it.
 */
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
import android.view.accessibility.AccessibilityEvent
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
import app.payid.kind.PayIdKind
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.snackbar.Snackbar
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
import app.biller.add.TokenVerificationPresenter
import app.biller.add.PaymentDetailsPresenter
import app.biller.add.TransferPresenter
import app.ui.binding.PayIdTypeSheetBinding
import app.ui.binding.RecurringEndDateSheetBinding
import app.ui.binding.RecurringFrequencySheetBinding
import app.ui.binding.RecurringSheetBinding
import app.ui.binding.TransferDetailsBinding
import app.ui.binding.TransferSummaryBinding
import filter.AsYouTypeFilterType
import app.receipt.BankingNavigator
import app.links.AppUrl
import app.deeplink2.dialDefaultNumber
import app.deeplink2.handleDeepLink
import app.deeplink2.openInCustomTab
import app.deeplink2.resolveStrings
import unnamed.DialogDismisser
import app.ui.util.describeAccountNumber
import app.ui.util.describeBalance
import app.ui.util.describeBsb
import app.ui.util.slashToWord
import app.ui.util.toAccessibleText
import app.ui.util.toUri
import java.net.URI
import java.time.LocalDate
import java.time.ZoneId

/**
 * Serves the presenter as both display and router for the transfer flow and the payment-details
 * flow. Almost every override only toggles a view, sets text or opens a dialog, so any decision
 * about what to show stays in the presenter.
 */
class TransferDetailsActivity : TransferDetailsActivityBase(),
	TransferPresenter.Display, TransferPresenter.Router, PaymentDetailsPresenter.PaymentDetailsView,
	PaymentDetailsPresenter.PaymentDetailsRouter {

	/**
	 * Every overload writes "transfer_type", the one extra that onCreate and onNewIntent need
	 * before they call presenter.initialize. The other keys must match the strings read there
	 * exactly, or the value is silently read as null or false.
	 */
	companion object {
		/**
		 * Adds each flag in order with addFlags, so flags combine by bitwise OR. With no account
		 * or schedule extra, initialize receives null for both and false for the new-schedule
		 * flag.
		 */
		fun createIntent(context: Context, transferType: PayeeType, vararg flags: Int): Intent =
			Intent(context, TransferDetailsActivity::class.java).apply {
				putExtra("transfer_type", transferType)
				flags.forEach { addFlags(it) }
			}

		/**
		 * Used to edit an existing scheduled payment. The ScheduledPayment travels as a
		 * Serializable extra and reaches presenter.initialize as the third argument. This overload
		 * adds no flags.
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

		/**
		 * Preselects the source account. onCreate reads it back as the second argument of
		 * presenter.initialize, and the schedule argument is then null.
		 */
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
		 * Carries only the new-schedule flag. A missing flag is read back as false by
		 * getBooleanExtra, so passing false here and leaving the extra out behave the same.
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

	/**
	 * Is lateinit and assigned from outside this class. Any snackbar method called before it is
	 * set throws UninitializedPropertyAccessException.
	 */
	lateinit var snackbarComponent: SnackbarHelper
	/**
	 * Every listener, launcher callback and the navigator getter dereference this, so it must be
	 * assigned before onCreate and before any result is delivered.
	 */
	lateinit var presenter: TransferPresenter
	/**
	 * Is assigned only inside the description watcher's own onTextChanged, so it holds a value
	 * only after the first edit of the description. showDescriptionTruncated and
	 * updateDescriptionCursor read it and would throw before then.
	 */
	private lateinit var descriptionTextChangedWatcher: TextWatcherAdapter
	/**
	 * Holds the dialog from showLoading or showProgress, so only one of the two is tracked at a
	 * time. hideLoading passes it to DialogDismisser and stores what comes back.
	 */
	private var alertDialog: AlertDialog? = null
	private lateinit var binding: TransferDetailsBinding
	/**
	 * The three schedule sheets and the payee-type sheet are created near the end of onCreate. The
	 * show and hide methods that use them can only run after that point.
	 */
	private lateinit var recurringBottomSheet: BottomSheetDialog
	private lateinit var recurringFrequencyBottomSheet: BottomSheetDialog
	private lateinit var recurringEndDateOptionsBottomSheet: BottomSheetDialog
	private lateinit var selectPayeeActionSheet: BottomSheetDialog
	/**
	 * Kept after the sheet is built so that hideNowScheduleOption can still reach
	 * startRecurringBtn inside a dialog that already exists.
	 */
	private lateinit var recurringBottomSheetViewBinding: RecurringSheetBinding

	/**
	 * Registered as a property initializer, which places registration before the activity is
	 * started, as registerForActivityResult requires. A result with no data intent is dropped, so
	 * the presenter only hears about pickers that returned an intent, together with their result
	 * code.
	 */
	private val payeePickerLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
		val data = result.data
		if (data != null) {
			presenter.onPayeeResult(result.resultCode, TransferToPayeePickerActivity.getSavedPayee(data))
		}
	}

	/**
	 * The selected destination account goes to onPayeeResult, the same entry point the payee
	 * picker uses, so the presenter handles both kinds of destination in one place.
	 */
	private val accountPickerLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
		val data = result.data
		if (data != null) {
			presenter.onPayeeResult(result.resultCode, TransferToAccountPickerActivity.getSelectedAccount(data))
		}
	}

	/**
	 * Only the source-account picker reports through onAccountPicked, which keeps source changes
	 * apart from destination changes.
	 */
	private val fromAccountPickerLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
		val data = result.data
		if (data != null) {
			presenter.onAccountPicked(result.resultCode, TransferFromAccountPickerActivity.getSelectedAccount(data))
		}
	}

	/**
	 * The summary screen's outcome is reduced by
	 * TransferSummaryActivity.realTimeTransferFailChecking before the presenter sees it, together
	 * with the result code.
	 */
	private val summaryLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
		val data = result.data
		if (data != null) {
			presenter.onRealTimeResult(result.resultCode, TransferSummaryActivity.realTimeTransferFailChecking(data))
		}
	}

	/**
	 * This launcher and the biller and pay-id launchers below all report through onResultPayee. A
	 * newly added payee, biller or pay-id destination therefore follows one code path once it is
	 * read from its own intent format.
	 */
	private val addPayeeLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
		val data = result.data
		if (data != null) {
			presenter.onResultPayee(result.resultCode, AddPayeeActivity.payeeFromIntent(data))
		}
	}

	private val addBillerLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
		val data = result.data
		if (data != null) {
			presenter.onResultPayee(result.resultCode, AddBillerActivity.getSavedBiller(data))
		}
	}

	private val addPayIdLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
		val data = result.data
		if (data != null) {
			presenter.onResultPayee(result.resultCode, AddPayIdActivity.getPayeeFromIntent(data))
		}
	}

	/**
	 * The presenter doubles as the BankingNavigator that the base type asks for, so navigation
	 * requests made through it reach the same presenter instance.
	 */
	override val navigator: BankingNavigator get() = presenter


	/**
	 * Registers this activity twice: attach gives the transfer Display and Router, and bind gives
	 * the payment-details view and router. The explicit casts choose which interface each
	 * parameter receives.
	 */
	override fun setupViews() {
		presenter.attach(this as TransferPresenter.Display, this as TransferPresenter.Router)
		presenter.bind(this, this)
	}

	/**
	 * The binding is inflated and set as the content view before presenter.initialize, so display
	 * calls made during initialisation find the views already in place.
	 */
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		binding = TransferDetailsBinding.inflate(layoutInflater)
		setContentView(binding.root)
		supportActionBar?.setDisplayHomeAsUpEnabled(true)
		supportActionBar?.setHomeButtonEnabled(true)

		// From API 33 the typed getSerializableExtra overload is used; older versions use the
		// untyped call plus a nullable cast. A missing extra gives null in both branches.
		val transferType = when {
			Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> intent.getSerializableExtra(
				"transfer_type",
				PayeeType::class.java,
			)

			else -> intent.getSerializableExtra("transfer_type") as PayeeType?
		}

		// Without a transfer type, initialize is skipped entirely. The listeners below are still
		// attached, but the presenter has received no transfer setup from this intent.
		if (transferType != null) {
			presenter.initialize(
				transferType,
				when {
					Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> intent.getSerializableExtra(
						"from_account",
						Account::class.java,
					)

					else -> intent.getSerializableExtra("from_account") as Account?
				},
				when {
					Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> intent.getSerializableExtra(
						"schedule_transfer",
						ScheduledPayment::class.java,
					)

					else -> intent.getSerializableExtra("schedule_transfer") as ScheduledPayment?
				},
				intent.getBooleanExtra("new_schedule_transfer", false),
			)
		}

		// Gives the first focus to the root container rather than to one of the input fields.
		binding.transferDetailsRoot.requestFocus()

		// apply returns the selector itself, so the chained selectorButton refers to the same
		// button. findViewById may return null, and the safe call then skips the content
		// description.
		binding.fromAccountSelector.apply {
			selectorButton.setOnClickListener { presenter.openAccountFlow() }
		}.selectorButton.findViewById<View>(ViewIds.accountSelectorContainer)?.contentDescription =
			getString(StringResources.selectFromAccountDescription)

		// The change button on a filled source card and the empty selector both start
		// openAccountFlow, so the presenter cannot tell them apart.
		binding.fromAccountCard.changeButton.setOnClickListener { presenter.openAccountFlow() }

		// Here apply is called on selectorButton itself, so findViewById searches inside that
		// button for the container that receives the spoken label.
		binding.toAccountSelector.selectorButton.apply {
			setOnClickListener { presenter.onPayeeAction() }
		}.findViewById<View>(ViewIds.accountSelectorContainer)?.contentDescription =
			getString(
				StringResources.selectToAccountDescription,
			)

		// Both the destination account card and the payee card send onPayeeAction. The presenter
		// decides which picker or sheet to open for the current transfer type.
		binding.toAccountCard.changeButton.setOnClickListener { presenter.onPayeeAction() }

		binding.toPayeeCard.changeButton.setOnClickListener { presenter.onPayeeAction() }

		// Only the retry button on the error panel calls onRetry.
		binding.transferError.retryButton.setOnClickListener { presenter.onRetry() }

		// A local alias that the listeners capture, so each one reads the field values when it
		// fires, not when it is created.
		val details = binding
		// All three validation listeners call revalidateForm with the amount and the description
		// only. An edit to the reference field therefore triggers revalidation without passing the
		// reference text.
		with(details.transferAmountField) {
			setValidationChangeListener {
				presenter.revalidateForm(
					details.transferAmountField.valueAsString,
					details.transferDescriptionField.text.toString(),
				)
			}
		}

		with(details.transferDescriptionField) {
			setValidationChangeListener {
				presenter.revalidateForm(
					details.transferAmountField.valueAsString,
					details.transferDescriptionField.text.toString(),
				)
			}
			// The watcher stores itself on every change so that showDescriptionTruncated and
			// updateDescriptionCursor can remove and re-add this exact instance.
			// onDescriptionChanged gets the start and count of the inserted text, and then the
			// whole form is revalidated.
			addTextChangedListener(object : TextWatcherAdapter() {
				override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
					descriptionTextChangedWatcher = this
					presenter.onDescriptionChanged(s, start, count)
					presenter.revalidateForm(
						details.transferAmountField.valueAsString,
						details.transferDescriptionField.text.toString(),
					)
				}
			})
		}

		with(details.transferReferenceField) {
			setValidationChangeListener {
				presenter.revalidateForm(
					details.transferAmountField.valueAsString,
					details.transferDescriptionField.text.toString(),
				)
			}
		}

		// Only the amount and description layouts are handed to attachAllToScrollView. The
		// reference field is left out.
		listOf(
			binding.transferAmountLayout,
			binding.transferDescriptionLayout,
		).attachAllToScrollView(binding.transferDetailsScroll)

		// Submission is the only call here that passes the reference text, read together with the
		// amount and description at the moment of the tap.
		binding.submitButton.apply {
			setOnClickListener {
				presenter.submitTransaction(
					details.transferAmountField.valueAsString,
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

		// A lazily initialised local: the colour is resolved on the first icon that needs it and
		// reused for the second. If both icons are null, it is never resolved.
		val accentColor by lazy { ContextCompat.getColor(this, AppColors.iconTint) }

		// The recurring and date rows go through the presenter, while the frequency and end-date
		// rows open their sheets directly. SRC_IN keeps each icon's shape and replaces its colour
		// with the accent.
		binding.transferSchedule.apply {
			recurringRow.setOnClickListener { presenter.onScheduleTypeClick() }
			dateRow.setOnClickListener { presenter.showDatePickers() }
			dateRow.icon?.colorFilter =
				PorterDuffColorFilter(accentColor, PorterDuff.Mode.SRC_IN)

			frequencyRow.setOnClickListener { recurringFrequencyBottomSheet.show() }
			endDateRow.setOnClickListener { recurringEndDateOptionsBottomSheet.show() }
			endDateRow.icon?.colorFilter =
				PorterDuffColorFilter(accentColor, PorterDuff.Mode.SRC_IN)
		}

		binding.cancelButton.apply {
			setOnClickListener { presenter.onCancel() }
		}
		// The system back callback and the toolbar home button both end in
		// presenter.onBackPressed, so back handling has a single path.
		addBackCallback { presenter.onBackPressed() }
	}

	/**
	 * Dismisses any loading or progress dialog before the base class tears the activity down, so
	 * the dialog does not stay attached to a finished window.
	 */
	override fun onDestroy() {
		hideLoading()
		super.onDestroy()
	}

	/**
	 * Reads the extras from the new intent parameter only. setIntent is not called, so later reads
	 * of intent still return the original launching intent.
	 */
	override fun onNewIntent(intent: Intent?) {
		super.onNewIntent(intent)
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
					},
					when {
						Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> intent.getSerializableExtra(
							"schedule_transfer",
							ScheduledPayment::class.java,
						)

						else -> intent.getSerializableExtra("schedule_transfer") as ScheduledPayment?
					},
					intent.getBooleanExtra("new_schedule_transfer", false),
				)
			}
		}
	}

	/**
	 * The toolbar home item is consumed here and routed like back. Every other item falls through
	 * to the base implementation.
	 */
	override fun onOptionsItemSelected(item: MenuItem): Boolean {
		if (item.itemId == android.R.id.home) {
			presenter.onBackPressed()
			return true
		}
		return super.onOptionsItemSelected(item)
	}

	override fun showEndDate(date: String) {
		binding.transferSchedule.endDateRow.setBodyText(date)
	}

	/**
	 * A type among "Positive", "Negative" and "Neutral" that never appears in actions keeps an
	 * empty title and an action that only reports the dismissal. A repeated type keeps the last
	 * item, and any other type string is ignored.
	 */
	override fun showActionDialog(title: String, message: String, actions: List<ErrorActionItem>) {
		// Each button starts with an empty title and a dismiss action. For example, Positive
		// "Open" with link L and Neutral "Close" with no link give Open launching L, an untitled
		// negative button that dismisses, and Close that dismisses. A later item of the same type
		// without a link turns an earlier link back into a dismiss.
		var positiveButtonTitle = ""
		var negativeButtonTitle = ""
		var neutralButtonTitle = ""
		var positiveButtonAction: () -> Unit = { presenter.onErrorDismissed() }
		var negativeButtonAction: () -> Unit = { presenter.onErrorDismissed() }
		var neutralButtonAction: () -> Unit = { presenter.onErrorDismissed() }
		actions.forEach { action ->
			when (action.sentiment) {
				"Positive" -> {
					positiveButtonTitle = action.name
					action.link?.let { link ->
						positiveButtonAction = { presenter.openUri(link.toUri()) }
					} ?: run { positiveButtonAction = { presenter.onErrorDismissed() } }
				}

				"Negative" -> {
					negativeButtonTitle = action.name
					action.link?.let { link ->
						negativeButtonAction = { presenter.openUri(link.toUri()) }
					} ?: run { negativeButtonAction = { presenter.onErrorDismissed() } }
				}

				"Neutral" -> {
					neutralButtonTitle = action.name
					action.link?.let { link ->
						neutralButtonAction = { presenter.openUri(link.toUri()) }
					} ?: run { neutralButtonAction = { presenter.onErrorDismissed() } }
				}
			}
		}
		// The three titles and actions are passed in a fixed positive, negative, neutral order,
		// followed by the title and the message.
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

	/**
	 * Inflates a fresh summary view on every call to act as the snackbar's anchor. The snackbar's
	 * action button only dismisses the snackbar.
	 */
	fun showTransferSummarySnackbar() {
		val summaryBinding = TransferSummaryBinding.inflate(layoutInflater)
		snackbarComponent.showWithAction(
			summaryBinding.transferSummaryRoot,
			StringResources.transferSummarySnackbarMessage,
			Snackbar.LENGTH_LONG,
			StringResources.transferSummarySnackbarAction,
		) { snackbarComponent.dismiss() }
	}

	/**
	 * The toast closes by itself after its timeout, and its dismiss action then asks the presenter
	 * to navigate back.
	 */
	override fun showUpdateSuccess() {
		MessageToast(this).setBodyText(getString(StringResources.completionAlertMessage)).setAlertTimeout()
			.setDismissAction {
				presenter.navigateBack()
			}.show()
	}

	/**
	 * The balance text is overwritten only when a balance is present, so a null balance leaves the
	 * previous text on the card. The spoken description joins the name, the spoken BSB and the
	 * spoken account number, then adds the described balance as a second format argument.
	 */
	override fun showFromAccount(accountItem: AccountDisplayItem) {
		binding.fromAccountCard.apply {
			accountName.text = accountItem.name
			accountBsb.text = accountItem.bsb
			accountNumber.text = accountItem.number
			accountItem.balance?.let { accountBalance.text = it }
			accountCard.contentDescription = getString(
				StringResources.fromAccountContentDescription,
				"${accountItem.name}, ${
					accountItem.bsb.describeBsb()
				}, ${accountItem.number?.describeAccountNumber()} ",
				accountItem.balance.describeBalance(),
			)
		}
	}

	/**
	 * Only removes the date row from the layout. showStartDateSection brings it back.
	 */
	fun hideDateRow() {
		binding.transferSchedule.dateRow.visibility = View.GONE
	}

	/**
	 * Writes the text straight into the amount field.
	 */
	override fun showAmount(amount: String) {
		binding.transferAmountField.setText(amount)
	}

	fun hideRecurringRow() {
		binding.transferSchedule.recurringRow.visibility = View.GONE
	}

	/**
	 * The three date-row labels share one hint slot, so each of these setters replaces the
	 * previous one.
	 */
	override fun showLaterDateLabel() {
		binding.transferSchedule.dateRow.setHintText(getString(StringResources.transferDateLabel))
	}

	/**
	 * setText notifies registered TextWatchers. Calling this between showDescriptionTruncated and
	 * updateDescriptionCursor keeps the truncated text from re-entering onDescriptionChanged. i1
	 * must lie within 0 and the new text length, or setSelection throws.
	 */
	override fun setTruncatedDescription(descriptionWithCodePointOffset: String, i1: Int) {
		binding.transferDescriptionField.apply {
			setText(descriptionWithCodePointOffset)
			setSelection(i1)
		}
	}

	/**
	 * The dialog cannot be cancelled, so the user must pick a button: retry re-runs the same
	 * TokenVerificationPresenter action, and OK reports a dismissed error.
	 */
	override fun showAuthenticationError(action: TokenVerificationPresenter.Action) {
		AlertDialog.Builder(this, StyleResources.alertDialogTheme).setTitle(StringResources.errorDialogTitle).setMessage(
			StringResources.actionFailedMessage,
		).setCancelable(
			false,
		).setPositiveButton(StringResources.retryButton) { _, _ ->
			presenter.performAction(action)
		}.setNegativeButton(StringResources.okButton) { _, _ ->
			presenter.onErrorDismissed()
		}.show()
	}

	/**
	 * Only the source account identifier is passed to the picker. transferType is unused here.
	 */
	override fun openPayeeSearch(transferType: PayeeType, fromAccount: String) {
		accountPickerLauncher.launch(TransferToAccountPickerActivity.createIntent(this, fromAccount))
	}

	/**
	 * Prefills the token input with the previous attempt and shows the token error.
	 * showTokenRequired builds the same dialog with empty input and no error list, and
	 * showTokenRetry calls this with an empty string.
	 */
	override fun showTokenMessage(previousInput: String) {
		RsaTokenInputView(this).setTitleText(StringResources.tokenDialogTitle).setMessageText(StringResources.tokenDialogMessage)
			.setPositiveText(StringResources.tokenDialogSubmit).setNegativeText(StringResources.cancelButton)
			.setPositiveAction { inputValue -> presenter.submitRsaToken(inputValue) }
			.setNegativeAction { presenter.onErrorDismissed() }.setHint(getText(StringResources.tokenDialogHint))
			.setInputText(previousInput).setErrors(listOf(StringResources.tokenDialogError))
			.setCancelable(false).show()
	}

	/**
	 * Clears both the body and the hint, leaving the row with its title only.
	 */
	override fun clearStartDate() {
		binding.transferSchedule.apply {
			dateRow.clearBodyText()
			dateRow.clearHintText()
		}
	}

	/**
	 * Cannot be cancelled, so OK and its onErrorDismissed call are the only way out.
	 */
	override fun showTransferStatusDialog() {
		AlertDialog.Builder(this, StyleResources.alertDialogTheme).setTitle(StringResources.errorDialogTitle)
			.setMessage(StringResources.transferUnavailableMessage).setCancelable(false)
			.setPositiveButton(StringResources.okButton) { _, _ -> presenter.onErrorDismissed() }.show()
	}

	override fun showStartDate(date: String) {
		binding.transferSchedule.dateRow.setBodyText(date)
	}

	override fun hideFrequencySection() {
		binding.transferSchedule.frequencyRow.visibility = View.GONE
	}

	/**
	 * Sends the URI through the deep-link handler with false as the second argument, unlike
	 * showSessionExpired, which uses the default.
	 */
	override fun openUri(url: URI) {
		handleDeepLink(url, false)
	}

	override fun hideLaterDatePlaceholder() {
		binding.transferSchedule.dateRow.setTitleText(getString(StringResources.transferDateLabel))
	}

	/**
	 * Replaces the tracked dialog reference. showProgress writes to the same field, and
	 * hideLoading releases whichever was stored last.
	 */
	override fun showLoading() {
		alertDialog =
			MessageAlertBuilder(this).setBodyText(getString(StringResources.loadingMessage)).setCancelable(false).show()
	}

	/**
	 * Takes string resource ids rather than text. The null listener means OK just closes the
	 * dialog without telling the presenter.
	 */
	override fun showEditNotAllowedDialog(title: Int, message: Int) {
		AlertDialog.Builder(this, StyleResources.alertDialogTheme).setTitle(title).setMessage(message)
			.setPositiveButton(android.R.string.ok, null).show()
	}

	override fun hideEndDatePlaceholder() {
		binding.transferSchedule.endDateRow.setTitleText(getString(StringResources.endDateLabel))
	}

	/**
	 * The chosen PayIdKind decides which entry form AddPayIdActivity shows. Its result comes back
	 * through addPayIdLauncher.
	 */
	override fun openPayIdSelect(payIdType: PayIdKind) {
		addPayIdLauncher.launch(
			AddPayIdActivity.createIntent(this, payIdType),
		)
	}

	/**
	 * DatePickerDialog months start at zero, so March, whose monthValue is 3, is passed as 2. The
	 * bounds are the local-midnight epoch milliseconds of minDate and maxDate in the device's
	 * default zone.
	 */
	override fun showLaterDatePicker(defaultDate: LocalDate, minDate: LocalDate, maxDate: LocalDate) {
		DatePickerDialog(
			this,
			transferDateListener(),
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
	 * Makes the date row visible again after hideDateRow.
	 */
	override fun showStartDateSection() {
		binding.transferSchedule.dateRow.visibility = View.VISIBLE
	}

	/**
	 * Sets the row's body text, not its title. hideScheduleTypePlaceholder sets the title.
	 */
	override fun setScheduleTypeTitle(recurring: String) {
		binding.transferSchedule.recurringRow.setBodyText(recurring)
	}

	// The details form is the description, which a transfer has once it has a payee (not a biller):
	// hiding the whole screen left no account selector to pick the payee with.
	override fun hideTransferDetailsForm() {
		// The reference field and the amount field keep their visibility. showTransferDetailsForm
		// shows these two views again.
		binding.transferDescriptionLayout.visibility = View.GONE
		binding.transferDescriptionCounter.visibility = View.GONE
	}

	/**
	 * Mirrors clearStartDate for the end-date row.
	 */
	override fun clearEndDate() {
		binding.transferSchedule.apply {
			endDateRow.clearBodyText()
			endDateRow.clearHintText()
		}
	}

	/**
	 * Raises the counter's top margin. hideDescriptionWarning restores the small margin. The cast
	 * requires the counter's parent to be a LinearLayout, and assigning layoutParams back is what
	 * applies the change.
	 */
	override fun showDescriptionWarning() {
		val layoutParams = binding.transferDescriptionCounter.layoutParams as LinearLayout.LayoutParams
		layoutParams.setMargins(
			resources.getDimension(DimenRes2.counterMarginStart).toInt(),
			resources.getDimension(DimenRes2.counterMarginTopLarge).toInt(),
			resources.getDimension(DimenRes2.counterMarginEnd).toInt(),
			resources.getDimension(DimenRes2.counterMarginBottom).toInt(),
		)
		binding.transferDescriptionCounter.layoutParams = layoutParams
	}

	/**
	 * Shows the start-date hint used for recurring transfers.
	 */
	override fun showRecurringStartDateLabel() {
		binding.transferSchedule.dateRow.setHintText(getString(StringResources.startDateLabel))
	}

	/**
	 * The spoken text is given by the presenter and replaces whatever the row would otherwise
	 * announce.
	 */
	override fun setScheduleTypeContentDescription(recurringContentDescription: String) {
		binding.transferSchedule.recurringRow.contentDescription = recurringContentDescription
	}

	override fun showScheduleDetails() {
		binding.transferSchedule.scheduleNote.visibility = View.VISIBLE
	}

	override fun showNextPaymentDateLabel() {
		binding.transferSchedule.dateRow.setHintText(getString(StringResources.scheduledDateLabel))
	}

	/**
	 * Despite its name, this shows the unsaved-changes prompt. Confirm navigates back through the
	 * presenter, and decline hands control back with onEditEnabled.
	 */
	fun showUnknownError() {
		AlertDialog.Builder(this, StyleResources.alertDialogTheme).setTitle(StringResources.unsavedChangesTitle)
			.setMessage(StringResources.unsavedChangesMessage).setCancelable(false)
			.setPositiveButton(StringResources.unsavedChangesConfirm) { _, _ -> presenter.navigateBack() }
			.setNegativeButton(StringResources.unsavedChangesDecline) { _, _ -> presenter.onEditEnabled() }
			.show()
	}

	override fun showFrequencySection() {
		binding.transferSchedule.frequencyRow.visibility = View.VISIBLE
	}

	/**
	 * Starts the scheduled-payments screen first, then finishAffinity closes this activity and
	 * those below it in the same task that share its affinity.
	 */
	override fun navigateBack() {
		startActivity(ScheduledPaymentsActivity.createIntent(this))
		finishAffinity()
	}

	override fun setFrequencyContentDescription(frequencyContentDescription: String) {
		binding.transferSchedule.frequencyRow.contentDescription = frequencyContentDescription
	}

	fun showRecurringRow() {
		binding.transferSchedule.recurringRow.visibility = View.VISIBLE
	}

	/**
	 * transferType, the scheduled flag and the payees-with-disclaimer bundle are passed to the
	 * picker. Its result returns through payeePickerLauncher.
	 */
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

	/**
	 * Sets the row title to the recurring label.
	 */
	override fun hideScheduleTypePlaceholder() {
		binding.transferSchedule.recurringRow.setTitleText(getString(StringResources.recurringLabel))
	}

	/**
	 * Swaps the up arrow for a close icon and gives the home button the cancel label for
	 * accessibility.
	 */
	override fun showEditMode() {
		supportActionBar?.apply {
			setHomeAsUpIndicator(ResourceIds.closeIcon)
			setHomeActionContentDescription(StringResources.cancelButton)
		}
	}

	override fun showWarningDialog(title: String, message: String) {
		showMessageDialog(this, title, message)
	}

	/**
	 * Retry resubmits with the amount, description and reference read when the button is tapped,
	 * not when the dialog was shown.
	 */
	override fun showErrorDialog(title: String?, message: String?) {
		AlertDialog.Builder(this, StyleResources.alertDialogTheme).setTitle(title).setMessage(message)
			.setCancelable(false).setPositiveButton(StringResources.retryButton) { _, _ ->
				presenter.submitTransaction(
					binding.transferAmountField.valueAsString,
					binding.transferDescriptionField.text.toString(),
					binding.transferReferenceField.text.toString(),
				)
			}.setNegativeButton(StringResources.dismissButton) { _, _ ->
				presenter.onErrorDismissed()
			}.show()
	}

	/**
	 * "No" has a null listener and only closes the dialog. "Yes" leaves through
	 * presenter.navigateBack.
	 */
	override fun showDiscardChangesDialog() {
		AlertDialog.Builder(this, StyleResources.alertDialogTheme).setTitle(StringResources.discardChangesTitle)
			.setMessage(StringResources.discardChangesMessage).setNegativeButton(StringResources.noButton, null)
			.setPositiveButton(StringResources.yesButton) { _, _ ->
				presenter.navigateBack()
			}.show()
	}

	/**
	 * The current selection may be null and is passed to the source-account picker as is, so the
	 * picker may mark it as already chosen.
	 */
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

	/**
	 * Only a lower bound is set, and only when minDate is not null. Cancelling calls
	 * ensureDefaultEndDate, the same call the schedule sheets make when cancelled.
	 */
	override fun showEndDatePicker(defaultDate: LocalDate, minDate: LocalDate?) {
		DatePickerDialog(
			this,
			endDateListener(),
			defaultDate.year,
			defaultDate.monthValue - 1,
			defaultDate.dayOfMonth,
		).apply {
			minDate?.let {
				this.datePicker.minDate = it.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()
			}
			setOnCancelListener {
				presenter.ensureDefaultEndDate()
			}
		}.show()
	}

	/**
	 * Shares alertDialog with showLoading. hideProgress releases it through hideLoading.
	 */
	override fun showProgress() {
		alertDialog = MessageAlertBuilder(this).setBodyText(getString(StringResources.processingMessage))
			.setCancelable(false).show()
	}

	/**
	 * Focuses the amount layout, then posts the keyboard request 250 ms later on the field's
	 * message queue instead of opening it in the same frame.
	 */
	override fun announceFromAccountSelected() {
		with(binding) {
			transferAmountLayout.requestFocus()
			transferAmountField.postDelayed({ showKeyboard(transferAmountField) }, 250L)
		}
	}

	override fun showEndDateSection() {
		binding.transferSchedule.endDateRow.visibility = View.VISIBLE
	}

	/**
	 * The spoken description uses the accessible form of the name and includes the balance label's
	 * current text before the described balance.
	 */
	override fun showToAccount(accountItem: AccountDisplayItem) {
		binding.toAccountCard.apply {
			accountName.text = accountItem.name
			accountBsb.text = accountItem.bsb
			accountNumber.text = accountItem.number
			if (accountItem.balance != null)
				accountBalance.text = accountItem.balance
			accountCard.contentDescription = getString(
				StringResources.toAccountContentDescription,
				"${accountItem.name?.toAccessibleText()}, ${
					accountItem.bsb.describeBsb()
				}, ${accountItem.number?.describeAccountNumber()}. ${balanceLabel.text}, ${
					accountItem.balance.describeBalance()
				}",
			)
		}
	}

	/**
	 * Same focus-then-delayed-keyboard pattern as announceFromAccountSelected, applied to the
	 * description field.
	 */
	override fun showDescriptionError() {
		with(binding) {
			transferDescriptionField.requestFocus()
			transferDescriptionField.postDelayed({ showKeyboard(transferDescriptionField) }, 250L)
		}
	}

	/**
	 * The subtitle view named payeeBsb shows secondaryName, and the card's identifier shows
	 * payeeItem.identifier.
	 */
	override fun showPayee(payeeItem: PayeeDisplayItem) {
		binding.toPayeeCard.apply {
			payeeName.text = payeeItem.name
			payeeBsb.text = payeeItem.secondaryName
			payeeAccount.text = payeeItem.identifier
			payeeCard.contentDescription = getString(
				StringResources.payeeContentDescription,
				"${payeeItem.name?.toAccessibleText()}, ${
					payeeItem.secondaryName.toAccessibleText()
				}, ${payeeItem.concatenatedContentDescription}",
			)
		}
	}

	/**
	 * The summary screen's outcome comes back through summaryLauncher to onRealTimeResult.
	 */
	override fun navigateToPayment(transfer: TransferRecord) {
		summaryLauncher.launch(TransferSummaryActivity.createIntent(this, transfer, true))
	}

	/**
	 * Passing an empty list to setOrClearErrors clears the amount errors. clearDescriptionError
	 * does the same for the description layout.
	 */
	override fun hideAmountHint() {
		binding.transferAmountLayout.setOrClearErrors(emptyList())
	}

	/**
	 * Hides the loading and error panels and shows the description input and its counter, undoing
	 * hideTransferDetailsForm.
	 */
	override fun showTransferDetailsForm() {
		binding.transferLoading.loadingContainer.visibility = View.GONE
		binding.transferError.errorContainer.visibility = View.GONE
		binding.transferDescriptionLayout.visibility = View.VISIBLE
		binding.transferDescriptionCounter.visibility = View.VISIBLE
	}

	/**
	 * The title and message come from realTimeExternalPaymentsUnavailable and are null when that
	 * is absent. Positive only dismisses the dialog, negative finishes the activity without
	 * setting a result, and neutral opens the link only when one was given.
	 */
	override fun showPayeeDetails(
		payeeInfo: PayeeAccountDetails,
		positiveActionTitle: String?,
		negativeButtonActionTitle: String?,
		neutralButtonActionTitle: String?,
		neutralButtonLink: String?,
	) {
		AlertDialog.Builder(this, StyleResources.alertDialogTheme)
			.setTitle(
				payeeInfo.realTimeExternalPaymentsUnavailable?.title,
			).setMessage(payeeInfo.realTimeExternalPaymentsUnavailable?.message).setCancelable(false)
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
				neutralButtonLink?.let { openLearnMoreLink(it) }
			}.show()
	}

	/**
	 * Replaces the description text. Any registered watcher is notified.
	 */
	override fun setDescription(description: String) {
		binding.transferDescriptionField.setText(description)
	}

	/**
	 * Opens the link in a custom tab rather than through the deep-link handler.
	 */
	fun openLearnMoreLink(learnMoreLink: String) {
		openInCustomTab(learnMoreLink.toUri())
	}

	/**
	 * Shows the reference layout and its field together. showPayAnyway and hidePayIdBanner hide
	 * both again.
	 */
	override fun showPayIdBanner() {
		binding.transferReferenceLayout.visibility = View.VISIBLE
		binding.transferReferenceField.visibility = View.VISIBLE
	}

	/**
	 * Continue lets the presenter carry on past the warning, and cancel leaves the screen. The
	 * dialog cannot be dismissed any other way.
	 */
	override fun showPayeesUnavailable() {
		AlertDialog.Builder(this, StyleResources.alertDialogTheme).setTitle(StringResources.payeeWarningTitle)
			.setMessage(StringResources.payeeWarningMessage).setCancelable(false)
			.setPositiveButton(StringResources.payeeWarningContinue) { _, _ ->
				presenter.onWarningDismissed()
			}.setNegativeButton(StringResources.cancelButton) { _, _ ->
				presenter.navigateBack()
			}.show()
	}

	/**
	 * Unlike showPayeesUnavailable, cancel here only closes the dialog and does not navigate back.
	 */
	override fun showPayeesUnavailableDialog(title: String, description: String) {
		AlertDialog.Builder(this, StyleResources.alertDialogTheme).setTitle(title).setMessage(description)
			.setCancelable(false).setNegativeButton(StringResources.cancelButton, null)
			.setPositiveButton(StringResources.continueButton) { _, _ ->
				presenter.onWarningDismissed()
			}.show()
	}

	/**
	 * Each pair holds a string resource id and an optional value, and resolveStrings turns the
	 * list into the messages shown on the amount layout.
	 */
	override fun showAmountErrors(resourcePairs: List<Pair<Int, String?>>) {
		binding.transferAmountLayout.setErrorMessages(resolveStrings(resourcePairs))
	}

	override fun showTokenRequired() {
		RsaTokenInputView(this).setTitleText(StringResources.tokenDialogTitle).setMessageText(StringResources.tokenDialogMessage)
			.setPositiveText(StringResources.tokenDialogSubmit).setNegativeText(StringResources.cancelButton)
			.setPositiveAction { inputValue -> presenter.submitRsaToken(inputValue) }
			.setNegativeAction { presenter.onErrorDismissed() }.setHint(getText(StringResources.tokenDialogHint)).setInputText("")
			.setCancelable(false).show()
	}

	/**
	 * Cannot be cancelled, and OK reports onErrorDismissed.
	 */
	override fun showInfoDialog(title: String, message: String) {
		AlertDialog.Builder(this, StyleResources.alertDialogTheme).setTitle(title).setMessage(message)
			.setCancelable(false).setPositiveButton(StringResources.okButton) { _, _ ->
				presenter.onErrorDismissed()
			}.show()
	}

	/**
	 * Restores the small top margin set back from showDescriptionWarning. The margins other than
	 * the top are the same in both methods.
	 */
	override fun hideDescriptionWarning() {
		val layoutParams = binding.transferDescriptionCounter.layoutParams as LinearLayout.LayoutParams
		layoutParams.setMargins(
			resources.getDimension(DimenRes2.counterMarginStart).toInt(),
			resources.getDimension(DimenRes2.counterMarginTopSmall).toInt(),
			resources.getDimension(DimenRes2.counterMarginEnd).toInt(),
			resources.getDimension(DimenRes2.counterMarginBottom).toInt(),
		)
		binding.transferDescriptionCounter.layoutParams = layoutParams
	}

	/**
	 * Continue has a null listener and only closes the dialog. Cancel finishes the activity
	 * directly without going through the presenter.
	 */
	fun showBalanceDetails() {
		AlertDialog.Builder(this, StyleResources.alertDialogTheme).setTitle(StringResources.leaveTransferTitle)
			.setMessage(StringResources.leaveTransferMessage).setCancelable(false)
			.setPositiveButton(StringResources.continueButton, null)
			.setNegativeButton(StringResources.cancelButton) { _, _ -> finish() }.show()
	}

	/**
	 * Uses the same zero-based month and local-midnight bounds as showLaterDatePicker, but reports
	 * through setRecurringStartDate.
	 */
	override fun showRecurringStartDatePicker(defaultDate: LocalDate, minDate: LocalDate, maxDate: LocalDate) {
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

	override fun setScheduleTypeName(defaultRecurringText: String) {
		val schedule = binding.transferSchedule
		// The row body ends up holding defaultRecurringText, the last value written, and the title
		// is set to the recurring label.
		schedule.recurringRow.setBodyText(getString(StringResources.recurringDefaultText))
		schedule.recurringRow.setBodyText(defaultRecurringText)
		schedule.recurringRow.setTitleText(getString(StringResources.recurringLabel))
	}

	override fun showFrequency(frequency: String) {
		binding.transferSchedule.frequencyRow.setBodyText(frequency)
	}

	override fun hideRecurringStartDatePlaceholder() {
		binding.transferSchedule.dateRow.setTitleText(getString(StringResources.startDateLabel))
	}

	override fun clearFrequency() {
		binding.transferSchedule.apply {
			frequencyRow.clearBodyText()
			frequencyRow.clearHintText()
		}
	}

	/**
	 * Built without the app dialog theme. Close cancels the dialog and does not call the
	 * presenter.
	 */
	override fun showAbuseError(title: String?, message: String?) {
		val builder = AlertDialog.Builder(this)
		builder.setTitle(title)
		builder.setMessage(message)
		builder.setCancelable(false)
		builder.setPositiveButton(StringResources.closeButton) { dialogInterface, _ ->
			dialogInterface.cancel()
		}.show()
	}

	/**
	 * Removes the end-date row from the layout. showEndDateSection and enableEndDate show it
	 * again.
	 */
	fun hideEndDateRow() {
		binding.transferSchedule.endDateRow.visibility = View.GONE
	}

	override fun hideFrequencyPlaceholder() {
		binding.transferSchedule.frequencyRow.setTitleText(getString(StringResources.frequencyLabel))
	}

	override fun showPayAnyway() {
		binding.transferReferenceLayout.visibility = View.GONE
		binding.transferReferenceField.visibility = View.GONE
	}

	/**
	 * Takes resource ids. An empty list clears the errors.
	 */
	override fun showDescriptionErrors(errors: List<Int>) {
		binding.transferDescriptionLayout.setOrClearErrors(errors)
	}

	/**
	 * Sets RESULT_CANCELED before finishing, so the caller sees a cancelled result.
	 */
	override fun close() {
		setResult(RESULT_CANCELED)
		finish()
	}

	/**
	 * Same bounds handling as the other pickers. The chosen date goes to setNextPaymentDate.
	 */
	override fun showNextPaymentDatePicker(defaultDate: LocalDate, minDate: LocalDate, maxDate: LocalDate) {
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
	 * Both numbers go into the same format as strings, for example i1 12 and i2 30 become "12" and
	 * "30". The spoken version is that same text passed through slashToWord.
	 */
	override fun setDescriptionCount(i1: Int, i2: Int) {
		binding.transferDescriptionCounter.text = getString(StringResources.characterCountFormat, "$i1", "$i2")
		binding.transferDescriptionCounter.contentDescription =
			getString(StringResources.characterCountFormat, "$i1", "$i2").slashToWord()
	}

	override fun hideNextPaymentDatePlaceholder() {
		binding.transferSchedule.dateRow.setTitleText(getString(StringResources.scheduledDateLabel))
	}

	/**
	 * Relabels the destination section and its empty selector. Either inner view may be missing,
	 * and the safe calls then leave it unchanged.
	 */
	override fun showBpayBranding() {
		binding.toAccountLabel.text = getString(StringResources.billerSectionLabel)
		binding.toAccountSelector.selectorButton.findViewById<TextView>(ViewIds.accountSelectorTitle)?.text =
			getString(StringResources.selectBillerLabel)
		binding.toAccountSelector.selectorButton.findViewById<View>(ViewIds.accountSelectorContainer)?.contentDescription =
			getString(StringResources.selectBillerDescription)
	}

	/**
	 * Shows a text snackbar anchored on the scroll view.
	 */
	override fun showPayeesError() {
		snackbarComponent.showText(binding.transferDetailsScroll, StringResources.detailsErrorMessage)
	}

	/**
	 * hide keeps the dialog object for reuse on the next show and does not cancel it, so the
	 * ensureDefaultEndDate cancel listener is not triggered.
	 */
	override fun hideScheduleTypeOptions() {
		recurringBottomSheet.hide()
	}

	/**
	 * showEmptyFromAccount and hideEmptyFromAccount show and hide only the empty selector button,
	 * not the account card.
	 */
	override fun showEmptyFromAccount() {
		binding.fromAccountSelector.selectorButton.visibility = View.VISIBLE
	}

	fun hideSubmitButton() {
		binding.submitButton.visibility = View.GONE
	}

	fun enableCancelButton() {
		binding.cancelButton.isEnabled = true
	}

	/**
	 * Disables the empty destination selector. enableToAccountSelection turns it back on.
	 */
	override fun disableToAccountSelection() {
		binding.toAccountSelector.selectorButton.isEnabled = false
	}

	override fun hideRealTimeInfo() {
		binding.transferInfoSection.visibility = View.GONE
	}

	/**
	 * Hides the first option in the recurring sheet through the kept binding, and the sheet can
	 * still be shown afterwards.
	 */
	override fun hideNowScheduleOption() {
		recurringBottomSheetViewBinding.startRecurringBtn.visibility = View.GONE
	}

	override fun hideDescriptionInput() {
		binding.transferDescriptionLayout.visibility = View.GONE
	}

	/**
	 * hide rather than dismiss, like hideScheduleTypeOptions, so the frequency sheet stays
	 * reusable and its cancel listener does not run.
	 */
	override fun dismissFrequencyOptions() {
		recurringFrequencyBottomSheet.hide()
	}

	/**
	 * Enables the reference field. showNoPayIdAccount disables it.
	 */
	override fun showPayIdLinked() {
		binding.transferReferenceField.isEnabled = true
	}

	override fun showNoPayIdAccount() {
		binding.transferReferenceField.isEnabled = false
	}

	fun showCharCount() {
		binding.transferDescriptionCounter.visibility = View.VISIBLE
	}

	/**
	 * Closes the end-date sheet without cancelling it.
	 */
	override fun dismissEndDateOptions() {
		recurringEndDateOptionsBottomSheet.hide()
	}

	fun showRecurringEndDate() {
		recurringFrequencyBottomSheet.show()
	}

	/**
	 * Assigning a new array replaces every filter on the field, including any length limit it had
	 * before. showSubmitButton swaps in the longer filter that allows emojis.
	 */
	override fun setUpDescriptionInput() {
		binding.transferDescriptionField.filters =
			arrayOf<InputFilter>(RegexInputFilter(AsYouTypeFilterType.TRANSFER_DESCRIPTION_SHORT))
	}

	/**
	 * Turns the counter to the error colour. hideDescriptionOverLimit restores the default colour.
	 */
	override fun showDescriptionOverLimit() {
		binding.transferDescriptionCounter.setTextColor(ContextCompat.getColor(this, AppColors.counterErrorColor))
	}

	fun showFromAccountChangeButton() {
		binding.fromAccountCard.changeButton.visibility = View.VISIBLE
	}

	/**
	 * Must be paired with one call to updateDescriptionCursor. Adding an already registered
	 * watcher registers it a second time, and each edit would then be handled twice.
	 */
	override fun showDescriptionTruncated() {
		binding.transferDescriptionField.removeTextChangedListener(descriptionTextChangedWatcher)
	}

	/**
	 * Hides the banner that showBpayRecurringInfo shows.
	 */
	fun showNowOption() {
		binding.transferBanner.visibility = View.GONE
	}

	fun showEmptyMessage() {
		binding.transferDescriptionCounter.visibility = View.GONE
	}

	/**
	 * The source card's subtitle view is accountBsb. Hiding it removes the BSB line only.
	 */
	override fun hideFromAccountSubtitle() {
		binding.fromAccountCard.accountBsb.visibility = View.GONE
	}

	override fun hidePayeeSubtitle() {
		binding.toPayeeCard.payeeBsb.visibility = View.GONE
	}

	override fun showFromAccountSubtitle() {
		binding.fromAccountCard.accountBsb.visibility = View.VISIBLE
	}

	/**
	 * Shows a warning snackbar on the scroll view. showSelectFromAccountForBiller uses the same
	 * path.
	 */
	override fun showSelectFromAccount() {
		snackbarComponent.showText(binding.transferDetailsScroll, StringResources.detailsWarningMessage)
	}

	override fun showToAccountPlaceholder() {
		binding.toAccountSelector.selectorButton.visibility = View.VISIBLE
	}

	override fun hideEmptyFromAccount() {
		binding.fromAccountSelector.selectorButton.visibility = View.GONE
	}

	override fun enableToAccountSelection() {
		binding.toAccountSelector.selectorButton.isEnabled = true
	}

	/**
	 * Enables the amount field. clearDetails disables it again.
	 */
	override fun setUpAmountInput() {
		binding.transferAmountField.isEnabled = true
	}

	/**
	 * Replaces the description filters with the long variant that allows emojis, dropping the
	 * short filter set by setUpDescriptionInput.
	 */
	fun showSubmitButton() {
		binding.transferDescriptionField.filters =
			arrayOf<InputFilter>(RegexInputFilter(AsYouTypeFilterType.TRANSFER_DESCRIPTION_LONG_WITH_EMOJIS))
	}

	/**
	 * Shows the recurring sheet built in createRecurringSheet. It must run after onCreate.
	 */
	override fun showScheduleTypeOptions() {
		recurringBottomSheet.show()
	}

	/**
	 * Disables the cancel button. enableCancelButton re-enables it.
	 */
	fun hideError() {
		binding.cancelButton.isEnabled = false
	}

	/**
	 * Only the first callback does anything: it starts the transfer through the presenter. The
	 * second is empty.
	 */
	fun showFormIssue() {
		showTwoButtonDialog(this, { presenter.onStartTransfer() }, {})
	}

	override fun hideDescriptionOverLimit() {
		binding.transferDescriptionCounter.setTextColor(ContextCompat.getColor(this, AppColors.counterDefaultColor))
	}

	fun hideRecurringDetails() {
		binding.cancelButton.visibility = View.VISIBLE
	}

	/**
	 * The snackbar is anchored on the root view, not on the scroll view the other snackbars use.
	 */
	override fun showGenericError() {
		snackbarComponent.showShortDismissible(binding.transferDetailsRoot)
	}

	override fun showSelectedToAccount() {
		binding.toAccountCard.changeButton.visibility = View.VISIBLE
	}

	/**
	 * The payee-type sheet was created by createPayIdTypeSheet and has no cancel listener of its
	 * own.
	 */
	override fun showPayeeTypeOptions() {
		selectPayeeActionSheet.show()
	}

	/**
	 * Also called from onDestroy and hideProgress, so it must cope with alertDialog already being
	 * null.
	 */
	override fun hideLoading() {
		alertDialog = DialogDismisser.dismiss(alertDialog)
	}

	fun setupOverrides() {
		binding.transferDetailsRoot.requestFocus()
	}

	/**
	 * Routes an expired session through the deep-link handler with the app's secured-area URL.
	 */
	override fun showSessionExpired() {
		handleDeepLink(AppUrl.MIVOZO_SECURED_APP_DEEPLINK.toUri())
	}

	override fun showBpayRecurringInfo() {
		binding.transferBanner.visibility = View.VISIBLE
	}

	/**
	 * The false flag goes to AddPayeeActivity.createIntent, and the new payee comes back through
	 * addPayeeLauncher.
	 */
	override fun openAddPayee() {
		addPayeeLauncher.launch(
			AddPayeeActivity.createIntent(this, false),
		)
	}

	/**
	 * Disables submit. enableContinueButton, enableUpdateButton and disableUpdateButton end up on
	 * this same button.
	 */
	override fun disableContinueButton() {
		binding.submitButton.isEnabled = false
	}

	fun navigateToDashboard() {
		finishAffinity()
	}

	fun dismissSnackbar() {
		snackbarComponent.dismiss()
	}

	override fun clearDescriptionError() {
		binding.transferDescriptionLayout.setOrClearErrors(emptyList())
	}

	fun showEndDateSheet() {
		recurringEndDateOptionsBottomSheet.show()
	}

	/**
	 * Hides only the change button, so the destination card stays visible but can no longer be
	 * changed from here.
	 */
	override fun lockToAccount() {
		binding.toAccountCard.changeButton.visibility = View.GONE
	}

	fun clearPayee() {
		binding.transferDescriptionField.isEnabled = false
	}

	/**
	 * Forwards the resource id to the framework title setter unchanged.
	 */
	override fun setTitle(helperText: Int) {
		super.setTitle(helperText)
	}

	override fun dismissPayeeOptions() {
		selectPayeeActionSheet.hide()
	}

	override fun hideToAccountSubtitle() {
		binding.toAccountCard.accountBsb.visibility = View.GONE
	}

	/**
	 * Re-registers the description watcher removed by showDescriptionTruncated, so edits reach
	 * onDescriptionChanged again.
	 */
	override fun updateDescriptionCursor() {
		binding.transferDescriptionField.addTextChangedListener(descriptionTextChangedWatcher)
	}

	override fun enableContinueButton() {
		binding.submitButton.isEnabled = true
	}

	override fun showToAccountSubtitle() {
		binding.toAccountCard.accountBsb.visibility = View.VISIBLE
	}

	fun showCharCountRange() {
		binding.transferDescriptionField.isEnabled = true
	}

	/**
	 * Clears focus from the amount field only. Focus moves elsewhere, and no keyboard call is made
	 * here.
	 */
	override fun dismissKeyboard() {
		binding.transferAmountField.clearFocus()
	}

	/**
	 * Opens the dialer through dialDefaultNumber. openHelp and showRegistrationRequired use the
	 * same call.
	 */
	override fun showAuthenticationReferenceNotRegistered() {
		dialDefaultNumber()
	}

	override fun lockFromAccount() {
		binding.fromAccountCard.changeButton.visibility = View.GONE
	}

	fun clearDetails() {
		binding.transferAmountField.isEnabled = false
	}

	fun showBalance() {
		binding.toPayeeCard.changeButton.visibility = View.VISIBLE
	}

	/**
	 * Progress and loading share one dialog field, so hiding progress is the same as hiding
	 * loading.
	 */
	override fun hideProgress() {
		hideLoading()
	}

	fun hidePayeeChangeButton() {
		binding.toPayeeCard.changeButton.visibility = View.GONE
	}

	override fun showPayeeSubtitle() {
		binding.toPayeeCard.payeeBsb.visibility = View.VISIBLE
	}

	override fun hideEmptyToAccount() {
		binding.toAccountSelector.selectorButton.visibility = View.GONE
	}

	/**
	 * The saved biller comes back through addBillerLauncher into onResultPayee.
	 */
	override fun openBillerSelect() {
		addBillerLauncher.launch(
			AddBillerActivity.createIntent(this, false),
		)
	}

	/**
	 * These one-line overrides map extra interface names onto existing methods, so changing the
	 * target method changes every alias that points to it.
	 */
	override fun showTokenRetry() = showTokenMessage("")

	override fun showSelectFromAccountForBiller() = showSelectFromAccount()

	override fun enableUpdateButton() = enableContinueButton()

	override fun disableUpdateButton() = disableContinueButton()

	override fun hidePayIdBanner() = showPayAnyway()

	/**
	 * Shows the source account card. hideFromAccountDetails hides it.
	 */
	override fun showFromAccountDetails() {
		binding.fromAccountCard.accountCard.visibility = View.VISIBLE
	}

	override fun hideFromAccountDetails() {
		binding.fromAccountCard.accountCard.visibility = View.GONE
	}

	/**
	 * Shows the destination account card. resetToAccount hides it again through hideToAccountView.
	 */
	override fun showToAccountView() {
		binding.toAccountCard.accountCard.visibility = View.VISIBLE
	}

	override fun hideToAccountView() {
		binding.toAccountCard.accountCard.visibility = View.GONE
	}

	/**
	 * Shows the payee card. hidePayeeDetails hides it again through hidePayeeView.
	 */
	override fun showPayeeView() {
		binding.toPayeeCard.payeeCard.visibility = View.VISIBLE
	}

	override fun hidePayeeView() {
		binding.toPayeeCard.payeeCard.visibility = View.GONE
	}

	/**
	 * Shows the destination section label. Nothing in this class hides it again.
	 */
	override fun showToSection() {
		binding.toAccountLabel.visibility = View.VISIBLE
	}

	/**
	 * Hides the error panel only. Loading visibility is left as it is.
	 */
	override fun hideRetry() {
		binding.transferError.errorContainer.visibility = View.GONE
	}

	override fun hideRealTimeStatus() {
		binding.transferStatusLayout.visibility = View.GONE
	}

	/**
	 * Setting empty text notifies the amount field's listeners, so the form can revalidate.
	 */
	override fun clearAmount() {
		binding.transferAmountField.setText("")
	}

	// The schedule rows show no errors of their own, so there is none to hide.
	override fun hideStartDateError() {}

	/**
	 * Left empty like the start-date case, since the frequency and end-date rows have no error
	 * display.
	 */
	override fun hideFrequencyError() {}

	override fun hideEndDateError() {}

	// The schedule sheet has no selected state: its title row already shows the schedule type.
	override fun selectDefaultScheduleType() {}

	/**
	 * Intentionally empty, like selectDefaultScheduleType.
	 */
	override fun prepareScheduleTypeOptions() {}

	override fun enableEndDate() = showEndDateSection()

	/**
	 * Sends a focus accessibility event on the card so an active screen reader can move to the
	 * newly shown destination.
	 */
	override fun announceToAccountSelected() {
		binding.toAccountCard.accountCard.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
	}

	override fun resetToAccount() = hideToAccountView()

	override fun hidePayeeDetails() = hidePayeeView()

	/**
	 * OK has a null listener, so the dialog just closes. openDetails shows this same dialog.
	 */
	override fun showDescriptionInfo() {
		AlertDialog.Builder(this, StyleResources.alertDialogTheme).setTitle(StringResources.descriptionInfoTitle)
			.setMessage(StringResources.descriptionInfoMessage).setPositiveButton(StringResources.okButton, null).show()
	}

	override fun showRegistrationRequired() = showAuthenticationReferenceNotRegistered()

	override fun openHelp() {
		dialDefaultNumber()
	}

	override fun openDetails() = showDescriptionInfo()

	/**
	 * Hands the request back to the presenter instead of opening a picker directly.
	 */
	override fun openPayeeList() = presenter.onSelectPayee()

	/**
	 * Built without createBottomSheet, so cancelling this sheet does not call
	 * ensureDefaultEndDate. The first option goes to openPayeeSelect, and the other four each open
	 * pay-id entry with their own PayIdKind.
	 */
	private fun createPayIdTypeSheet() {
		val sheetBinding = PayIdTypeSheetBinding.inflate(layoutInflater)
		selectPayeeActionSheet = BottomSheetDialog(this).apply {
			setContentView(sheetBinding.root)
			window?.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)

			with(sheetBinding) {
				this@with.payId.setOnClickListener { presenter.openPayeeSelect() }
				this@with.phone.setOnClickListener { presenter.openPayIdEntry(PayIdKind.PHONE) }
				this@with.email.setOnClickListener { presenter.openPayIdEntry(PayIdKind.EMAIL) }
				this@with.businessOption.setOnClickListener { presenter.openPayIdEntry(PayIdKind.ABNACN) }
				this@with.organisation.setOnClickListener { presenter.openPayIdEntry(PayIdKind.ORGANISATIONID) }
			}
		}
	}

	/**
	 * The recurring sheet's three buttons map to resetToNow, switchToRecurring and onSelectLater.
	 * Its content is the inner recurringBottomSheetView rather than the binding root.
	 */
	private fun createRecurringSheet() {
		val recurringBinding = RecurringSheetBinding.inflate(layoutInflater)

		recurringBinding.apply {
			this.startRecurringBtn.setOnClickListener { presenter.resetToNow() }
			this.endRecurringBtn.setOnClickListener { presenter.switchToRecurring() }
			this.getNotificationBtn2.setOnClickListener { presenter.onSelectLater() }
		}
		recurringBottomSheetViewBinding = recurringBinding

		recurringBottomSheet = createBottomSheet(recurringBinding.recurringBottomSheetView)
	}

	/**
	 * The three options report by position only: first, second or third frequency. The presenter
	 * decides what each one means.
	 */
	private fun createRecurringFrequencySheet() {
		val recurringBinding = RecurringFrequencySheetBinding.inflate(layoutInflater)

		recurringBinding.apply {
			this.weeklyOption.setOnClickListener { presenter.onFirstFrequencySelected() }
			this.monthlyOption.setOnClickListener { presenter.onSecondFrequencySelected() }
			this.yearlyOption.setOnClickListener { presenter.onThirdFrequencySelected() }
		}

		recurringFrequencyBottomSheet = createBottomSheet(recurringBinding.root)
	}

	/**
	 * The local binding shadows the activity's binding field inside this function, so the code
	 * here refers only to the end-date sheet's views.
	 */
	private fun createRecurringEndDateSheet() {
		val binding = RecurringEndDateSheetBinding.inflate(layoutInflater)

		binding.apply {
			this.endRecurringBtn.setOnClickListener { presenter.resetEndDate() }
			this.setEndDateButton.setOnClickListener { presenter.onDateRefresh() }
		}

		recurringEndDateOptionsBottomSheet = createBottomSheet(binding.root)
	}

	/**
	 * Shared by the three schedule sheets: cancelling any of them by back press or an outside
	 * touch calls ensureDefaultEndDate. hide does not trigger that cancel listener.
	 */
	private fun createBottomSheet(view: View) = BottomSheetDialog(this).apply {
		setContentView(view)
		window?.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)

		setOnCancelListener {
			presenter.ensureDefaultEndDate()
		}
	}

	/**
	 * Turns the picker's zero-based month back into a LocalDate month, for example 11 becoming 12.
	 * Each of the four listeners reports to a different presenter setter.
	 */
	private fun endDateListener() =
		DatePickerDialog.OnDateSetListener { _, year, month, dayOfMonth ->
			presenter.onEndDateSelected(LocalDate.of(year, month + 1, dayOfMonth))
		}

	/**
	 * Used by showLaterDatePicker. The date goes to setStartDate.
	 */
	private fun transferDateListener() =
		DatePickerDialog.OnDateSetListener { _, year, month, dayOfMonth ->
			presenter.setStartDate(LocalDate.of(year, month + 1, dayOfMonth))
		}

	/**
	 * Used by showRecurringStartDatePicker. The date goes to setRecurringStartDate.
	 */
	private fun startDateListener() =
		DatePickerDialog.OnDateSetListener { _, year, month, dayOfMonth ->
			presenter.setRecurringStartDate(LocalDate.of(year, month + 1, dayOfMonth))
		}

	/**
	 * Used by showNextPaymentDatePicker. The date goes to setNextPaymentDate.
	 */
	private fun scheduledDateListener() =
		DatePickerDialog.OnDateSetListener { _, year, month, dayOfMonth ->
			presenter.setNextPaymentDate(LocalDate.of(year, month + 1, dayOfMonth))
		}
}
