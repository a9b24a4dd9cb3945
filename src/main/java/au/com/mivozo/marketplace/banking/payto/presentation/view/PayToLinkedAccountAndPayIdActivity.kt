/*
 * Shows a selectable list of items supplied by the view model and lets the user confirm a choice
 * through a toolbar update action. The view model drives the screen through three LiveData
 * streams: view events toggle the menu item, disclaimer and selection highlight; content states
 * switch between the progress bar, the list, the error views and the dialogs; navigation events
 * finish the screen or move to another activity. Taps on list items go back to the view model
 * through the adapter's click listener. The update menu item is null until the options menu is
 * created, so the menu helpers do nothing before that point.
 */
package au.com.mivozo.marketplace.banking.payto.presentation.view

import app.payto.details.LinkedAccountsAdapter
import app.dialog.setHtmlLinkText
import app.dialog.MessageAlertBuilder
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.activity.viewModels
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import milerex.details.PayToLinkedAccountAndPayIdExtraItem
import milerex.details.SelectableItem
import au.com.mivozo.marketplace.banking.payto.presentation.viewmodel.PayToLinkedAccountAndPayIdViewModel
import bindings.ScreenWithIncludesBinding
import javax.inject.Inject
import app.state2.ActionPopup
import resource.DialogThemes
import app.resources2.ItemStyles
import app.resources2.ResourceKeys
import app.resources2.StringIds
import resource.ViewIds
import app.ui.result.UiResult
import app.ui.snackbar.SnackbarHelper
import unnamed.DialogDismisser
import app.ui.util.expandPayTo
import app.ui.util.setMessageContentDescription

class PayToLinkedAccountAndPayIdActivity : PayToLinkedAccountAndPayIdHiltActivity<PayToLinkedAccountAndPayIdViewModel>() {

    @Inject
    lateinit var snackbarComponent: SnackbarHelper

    private lateinit var binding: ScreenWithIncludesBinding
    /**
     * Built over the root view in onCreate; only the RateLimitError content state uses it.
     */
    private lateinit var rateLimitError: ActionPopup
    private lateinit var adapter: LinkedAccountsAdapter

    /**
     * Holds the last message alert built by showSnackbarMessage. It is overwritten on each
     * Updating state and handed to DialogDismisser when a Loading state arrives.
     */
    private var dialog: AlertDialog? = null
    /**
     * Stays null until onCreateOptionsMenu runs, which is why every helper that touches it uses a
     * safe call.
     */
    private var updateMenuItem: MenuItem? = null
    val viewModel: PayToLinkedAccountAndPayIdViewModel by viewModels()

    override fun getBinding() = viewModel

