/*
 * Shows the user's scheduled payments and passes every user action to an injected presenter, which
 * drives the screen back through the Display and Router callbacks this activity implements.
 * onCreate builds the view binding, toolbar, list, transfer-type bottom sheet and retry popup,
 * then wires each button to a presenter call. Both the system back gesture and the toolbar home
 * button go to presenter.onBackClicked, and the screen closes only when the presenter calls
 * navigateToPreviousScreen. Opening a payment launches the transfer summary for a result, and the
 * presenter refreshes the list when that screen returns.
 */
package au.com.mivozo.marketplace.base.presentation.banking.scheduledpayment.view

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import au.com.mivozo.marketplace.base.R
import app.binding3.TransferBottomSheet
import app.payments.items.ScheduledItem
import app.payments.model.ScheduledPayment
import app.payments.ui.ScheduledPaymentAdapter
import app.receipt.BankingNavigator
import app.schedule.mapper.ScheduledPaymentsPresenter
import app.state2.ActionPopup
import app.ui.binding.ActivityScheduledPaymentsBinding
import app.ui.snackbar.SnackbarHelper
import app.util.addBackCallback
import app.util.registerActivityResultLauncher
import app.util2.startActivityIfResolvable
import app.contract.SavablePresenter
import account.model.PayeeType
import au.com.mivozo.marketplace.base.presentation.banking.transfer.view.TransferDetailsActivity
import au.com.mivozo.marketplace.base.presentation.banking.transfer.view.TransferSummaryActivity
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
internal class ScheduledPaymentsActivity :
    ScheduledPaymentsActivityBase(),
    ScheduledPaymentsPresenter.Display,
    ScheduledPaymentsPresenter.Router,
    ScheduledPaymentAdapter.OnItemClickListener,
    TransferBottomSheet.TransferSheetListener {

    companion object {
        /**
         * The screen takes no extras, so the intent carries only the target class.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, ScheduledPaymentsActivity::class.java)
        }
    }

    /**
     * Injected by Hilt during super.onCreate. It also serves as the instance saver and the
     * navigator, so one object owns this screen's logic and saved state.
     */
    @Inject
    lateinit var presenter: ScheduledPaymentsPresenter

    @Inject
    lateinit var analyticsTracker: SnackbarHelper

    /**
     * All four lateinit views are assigned in onCreate, so any Display callback that arrives
     * before then throws UninitializedPropertyAccessException.
     */
    private lateinit var scheduledPaymentsAdapter: ScheduledPaymentAdapter
    private lateinit var binding: ActivityScheduledPaymentsBinding
    private lateinit var transferOptionsBottomSheet: TransferBottomSheet
    private lateinit var rateLimitErrorView: ActionPopup

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must run first, because Hilt injects presenter here and later steps use it.
        super.onCreate(savedInstanceState)
        binding = ActivityScheduledPaymentsBinding.inflate(
            layoutInflater
        )
        setContentView(binding.root)

        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
            setHomeAsUpIndicator(R.drawable.ic_arrow_back_white_24dp)
            setHomeActionContentDescription(R.string.scheduled_payments_toolbar_back_button_content_desc)
        }

        // Sets up the recycler before any presenter callback can reach renderScheduledPayments,
        // which needs the adapter.
        setUpRecycler()

        transferOptionsBottomSheet = TransferBottomSheet(this, this)
        // The popup is attached to the root view and is used only by showRetryPrompt.
        rateLimitErrorView = ActionPopup(binding.root)

        // Both actionButton and addButton end in presenter.onLoadRequested. The header and summary
        // action buttons both end in presenter.onTryAgainClicked.
        binding.run {
            actionButton.setOnClickListener { onRefreshClick() }
            addButton.setOnClickListener { onRetryClick() }
            headerSection.actionButton.setOnClickListener { onDismissClick() }
            summarySection.actionButton.setOnClickListener { onCloseClick() }
            headerSection.footerText.setOnClickListener { onSettingsClick() }
        }

        // System back is sent to the presenter instead of finishing here, so the presenter can
        // decide whether to leave the screen.
        addBackCallback {
            presenter.onBackClicked()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Home takes the same route as system back. The call to super still runs, and its result
        // is returned.
        if (item.itemId == android.R.id.home) presenter.onBackClicked()
        return super.onOptionsItemSelected(item)
    }

    override fun showListContent() {
        binding.containerFrame.visibility = View.VISIBLE
    }

    override fun renderScheduledPayments(scheduledPayments: List<ScheduledItem>) {
        scheduledPaymentsAdapter.updateItems(scheduledPayments)
    }

    /**
     * Item taps arrive here through ScheduledPaymentAdapter.OnItemClickListener. The presenter
     * decides where they lead, for example navigateToPayment.
     */
    override fun onItemClick(scheduledPaymentItem: ScheduledItem) {
        presenter.onItemClicked(scheduledPaymentItem)
    }

    /**
     * The base class gets state saving and navigation from the same presenter instance.
     */
    override fun getInstanceSaver(): SavablePresenter = presenter
    override val navigator: BankingNavigator
        get() = presenter

    override fun showPayAnyoneOption() {
        transferOptionsBottomSheet.hideFirstOption()
    }

    override fun hidePayAnyoneOption() {
        transferOptionsBottomSheet.showFirstOption()
    }

    override fun showBpayOption() {
        transferOptionsBottomSheet.showSecondOption()
    }

    override fun showOwnAccountOption() {
        transferOptionsBottomSheet.showThirdOption()
    }

    override fun setupViews() {
        // The explicit casts pass this same activity once as the Display and once as the Router.
        presenter.attach(this as ScheduledPaymentsPresenter.Display, this as ScheduledPaymentsPresenter.Router)
    }

    override fun showPayAnyoneOptionsVisible() {
        transferOptionsBottomSheet.show()
    }

    override fun showNavigationOption() {
        transferOptionsBottomSheet.hideSecondOption()
    }

    override fun showRetryAction() {
        transferOptionsBottomSheet.hideThirdOption()
    }

    override fun hideOwnAccountOption() {
        transferOptionsBottomSheet.hideThirdOption()
    }

    override fun hideBpayOption() {
        transferOptionsBottomSheet.hide()
    }

    override fun showLoadingIndicator() {
        binding.footerSection.root.visibility = View.VISIBLE
    }

    override fun hideLoadingIndicator() {
        binding.containerFrame.visibility = View.GONE
    }

    override fun showGenericError() {
        binding.headerSection.root.visibility = View.VISIBLE
    }

    override fun showNetworkError() {
        binding.summarySection.root.visibility = View.VISIBLE
    }

    override fun showEmptyState() {
        binding.bodyLayout.visibility = View.VISIBLE
    }

    private fun onRetryClick() {
        presenter.onLoadRequested()
    }

    override fun hideError() {
        binding.summarySection.root.visibility = View.GONE
    }

    override fun hideEmptyState() {
        binding.headerSection.root.visibility = View.GONE
    }

    override fun dismissLoading() {
        binding.footerSection.root.visibility = View.GONE
    }

    override fun hideList() {
        binding.bodyLayout.visibility = View.GONE
    }

    override fun navigateToPreviousScreen() {
        finish()
    }

    /**
     * The retry and dismiss callbacks come from the presenter and go to the popup unchanged, so
     * the presenter decides what each choice does.
     */
    override fun showRetryPrompt(
        onRetryCallback: () -> Unit,
        onDismissCallback: () -> Unit
    ) {
        rateLimitErrorView.showWithCallbacks(onRetryCallback, onDismissCallback)
    }

    fun showErrorDialog() {
        AlertDialog.Builder(this, R.style.AlertDialogTheme)
            .setMessage(R.string.scheduled_payments_error_message)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }

    override fun openUrl(uri: String) {
        // The URI is built with Uri.parse, which does no validation. The launch goes through
        // startActivityIfResolvable.
        startActivityIfResolvable(Intent(Intent.ACTION_VIEW, Uri.parse(uri)))
    }

    override fun navigateToPayment(scheduledTransfer: ScheduledPayment) {
        // Launched through transferSummaryLauncher rather than startActivity, so that returning
        // from the summary reloads the list.
        transferSummaryLauncher.launch(
            TransferSummaryActivity.createIntent(
                this,
                scheduledTransfer,
                false
            )
        )
    }

    override fun navigateToTransfer(type: PayeeType) {
        // A plain startActivity: returning from transfer details does not trigger a refresh.
        startActivity(
            TransferDetailsActivity.createIntent(
                this,
                type,
                true
            )
        )
    }

    // Reloads the scheduled payments once the transfer summary screen returns
    private val transferSummaryLauncher = registerActivityResultLauncher {
        // As a property initializer, this launcher is created while the activity is constructed,
        // before onCreate runs.
        presenter.onRefresh()
    }

    private fun onCloseClick() {
        presenter.onTryAgainClicked()
    }

    private fun onSettingsClick() {
        presenter.onOurBrandsClicked()
    }

    private fun onRefreshClick() {
        presenter.onLoadRequested()
    }

    private fun onDismissClick() {
        presenter.onTryAgainClicked()
    }

    /**
     * TransferSheetListener callback. It passes the chosen payee type to the presenter, which may
     * answer with navigateToTransfer.
     */
    override fun onTransferTypeSelected(transferType: PayeeType) {
        presenter.onTransferTypeSelected(transferType)
    }

    private fun setUpRecycler() {
        // adapter
        scheduledPaymentsAdapter = ScheduledPaymentAdapter(this, this)
        binding.itemList.adapter = scheduledPaymentsAdapter

        // layout manager
        binding.itemList.layoutManager = LinearLayoutManager(this)
    }
}
