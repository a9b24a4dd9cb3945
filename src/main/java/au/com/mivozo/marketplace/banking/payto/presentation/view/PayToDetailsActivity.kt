/*
 * Shows one PayTo item as a list screen and turns the view model's LiveData streams into screen
 * state, dialogs and navigation. onCreate inflates the layout, attaches an adapter whose taps go
 * back to the view model, wires both retry buttons, and then subscribes through observeViewModel.
 * content (a UiResult) switches progress, error views, list and dialogs; subtitle sets the toolbar
 * title; viewEvents and navigationEvents show info dialogs, start other screens or finish this
 * one. Each confirmation dialog calls onActionSubmitted on its positive button. A one-time
 * password result leads to onConfirmClicked, and currentDialog keeps the blocking message dialog
 * open from an Updating result until a Hidden result dismisses it.
 */
package au.com.mivozo.marketplace.banking.payto.presentation.view

import app.ui.util.expandPayTo
import app.ui.util.setMessageContentDescription
import app.payto.details.PayToDetailsAdapter
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import au.com.mivozo.marketplace.banking.payto.presentation.viewmodel.PayToDetailsViewModel
import au.com.mivozo.marketplace.base.presentation.identity.view.OneTimePasswordVerificationActivity
import bindings.ListScreenBinding
import dagger.hilt.android.AndroidEntryPoint
import app.dialog.MessageAlertBuilder
import javax.inject.Inject
import milerex.details.MileRexDetailsListItem
import app.state2.ActionPopup
import resources.DialogStyles
import app.resources2.ResourceKeys
import app.ui.snackbar.SnackbarHelper
import app.ui.result.UiResult
import unnamed.DialogDismisser
import app.util.registerActivityResultLauncher

/**
 * Hilt injects snackbarComponent during super.onCreate, so it can be used only after that call has
 * returned.
 */
