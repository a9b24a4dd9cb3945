/*
 * Lets the user choose a destination account for a transfer and returns it to the caller as an
 * activity result, while a TransferSelfPresenter makes every decision. createIntent passes the
 * source account; onCreate sets up the views and starts the presenter with that account, and
 * setupViews attaches this activity to the presenter as both Display and Router. The presenter
 * then calls the Display methods, which toggle the list, the progress indicator and two error
 * containers or open modal dialogs. Clicks on list rows, retry buttons and dialog buttons flow
 * back to the presenter. A chosen account ends the activity with RESULT_OK and the account as a
 * serializable extra, which getSelectedAccount reads back.
 */
package au.com.mivozo.marketplace.base.presentation.banking.transfer.view

import ui.list.AccountAdapter
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.ListBinding
import app.payments.model.Account
import app.payments.model.AccountDisplayItem
import app.state2.ActionPopup
import app.biller.add.TransferSelfPresenter
import res.DrawableResources
import app.res.StringResources
import app.res.StyleResources
import app.util2.startActivityIfResolvable

class TransferToAccountPickerActivity : TransferToAccountPickerActivityBase(),
    TransferSelfPresenter.Display,
    TransferSelfPresenter.Router,
    AccountAdapter.OnAccountClickedListener {

    /**
     * Must be assigned before onCreate runs, since onCreate calls startWithAccount on it and an
     * unset lateinit throws.
     */
    lateinit var presenter: TransferSelfPresenter

    private lateinit var accountPickerAdapter: AccountAdapter
    private lateinit var binding: ListBinding
    /**
     * Created at the end of onCreate, so showErrorWithRetry must not be reached before then.
     */
    private lateinit var rateLimitErrorView: ActionPopup

    companion object {
        private const val FROM_ACCOUNT_EXTRA = "from_account"
        /**
         * The same key is used to write the result in navigateToTransfer and to read it in
         * getSelectedAccount.
         */
        private const val SELECTED_ACCOUNT_EXTRA = "account"

        // The typed getSerializableExtra overload is only available from API 33
        @Suppress("DEPRECATION")
        fun getSelectedAccount(intent: Intent?): Account? {
            // Returns null when the intent is null or has no extra under the key; on older APIs
            // the cast applies to whatever is stored there, so a value of another type throws
            // instead.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent?.getSerializableExtra(SELECTED_ACCOUNT_EXTRA, Account::class.java)
            } else {
                intent?.getSerializableExtra(SELECTED_ACCOUNT_EXTRA)
            } as Account?
        }
        /**
         * The source account string is stored under FROM_ACCOUNT_EXTRA and handed to the presenter
         * in onCreate.
         */
        fun createIntent(
            context: Context,
            fromAccount: String
        ): Intent {
            return Intent(context, TransferToAccountPickerActivity::class.java)
                .putExtra(FROM_ACCOUNT_EXTRA, fromAccount)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The non-null assertion requires a theme that supplies an action bar. The Up button is
        // styled as a cancel icon and only finishes the activity, so the caller gets no account.
        supportActionBar!!.apply {
            setHomeAsUpIndicator(DrawableResources.ic_cancel_black_24dp)
            setHomeActionContentDescription(StringResources.cancelLabel)
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
        }
        setupRecyclerView()


        // If the extra is missing, the presenter is never started and the screen stays empty.
        intent.getStringExtra(FROM_ACCOUNT_EXTRA)?.let {
            presenter.startWithAccount(it)
        }
        // The header and footer retry buttons both trigger the same presenter retry, while the
        // header's other button opens brands through the presenter.
        binding.headerSection.retryButton.setOnClickListener(::onPrimaryClick)
        binding.footerSection.retryButton.setOnClickListener(::onSecondaryClick)
        binding.headerSection.ourBrandsButton.setOnClickListener(::onTertiaryClick)
        rateLimitErrorView = ActionPopup(binding.root)
    }

    private fun setupRecyclerView() {
        accountPickerAdapter = AccountAdapter(this, this)
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = accountPickerAdapter
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            finish()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    /**
     * This activity serves as both the display and the router for the presenter.
     */
    override fun setupViews() {
        presenter.attach(this, this)
    }

    override fun showLoading() {
        binding.summarySection.progressIndicator.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        binding.summarySection.progressIndicator.visibility = View.GONE
    }

    /**
     * Network errors use the header container and validation errors use the footer container; each
     * hides the list and the other container, so only one error shows at a time.
     */
    override fun showNetworkError() {
        binding.recyclerView.visibility = View.GONE
        binding.footerSection.errorContainer.visibility = View.GONE
        binding.headerSection.errorContainer.visibility = View.VISIBLE
    }

    override fun showErrorWithRetry(onRetryCallback: () -> Unit, onDismissCallback: () -> Unit) {
        rateLimitErrorView.showWithCallbacks(onRetryCallback, onDismissCallback)
    }

    private fun onPrimaryClick(view: View) {
        presenter.onErrorRetryClick()
    }

    private fun onSecondaryClick(view: View) {
        presenter.onErrorRetryClick()
    }

    private fun onTertiaryClick(view: View) {
        presenter.openOurBrands()
    }

    override fun showValidationError() {
        binding.recyclerView.visibility = View.GONE
        binding.footerSection.errorContainer.visibility = View.VISIBLE
        binding.headerSection.errorContainer.visibility = View.GONE
    }

    /**
     * This only hides the header error, and hideContent9 only hides the footer error; neither one
     * brings back the list, which only showAccounts makes visible.
     */
    override fun clearErrors() {
        binding.headerSection.errorContainer.visibility = View.GONE
    }

    override fun hideContent9() {
        binding.footerSection.errorContainer.visibility = View.GONE
    }

    @Suppress("DEPRECATION")
    override fun showServiceError() {
        // This dialog has two exits: positive asks the presenter to reload the accounts, and
        // negative asks it to go back.
        AlertDialog.Builder(this, StyleResources.alertDialogTheme)
            .setTitle(StringResources.serviceErrorTitle)
            .setMessage(StringResources.serviceErrorMessage)
            .setCancelable(false)
            .setPositiveButton(StringResources.serviceErrorPositiveButton) { di, i -> onConfirmDialogPositive(di, i) }
            .setNegativeButton(StringResources.serviceErrorNegativeButton) { di, i -> onNegativeDialogClicked(di, i) }
            .show()
    }

    private fun onNegativeDialogClicked(di: DialogInterface, i: Int) {
        presenter.goBack()
    }

    private fun onConfirmDialogPositive(di: DialogInterface, i: Int) {
        presenter.reloadAccounts()
    }

    @Suppress("DEPRECATION")
    override fun showEmptyState() {
        // The single button hands closing to the presenter instead of calling finish() here.
        AlertDialog.Builder(this, StyleResources.alertDialogTheme)
            .setTitle(StringResources.emptyStateTitle)
            .setMessage(StringResources.emptyStateMessage)
            .setCancelable(false)
            .setPositiveButton(StringResources.emptyStateButton) { di, i -> onPositiveDialogClicked(di, i) }
            .show()
    }

    private fun onPositiveDialogClicked(di: DialogInterface, i: Int) {
        presenter.close()
    }

    /**
     * The list is made visible again here because the error views hide it.
     */
    override fun showAccounts(accounts: List<AccountDisplayItem>) {
        binding.recyclerView.visibility = View.VISIBLE
        accountPickerAdapter.setAccounts(accounts)
    }

    override fun onAccountClicked(accountDisplayItem: AccountDisplayItem) {
        presenter.onAccountSelected(accountDisplayItem)
    }

    /**
     * Gives the base class the presenter as this screen's lifecycle component.
     */
    override val lifecycleComponent: TransferSelfPresenter
        get() = presenter

    override fun navigateToHome() {
        // Finishes this activity and the activities below it in the task that share its affinity,
        // not just this screen.
        finishAffinity()
    }

    override fun navigateBack() {
        finish()
    }

    override fun navigateToUrl(url: String) {
        // The url is parsed without checks and wrapped in an ACTION_VIEW intent.
        startActivityIfResolvable(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    /**
     * Only the extra matters to the receiver; the component set on this result intent plays no
     * part. Calling finish() right after setResult delivers RESULT_OK to the caller.
     */
    override fun navigateToTransfer(account: Account) {
        setResult(
            Activity.RESULT_OK,
            Intent(
                this, TransferToAccountPickerActivity::class.java
            ).putExtra(SELECTED_ACCOUNT_EXTRA, account)
        )
        finish()
    }
}
