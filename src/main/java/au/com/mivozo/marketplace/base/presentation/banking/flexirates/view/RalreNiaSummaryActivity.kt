/*
 * Shows a summary screen for an item passed in through its launching intent, with the injected
 * presenter deciding what appears. onCreate inflates the binding, builds two list adapters, wires
 * button clicks to the presenter, then reads a serialized summary item and edit mode from the
 * intent and passes both to presenter.configure. After that the presenter calls back into this
 * activity, which acts as its display, router and string resolver: show/hide calls toggle view
 * visibility, set calls fill header text or hand rows to the adapters, and router calls start
 * other screens or open links. The nullable progressDialog field tracks the one blocking dialog
 * and is cleared again in onDestroy.
 */
package au.com.mivozo.marketplace.base.presentation.banking.flexirates.view

import ralrenia.ui.TermsAndConditionsDocumentsAdapter
import ralrenia.ui.TermsAndConditionsStatementsAdapter
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import au.com.mivozo.marketplace.base.presentation.banking.transactions.view.TransactionsActivity
import app.contract.SavablePresenter
import app.ui.binding.ScrollableListBinding2 as ScrollableListBinding
import deeplink.openInCustomTab
// Aliased so the call reaches the extension rather than this activity's own openPdf override
import app.deeplink2.openPdf as openPdfDocument
import app.dialog.MessageAlertBuilder
import app.ui.snackbar.SnackbarHelper
import ralrenia.RalreNiaPresenter
import app.dalnebex.EditAction
import javax.inject.Inject
import app.model.RalreNiaAmountItem
import app.model.RalreNiaDocumentItem
import app.model.RalreNiaInterestRateItem
import app.model.RalreNiaReceiptItem
import app.model.RalreNiaSummaryItem
import app.model.RalreNiaTermItem
import app.model.RalreNiaTermsAndConditionsDocument
import app.model.StatementContent
import app.receipt.BankingNavigator
import res.R
import unnamed.DialogDismisser
import java.net.URI

