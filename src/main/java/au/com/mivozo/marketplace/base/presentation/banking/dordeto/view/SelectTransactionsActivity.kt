/*
 * Runs a screen where the user picks transactions. SelectTransactionsViewModel drives it: clicks,
 * scrolls, back presses and adapter callbacks go to the view model, and its view commands,
 * navigation events and two UiResult streams come back as visibility changes, dialogs, a call-us
 * bottom sheet, new activities or a finished result. Two TransactionHistoryAdapter instances back
 * the full list and the selected-items list, and only the full list's adapter gets this activity's
 * listener hooks. One AlertDialog slot holds the dialog most recently shown. The binding must be
 * inflated before the setup calls in onCreate, because each of them touches its views.
 */
package au.com.mivozo.marketplace.base.presentation.banking.dordeto.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import au.com.mivozo.marketplace.base.presentation.banking.manage.view.CardReplacementWhatsNextActivity
import au.com.mivozo.marketplace.base.presentation.banking.dordeto.viewmodel.SelectTransactionsViewModel
import au.com.mivozo.marketplace.base.presentation.banking.dordeto.viewmodel.SelectTransactionsViewModel.NavigationEvent.*
import au.com.mivozo.marketplace.base.presentation.banking.dordeto.viewmodel.SelectTransactionsViewModel.ViewCommand.*
import app.card3.LinkedCard
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.contact.ReportReason
import app.ui.binding.DetailScreenBinding2
import app.ui.binding.LinearDualButtonBinding
import app.deeplink2.dialNumber
import app.dialog.MessageAlertBuilder
import app.dispute.LostAndStolenPresentationItems
import app.dispute.TransactionDisputeReason
import app.util.addBackCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import app.res.ResourceIds
import app.res.StringResources
import app.res.StyleResources
import app.ui.result.UiResult
import app.binding.shared.ConstraintContentBinding
import app.ui.snackbar.SnackbarHelper
import app.support.CardReplacementMessage2
import app.support.CardReplacementSupportNumbers
import app.transaction.BaseTransactionItem
import ui.transactions.TransactionHistoryAdapter
import unnamed.DialogDismisser
import app.ui.util.describeAccountNumber
import java.util.Calendar
import javax.inject.Inject

/**
 * Implements the four adapter listener interfaces so that the full-list adapter can call straight
 * back into the activity, which then forwards each event to the view model.
 */
