/*
 * A dispute-submission screen that lists the chosen transactions, takes dispute text, and offers
 * an agree checkbox and a submit button. User input goes to
 * SelectTransactionsConfirmAndSubmitViewModel. The screen then draws whatever that view model
 * publishes on three LiveData streams: viewState, navigation and submitResult. A successful submit
 * is handed back through navigateToConfirmation. The view model answers with a navigation event,
 * and that event opens the confirmation screen after a one-second loading dialog.
 */
package au.com.mivozo.marketplace.base.presentation.banking.dordeto.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.InputFilter
import android.view.MenuItem
import android.view.View
import androidx.activity.viewModels
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import au.com.mivozo.marketplace.base.presentation.banking.transactiondetails.view.TransactionDetailsActivity
import au.com.mivozo.marketplace.base.presentation.banking.dordeto.viewmodel.SelectTransactionsConfirmAndSubmitViewModel
import au.com.mivozo.marketplace.base.presentation.banking.dordeto.viewmodel.SelectTransactionsConfirmAndSubmitViewModel.NavigationEvent
import au.com.mivozo.marketplace.base.presentation.banking.dordeto.viewmodel.SelectTransactionsConfirmAndSubmitViewModel.ViewState
import au.com.mivozo.marketplace.common.application.TextWatcherAdapter
import au.com.mivozo.marketplace.common.presentation.widget.validation.RegexInputFilter
import app.ui.binding.ClaimFormBinding
import dialog.LoadingDialogBuilder
import javax.inject.Inject
import kotlinx.coroutines.delay
import app.res.StringResources
import app.res.StyleResources
import app.ui.result.UiResult
import app.ui.snackbar.SnackbarHelper
import app.transaction.BaseTransactionItem
import ui.transactions.TransactionHistoryAdapter
import unnamed.DialogDismisser
import app.util.addBackCallback
import filter.AsYouTypeFilterType
import java.util.Calendar

/**
 * The activity holds no dispute logic of its own. Every click, text edit and back or up press is
 * forwarded with the current text and checkbox state, and the view model decides the response.
 */
class SelectTransactionsConfirmAndSubmitActivity : SelectTransactionsConfirmAndSubmitActivityBase<SelectTransactionsConfirmAndSubmitViewModel>() {
    /**
     * Only showErrorSnackbar uses this field, so it must be injected before any error result
     * arrives.
     */
    @Inject
    lateinit var snackbarComponent: SnackbarHelper

    private lateinit var binding: ClaimFormBinding
    /**
     * The view model is scoped to this activity through viewModels, so it outlives configuration
     * changes while the views are rebuilt.
     */
    private val viewModel by viewModels<SelectTransactionsConfirmAndSubmitViewModel>()

    override fun getBinding(): SelectTransactionsConfirmAndSubmitViewModel = viewModel

    /**
     * setupTransactionAdapter assigns this field. showSelectedTransactions needs it to be set
     * already.
     */
    private lateinit var transactionListAdapter: TransactionHistoryAdapter
    private var textWatcher: TextWatcherAdapter? = null

    /**
     * This holds only the most recently shown loading dialog, because each showLoadingDialog call
     * overwrites the reference. It is null until the first call.
     */
    private var loadingDialog: AlertDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The binding must be inflated first, because every listener and observer below reads it.
        binding = ClaimFormBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Assigning the array replaces every earlier filter. setMaxLength later adds a length
        // limit next to this regex filter, and the regex keeps applying.
        binding.emailInput.filters = arrayOf(
            RegexInputFilter(AsYouTypeFilterType.SELECT_TRANSACTIONS_REASON_FOR_DISPUTE_DISPUTE_INFORMATION),
        )

