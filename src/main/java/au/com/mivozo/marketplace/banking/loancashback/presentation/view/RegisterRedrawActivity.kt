/*
 * Runs a form screen that forwards button and menu presses to its view model and redraws itself
 * from the view model's LiveData streams. The detail stream drives a recycler list, a footer
 * progress bar, two containers that are shown or hidden, and a message dialog that cannot be
 * cancelled. The navigation stream either finishes the activity or shows a timed message whose
 * dismissal opens the confirmation activity. The binding and adapter are set in onCreate before
 * any observer is registered, and the two dialog fields keep the last dialogs shown so they can
 * later be passed to dismissSafely.
 */
package au.com.mivozo.marketplace.banking.loancashback.presentation.view

import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.activity.viewModels
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.dialog.MessageAlertBuilder
import app.dialog.MessageToast
import app.loans.model.ActionListItem
import app.loans.model.OnboardingItem2
import app.loans.model.RegisterRedrawDetails as OnboardingPage
import app.ui.collapsingtoolbar.FormBinding
import app.ui.result.UiResult
import au.com.mivozo.marketplace.banking.loancashback.presentation.viewmodel.RegisterRedrawViewModel
import resources.ActionBarIcons
import resources.ActionBarStrings
import resources.ActionBarTitles
import loan.adapter.RedrawOnboardingAdapter
import unnamed.DialogDismisser.dismissSafely

class RegisterRedrawActivity : RegisterRedrawHiltActivity<RegisterRedrawViewModel>() {

    companion object {
        /**
         * The account id is stored under the "accountId" extra key, and it is the only extra this
         * builder adds.
         */
        internal fun createIntent(context: Context, accountId: String): Intent {
            return Intent(context, RegisterRedrawActivity::class.java)
                .putExtra("accountId", accountId)
        }
    }

    private lateinit var binding: FormBinding
    private lateinit var adapter: RedrawOnboardingAdapter
    private var loadingDialog: AlertDialog? = null
    private var errorDialog: AlertDialog? = null

    private val viewModel by viewModels<RegisterRedrawViewModel>()

    /**
     * Returns the same lazily created viewModels instance the activity uses, so the base class and
     * this activity share one view model.
     */
    override fun getBinding() = viewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must be inflated before any listener or observer is attached, because they
        // all read the lateinit field, and reading it earlier throws
        // UninitializedPropertyAccessException.
        binding = FormBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Registering the toolbar here is what makes supportActionBar non-null, both in the block
        // below and later in setupToolbar.
        setSupportActionBar(binding.paymentInfo.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
            setHomeAsUpIndicator(ActionBarIcons.navigationClose)
            setHomeActionContentDescription(ActionBarStrings.close)
        }

        // The adapter has to exist before the list is bound, since showItems later pushes rows
        // into it through setItems.
        adapter = RedrawOnboardingAdapter(this)
        binding.list.apply {
            setAdapter(this@RegisterRedrawActivity.adapter)
            layoutManager = LinearLayoutManager(this@RegisterRedrawActivity)
        }

        // --- bind UI events
        binding.submitButton.setOnClickListener(::onRedrawClicked)
        // The cancel button and the retry button both call viewModel.retry().
        binding.repaymentInfo.retryButton.setOnClickListener(::onCancelClicked)
        binding.summary.retryButton.setOnClickListener(::onRetryClicked)

