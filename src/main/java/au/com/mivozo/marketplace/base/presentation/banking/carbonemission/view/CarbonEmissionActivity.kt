/*
 * Shows a carbon emission summary and a list of accounts with on/off switches, with the view model
 * doing the loading and the activity only rendering. onCreate inflates the screen and a separate
 * estimate dialog layout, connects the adapter and both retry buttons to the view model, and then
 * starts observing. Five LiveData streams arrive in observeSessionEvents, and each result state is
 * turned into visibility changes, dialogs, a popup or a snackbar. The two dialog references are
 * kept in fields so later states and onDestroy can close them.
 */
package au.com.mivozo.marketplace.base.presentation.banking.carbonemission.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import app.accounts.ui.AccountListAdapter
import app.dialog.InfoDialogFragment
import app.dialog.setPlaceholderLinks
import app.dialog.MessageAlertBuilder
import app.dialog.MessageToast
import app.res.AppColors
import app.res.ResourceIds
import app.res.StringResources
import app.res.StyleResources
import app.state2.ActionPopup
import app.ui.binding.ConstraintFormBinding
import app.ui.binding.RecyclerScreenBinding
import app.ui.result.UiResult
import app.ui.snackbar.SnackbarHelper
import au.com.mivozo.marketplace.base.presentation.banking.carbonemission.viewmodel.CarbonEmissionViewModel
import banking.carbon.insights.BankingLinkedAccountComponentItem
import banking.carbon.insights.CarbonEmissionAccountItem
import banking.carbon.insights.TransactionEstimate
import unnamed.DialogDismisser

class CarbonEmissionActivity : CarbonEmissionBaseActivity<CarbonEmissionViewModel>() {
    /**
     * The view model is created lazily, scoped to this activity, and kept across configuration
     * changes; getBinding returns this same instance.
     */
    private val viewModel: CarbonEmissionViewModel by viewModels()

