/*
 * Lets the user pick the account a transfer is paid from, then returns that account to the caller.
 * onCreate builds the list and reads the transfer type, edit-mode flag and scheduled account from
 * the intent. It hands these to the presenter only when a transfer type is present. From then on
 * the presenter drives the screen through view callbacks: the loading indicator, the account list,
 * a header error container for connection errors, a footer container for validation errors, and
 * dialogs for empty or failing results. A tapped account goes to the presenter, which routes back
 * through navigateToTransfer. The caller then reads the chosen account with getSelectedAccount.
 */
package au.com.mivozo.marketplace.base.presentation.banking.transfer.view

import ui.list.AccountAdapter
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
import app.util2.startActivityIfResolvable
import account.model.PayeeType
import app.payments.model.Account
import app.payments.model.AccountDisplayItem
import app.payments.model.Describable
import app.state2.ActionPopup
import app.biller.add.SelectAccountPresenter
import res.R

/**
 * Screen for selecting the account to transfer from.
 */
class TransferFromAccountPickerActivity : TransferFromAccountPickerActivityBase(), 
    SelectAccountPresenter.SelectAccountView, SelectAccountPresenter.SelectAccountRouter,
    AccountAdapter.OnAccountClickedListener {

    /**
     * The keys are private, so callers build the input with createIntent and read the output with
     * getSelectedAccount.
     */
    companion object {
        private const val TRANSFER_TYPE = "transfer_type"
        private const val SCHEDULED_TRANSFER_EDIT_MODE = "scheduled_transfer_edit_mode"
        private const val SCHEDULED_PAYMENT_TO_ACCOUNT = "scheduled_payment_to_account"
        private const val ACCOUNT = "account"

        /**
         * scheduledPaymentToAccount is written as a Describable, but onCreate reads it back as an
         * Account.
         */
        fun createIntent(
            context: Context,
            transferType: PayeeType,
            isScheduleEditMode: Boolean,
            scheduledPaymentToAccount: Describable?
        ): Intent = Intent(context, TransferFromAccountPickerActivity::class.java)
            .putExtra(TRANSFER_TYPE,transferType)
            .putExtra(SCHEDULED_TRANSFER_EDIT_MODE,isScheduleEditMode)
            .putExtra(SCHEDULED_PAYMENT_TO_ACCOUNT,scheduledPaymentToAccount)

        /**
         * Return the account from the activity result, or null.
         */
        fun getSelectedAccount(result: Intent?): Account? =
            if (result != null) {
                // Same API 33 split as in onCreate; the ACCOUNT key matches the one written in
                // navigateToTransfer.
                if (Build.VERSION.SDK_INT >= 33) {
                    result.getSerializableExtra(ACCOUNT, Account::class.java)
                } else {
                    result.getSerializableExtra(ACCOUNT) as Account?
                }
            } else {
                // A null result intent, as when the screen is closed with the home button and no
                // result set, gives null.
                null
            }
    }

    lateinit var presenter: SelectAccountPresenter

    /**
     * The lifecycle component is the presenter, so it must be assigned before the base class reads
     * it.
     */
    override val lifecycleComponent: SelectAccountPresenter
        get() = presenter

    private lateinit var binding: ListBinding

    /**
     * Created only at the end of onCreate; showErrorDialog relies on it already being assigned.
     */
    private lateinit var rateLimitErrorView: ActionPopup

    private lateinit var accountPickerAdapter: AccountAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ListBinding.inflate(layoutInflater).also { setContentView(it.root) }

        supportActionBar?.run {
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
            setHomeAsUpIndicator(R.drawable.ic_arrow_back_blue_24dp)
        }

        // Runs before setTransferType, so the adapter exists before any presenter callback reaches
        // showAccountList.
        setupAccountList()

        val transferType = if (Build.VERSION.SDK_INT >= 33) {
            intent.getSerializableExtra(TRANSFER_TYPE, PayeeType::class.java)
        } else {
            intent.getSerializableExtra(TRANSFER_TYPE) as PayeeType?
        }
        // Without a transfer type the presenter is never configured here. The filtered flag
        // defaults to false when the edit-mode extra is absent.
        transferType?.run {
            presenter.setTransferType(
                transferType = this,
                filtered = intent.getBooleanExtra(SCHEDULED_TRANSFER_EDIT_MODE, false),
                selectedAccount = if (Build.VERSION.SDK_INT >= 33) {
                    intent.getSerializableExtra(SCHEDULED_PAYMENT_TO_ACCOUNT, Account::class.java)
                } else {
                    intent.getSerializableExtra(SCHEDULED_PAYMENT_TO_ACCOUNT) as Account?
                }
            )
        }
        // Both retry buttons restart loading through initialise. The header button belongs to the
        // connection error, the footer button to the validation error.
        binding.headerSection.retryButton.setOnClickListener(::onRetryClick)
        binding.footerSection.retryButton.setOnClickListener(::onReloadClick)
        binding.headerSection.ourBrandsButton.setOnClickListener(::onAddAccountClick)
        rateLimitErrorView = ActionPopup(binding.root)
    }

    private fun setupAccountList() {
        accountPickerAdapter = AccountAdapter(context = this, onAccountClickedListener = this)
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = accountPickerAdapter
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        // Finishes without calling setResult, so the caller gets no data intent and
        // getSelectedAccount returns null.
        android.R.id.home -> {
            finish()
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    override fun setupViews() {
        presenter.attach(this, this)
    }

    override fun showLoading() {
        binding.summarySection.progressIndicator.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        binding.summarySection.progressIndicator.visibility = View.GONE
    }

    override fun showValidationError() {
        // The list is hidden and only the footer error shows, mirroring showConnectionError, which
        // shows only the header error.
        binding.recyclerView.visibility = View.GONE
        binding.footerSection.errorContainer.visibility = View.VISIBLE
        binding.headerSection.errorContainer.visibility = View.GONE
    }

    override fun showErrorDialog(onRetryCallback: () -> Unit, onDismissCallback: () -> Unit) {
        rateLimitErrorView.showWithCallbacks(onRetryCallback, onDismissCallback)
    }

    override fun showEmptyState() {
        // The dialog cannot be cancelled, so its single button and the presenter's onCloseClicked
        // are the only way out.
        AlertDialog.Builder(this, R.style.alertDialogTheme)
            .setTitle(R.string.emptyAccountsTitle)
            .setMessage(R.string.emptyAccountsMessage)
            .setCancelable(false)
            .setPositiveButton(R.string.emptyAccountsButton, ::onAlertDismissed)
            .show()
    }

    override fun showServiceError() {
        // Retry goes to presenter.onRetry and dismiss goes to presenter.onBackClicked; back-press
        // and outside taps are disabled.
        AlertDialog.Builder(this, R.style.alertDialogTheme)
            .setTitle(R.string.serviceErrorTitle)
            .setMessage(R.string.serviceErrorMessage)
            .setCancelable(false)
            .setPositiveButton(R.string.retryButton, ::onAlertRetry)
            .setNegativeButton(R.string.dismissButton, ::onDismissClicked)
            .show()
    }

    override fun showConnectionError() {
        binding.recyclerView.visibility = View.GONE
        binding.footerSection.errorContainer.visibility = View.GONE
        binding.headerSection.errorContainer.visibility = View.VISIBLE
    }

    override fun showAccountList(accounts: List<AccountDisplayItem>) {
        // Makes the list visible but leaves the error containers alone; showContent and
        // hideConnectionError clear those separately.
        binding.recyclerView.visibility = View.VISIBLE
        accountPickerAdapter.setAccounts(accounts)
    }

    override fun onAccountClicked(accountDisplayItem: AccountDisplayItem) {
        presenter.onAccountSelected(accountDisplayItem)
    }

    override fun navigateToTransfer(account: Account) {
        // Puts the account under ACCOUNT with RESULT_OK, which is the only place this screen sets
        // a result.
        setResult(RESULT_OK, Intent(this, TransferFromAccountPickerActivity::class.java).putExtra(ACCOUNT, account))
        finish()
    }

    override fun navigateBack() {
        finish()
    }

    override fun closeAccountSelection() {
        // finishAffinity closes this activity together with the activities below it in the task
        // that share its affinity, not just this screen.
        finishAffinity()
    }

    private fun onAddAccountClick(view: View) {
        presenter.openOurBrands()
    }

    private fun onReloadClick(view: View) {
        presenter.initialise()
    }

    private fun onRetryClick(view: View) {
        presenter.initialise()
    }

    private fun onAlertDismissed(dialogInterface: DialogInterface, which: Int) {
        presenter.onCloseClicked()
    }

    private fun onAlertRetry(dialogInterface: DialogInterface, which: Int) {
        presenter.onRetry()
    }

    private fun onDismissClicked(dialogInterface: DialogInterface, which: Int) {
        presenter.onBackClicked()
    }

    override fun hideConnectionError() {
        binding.headerSection.errorContainer.visibility = View.GONE
    }

    override fun showContent() {
        binding.footerSection.errorContainer.visibility = View.GONE
    }

    override fun openUrl(url: String) {
        // Parses the URL into an ACTION_VIEW intent and passes it to startActivityIfResolvable.
        startActivityIfResolvable(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }
}