class SelectTransactionsActivity :
    SelectTransactionsActivityBase<SelectTransactionsViewModel>(),
    TransactionHistoryAdapter.OnScrolledToEndListener,
    TransactionHistoryAdapter.OnItemClickListener,
    TransactionHistoryAdapter.OnRetryClickListener,
    TransactionHistoryAdapter.OnSelectTransactionsListener {
    companion object {
        /**
         * Only this key has a constant; the other extras use inline string literals, so code
         * reading them must repeat exactly the same strings.
         */
        private const val EXTRA_SELECTED_TRANSACTION_ITEM = "selected_transaction_history_item"

        /**
         * Every argument is nullable and is put as given, so a null argument still writes its key
         * with a null value. The list is copied into an ArrayList because a plain Kotlin List
         * matches no putExtra overload, while ArrayList resolves to the Serializable one.
         */
        fun createIntent(
            context: Context,
            linkedCard: LinkedCard?,
            disputeReason: TransactionDisputeReason?,
            accountId: String?,
            selectedTransactionHistoryItems: List<BaseTransactionItem>?,
            transactionId: String?,
            transactionDate: Calendar?,
            isCardActive: Boolean?,
            merchantGuid: String?,
            disputeType: ReportReason?
        ): Intent =
            Intent(context, SelectTransactionsActivity::class.java)
                .putExtra("transaction_dispute_linked_card", linkedCard)
                .putExtra(EXTRA_SELECTED_TRANSACTION_ITEM, selectedTransactionHistoryItems?.let { ArrayList(it) })
                .putExtra("account_id", accountId)
                .putExtra("transaction_id", transactionId)
                .putExtra("transaction_date", transactionDate)
                .putExtra("is_card_active", isCardActive)
                .putExtra("dispute_type", disputeType)
                .putExtra("dispute_reason", disputeReason)
                .putExtra("merchant_guid", merchantGuid)
    }

    /**
     * Assigned first thing in onCreate after super; any helper that runs before that would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: DetailScreenBinding2

    /**
     * The viewModels delegate creates the view model lazily on first access and scopes it to this
     * activity, so it outlives configuration changes while the views here are rebuilt.
     */
    private val viewModel: SelectTransactionsViewModel by viewModels()

    /**
     * Despite its name, this override hands the view model, not a view binding, to the base
     * class's type parameter.
     */
    override fun getBinding(): SelectTransactionsViewModel = viewModel

    /**
     * Created in setupRecyclerViews; the full transaction list that the user scrolls and selects
     * from.
     */
    private lateinit var transactionListAdapter: TransactionHistoryAdapter
    /**
     * Feeds the section list of already selected items. It never gets listeners, so its rows call
     * nothing back.
     */
    private lateinit var selectedTransactionListAdapter: TransactionHistoryAdapter

    /**
     * Injected field used by showSnackbarMessage for network and generic errors on the
     * transactions stream.
     */
    @Inject
    lateinit var snackbarComponent: SnackbarHelper
    /**
     * Holds whichever dialog was shown most recently, so that dismissAlertDialog and onDestroy can
     * close it. Each show helper overwrites it.
     */
    private var alertDialog: AlertDialog? = null

    /**
     * Inflated once and reused as the body of every card-active dialog, which is why
     * showCardIsActiveDialog detaches its container before each use.
     */
    private lateinit var viewCardDialogTransactionDetailsBinding: ConstraintContentBinding
    /**
     * Content of the call-us bottom sheet. It is filled in again with support numbers on every
     * ShowToCallUs command.
     */
    private lateinit var cardReplacementCallUsActionSheet: LinearDualButtonBinding
    /**
     * Built once in setupCallUsSheet and shown repeatedly; its dismiss listener reports to the
     * view model.
     */
    private lateinit var callUsBottomSheet: BottomSheetDialog

    // region setup
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DetailScreenBinding2.inflate(layoutInflater)
        setContentView(binding.root)

        with(binding) {
            // The header's negative button is the continue action; whether it or the positive
            // button shows is switched by showPositiveOnly and showNegativeOnly.
            headerBinding.negativeButton.setOnClickListener {
                viewModel.onContinueClicked()
            }
            // Only the scroll view and the new vertical offset reach the view model; horizontal
            // and old offsets are dropped. This scroll view, not the inner lists, does the
            // scrolling.
            scrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { nestedScrollView, _, scrollY, _, _ ->
                viewModel.onScrollChanged(nestedScrollView, scrollY)
            })
        }
        // Must exist before any ShowCardIsActiveDialog command arrives, because the dialog is
        // built from this binding.
        viewCardDialogTransactionDetailsBinding = ConstraintContentBinding.inflate(layoutInflater)
        observeViewCommands()
        // The action bar can be null, for example under a no-action-bar theme, and then the
        // up-button setup is skipped.
        supportActionBar?.run {
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
            setHomeActionContentDescription(StringResources.back_content_description)
        }

        observeResults()
        setupRecyclerViews()
        setupCallUsSheet()

        // Back presses do not finish directly; the view model decides and can answer with
        // NavigateBack, which sets the result and finishes.
        addBackCallback { viewModel.onBackClicked() }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Closes any dialog still showing once the activity is destroyed, so no window stays
        // attached to a dead activity.
        DialogDismisser.dismiss(alertDialog)
    }

    private fun observeViewCommands() {
        // Each command maps to one UI helper, and commands with a payload pass its fields through.
        // The pairing is set only here, so changing a command's effect means editing this table.
        viewModel.viewCommands.observe(this) { viewCommand ->
            when (viewCommand) {
                is SelectTransactionsViewModel.ViewCommand.ShowMaskedCardNumber -> showAccountNumber(viewCommand.maskedCardNumber)
                is ShowActionButtons -> showHeaderMessage()
                is HideActionButtons -> hideHeaderMessage()
                is ShowLoading -> showItemList()
                is ShowNotMeContent -> hideItemList()
                is UpdateTransactionHistory -> updateTransactionHistory(viewCommand.transactionHistoryItems)
                is HideContinueButton -> hideFooter()
                is ShowSubmitButton -> showHeaderTitle()
                is HideSelectionPrompt -> hideHeaderTitle()
                is ShowCardIsActiveDialog -> showCardIsActiveDialog()
                is UpdateSelectedTransactionHistory -> updateSelectedTransactionHistoryItem(viewCommand.selectedTransactionHistoryItem)
                is ShowCallToActionMessage -> showConfirmationDialog(viewCommand.confirmationMessage, viewCommand.cardReplacementSupportNumbers)
                is ShowToCallUs -> showCallUsBottomSheet(viewCommand.supportNumbers)
                is ShowSelectTransactionDescription -> setPrice(viewCommand.description)
                is ShowSelectedTransactionCount -> setHeaderMessage(viewCommand.transactionCount)
                is UpdateMaximumTransactionText -> setHeaderTitle(viewCommand.maxTransactionText)
                is ShowTransactionHeader -> showSectionContainer()
                is HideRetryButton -> hideSectionContainer()
                is HideSelectAll -> showFooter()
                is HideTransactionSection -> showDescription()
                is HideFooter -> hideDescription()
                is ShowError -> showPositiveOnly()
                is ShowToast -> showNegativeOnly()
                is ShowVisaCardLogo -> showStatusIcon()
                is ShowNonVisaCard -> hideStatusIcon()
                is UpdateSelectTransactionTitle -> setLocationText(viewCommand.disputeReasonTitle)
                is ShowIdle -> dismissAlertDialog()
            }
        }

        // Registers the navigation observer once, alongside the view command observer
        viewModel.navigation.observe(this@SelectTransactionsActivity) { navigationEvent ->
            when (navigationEvent) {
                is NavigateToShareDisputeDetails -> startActivity(
                    ShareTransactionDisputeDetailsActivity.createIntent(
                        this@SelectTransactionsActivity,
                        navigationEvent.disputeReason,
                        navigationEvent.selectedTransactionList
                    )
                )
                is NavigateToSelectTransactionsConfirmAndSubmit -> startActivity(
                    SelectTransactionsConfirmAndSubmitActivity.createIntent(
                        this@SelectTransactionsActivity,
                        navigationEvent.selectedTransactionList,
                        navigationEvent.transactionId,
                        navigationEvent.accountId,
                        navigationEvent.transactionDate
                    )
                )
                is NavigateBack -> setCardResultAndFinish(navigationEvent.cardId)
                is NavigateToLostAndStolenView -> startCardReplacementWhatsNextActivity(
                    navigationEvent.lostAndStolenPresentationItems,
                    navigationEvent.disputeType
                )
                is NavigateToDialler -> dialSupportNumber(navigationEvent.phoneNumber)
            }
        }
    }

    private fun observeResults() {
        // Hidden shows the panel and Loading hides it. Success submits the list to the full
        // adapter, and the two error kinds show a snackbar. Any other state is ignored.
        viewModel.transactions.observe(this@SelectTransactionsActivity) { result ->
            when (result) {
                is UiResult.Hidden -> showPanel()
                is UiResult.Loading -> hidePanel()
                is UiResult.Success -> submitTransactionHistory(result.data)
                is UiResult.NoNetworkError -> showSnackbarMessage(StringResources.noNetworkErrorMessage)
                is UiResult.GenericError -> showSnackbarMessage(StringResources.generic_error)
                else -> Unit
            }
        }

        // Hidden opens a non-cancelable message dialog, and Loading dismisses the current dialog.
        // Success hands the data back to the view model, a network error shows an error dialog and
        // a generic error shows the info dialog.
        viewModel.cardSettings.observe(this@SelectTransactionsActivity) { result ->
            when (result) {
                is UiResult.Hidden -> showMessageDialog()
                is UiResult.Success -> viewModel.onLostAndStolenItemsReceived(result.data)
                is UiResult.Loading -> dismissAlertDialog()
                is UiResult.NoNetworkError -> showErrorDialog(getString(StringResources.noNetworkErrorMessage))
                is UiResult.GenericError -> showInfoDialog()
                else -> Unit
            }
        }
    }

    /**
     * Sets up the two lists the same way; only the full list's adapter then gets listeners.
     */
    private fun setupRecyclerViews() {
        with(binding.itemList) {
            layoutManager = LinearLayoutManager(this@SelectTransactionsActivity)
            this@SelectTransactionsActivity.transactionListAdapter = TransactionHistoryAdapter(this@SelectTransactionsActivity)
            adapter = this@SelectTransactionsActivity.transactionListAdapter
            // With the animator off, resubmitted items redraw in place without change animations.
            itemAnimator = null
            visibility = View.VISIBLE
            // Nested scrolling is off, so the outer NestedScrollView scrolls the whole page; that
            // is why scroll tracking hangs on scrollView.
            isNestedScrollingEnabled = false
        }

        with(binding.sectionBinding.recyclerView) {
            layoutManager = LinearLayoutManager(this@SelectTransactionsActivity)
            this@SelectTransactionsActivity.selectedTransactionListAdapter = TransactionHistoryAdapter(this@SelectTransactionsActivity)
            adapter = this@SelectTransactionsActivity.selectedTransactionListAdapter
            itemAnimator = null
            visibility = View.VISIBLE
            isNestedScrollingEnabled = false
        }

        // Wires end-of-list, item click, selection and retry callbacks to this activity, which
        // overrides each one below.
        transactionListAdapter.run {
            setOnScrolledToEndListener(this@SelectTransactionsActivity)
            setOnItemClickListener(this@SelectTransactionsActivity)
            setOnSelectTransactionsClickListener(this@SelectTransactionsActivity)
            setOnRetryClickListener(this@SelectTransactionsActivity)
        }
    }

    /**
     * Builds the bottom sheet once; showCallUsBottomSheet only refills its buttons.
     */
    private fun setupCallUsSheet() {
        cardReplacementCallUsActionSheet = LinearDualButtonBinding.inflate(layoutInflater)
        callUsBottomSheet = BottomSheetDialog(this).apply {
            // A view can have only one parent, so the container is detached from any parent it has
            // before the sheet takes the binding root as content.
            cardReplacementCallUsActionSheet.container.parent?.let {
                (it as ViewGroup).removeView(cardReplacementCallUsActionSheet.container)
            }
            setContentView(cardReplacementCallUsActionSheet.root)
            setTitle(" ")
            // Any dismissal of the sheet, by swipe or tapping outside, is reported to the view
            // model as a back click.
            setOnDismissListener { viewModel.onBackClicked() }
        }
    }
    // endregion

    // region called from viewModel when navigation events occur

    private fun setCardResultAndFinish(cardId: String?) {
        // The result is always RESULT_OK, with card_id set even when cardId is null.
        setResult(RESULT_OK, Intent().apply { putExtra("card_id", cardId) })
        finish()
    }

    private fun startCardReplacementWhatsNextActivity(
        lostAndStolenPresentationItems: LostAndStolenPresentationItems,
        reportReason: ReportReason?
    ) {
        // Starts the next screen without finishing this one, so back from there returns here.
        startActivity(
            CardReplacementWhatsNextActivity.newIntent(
                this,
                lostAndStolenPresentationItems,
                true,
                reportReason
            )
        )
    }

    // endregion

    // region delegate calls to ui

    private fun showPanel() {
        // Shown for the Hidden state of the transactions stream, hidden for Loading.
        binding.panelBinding.root.visibility = View.VISIBLE
    }

    private fun hidePanel() {
        binding.panelBinding.root.visibility = View.GONE
    }

    private fun hideHeaderTitle() {
        binding.headerBinding.title.visibility = View.GONE
    }

    private fun showErrorDialog(message: String) {
        // Not cancelable, so only OK closes it, and OK also sends onBackClicked to the view model.
        alertDialog = AlertDialog.Builder(this, StyleResources.AlertDialogTheme)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok) { _, _ -> viewModel.onBackClicked() }
            .setCancelable(false)
            .show()
    }

    /**
     * Takes a string resource id, not text, and passes an empty action callback.
     */
    private fun showSnackbarMessage(errorMessage: Int) =
        snackbarComponent.showShortWithCallback(binding.root, errorMessage, StringResources.snackbar_action) {}

    private fun dialSupportNumber(supportNumber: String) =
        dialNumber(supportNumber)

    private fun showAccountNumber(maskedCardNumber: String) {
        binding.statusText.text = maskedCardNumber
        // The content description comes from describeAccountNumber rather than the raw masked
        // text, so accessibility services read that form.
        binding.statusText.contentDescription = maskedCardNumber.describeAccountNumber()
    }

    private fun showMessageDialog() {
        // It has no buttons and cannot be cancelled, so it stays until dismissAlertDialog runs
        // (cardSettings Loading or a ShowIdle command) or the activity is destroyed.
        alertDialog = MessageAlertBuilder(this)
            .setBodyText(getString(StringResources.message_dialog_text))
            .setCancelable(false)
            .show()
    }

    private fun dismissAlertDialog() {
        // Stores whatever DialogDismisser.dismiss returns back into the slot, so later calls act
        // on that value.
        alertDialog = DialogDismisser.dismiss(alertDialog)
    }

    private fun showCardIsActiveDialog() {
        with(viewCardDialogTransactionDetailsBinding) {
            // The footer is made visible before its text and listener are set, because it acts as
            // the continue control.
            footerText.visibility = View.VISIBLE

            contentButton.text = getString(StringResources.card_active_dialog_action)
            captionText.text = getString(StringResources.card_active_dialog_caption)
            bodyText.text = getString(StringResources.card_active_dialog_subtitle)
            footerText.text = getString(StringResources.card_active_dialog_continue)

            // Neither listener closes the dialog itself; it stays open until a later command such
            // as ShowIdle dismisses it.
            footerText.setOnClickListener { viewModel.onCardActiveContinued() }
            contentButton.setOnClickListener { viewModel.onCardActiveCancelled() }

            // The reused container may still belong to an earlier dialog, and setView would fail
            // on a view that already has a parent, so it is detached first.
            container.apply { parent?.let { (it as ViewGroup).removeView(this) } }

            alertDialog = AlertDialog.Builder(this@SelectTransactionsActivity, StyleResources.AlertDialogTheme)
                .setView(container)
                .setCancelable(false)
                .show()
        }
    }

    private fun showInfoDialog() {
        // Same close path as showErrorDialog: OK is the only way out and it calls onBackClicked.
        alertDialog = AlertDialog.Builder(this, StyleResources.AlertDialogTheme)
            .setTitle(StringResources.info_dialog_title)
            .setMessage(StringResources.info_dialog_message)
            .setPositiveButton(android.R.string.ok) { _, _ -> viewModel.onBackClicked() }
            .setCancelable(false)
            .show()
    }

    private fun showConfirmationDialog(
        confirmationMessage: CardReplacementMessage2,
        supportNumbers: CardReplacementSupportNumbers?
    ) {
        // The positive button passes the message's action type and the support numbers, which may
        // be null, to onCardActionClicked. The negative button calls onBackClicked.
        alertDialog = AlertDialog.Builder(this, StyleResources.AlertDialogTheme)
            .setTitle(confirmationMessage.title)
            .setMessage(confirmationMessage.description)
            .setCancelable(false)
            .setPositiveButton(confirmationMessage.primaryButtonTitle) { _, _ ->
                viewModel.onCardActionClicked(confirmationMessage.primaryButtonActionType, supportNumbers)
            }
            .setNegativeButton(confirmationMessage.secondaryButtonTitle) { _, _ ->
                viewModel.onBackClicked()
            }
            .show()
    }

    /**
     * Only one header action is visible at a time; the next helper does the reverse.
     */
    private fun showPositiveOnly() {
        binding.headerBinding.negativeButton.visibility = View.GONE
        binding.headerBinding.positiveButton.visibility = View.VISIBLE
    }

    private fun showNegativeOnly() {
        binding.headerBinding.negativeButton.visibility = View.VISIBLE
        binding.headerBinding.positiveButton.visibility = View.GONE
    }

    private fun showCallUsBottomSheet(supportNumbers: CardReplacementSupportNumbers) {
        // The sheet is shown before its buttons are filled, so the texts update on the visible
        // sheet.
        callUsBottomSheet.show()
        with(cardReplacementCallUsActionSheet) {
            primaryButton.text = supportNumbers.localSupportNumberTitle
            primaryButton.contentDescription = supportNumbers.localSupportNumberContentDescription

            secondaryButton.text = supportNumbers.internationalSupportNumberTitle
            secondaryButton.contentDescription =
                supportNumbers.internationalSupportNumberContentDescription

            // The numbers are copied into locals at bind time, and both listeners are replaced on
            // every call. Each tap therefore passes the number from the latest command, and the
            // view model's NavigateToDialler event reaches dialSupportNumber.
            val localSupportNumber = supportNumbers.localSupportNumber
            primaryButton.setOnClickListener {
                viewModel.onDialNumber(
                    localSupportNumber
                )
            }
            val internationalSupportNumber = supportNumbers.InternationalSupportNumber
            secondaryButton.setOnClickListener {
                viewModel.onDialNumber(
                    internationalSupportNumber
                )
            }
        }
    }

    /**
     * Puts the card logo in the left drawable slot; a zero id in the other slots means no drawable
     * there.
     */
    private fun showStatusIcon() =
        binding.statusText.setCompoundDrawablesWithIntrinsicBounds(
            ResourceIds.card_logo,
            0,
            0,
            0
        )

    /**
     * Passing zero for all four slots clears the logo set by showStatusIcon.
     */
    private fun hideStatusIcon() =
        binding.statusText.setCompoundDrawablesWithIntrinsicBounds(
            0,
            0,
            0,
            0
        )

    private fun showHeaderMessage() {
        binding.headerBinding.message.visibility = View.VISIBLE
    }

    private fun hideHeaderMessage() {
        binding.headerBinding.message.visibility = View.GONE
    }

    private fun showDescription() {
        binding.descriptionText.visibility = View.VISIBLE
    }

    private fun hideDescription() {
        binding.descriptionText.visibility = View.GONE
    }

    /**
     * Fed by the ShowSelectTransactionDescription command's description text.
     */
    private fun setPrice(price: String) = binding.priceText.setText(price)

    /**
     * Fed by ShowSelectedTransactionCount, whose count arrives already formatted as a string.
     */
    private fun setHeaderMessage(text: String) {
        binding.headerBinding.message.text = text
    }

    private fun hideFooter() {
        binding.footerText.visibility = View.GONE
    }

    private fun showFooter() {
        binding.footerText.visibility = View.VISIBLE
    }

    /**
     * Fed by UpdateMaximumTransactionText.
     */
    private fun setHeaderTitle(title: String) {
        binding.headerBinding.title.text = title
    }

    /**
     * Selected items are submitted with hideSelection true, so this list shows rows without
     * selection controls, unlike the full list.
     */
    private fun updateSelectedTransactionHistoryItem(items: List<BaseTransactionItem>) {
        val action = {
            selectedTransactionListAdapter.submitItems(items, true)
        }

        // Changing a RecyclerView's adapter while it computes layout throws IllegalStateException,
        // so in that case the update is launched on the main dispatcher to run after the current
        // pass.
        if (binding.sectionBinding.recyclerView.isComputingLayout) {
            MainScope().launch(Dispatchers.Main) { action() }
        } else {
            action()
        }
    }

    /**
     * Takes a string resource id, not text; getString resolves it.
     */
    private fun setLocationText(title: Int) {
        binding.locationText.text = getString(title)
    }

    private fun showHeaderTitle() {
        binding.headerBinding.title.visibility = View.VISIBLE
    }

    private fun hideSectionContainer() {
        binding.sectionBinding.listContainer.visibility = View.GONE
    }

    private fun showSectionContainer() {
        binding.sectionBinding.listContainer.visibility = View.VISIBLE
    }

    /**
     * The full list and titleText always have opposite visibility: hiding one shows the other.
     */
    private fun hideItemList() {
        binding.itemList.visibility = View.GONE
        binding.titleText.visibility = View.VISIBLE
    }

    private fun showItemList() {
        binding.itemList.visibility = View.VISIBLE
        binding.titleText.visibility = View.GONE
    }
    // endregion

    // region reroute forwarded calls from adapter to view model

    private fun updateTransactionHistory(transactionItems: List<BaseTransactionItem>) {
        // The full list keeps its selection controls, hideSelection false, so rows can be ticked
        // and report through onSelectionChanged.
        val action = {
            transactionListAdapter.submitItems(transactionHistoryItems = transactionItems, hideSelection = false)
        }

        // Same deferral as the selected list: if the full list is mid-layout, submission waits for
        // a main-dispatcher coroutine.
        if (binding.itemList.isComputingLayout) {
            MainScope().launch(Dispatchers.Main) { action() }
        } else {
            action()
        }
    }

    private fun submitTransactionHistory(transactionHistoryItems: List<BaseTransactionItem>) {
        // runOnUiThread runs at once when already on the main thread and posts otherwise; unlike
        // the command path, it does not check isComputingLayout.
        runOnUiThread {
            transactionListAdapter.submitItems(transactionHistoryItems = transactionHistoryItems, hideSelection = false)
        }
    }

    override fun onScrolledToEnd() {
        // Reaching the end of the list reports onLoadMoreFinished to the view model, while a retry
        // tap asks for more through onLoadMoreRequested.
        viewModel.onLoadMoreFinished()
    }

    override fun onRetryRequested() {
        viewModel.onLoadMoreRequested()
    }

    /**
     * Whole-row clicks are ignored here; selection goes through onTransactionPositionClicked and
     * onSelectionChanged instead.
     */
    override fun onTransactionClicked(
        itemPosition: Int,
        transactionId: String,
        transactionLocationAndDate: String?,
        transactionDatePeriod: Calendar,
        transactionHistoryItem: BaseTransactionItem
    ) {
        // Do nothing
    }

    override fun onTransactionPositionClicked(itemPosition: Int) {
        // Toggling happens in the adapter by position, without a round trip through the view
        // model.
        transactionListAdapter.toggleThirdPartyItem(itemPosition)
    }

    override fun onSelectionChanged(
        transactionDate: Calendar,
        transactionId: String,
        isSelected: Boolean
    ) {
        // Passes date, id and the new selected flag to the view model, which can answer with
        // UpdateSelectedTransactionHistory to refresh the section list.
        viewModel.applyRowSelection(
            transactionDate,
            transactionId,
            isSelected
        )
    }
    // endregion

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The view model gets the first chance at each menu item id; only ids it rejects reach the
        // framework's default handling.
        return if (viewModel.onOptionsItemSelected(item.itemId)) {
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }
}