    override fun getBinding(): CarbonEmissionViewModel = viewModel
    private lateinit var binding: RecyclerScreenBinding
    /**
     * Inflated once in onCreate and reused by every showTransactionEstimate call, so the label
     * values from the last call stay until the next call overwrites them.
     */
    private lateinit var viewDialogCarbonEmissionTransactionEstimateBinding: ConstraintFormBinding
    /**
     * Holds the most recently shown estimate dialog so its close button and onDestroy can dismiss
     * it.
     */
    private var estimateDialog: AlertDialog? = null
    private var infoDialog: AlertDialog? = null
    private lateinit var carbonEmissionWhitelistAccountsAdapter: AccountListAdapter
    lateinit var snackbarComponent: SnackbarHelper
    private lateinit var rateLimitError: ActionPopup

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = RecyclerScreenBinding.inflate(layoutInflater)
        viewDialogCarbonEmissionTransactionEstimateBinding = ConstraintFormBinding.inflate(layoutInflater)
        setContentView(binding.root)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(ResourceIds.closeIcon)
            setHomeActionContentDescription(StringResources.menuCloseDescription)
        }
        // Tapping the info entry opens the linked accounts dialog, and switching an account passes
        // that item to the view model.
        carbonEmissionWhitelistAccountsAdapter =
            AccountListAdapter(
                context = this,
                onCIAAccountClicked = { showWhitelistInfoDialog() },
                onAccountSwitchToggled = { item, isChecked ->
                    getBinding().toggleAccountPreference(item)
                }
            )
        binding.recyclerView.apply {
            adapter = carbonEmissionWhitelistAccountsAdapter
            layoutManager = LinearLayoutManager(this@CarbonEmissionActivity)
        }
        // The banner retry and header reload buttons both trigger the same view model retry.
        binding.bannerSection.retryButton.setOnClickListener {
            getBinding().onTryAgainClicked()
        }
        binding.headerSection.reloadButton.setOnClickListener {
            getBinding().onTryAgainClicked()
        }
        // The popup is attached to the root view, so it is created only after setContentView.
        rateLimitError = ActionPopup(binding.root)
        // Observers are registered last so every view and field they touch already exists;
        // LiveData delivers values once the activity is started, including the latest value at
        // that point.
        observeSessionEvents()
    }

    private fun updateWhitelistAccounts(accounts: List<CarbonEmissionAccountItem>) {
        carbonEmissionWhitelistAccountsAdapter.updateAccounts(accounts)
    }

    private fun showWhitelistInfoDialog() {
        InfoDialogFragment(
            dismissOnTouchOutside = false,
            iconRes = ResourceIds.linkedAccountsImage,
            titleRes = StringResources.linkedAccountsTitle,
            messageRes = StringResources.linkedAccountsSubtitle,
            actionButton = Triple(StringResources.closeText, true, {}),
            closeVisibility = View.INVISIBLE,
            messageColorRes = AppColors.nunitoSans13SemiBoldR,
        ).show(supportFragmentManager, "MivozoImageDialog")
    }

    /**
     * The insights observer uses this for NoNetworkError, showing the banner loading view while
     * hiding both the error view and the scroll view.
     */
    private fun showLoadingState() {
        binding.bannerSection.loadingView.visibility = View.VISIBLE
        binding.headerSection.errorView.visibility = View.GONE
        hideLegalNote()
    }

    private fun hideLegalNote() {
        binding.scrollView.visibility = View.GONE
    }

    /**
     * Header and description go straight to the two text views, while the footer lines are joined
     * through buildSpannedText and passed on as a plain string. A tap on a placeholder link first
     * tells the view model and then opens the estimate dialog with this summary's action.
     */
    private fun bindEmissionSummary(summary: BankingLinkedAccountComponentItem) {
        binding.emptyText.text = summary.header
        binding.titleText.text = summary.description
        binding.carbonEmissionFooter.setPlaceholderLinks(buildSpannedText(summary.footer).toString()) {
            getBinding().onLearnMoreClicked()
            showTransactionEstimate(summary.action)
        }
        showLegalNote()
    }

    /**
     * Each call overwrites the three labels and the close handler on the shared layout before a
     * new dialog is built around it.
     */
    private fun showTransactionEstimate(model: TransactionEstimate) {
        viewDialogCarbonEmissionTransactionEstimateBinding.actionButton.setOnClickListener {
            DialogDismisser.dismiss(estimateDialog)
        }
        viewDialogCarbonEmissionTransactionEstimateBinding.thirdLabel.text = model.thirdLine
        viewDialogCarbonEmissionTransactionEstimateBinding.secondLabel.text = model.secondLine
        viewDialogCarbonEmissionTransactionEstimateBinding.firstLabel.text = model.firstLine
        // The dialog view is reused, so detach it from any earlier dialog first
        (viewDialogCarbonEmissionTransactionEstimateBinding.container.parent as ViewGroup?)?.removeView(
            viewDialogCarbonEmissionTransactionEstimateBinding.container
        )
        // A view can have only one parent, which is why the container is detached above; each call
        // replaces estimateDialog with the new dialog.
        estimateDialog = AlertDialog.Builder(this, StyleResources.dialogTheme)
            .setView(viewDialogCarbonEmissionTransactionEstimateBinding.container).show()
    }

    private fun showLegalNote() {
        binding.scrollView.visibility = View.VISIBLE
    }

    /**
     * Appends every line after the view model truncates it, passing the total count and the index;
     * for three lines the calls are (text, 3, 0), (text, 3, 1) and (text, 3, 2). Lines are joined
     * with no separator, and a null list gives an empty result.
     */
    private fun buildSpannedText(lines: List<String>?): CharSequence {
        val builder = SpannableStringBuilder()
        lines?.forEachIndexed { i, text ->
            builder.append(
                SpannableString(
                    getBinding().truncateText(
                        text,
                        lines.size,
                        i
                    )
                )
            )
        }
        return builder
    }

    private fun showErrorState() {
        binding.headerSection.errorView.visibility = View.VISIBLE
        binding.bannerSection.loadingView.visibility = View.GONE
        hideLegalNote()
    }

    /**
     * Unlike showErrorState, this leaves the scroll view as it is.
     */
    private fun hideErrorState() {
        binding.headerSection.errorView.visibility = View.GONE
        binding.bannerSection.loadingView.visibility = View.GONE
    }

    private fun observeSessionEvents() {
        // Hidden shows the toolbar progress bar and Loading hides it. Success binds the summary,
        // and GenericError shows the error view. RateLimitError needs both callbacks to be
        // non-null, or the !! throws.
        getBinding().insightsLiveData.observe(this) { state ->
            when (state) {
                is UiResult.Hidden -> showFooterProgress()
                is UiResult.Success -> bindEmissionSummary(state.data)
                is UiResult.NoNetworkError -> showLoadingState()
                is UiResult.GenericError -> showErrorState()
                is UiResult.RateLimitError -> showRateLimitError(
                    state.onRetryAction!!,
                    state.onDismissAction!!
                )
                is UiResult.Loading -> hideFooterProgress()
                else -> {}
            }
        }
        // Only Hidden, Success and Loading are handled for the account list; other states are
        // ignored.
        getBinding().accountsLiveData.observe(this) { state: UiResult<List<CarbonEmissionAccountItem>> ->
            when (state) {
                is UiResult.Hidden -> showFooterProgress()
                is UiResult.Success -> updateWhitelistAccounts(state.data)
                is UiResult.Loading -> hideFooterProgress()
                else -> {}
            }
        }
        // The back navigation event closes the screen.
        getBinding().navigationLiveData.observe(this) { event ->
            when (event) {
                is CarbonEmissionViewModel.NavigationEvent.NavigateBack -> finish()
            }
        }
        // Idle shows the timed error toast, and Loading hides both the error and loading views.
        getBinding().screenStateLiveData_.observe(this) { state ->
            when (state) {
                is CarbonEmissionViewModel.ScreenState.Idle -> showErrorDialog()
                is CarbonEmissionViewModel.ScreenState.Loading -> hideErrorState()
            }
        }
        // Updating opens the blocking info dialog and Loading closes it. The two error results
        // show different indefinite snackbars.
        getBinding().toggleStateLiveData_.observe(this) { state ->
            when (state) {
                is UiResult.Updating -> showInfoDialog()
                is UiResult.OverlayErrorResult -> showSnackbarError()
                is UiResult.ErrorResult -> showSnackbar()
                is UiResult.Loading -> dismissInfoDialog()
                else -> {}
            }
        }
    }

    private fun showRateLimitError(
        onRetry: () -> Unit,
        onDismiss: () -> Unit
    ) {
        rateLimitError.showWithCallbacks(onRetry = onRetry, onDismiss = onDismiss)
    }

    /**
     * The toast cannot be cancelled by the user and closes through its alert timeout.
     */
    private fun showErrorDialog() {
        MessageToast(this).setBodyText(getString(StringResources.eodErrorMsg))
            .setAlertTimeout()
            .setCancelable(false)
            .show()
    }

    /**
     * The dialog is non-cancelable, so it stays until the toggle stream emits Loading or the
     * activity is destroyed.
     */
    private fun showInfoDialog() {
        infoDialog = MessageAlertBuilder(this)
            .setBodyText(getString(StringResources.depositOpen))
            .setCancelable(false)
            .show()
    }

    private fun dismissInfoDialog() {
        // Whatever DialogDismisser.dismiss returns is stored back into infoDialog.
        infoDialog = DialogDismisser.dismiss(infoDialog)
    }

    private fun showSnackbarError() {
        snackbarComponent.showIndefinite(
            binding.root,
            StringResources.updatePrefsError,
            android.R.string.ok
        )
    }

    private fun showSnackbar() {
        snackbarComponent.showIndefinite(
            binding.root,
            StringResources.checkConnection,
            StringResources.tryAgain
        )
    }

    private fun hideFooterProgress() {
        binding.toolbarSection.progressBar.visibility = View.GONE
    }

    private fun showFooterProgress() {
        binding.toolbarSection.progressBar.visibility = View.VISIBLE
    }

    override fun onDestroy() {
        // Dialogs are dismissed before super.onDestroy so their windows do not outlive the
        // activity.
        DialogDismisser.dismiss(estimateDialog)
        dismissInfoDialog()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The view model decides from the item id whether it handled the selection; if it did,
        // this returns true, and otherwise the default handling runs.
        return if (getBinding().onHomeOptionSelected(item.itemId)) {
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    companion object {
        /**
         * Builds an explicit intent for this screen; callers start it themselves.
         */
        fun createIntent(context: Context): Intent =
            Intent(context, CarbonEmissionActivity::class.java)
    }
}