        // --- observe commands from viewmodel
        observeSessionEvents()
        // Both observe helpers pass this activity as lifecycle owner, so updates arrive only while
        // it is started and the observers are removed when it is destroyed.
        observeState()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The view model gets the first chance at every menu item, and a true result consumes it.
        // Anything else falls through to the framework's default handling.
        if (viewModel.onMenuItemSelected(item.itemId)) {
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /** Handling session event for navigation and various dialog */
    private fun observeSessionEvents() {
        viewModel.navigationEventsLiveData
            .observe(this) { event ->
                when (event) {
                    is RegisterRedrawViewModel.NavigationEvent.NavigateBack -> finish()
                    is RegisterRedrawViewModel.NavigationEvent.NavigateToRegisterRedrawSubmission -> showConfirmDialog(
                        event.accountId,
                        event.confirmationItems
                    )
                }
            }

        // Only Refreshing is acted on: it hides the summary and repaymentInfo containers, and all
        // other states are ignored.
        viewModel.uiStateLiveData
            .observe(this) { event ->
                when (event) {
                    is RegisterRedrawViewModel.UiState.Refreshing -> hideError()
                }
            }
    }

    // region -- UI outputs --
    private fun observeState() {

        viewModel.title
            .observe(this) { message ->
                showMessage(message)
            }

        // Each result maps to fixed visibility changes. For example, GenericError shows summary
        // and hides repaymentInfo and the list, while NoNetworkError shows repaymentInfo and hides
        // the list but leaves summary as it was.
        viewModel.detailsLiveData
            .observe(this) { state ->
                when (state) {
                    is UiResult.Hidden -> showProgress()
                    is UiResult.Updating -> showErrorDialog(state.title)
                    is UiResult.Success<OnboardingPage> -> {
                        setToolbarTitle(state.data.title)
                        showItems(state.data.onboardingItems)
                    }
                    is UiResult.NoNetworkError -> {
                        setupToolbar()
                        showEmptyState()
                    }
                    is UiResult.GenericError -> {
                        setupToolbar()
                        showError()
                    }
                    is UiResult.Loading -> {
                        hideProgress()
                        // Passes the dialog held in loadingDialog to dismissSafely; that field is
                        // set by showErrorDialog on an Updating state.
                        requireLoadingDialog()
                    }
                    else -> Unit
                }
            }
    }

    // region -- dialogs --
    private fun showErrorDialog(@StringRes messageRes: Int) {
        // The dialog is not cancelable, so it stays on screen until it is passed to dismissSafely.
        loadingDialog = MessageAlertBuilder(this)
            .setBodyText(getString(messageRes))
            .setCancelable(false)
            .show()
    }

    private fun showConfirmDialog(accountId: String, items: List<ActionListItem>) {
        // The message closes itself after 1000 ms, and its dismiss action is what starts
        // navigation to the confirmation screen.
        errorDialog = MessageToast(this).setBodyText(getString(ActionBarStrings.submitLodgementSuccessful))
            .setAlertTimeout(1000L)
            .setDismissAction {
                navigateToConfirmation(accountId, items)
            }
            .setCancelable(false)
            .show()
    }

    private fun navigateToConfirmation(accountId: String, items: List<ActionListItem>) {
        // Passes the timed message held in errorDialog to dismissSafely before this activity
        // starts the next screen and finishes.
        requireConfirmDialog()
        // With CLEAR_TOP and SINGLE_TOP, if a confirmation activity already sits in the task, the
        // activities above it are cleared and that instance gets the intent through onNewIntent
        // instead of a new one being created.
        startActivity(RegisterRedrawConfirmationActivity.createIntent(this, accountId, items).addFlags(
            Intent.FLAG_ACTIVITY_CLEAR_TOP or
                Intent.FLAG_ACTIVITY_SINGLE_TOP))
        finish()
    }
    // endregion

    // region -- UI actions --
    private fun onCancelClicked(view: View) {
        viewModel.retry()
    }

    private fun onRetryClicked(view: View) {
        viewModel.retry()
    }

    private fun onRedrawClicked(view: View) {
        viewModel.submit()
    }

    private fun showMessage(message: String) {
        // The text comes from the view model's title stream, and every emission also makes the
        // button visible.
        binding.submitButton.setText(message)
        binding.submitButton.visibility = View.VISIBLE
    }

    private fun showItems(items: List<OnboardingItem2>) {
        adapter.setItems(items)
        binding.list.visibility = View.VISIBLE
    }

    /**
     * Hides the list, so that no stale rows show behind the summary container.
     */
    private fun showError() {
        binding.summary.container.visibility = View.VISIBLE
        binding.repaymentInfo.container.visibility = View.GONE
        binding.list.visibility = View.GONE
    }

    private fun hideError() {
        binding.summary.container.visibility = View.GONE
        binding.repaymentInfo.container.visibility = View.GONE
    }

    /**
     * Leaves the summary container's visibility unchanged.
     */
    private fun showEmptyState() {
        binding.repaymentInfo.container.visibility = View.VISIBLE
        binding.list.visibility = View.GONE
    }

    private fun hideProgress() {
        binding.footer.progressBar.visibility = View.GONE
    }

    private fun showProgress() {
        binding.footer.progressBar.visibility = View.VISIBLE
    }

    private fun requireLoadingDialog(): AlertDialog? {
        return dismissSafely(loadingDialog)
    }

    private fun requireConfirmDialog(): AlertDialog? {
        return dismissSafely(errorDialog)
    }
    // endregion

    // region -- toolbar and actionBar controls --
    private fun setToolbarTitle(title: String) {
        return binding.paymentInfo.toolbar.setTitle(title)
    }

    /**
     * Takes a color resource id, resolves it through ContextCompat.getColor and wraps it in a
     * ColorDrawable for the action bar background.
     */
    private fun setToolbarColor(color: Int) =
        supportActionBar?.setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(this, color)))

    /**
     * Called on both error branches; it keeps the close icon, hides the title and applies the
     * toolbar background color.
     */
    private fun setupToolbar() {
        supportActionBar?.apply {
            setHomeAsUpIndicator(ActionBarIcons.navigationClose)
            setDisplayShowTitleEnabled(false)
            setToolbarColor(ActionBarTitles.toolbarBackground)
        }
    }
}
// endregion