class RalreNiaSummaryActivity : RalreNiaSummaryBaseActivity(),
    RalreNiaPresenter.Display2,
    RalreNiaPresenter.Router,
    RalreNiaPresenter.StringResolver,
    TermsAndConditionsDocumentsAdapter.OnDocumentClickListener {

    /**
     * The same injected presenter is also returned as the instance saver, the lifecycle component
     * and the navigator below, so this one object serves all of those roles.
     */
    @Inject
    lateinit var presenter: RalreNiaPresenter

    /**
     * Assigned in onCreate; any display callback that runs before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: ScrollableListBinding

    @Inject
    lateinit var snackbar: SnackbarHelper
    /**
     * Both adapters are created in onCreate by the setup methods, so setCharges and setDocuments
     * only work after onCreate has run.
     */
    private lateinit var termsAndConditionsDocumentsAdapter: TermsAndConditionsDocumentsAdapter
    private lateinit var termsAndConditionsStatementsAdapter: TermsAndConditionsStatementsAdapter
    /**
     * Holds the progress dialog that is showing, or null when there is none.
     */
    private var progressDialog: AlertDialog? = null

    override fun showForm() {
        binding.contentLayout.visibility = View.VISIBLE
    }

    override fun showTermsLayout() {
        binding.bottomLayout.visibility = View.VISIBLE
    }

    override fun showTermsContent() {
        binding.summaryBinding.errorView.visibility = View.GONE
    }

    override fun showTermsFooter() {
        binding.textTop.visibility = View.VISIBLE
    }

    override fun showTermsHeader() {
        binding.textTop.visibility = View.VISIBLE
    }

    override fun showTermsBody() {
        binding.footerBinding.retryLayout.visibility = View.GONE
    }

    override fun showGenericError() {
        binding.summaryBinding.errorView.visibility = View.VISIBLE
    }

    override fun showNotFoundError() {
        snackbar.showShortDismissibleAlt(binding.ralreNiaSummaryRoot)
    }

    override fun showTermsError() {
        binding.detailBinding.retryLayout.visibility = View.GONE
    }

    override fun showTermsRetry() {
        binding.detailBinding.retryLayout.visibility = View.VISIBLE
    }

    override fun hideLoadingSpinner() {
        binding.secondaryButton.visibility = View.VISIBLE
    }

    override fun hideTermsLoading() {
        binding.contentLayout.visibility = View.GONE
    }

    override fun showNetworkError() {
        binding.footerBinding.retryLayout.visibility = View.VISIBLE
    }

    override fun clearErrors() {
        binding.secondaryButton.visibility = View.GONE
    }

    override fun resetEditState() {
        binding.headerText.visibility = View.GONE
    }

    override fun resetFormFields() {
        binding.actionButton.visibility = View.VISIBLE
    }

    /**
     * The safe call makes this do nothing when the activity has no action bar.
     */
    override fun showEditMessage(@StringRes messageRes: Int) {
        supportActionBar?.setTitle(messageRes)
    }

    override fun setAccountName(accountName: String) {
        binding.headerBinding.accountDetails.accountNameView.text = accountName
    }

    override fun setAmountText(balance: String) {
        binding.headerBinding.accountDetails.balanceView.text = balance
    }

    override fun setRateSummary(accountNumber: String) {
        binding.headerBinding.accountDetails.accountNumberView.text = accountNumber
    }

    override fun setDescription(endInstruction: String) {
        binding.headerBinding.descriptionView.text = endInstruction
    }

    override fun setRateType(amount: RalreNiaAmountItem) {
        binding.headerBinding.rateTypeView.text = amount.display
    }

    override fun setRateDetails(rate: RalreNiaInterestRateItem) {
        binding.headerBinding.rateDetailsView.text = rate.display
    }

    override fun setSummaryDetails(termItem: RalreNiaTermItem) {
        binding.headerBinding.durationView.text = termItem.duration
        binding.headerBinding.dateRangeView.text = termItem.startAndEndDates
    }

    /**
     * Document rows go to the adapter attached to listView, not to recyclerView.
     */
    override fun setCharges(termsAndConditionsDocumentRows: List<RalreNiaDocumentItem>) {
        termsAndConditionsDocumentsAdapter.setTermsAndConditionsRows(termsAndConditionsDocumentRows)
    }

    /**
     * Statement rows go to the adapter attached to recyclerView.
     */
    override fun setDocuments(termsAndConditionsStatementRows: List<StatementContent>) {
        termsAndConditionsStatementsAdapter.setStatements(termsAndConditionsStatementRows)
    }

    override fun setEndDate(contentDescription: String) {
        binding.headerBinding.accountDetails.endDateView.contentDescription = contentDescription
    }

    override fun setTermsText(documentsTitle: String) {
        binding.footerText.text = documentsTitle
    }

    override fun setTermsHeading(statementsTitle: String) {
        binding.textTop.text = statementsTitle
    }

    override fun setTermsVersion(actionName: String) {
        binding.secondaryButton.text = actionName
    }

    override fun showErrorTitle(title: String) {
        binding.summaryBinding.errorTitleView.text = title
    }

    override fun showErrorMessage(description: String) {
        binding.summaryBinding.errorMessageView.text = description
    }

    /**
     * Opens the receipt screen with the receipt item and the edit mode that the presenter
     * supplies.
     */
    override fun openRalreNiaForm(ralreNiaReceiptItem: RalreNiaReceiptItem, ralreNiaMode: EditAction) {
        startActivity(RalreNiaReceiptActivity.createIntent(this, ralreNiaReceiptItem, ralreNiaMode))
    }

    override fun closeScreen() {
        // FLAG_ACTIVITY_CLEAR_TOP brings back an existing TransactionsActivity in the task and
        // finishes the activities above it, this one included, instead of stacking a new copy.
        startActivity(TransactionsActivity.createIntent(this).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
    }

    /**
     * This activity fills each of the three roles the presenter attaches.
     */
    override fun setupViews() {
        presenter.attach(this, this, this)
    }

    override fun getInstanceSaver(): SavablePresenter = presenter

    override val lifecycleComponent: RalreNiaPresenter get() = presenter

    override val navigator: BankingNavigator get() = presenter

    /**
     * The dialog cannot be cancelled, so back presses and outside taps do not close it; only
     * hideProgress or onDestroy removes it.
     */
    override fun showProgress() {
        progressDialog = MessageAlertBuilder(this)
            .setBodyText(getString(R.string.progress_message))
            .setCancelable(false)
            .show()
    }

    override fun hideProgress() {
        // The field takes whatever DialogDismisser.dismiss returns, so the field and the dialog's
        // state stay in step.
        progressDialog = DialogDismisser.dismiss(progressDialog)
    }

    override fun hideCreateProgress() {
        snackbar.dismiss()
    }

    override fun openPdf(link: URI, name: String) {
        openPdfDocument(link, name)
    }

    override fun openUrl(link: URI) {
        openInCustomTab(link)
    }

    /**
     * The OK button has a null listener, so it only closes the dialog and tells the presenter
     * nothing.
     */
    override fun showErrorDialog(title: String, message: String) {
        AlertDialog.Builder(this, R.style.AlertDialogTheme)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }

    /**
     * Unlike showErrorDialog, this dialog cannot be cancelled, so OK is the only way out, and it
     * hands control to presenter.navigateBack.
     */
    override fun showServerError(title: String, message: String) {
        AlertDialog.Builder(this, R.style.AlertDialogTheme)
            .setTitle(title)
            .setMessage(message)
            .setCancelable(false)
            .setPositiveButton(android.R.string.ok) { _, _ -> presenter.navigateBack() }
            .show()
    }

    /**
     * The binding and both adapters must exist before presenter.configure runs, because configure
     * may lead straight into display callbacks that touch them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ScrollableListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
        }
        setupDocumentsList()
        setupStatementsList()
        binding.secondaryButton.setOnClickListener { presenter.onCreateClicked() }
        // Both this button and the footer cancel button below retry loading the terms.
        binding.summaryBinding.saveButton.setOnClickListener { presenter.retryLoadTerms() }
        binding.footerBinding.cancelButton.setOnClickListener { presenter.retryLoadTerms() }
        binding.summaryBinding.reviewButton.setOnClickListener { presenter.openOurBrands() }
        binding.actionButton.setOnClickListener { presenter.onChangeEndPeriodClicked() }

        // On API 33 (TIRAMISU) and later, the typed getSerializableExtra overload is used; earlier
        // releases use the untyped call with a nullable cast, which gives null when the extra is
        // missing.
        val ralreNiaSummaryItem = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) intent.getSerializableExtra(RALRENIA_SUMMARY, RalreNiaSummaryItem::class.java)
        else intent.getSerializableExtra(RALRENIA_SUMMARY) as RalreNiaSummaryItem?

        val ralreNiaMode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) intent.getSerializableExtra(RALRENIA_EDIT_MODE, EditAction::class.java)
        else intent.getSerializableExtra(RALRENIA_EDIT_MODE) as EditAction?

        // checking if any of the intent configuration fields are null
        if (ralreNiaSummaryItem != null && ralreNiaMode != null) {
            // if none of them are null, configure method is invoked
            presenter.configure(
                    ralreNiaSummaryItem = ralreNiaSummaryItem,
                    ralreNiaEditMode = ralreNiaMode
            )
        }
    }

    /**
     * Closing any progress dialog before super.onDestroy keeps a dialog from staying attached to
     * the window of a destroyed activity.
     */
    override fun onDestroy() {
        hideProgress()
        super.onDestroy()
    }

    companion object {

        /**
         * These keys tie createIntent to the reads in onCreate; if they differ, both extras read
         * as null and configure is skipped.
         */
        private const val RALRENIA_SUMMARY = "ralrenia_summary"
        private const val RALRENIA_EDIT_MODE = "ralrenia_edit_mode"

        /**
         * Both arguments are non-null, so an activity started through this intent always reaches
         * presenter.configure in onCreate.
         */
        fun createIntent(context: Context, ralreNiaSummaryItem: RalreNiaSummaryItem, ralreNiaMode: EditAction): Intent {
            return Intent(context, RalreNiaSummaryActivity::class.java)
                    .putExtra(RALRENIA_SUMMARY, ralreNiaSummaryItem)
                    .putExtra(RALRENIA_EDIT_MODE, ralreNiaMode)
        }
    }

    /**
     * The documents adapter calls back here when a document row is tapped, and the tap goes on to
     * the presenter.
     */
    override fun onDocumentClicked(document: RalreNiaTermsAndConditionsDocument) {
        presenter.onDocumentSelected(document)
    }

    private fun setupDocumentsList() {
        // The adapter gets this activity twice; since the activity implements
        // OnDocumentClickListener, taps come back through onDocumentClicked.
        termsAndConditionsDocumentsAdapter = TermsAndConditionsDocumentsAdapter(this, this)
        binding.listView.layoutManager = LinearLayoutManager(this)

        binding.listView.adapter = termsAndConditionsDocumentsAdapter
    }

    private fun setupStatementsList() {
        termsAndConditionsStatementsAdapter = TermsAndConditionsStatementsAdapter(this)
        binding.recyclerView.layoutManager = LinearLayoutManager(this)

        binding.recyclerView.adapter = termsAndConditionsStatementsAdapter
    }

    /**
     * The format arguments are spread into getString, so getLabel(id, 3, "x") returns the same
     * string as getString(id, 3, "x").
     */
    fun getLabel(@StringRes resId: Int, vararg formatArgs: Any): String = getString(resId, *formatArgs)
}