        // Each change forwards the new text, the start offset and the count of inserted
        // characters. Programmatic edits also pass through this watcher, including the clear and
        // append in setDisputeInformation.
        binding.emailInput.addTextChangedListener(object : TextWatcherAdapter() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                textWatcher = this
                viewModel.onDisputeInformationChanged(s, start, count)
            }
        })

        binding.agreeContainer.setOnClickListener {
            viewModel.resetState()
            viewModel.setSubmitEnabled(binding.agreeCheckBox.isChecked)
        }

        // The submit click sends the text as it is at click time. Validation errors come back
        // later as ShowDisputeInformationError.
        binding.secondaryButton.setOnClickListener { viewModel.onSubmitClicked(binding.emailInput.text.toString()) }
        binding.titleText.setOnClickListener { viewModel.showCancelDialog() }

        // The back callback sends the text and checkbox state so the view model can choose to show
        // an exit dialog, whose isBackButtonClicked flag records the source.
        addBackCallback {
            viewModel.handleExitRequest(binding.emailInput.text.toString(), binding.agreeCheckBox.isChecked)
        }

        observeViewState()
        // This enables the toolbar up arrow. Its clicks arrive in onOptionsItemSelected.
        supportActionBar?.let {
            with(it) {
                setDisplayHomeAsUpEnabled(true)
                setHomeButtonEnabled(true)
                setHomeActionContentDescription(StringResources.navigateUpDescription)
            }
        }

        observeSubmitResult()
        // setupTransactionAdapter runs after the observers are registered. This order is
        // acceptable because LiveData delivers values only once the activity is at least started,
        // and that happens after onCreate returns.
        setupTransactionAdapter()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The view model returns true when it handles the item id, which consumes the event. Any
        // other item falls through to the default handling.
        if (viewModel.onHomeItemSelected(item.itemId, binding.emailInput.text.toString(), binding.agreeCheckBox.isChecked)) {
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    companion object {
        /**
         * The list is copied into an ArrayList because a plain List cannot be passed to putExtra.
         * Whatever reads these extras must use the same four keys.
         */
        fun createIntent(
            context: Context,
            transactionHistoryItem: List<BaseTransactionItem>,
            transactionId: String?,
            accountId: String?,
            transactionDate: Calendar?,
        ): Intent = Intent(context, SelectTransactionsConfirmAndSubmitActivity::class.java)
            .putExtra("selected_transaction_history_item", ArrayList(transactionHistoryItem))
            .putExtra("transaction_id", transactionId)
            .putExtra("account_id", accountId)
            .putExtra("transaction_date", transactionDate)
    }

    private fun showFieldLabel() {
        binding.fieldLabel.visibility = View.VISIBLE
    }

    private fun hideFieldLabel() {
        binding.fieldLabel.visibility = View.GONE
    }

    /**
     * This sets or clears the field errors, then moves focus to the field. The observer ignores
     * the returned focus result.
     */
    private fun applyFieldErrors(errors: List<Int>): Boolean {
        binding.emailInputLayout.setOrClearErrors(errors)

        return binding.emailInput.requestFocus()
    }

    private fun setMaxLength() {
        // Any existing LengthFilter is removed before a 240-character limit is appended, so
        // repeated calls never stack limits. For example, [regex] becomes [regex, length 240], and
        // a second call still leaves exactly two filters.
        binding.emailInput.filters = binding.emailInput.filters.filterNot { it is InputFilter.LengthFilter }.toTypedArray() + InputFilter.LengthFilter(240)
    }

    private fun setCounterText(length: Int, limit: Int) {
        // Both numbers are passed as strings. For example, a length of 12 and a limit of 240
        // become the format arguments "12" and "240".
        binding.fieldLabel.text = getString(StringResources.dispute_information_counter, length.toString(), limit.toString())
    }

    /**
     * Clearing and then appending puts the text in place with the cursor at its end, and
     * setSelection then moves the cursor. Both edits trigger the text watcher. selectionIndex must
     * lie within the text that remains after the filters, or setSelection throws.
     */
    private fun setDisputeInformation(text: String, selectionIndex: Int) {
        binding.emailInput.text?.clear()
        binding.emailInput.append(text)
        binding.emailInput.setSelection(selectionIndex)
    }

    private fun openConfirmation(disputeId: String) {
        // Finishing here means back navigation from the confirmation screen skips this form.
        startActivity(DordeToConfirmationActivity.createIntent(this, disputeId))
        finish()
    }

    private fun openTransactionDetails(
        transactionId: String,
        accountId: String?,
        transactionDate: Calendar?,
    ) {
        // FLAG_ACTIVITY_CLEAR_TOP removes the activities above an existing details screen in the
        // task instead of stacking a new one. This screen then finishes as well.
        startActivity(
            TransactionDetailsActivity.createIntent(
                this,
                transactionId,
                accountId,
                transactionDate,
                null,
            )
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP),
        )
        finish()
    }

    private fun showPrimaryButton() {
        binding.primaryButton.visibility = View.VISIBLE
    }

    private fun hidePrimaryButton() {
        binding.primaryButton.visibility = View.GONE
    }

    private fun showSecondaryButton() {
        binding.secondaryButton.visibility = View.VISIBLE
    }

    private fun hideSecondaryButton() {
        binding.secondaryButton.visibility = View.GONE
    }

    private fun toggleAgreeCheckBox() {
        binding.agreeCheckBox.toggle()
    }

    private fun showConfirmationDialog(
        title: String,
        message: String,
        isBackButtonClicked: Boolean,
    ) {
        // Only the positive button reports back, passing the original isBackButtonClicked value.
        // The negative button just dismisses the dialog.
        AlertDialog.Builder(this, StyleResources.AlertDialogTheme)
            .setTitle(title)
            .setMessage(message)
            .setNegativeButton(StringResources.exit_dialog_negative, null)
            .setPositiveButton(StringResources.exit_dialog_positive) { _, _ -> viewModel.closeConfirmation(isBackButtonClicked) }
            .show()
    }

    private fun showLoadingDialog(@StringRes message: Int) {
        // The dialog is not cancelable, so only dismissLoadingDialog can close it.
        loadingDialog = LoadingDialogBuilder(this)
            .setMessage(getString(message))
            .setCancelable(false)
            .show()
    }

    private fun setupTransactionAdapter() {
        binding.itemsList.run {
            layoutManager = LinearLayoutManager(
                this@SelectTransactionsConfirmAndSubmitActivity,
            )
            adapter = TransactionHistoryAdapter(context = this@SelectTransactionsConfirmAndSubmitActivity)
                .also { transactionListAdapter = it }
            // The item animator is removed, so a resubmitted list redraws without change
            // animations.
            itemAnimator = null
            visibility = View.VISIBLE
        }
    }

    private fun showSelectedTransactions(transactionHistoryItems: List<BaseTransactionItem>) {
        // LiveData observers already run on the main thread, so runOnUiThread executes this block
        // immediately.
        runOnUiThread {
            transactionListAdapter.submitItems(transactionHistoryItems, true)
        }
    }

    /**
     * launchWhenStarted pauses the block while the activity is below started and cancels it on
     * destroy. A stop during the one-second delay therefore postpones the dismissal and the action
     * until a restart.
     */
    private fun actionAfterDelay(action: () -> Unit) = lifecycleScope.launchWhenStarted {
        showLoadingDialog(StringResources.submitting_message)
        delay(1_000)
        dismissLoadingDialog()
        action()
    }

    /**
     * This passes whatever dialog was shown last.
     */
    private fun dismissLoadingDialog() = DialogDismisser.dismissSafely(loadingDialog)

    private fun observeViewState() {
        // The else-if chain applies only the first matching state type. Any state not listed is
        // ignored.
        viewModel.viewState.observe(this) {
            if (it is ViewState.ShowSelectedTransactions) {
                showSelectedTransactions(it.transactionHistoryItem)
            } else if (it is ViewState.UpdateDisputeInformationCounterText) {
                setCounterText(it.disputeInformationLength, it.disputeInformationLimit)
            } else if (it is ViewState.ShowDisputeInformationError) {
                applyFieldErrors(it.error)
            } else if (it is ViewState.DisableSubmit) {
                showSecondaryButton()
            } else if (it is ViewState.HideLoading) {
                hideSecondaryButton()
            } else if (it is ViewState.ShowLoading) {
                showPrimaryButton()
            } else if (it is ViewState.EnableSubmit) {
                hidePrimaryButton()
            } else if (it is ViewState.HideSubmitError) {
                showFieldLabel()
            } else if (it is ViewState.ShowContent) {
                hideFieldLabel()
            } else if (it is ViewState.ShowExitDialog) {
                showConfirmationDialog(it.title, it.message, it.isBackButtonClicked)
            } else if (it is ViewState.ResetState) {
                toggleAgreeCheckBox()
            } else if (it is ViewState.ShowDisputeInformationText) {
                setDisputeInformation(it.text, it.selectionIndex)
            } else if (it is ViewState.TruncateDisputeInformation) {
                setMaxLength()
            }
        }

        viewModel.navigation.observe(this) {
            if (it is NavigationEvent.ClearNavigation) {
                finish()
            } else if (it is NavigationEvent.NavigateToConfirmationScreen) {
                // Opening the confirmation screen is deferred through actionAfterDelay, while the
                // details screen opens at once.
                actionAfterDelay { openConfirmation(it.id) }
            } else if (it is NavigationEvent.NavigateToTransactionDetailsScreen) {
                openTransactionDetails(it.transactionId, it.accountId, it.transactionDate)
            }
        }
    }

    private fun observeSubmitResult() {
        viewModel.submitResult.observe(this) {
            if (it is UiResult.Updating) {
                // Updating carries a string resource id that becomes the loading dialog's message.
                showLoadingDialog(it.title)
            } else if (it is UiResult.Success) {
                // The Success payload is passed back to the view model rather than used here. The
                // navigation observer then receives the resulting event.
                viewModel.navigateToConfirmation(it.data)
            } else if (it is UiResult.Loading) {
                dismissLoadingDialog()
            } else if (it is UiResult.NoNetworkError) {
                showErrorSnackbar(StringResources.noNetworkErrorMessage)
            } else if (it is UiResult.GenericError) {
                showErrorSnackbar(StringResources.generic_error)
            }
        }
    }

    private fun showErrorSnackbar(message: Int) {
        // The action callback is empty, so tapping the snackbar action triggers no further work
        // here.
        snackbarComponent.showShortWithCallback(binding.root, message, StringResources.snackbar_action) {}
    }
}