@AndroidEntryPoint
class PayToDetailsActivity : PayToDetailsHiltActivity<PayToDetailsViewModel>(),
    PayToDetailsAdapter.PayToActionListener {

    @Inject
    lateinit var snackbarComponent: SnackbarHelper

    /**
     * binding and adapter are assigned in onCreate; reading either one earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: ListScreenBinding
    private lateinit var adapter: PayToDetailsAdapter
    /**
     * viewModels() creates the view model lazily and scopes it to this activity, so the same
     * instance survives configuration changes.
     */
    val viewModel: PayToDetailsViewModel by viewModels()

    /**
     * Gives the base class the view model through its getBinding override.
     */
    override fun getBinding() = viewModel
    /**
     * Built in onCreate on binding.root, so it cannot be used before the layout is inflated.
     */
    private lateinit var rateLimitError: ActionPopup
    /**
     * Only showMessageDialog sets this, and handleCurrentDialog reads it when a Hidden result
     * arrives.
     */
    private var currentDialog: AlertDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ListScreenBinding.inflate(layoutInflater)
        // The layout must be set before any binding view is touched below.
        setContentView(binding.root)

        // supportActionBar is null when the theme has no action bar, and then the safe call skips
        // this setup.
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
            setHomeActionContentDescription(ResourceKeys.navigate_up_description)
        }

        adapter = PayToDetailsAdapter(this)
        // The adapter gets this activity as its action listener, so list taps reach
        // onLinkedIdSelected and onActionItemSelected.
        adapter.setActionItemListener(this)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        // Both retry buttons, the one in the toolbar error layout and the header reload button,
        // call the same view model method.
        binding.toolbarLayout.retryButton.setOnClickListener { viewModel.onTryAgainClicked() }
        binding.headerLayout.reloadButton.setOnClickListener { viewModel.onTryAgainClicked() }
        // The header error view keeps its title hidden and gets its description once; showContent
        // later makes the whole view visible.
        binding.headerLayout.titleText.isVisible = false
        binding.headerLayout.descriptionText.text = getString(ResourceKeys.error_view_message)
        rateLimitError = ActionPopup(binding.root)
        // Called last because the observers use binding, adapter and rateLimitError, which must
        // all be assigned first.
        observeViewModel()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // If the view model does not handle the item id, the base class handles it, for example
        // the home/up button; otherwise the event counts as consumed.
        if (!viewModel.onOptionsItemSelected(item.itemId)) return super.onOptionsItemSelected(item)
        return true
    }

    override fun onLinkedIdSelected(linkedAccountOrPayId: String) {
        viewModel.onLinkedAccountSelected(linkedAccountOrPayId)
    }

    override fun onActionItemSelected(actionItem: MileRexDetailsListItem.ActionItem) {
        viewModel.onActionClicked(actionItem)
    }

    private fun observeViewModel() {
        // With this activity as lifecycle owner, values arrive only while the activity is at least
        // STARTED, and observation ends when it is destroyed.
        viewModel.content.observe(this) {
            when (it) {
                is UiResult.Loading -> {
                    handleLoadingState()
                }
                is UiResult.SuccessResult -> {
                    handleList(it.data)
                }
                is UiResult.Updating -> {
                    // it.title is a string resource id that showMessageDialog resolves into the
                    // body text.
                    handleMessageDialog(it.title)
                }
                is UiResult.ErrorResult -> {
                    handleErrorDialog()
                }
                is UiResult.GenericErrorResult -> {
                    handleContent()
                }
                is UiResult.NoNetworkResult -> {
                    handleErrorState()
                }
                is UiResult.OverlayErrorResult -> {
                    handleSnackbar()
                }
                is UiResult.RateLimitError -> {
                    // A null callback becomes an empty lambda, so the popup always gets two
                    // callable functions.
                    handleRateLimit(it.onRetryAction ?: {}, it.onDismissAction ?: {})
                }
                is UiResult.Hidden -> {
                    // Hidden ends a busy state: first the progress bar is hidden, then the dialog
                    // held in currentDialog is dismissed.
                    handleHideProgress()
                    handleCurrentDialog()
                }
                else -> Unit
            }
        }

        viewModel.subtitle.observe(this) {
            supportActionBar?.title = it
        }

        // The when is used as a statement, so a ViewEvent it does not list is ignored.
        viewModel.viewEvents.observe(this) {
            when (it) {
                PayToDetailsViewModel.ViewEvent.Accepted -> handleInfoDialog()
                PayToDetailsViewModel.ViewEvent.Reload -> handleHideList()
                PayToDetailsViewModel.ViewEvent.ClearState -> handleHideStates()
            }
        }

        // Each confirmation event opens its own dialog. Every dialog passes the same actionItem
        // back through onActionSubmitted when its positive button is pressed.
        viewModel.navigationEvents.observe(this) {
            when (it) {
                is PayToDetailsViewModel.NavigationEvent.NavigateBack -> {
                    finish()
                }
                PayToDetailsViewModel.NavigationEvent.Dismiss -> {
                    backToPayToList()
                }
                is PayToDetailsViewModel.NavigationEvent.NavigateToPayToReceipt -> {
                    backToPayToReceipt(it.payToId, it.actionItem, it.payeeName)
                }
                is PayToDetailsViewModel.NavigationEvent.NavigationDeclineConfirmation -> {
                    handleDisableConfirmation(it.actionItem)
                }
                is PayToDetailsViewModel.NavigationEvent.NavigationAuthoriseConfirmation -> {
                    handleDeleteConfirmation(it.actionItem)
                }
                is PayToDetailsViewModel.NavigationEvent.NavigationDeclineAmendmentConfirmation -> {
                    handleCancelConfirmation(it.actionItem)
                }
                is PayToDetailsViewModel.NavigationEvent.NavigationAuthoriseAmendmentConfirmation -> {
                    handleRemoveConfirmation(it.actionItem)
                }
                is PayToDetailsViewModel.NavigationEvent.NavigationResumeConfirmation -> {
                    handleSaveConfirmation(it.actionItem)
                }
                is PayToDetailsViewModel.NavigationEvent.NavigateToLinkedAccount -> {
                    // it.extras is passed to the linked-account screen's intent factory unchanged.
                    startActivity(PayToLinkedAccountAndPayIdActivity.createIntent(this, it.extras))
                }
                is PayToDetailsViewModel.NavigationEvent.NavigateToMileRex -> {
                    startActivity(MileRexActivity.createIntent(this, it.payToId, it.actionItem, it.payeeName))
                }
                is PayToDetailsViewModel.NavigationEvent.NavigateToOneTimePasswordVerification -> {
                    // It starts through resultLauncher so that the returned result runs
                    // onConfirmClicked. No phone number is given, only the password type.
                    resultLauncher.launch(
                        OneTimePasswordVerificationActivity.createIntent(
                            context = this,
                            phoneNumber = null,
                            oneTimePasswordType = it.oneTimePasswordType
                        )
                    )
                }
            }
        }
    }

    // Handles the result of the one-time password verification
    private val resultLauncher = registerActivityResultLauncher {
        // As a property initializer, this registration runs when the activity is constructed,
        // before onCreate.
        viewModel.onConfirmClicked()
    }

    private fun backToPayToList() {
        // FLAG_ACTIVITY_CLEAR_TOP drops any activities stacked above an existing PayToListActivity,
        // and finish() also removes this screen, so back does not return to these details.
        startActivity(PayToListActivity.createIntent(this).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
        finish()
    }

    /**
     * Only actionItem.action goes to the receipt screen, and finish() takes these details off the
     * back stack.
     */
    private fun backToPayToReceipt(payId: String, actionItem: MileRexDetailsListItem.ActionItem, payeeName: String?) {
        startActivity(PayToReceiptActivity.createIntent(this, payId, actionItem.action, payeeName))
        finish()
    }

    private fun handleLoadingState() {
        showProgress()
    }

    private fun handleRateLimit(onRetryAction: () -> Unit, onDismissAction: () -> Unit) {
        showRateLimitError(onRetryAction, onDismissAction)
    }

    private fun handleSnackbar() {
        showSnackbar()
    }

    private fun handleErrorDialog() {
        showErrorDialog()
    }

    private fun handleContent() {
        showContent()
    }

    private fun handleList(list: List<MileRexDetailsListItem>) {
        updatePayToList(list)
    }

    private fun handleHideProgress() {
        hideProgress()
    }

    private fun handleHideStates() {
        hideStateViews()
    }

    private fun handleHideList() {
        hideList()
    }

    private fun handleErrorState() {
        showErrorState()
    }

    private fun handleInfoDialog() {
        showInfoDialog()
    }

    private fun handleMessageDialog(@StringRes titleRes: Int) {
        showMessageDialog(titleRes)
    }

    /**
     * Passes the held currentDialog to DialogDismisser.dismiss and leaves the field itself
     * unchanged.
     */
    private fun handleCurrentDialog() {
        getCurrentDialog()
    }

    private fun handleRemoveConfirmation(actionItem: MileRexDetailsListItem.ActionItem) {
        showRemoveConfirmation(actionItem)
    }

    private fun handleDeleteConfirmation(actionItem: MileRexDetailsListItem.ActionItem) {
        showDeleteConfirmation(actionItem)
    }

    private fun handleCancelConfirmation(actionItem: MileRexDetailsListItem.ActionItem) {
        showCancelConfirmation(actionItem)
    }

    private fun handleDisableConfirmation(actionItem: MileRexDetailsListItem.ActionItem) {
        showDisableConfirmation(actionItem)
    }

    private fun handleSaveConfirmation(actionItem: MileRexDetailsListItem.ActionItem) {
        showSaveConfirmation(actionItem)
    }

    /**
     * showErrorState, hideStateViews, showContent and hideList each set the same three views, the
     * toolbar error layout, the header error view and the list, to a different mix of visible and
     * hidden.
     */
    private fun showErrorState() {
        binding.toolbarLayout.errorLayout.isVisible = true
        binding.headerLayout.errorView.isVisible = false
        binding.recyclerView.isVisible = false
    }

    private fun hideStateViews() {
        binding.headerLayout.errorView.isVisible = false
        binding.toolbarLayout.errorLayout.isVisible = false
    }

    private fun hideList() {
        binding.recyclerView.isVisible = false
    }

    private fun showProgress() {
        binding.footerLayout.progressBar.isVisible = true
    }

    private fun hideProgress() {
        binding.footerLayout.progressBar.isVisible = false
    }

    /**
     * The items are set first and the list is shown afterwards, so it never appears with the
     * previous contents after an earlier hideList.
     */
    private fun updatePayToList(list: List<MileRexDetailsListItem>) {
        adapter.setItems(list)
        binding.recyclerView.isVisible = true
    }

    private fun showRateLimitError(onRetryAction: () -> Unit, onDismissAction: () -> Unit) {
        rateLimitError.showWithCallbacks(onRetryAction, onDismissAction)
    }

    /**
     * Each confirmation dialog is built the same way. The view gets a spoken description from
     * expandPayTo on the message text, and the negative button only closes the dialog.
     */
    private fun showRemoveConfirmation(actionItem: MileRexDetailsListItem.ActionItem) {
        val message = getString(ResourceKeys.remove_message)
        AlertDialog.Builder(this, DialogStyles.alert_dialog)
            .setTitle(ResourceKeys.remove_title)
            .setMessage(ResourceKeys.remove_message)
            .setPositiveButton(ResourceKeys.confirm_action) { _, _ ->
                viewModel.onActionSubmitted(actionItem)
            }
            .setNegativeButton(ResourceKeys.dismiss_action, null)
            .show()
            .setMessageContentDescription(message.expandPayTo())
    }

    /**
     * Same pattern, with the delete title and message and the confirm button.
     */
    private fun showDeleteConfirmation(actionItem: MileRexDetailsListItem.ActionItem) {
        val message = getString(ResourceKeys.delete_message)
        AlertDialog.Builder(this, DialogStyles.alert_dialog)
            .setTitle(ResourceKeys.delete_title)
            .setMessage(ResourceKeys.delete_message)
            .setPositiveButton(ResourceKeys.confirm_action) { _, _ ->
                viewModel.onActionSubmitted(actionItem)
            }
            .setNegativeButton(ResourceKeys.dismiss_action, null)
            .show()
            .setMessageContentDescription(message.expandPayTo())
    }

    /**
     * Same pattern, with the cancel title and message and a proceed button instead of confirm.
     */
    private fun showCancelConfirmation(actionItem: MileRexDetailsListItem.ActionItem) {
        val message = getString(ResourceKeys.cancel_message)
        AlertDialog.Builder(this, DialogStyles.alert_dialog)
            .setTitle(ResourceKeys.cancel_title)
            .setMessage(ResourceKeys.cancel_message)
            .setPositiveButton(ResourceKeys.proceed_action) { _, _ ->
                viewModel.onActionSubmitted(actionItem)
            }
            .setNegativeButton(ResourceKeys.dismiss_action, null)
            .show()
            .setMessageContentDescription(message.expandPayTo())
    }

    /**
     * Same pattern, with the disable title and message and the proceed button.
     */
    private fun showDisableConfirmation(actionItem: MileRexDetailsListItem.ActionItem) {
        val message = getString(ResourceKeys.disable_message)
        AlertDialog.Builder(this, DialogStyles.alert_dialog)
            .setTitle(ResourceKeys.disable_title)
            .setMessage(ResourceKeys.disable_message)
            .setPositiveButton(ResourceKeys.proceed_action) { _, _ ->
                viewModel.onActionSubmitted(actionItem)
            }
            .setNegativeButton(ResourceKeys.dismiss_action, null)
            .show()
            .setMessageContentDescription(message.expandPayTo())
    }

    /**
     * Same pattern, with the save title and message and its own save button label.
     */
    private fun showSaveConfirmation(actionItem: MileRexDetailsListItem.ActionItem) {
        val message = getString(ResourceKeys.save_message)
        AlertDialog.Builder(this, DialogStyles.alert_dialog)
            .setTitle(ResourceKeys.save_title)
            .setMessage(ResourceKeys.save_message)
            .setPositiveButton(ResourceKeys.save_action) { _, _ ->
                viewModel.onActionSubmitted(actionItem)
            }
            .setNegativeButton(ResourceKeys.dismiss_action, null)
            .show()
            .setMessageContentDescription(message.expandPayTo())
    }

    /**
     * The expression body returns the shown AlertDialog, which the caller ignores; OK has no
     * listener and only closes the dialog.
     */
    private fun showErrorDialog() = AlertDialog.Builder(this, DialogStyles.alert_dialog)
        .setTitle(ResourceKeys.error_dialog_title)
        .setMessage(ResourceKeys.error_dialog_message)
        .setPositiveButton(android.R.string.ok, null)
        .show()

    /**
     * Because the dialog cannot be cancelled, back or an outside tap will not close it. Only OK
     * closes it, and OK reports onCloseClicked.
     */
    private fun showInfoDialog() {
        AlertDialog.Builder(this, DialogStyles.alert_dialog)
            .setTitle(ResourceKeys.info_title)
            .setMessage(ResourceKeys.info_message)
            .setCancelable(false)
            .setPositiveButton(android.R.string.ok) { _, _ -> viewModel.onCloseClicked() }
            .show()
            .setMessageContentDescription(getString(ResourceKeys.info_content_description))
    }

    /**
     * The same resource is read twice: once as the visible body and once, expanded by expandPayTo,
     * as the accessible text. Assigning the result replaces the reference to any earlier dialog.
     */
    private fun showMessageDialog(@StringRes message: Int) {
        currentDialog = MessageAlertBuilder(this)
            .setBodyText(getString(message))
            .setAccessibleBodyText(getString(message).expandPayTo())
            .setCancelable(false)
            .show()
    }

    private fun getCurrentDialog() = DialogDismisser.dismiss(currentDialog)

    /**
     * Used for GenericErrorResult: it shows the header error view with its reload button and hides
     * the toolbar error layout and the list.
     */
    private fun showContent() {
        binding.headerLayout.errorView.isVisible = true
        binding.toolbarLayout.errorLayout.isVisible = false
        binding.recyclerView.isVisible = false
    }

    private fun showSnackbar() {
        // A short snackbar on the root view, with an OK action.
        snackbarComponent.showShortWithAction(binding.root, ResourceKeys.error_snackbar_message, android.R.string.ok)
    }

    companion object {
        /**
         * Writes the id under "pay_to_id" and the flag under "is_deep_link". For example,
         * createIntent(context, "42") gives pay_to_id = "42" and is_deep_link = false, because the
         * flag defaults to false.
         */
        fun createIntent(context: Context, payToId: String, isDeepLink: Boolean = false): Intent =
            Intent(context, PayToDetailsActivity::class.java)
                .putExtra("is_deep_link", isDeepLink)
                .putExtra("pay_to_id", payToId)
    }
}