    /**
     * Both titles share the same text and differ only in colour span. They are lateinit and must
     * be built before any enable or disable event arrives.
     */
    private lateinit var enabledUpdateActionTitle: SpannableString
    private lateinit var disabledUpdateActionTitle: SpannableString

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ScreenWithIncludesBinding.inflate(layoutInflater)
        setContentView(binding.root)

        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
            setHomeActionContentDescription(ResourceKeys.navigateUpDescription)
        }

        // The toolbar retry button and the header reload button both end up in
        // viewModel.onTryAgainClicked.
        binding.toolbarLayout.retryButton.setOnClickListener { onRetryClicked(it) }
        binding.headerLayout.reloadButton.setOnClickListener { onTryAgainClicked(it) }
        binding.headerLayout.loadingLayout.visibility = View.GONE

        binding.headerLayout.titleText.text = getString(ResourceKeys.headerTitle)
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        adapter = LinkedAccountsAdapter(this).apply {
            setItemClickListener(viewModel::selectAccountOrPayId)
        }
        binding.recyclerView.adapter = adapter

        rateLimitError =
            ActionPopup(binding.root)
        // Runs before the observers are attached. A ShowContent or AccountNotSelected event
        // delivered first would otherwise read an uninitialised lateinit title and throw.
        loadActionTitles()
        observeSessionEvents()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The view model's showContent is called only after the update item has been looked up.
        // Any menu events it emits can then reach a non-null updateMenuItem.
        menuInflater.inflate(StringIds.updateMenu, menu)
        updateMenuItem = menu.findItem(ViewIds.updateAction)
        viewModel.showContent()
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The view model decides by item id whether it handles the selection. When it returns
        // false, the framework's default handling runs instead.
        val consumed = viewModel.onOptionsItemSelected(item.itemId)
        if (consumed) {
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun observeSessionEvents() {
        // Each view event maps to one UI helper. The pairing is fixed here, so changing what an
        // event does means changing only the helper it calls.
        viewModel.getViewEvents().observe(this) { viewEffect ->
            when (viewEffect) {
                is PayToLinkedAccountAndPayIdViewModel.ViewEvent.ShowLoading -> {
                    hideErrorViews()
                }
                is PayToLinkedAccountAndPayIdViewModel.ViewEvent.HideContent -> {
                    makeUpdateMenuItemHidden()
                }
                is PayToLinkedAccountAndPayIdViewModel.ViewEvent.ShowContent -> {
                    disableUpdateMenu()
                }
                is PayToLinkedAccountAndPayIdViewModel.ViewEvent.HideError -> {
                    hideAccountList()
                }
                is PayToLinkedAccountAndPayIdViewModel.ViewEvent.ShowAccountList -> {
                    makeUpdateMenuItemVisible()
                }
                is PayToLinkedAccountAndPayIdViewModel.ViewEvent.AccountNotSelected -> {
                    enableUpdateMenu()
                }
                is PayToLinkedAccountAndPayIdViewModel.ViewEvent.SelectAccountOrPayId -> {
                    // The adapter gets both the previous and the current selection, so it can
                    // refresh the old and new highlighted rows together.
                    adapter.notifySelectionChanged(
                        viewEffect.previousSelectedItem,
                        viewEffect.currentSelectedItem
                    )
                }
                is PayToLinkedAccountAndPayIdViewModel.ViewEvent.ShowDetails -> {
                    showDisclaimer()
                }
                is PayToLinkedAccountAndPayIdViewModel.ViewEvent.ShowSuccess -> {
                    showConfirmDialog()
                }
                is PayToLinkedAccountAndPayIdViewModel.ViewEvent.SetTitle -> {
                    title = getString(viewEffect.titleResId)
                }
            }
        }
        viewModel.getContentStatesLiveData().observe(this, { uiState ->
            when (uiState) {
                is UiResult.Hidden -> {
                    showLoadingView()
                }
                is UiResult.SuccessResult -> {
                    showAccounts(uiState.data)
                }
                is UiResult.NoNetworkResult -> {
                    showErrorView()
                }
                is UiResult.Loading -> {
                    hideLoadingView()
                    // Clears the message alert left by an earlier Updating state. The dismisser's
                    // return value is ignored.
                    getCurrentDialog()
                }
                is UiResult.ErrorResult -> {
                    showErrorDialog()
                }
                is UiResult.GenericErrorResult -> {
                    showContent()
                }
                is UiResult.OverlayErrorResult -> {
                    showSnackbarError()
                }
                is UiResult.Updating -> {
                    showSnackbarMessage(uiState.title)
                }
                is UiResult.RateLimitError -> {
                    // Absent retry or dismiss actions are replaced with no-op lambdas, so
                    // showWithCallbacks always gets two non-null functions.
                    showRateLimitErrorWithActions(
                        uiState.onRetryAction ?: {},
                        uiState.onDismissAction ?: {}
                    )
                }
                else -> Unit
            }
        })

        viewModel.getNavigationEvents().observe(this) { navigationEvent ->
            when (navigationEvent) {
                is PayToLinkedAccountAndPayIdViewModel.NavigationEvent.NavigateBackEvent -> {
                    finish()
                }
                is PayToLinkedAccountAndPayIdViewModel.NavigationEvent.ShowDialog -> {
                    // FLAG_ACTIVITY_CLEAR_TOP makes Android remove the activities above an
                    // existing PayToListActivity in the task instead of stacking a new one. This
                    // screen is then finished as well.
                    startActivity(
                        PayToListActivity.createIntent(
                            this
                        ).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    )
                    finish()
                }
                is PayToLinkedAccountAndPayIdViewModel.NavigationEvent.NavigateToPayToReceipt -> {
                    // The receipt screen is built from the id, action and payee name carried by
                    // the event. This activity finishes afterwards, so going back from the receipt
                    // does not return here.
                    startActivity(
                        PayToReceiptActivity.createIntent(
                            this,
                            navigationEvent.payToId,
                            navigationEvent.action,
                            navigationEvent.payeeName
                        )
                    )
                    finish()
                }
            }
        }
    }

    /**
     * Each span covers the whole title, from index 0 to title.length with flags 0. For a
     * six-character title that is indices 0 through 5. Only the foreground colour differs between
     * the two results.
     */
    private fun loadActionTitles() {
        val title = getString(ResourceKeys.updateActionTitle)
        enabledUpdateActionTitle = SpannableString(title).apply {
            setSpan(
                ForegroundColorSpan(ContextCompat.getColor(this@PayToLinkedAccountAndPayIdActivity, ItemStyles.enabledActionColor)),
                0,
                title.length,
                0
            )
        }
        disabledUpdateActionTitle = SpannableString(title).apply {
            setSpan(
                ForegroundColorSpan(ContextCompat.getColor(this@PayToLinkedAccountAndPayIdActivity, ItemStyles.disabledActionColor)),
                0,
                title.length,
                0
            )
        }
    }

    private fun onRetryClicked(ignore: View) {
        viewModel.onTryAgainClicked()
    }

    private fun onTryAgainClicked(ignore: View) {
        viewModel.onTryAgainClicked()
    }

    /**
     * Both parameters are unused. Pressing OK on the confirm dialog only tells the view model that
     * the dialog was dismissed.
     */
    private fun onConfirmClicked(ignore: DialogInterface, ignore2: Int) {
        viewModel.emitDialogDismissed()
    }

    private fun showDisclaimer() {
        // The disclaimer string is rendered as HTML link text before its container is made
        // visible.
        binding.sectionLayout.payToLinkedAccountAndPayIdDisclaimer.setHtmlLinkText(
            getString(ResourceKeys.disclaimer)
        )
        binding.sectionLayout.disclaimerContainer.visibility = View.VISIBLE
    }

    /**
     * The OK button has no listener, so pressing it just closes the dialog. The view model is not
     * notified.
     */
    private fun showErrorDialog() = AlertDialog.Builder(this@PayToLinkedAccountAndPayIdActivity, DialogThemes.alertDialog)
        .setTitle(ResourceKeys.errorDialogTitle)
        .setMessage(ResourceKeys.errorDialogMessage)
        .setPositiveButton(android.R.string.ok, null)
        .show()

    /**
     * The dialog cannot be cancelled, so the OK button is the only way out, and it always reaches
     * onConfirmClicked. The accessibility description uses the expandPayTo form of the same
     * message.
     */
    private fun showConfirmDialog() {
        AlertDialog.Builder(
            this@PayToLinkedAccountAndPayIdActivity,
            DialogThemes.alertDialog
        )
            .setTitle(ResourceKeys.confirmDialogTitle)
            .setMessage(ResourceKeys.confirmDialogMessage)
            .setCancelable(false)
            .setPositiveButton(android.R.string.ok) { dialogInterface, i ->
                onConfirmClicked(dialogInterface, i)
            }
            .show()
            .setMessageContentDescription(getString(ResourceKeys.confirmDialogMessage).expandPayTo())
    }

    /**
     * Despite the name, this shows a non-cancellable message alert rather than a snackbar. It is
     * stored in dialog so a later Loading state can pass it to DialogDismisser.
     */
    private fun showSnackbarMessage(@StringRes messageRes: Int) {
        dialog = MessageAlertBuilder(this)
            .setBodyText(getString(messageRes))
            .setAccessibleBodyText(getString(messageRes).expandPayTo())
            .setCancelable(false)
            .show()
    }

    private fun showAccounts(items: List<SelectableItem>) {
        // The items are submitted before the list is shown, so it does not appear with stale rows.
        adapter.submitItems(items)
        binding.recyclerView.visibility = View.VISIBLE
    }

    private fun getCurrentDialog(): AlertDialog? {
        return DialogDismisser.dismiss(dialog)
    }

    private fun makeUpdateMenuItemHidden() {
        updateMenuItem?.isVisible = false
    }

    private fun makeUpdateMenuItemVisible() {
        updateMenuItem?.isVisible = true
    }

    /**
     * This simply forwards the two callbacks to the popup built in onCreate.
     */
    private fun showRateLimitErrorWithActions(onRetry: () -> Unit, onDismiss: () -> Unit) {
        rateLimitError.showWithCallbacks(
            onRetry,
            onDismiss
        )
    }

    private fun showSnackbarError() {
        // The snackbar is indefinite and carries an OK action label, so it stays on screen until
        // the user acts on it or it is replaced.
        snackbarComponent.showIndefinite(
            binding.root,
            ResourceKeys.snackbarErrorMessage,
            android.R.string.ok
        )
    }

    private fun disableUpdateMenu() {
        // The title is swapped together with the enabled flag so the colour matches the item's
        // state. It does nothing while the menu has not been created.
        updateMenuItem?.let {
            it.isEnabled = false
            it.title = disabledUpdateActionTitle
        }
    }

    private fun enableUpdateMenu() {
        updateMenuItem?.let {
            it.isEnabled = true
            it.title = enabledUpdateActionTitle
        }
    }

    private fun showLoadingView() {
        binding.footerLayout.progressBar.visibility = View.VISIBLE
    }

    private fun hideLoadingView() {
        binding.footerLayout.progressBar.visibility = View.GONE
    }

    /**
     * This hides the header content view and the toolbar error layout; the list's visibility is
     * left unchanged.
     */
    private fun hideErrorViews() {
        binding.headerLayout.contentView.visibility = View.GONE
        binding.toolbarLayout.errorLayout.visibility = View.GONE
    }

    private fun hideAccountList() {
        binding.recyclerView.visibility = View.GONE
    }

    /**
     * Shows only the toolbar error layout and hides both the header content and the list, so the
     * error is the only one of the three visible.
     */
    private fun showErrorView() {
        binding.toolbarLayout.apply {
            errorLayout.visibility = View.VISIBLE
        }
        binding.headerLayout.contentView.visibility = View.GONE
        binding.recyclerView.visibility = View.GONE
    }

    /**
     * Shows the header content, hides the error layout and also hides the list. The list comes
     * back only when showAccounts runs.
     */
    private fun showContent() {
        binding.headerLayout.contentView.visibility = View.VISIBLE
        binding.toolbarLayout.errorLayout.visibility = View.GONE
        binding.recyclerView.visibility = View.GONE
    }

    companion object {
        /**
         * The extras are stored under the "pay_to_linked_details" key. This activity does not read
         * them back; any reader must use the same key.
         */
        fun createIntent(context: Context, extras: PayToLinkedAccountAndPayIdExtraItem) =
            Intent(context, PayToLinkedAccountAndPayIdActivity::class.java)
                .putExtra("pay_to_linked_details", extras)
    }
}
