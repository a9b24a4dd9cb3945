/*
 * Shows one account and its term, and lets the user act on them, while the presenter decides what
 * the screen displays. onCreate reads the account and term extras that createIntent writes, starts
 * the presenter with them and points each button at a presenter call. setupViews binds this
 * activity to the presenter. The presenter then drives the screen through the override methods,
 * which fill text fields, toggle sections, show dialogs or start other activities. A loading
 * dialog is kept in loadingDialog between showProgress and hideProgress, and onDestroy clears it.
 */
package au.com.mivozo.marketplace.base.presentation.banking.flexirates.view

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isGone
import androidx.core.view.isVisible
import app.dialog.MessageAlertBuilder
import app.dalnebex.EditAction
import app.model.RalreNiaAccountDetailsItem
import app.model.RalreNiaAmountItem
import app.model.RalreNiaInterestRateItem
import app.model.RalreNiaReceiptItem
import app.model.RalreNiaTermItem
import app.res.StringResources
import app.res.StyleResources
import app.ui.binding.DetailsLayoutBinding
import app.ui.snackbar.SnackbarHelper
import app.util2.startActivityIfResolvable
import au.com.mivozo.marketplace.base.presentation.banking.transactions.view.TransactionsActivity
import ralrenia.ReleaseRalreNiaPresenter
import unnamed.DialogDismisser

public class ReleaseRalreNiaActivity : ReleaseRalreNiaBaseActivity(),
    ReleaseRalreNiaPresenter.ReleaseRalreNiaView,
    ReleaseRalreNiaPresenter.ReleaseRalreNiaRouter,
    ReleaseRalreNiaPresenter.StringResolver {
    /**
     * Not assigned in this class. It has to be set before onCreate reaches presenter.start or any
     * override that delegates to it, or the access throws UninitializedPropertyAccessException.
     */
    lateinit var presenter: ReleaseRalreNiaPresenter

    /**
     * The custom getter means each read returns the current presenter rather than a value captured
     * at construction.
     */
    override val lifecycleComponent get() = presenter

    private lateinit var binding: DetailsLayoutBinding

    /**
     * Holds a value only while a dialog from showProgress is kept; hideProgress sets it back to
     * null.
     */
    private var loadingDialog: AlertDialog? = null

    /**
     * Like presenter, it is assigned from outside this class; showNetworkError and clearErrors
     * depend on it.
     */
    public lateinit var snackbarComponent: SnackbarHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DetailsLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
        }
        // On API 33 (TIRAMISU) and up, the typed overload returns null for a missing or
        // differently typed extra. The older untyped call with a cast returns null only for a
        // missing extra, and throws ClassCastException on another type.
        val account: RalreNiaAccountDetailsItem? = if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra("account_details", RalreNiaAccountDetailsItem::class.java)
        }else {
            intent.getSerializableExtra("account_details") as RalreNiaAccountDetailsItem?
        }

        val ralreniaTerm: RalreNiaTermItem? = if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra("ralrenia_term_details", RalreNiaTermItem::class.java)
        }else {
            intent.getSerializableExtra("ralrenia_term_details") as RalreNiaTermItem?
        }

        // If either extra is absent, the presenter is not started here, yet the listeners below
        // are still attached.
        if(account != null && ralreniaTerm != null) {
            // The ID is asserted non-null, so a missing "ralreNiaID" throws here. This only
            // happens once both other extras were found.
            presenter.start(intent.getStringExtra("ralreNiaID")!!, account, ralreniaTerm)
        }

        // The retry buttons in the details and footer sections both reload the summary in the same
        // way.
        binding.detailsSection.actionButton.setOnClickListener { presenter.reloadSummary() }
        binding.footerSection.actionButton.setOnClickListener { presenter.reloadSummary() }
        binding.detailsSection.footerText.setOnClickListener { presenter.openOurBrands() }
        binding.actionButton.setOnClickListener { presenter.onReleaseClicked() }
        binding.noteText.setOnClickListener { presenter.navigateToHelp() }
    }

    override fun setupViews() {
        // The same activity fills all three presenter roles: view, router and string resolver.
        presenter.bind(this, this, this)
    }

    override fun onDestroy() {
        // Runs before super.onDestroy, so a loading dialog still on screen is dismissed and its
        // reference dropped while the activity is still alive.
        hideProgress()
        super.onDestroy()
    }

    /**
     * Section visibility is set in pairs. footerSection is shown here and hidden by
     * showSummaryLoading. detailsSection is shown by showLoadingError and hidden by showReleasing.
     * summarySection is shown by hideButtons and hidden by hideLoading. contentScroll is shown by
     * showContent and hidden by showSuccess.
     */
    override fun showOfflineError() {
        binding.footerSection.root.isVisible = true
    }

    override fun showLoadingError() {
        binding.detailsSection.root.isVisible = true
    }

    override fun showSummaryLoading() {
        binding.footerSection.root.isGone = true
    }

    override fun showGenericError() {
        AlertDialog.Builder(this, StyleResources.alertDialogTheme)
            .setTitle(StringResources.genericErrorTitle)
            .setMessage(getString(StringResources.genericErrorMessage))
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }

    override fun showSuccess() {
        binding.contentScroll.isGone = true
    }

    override fun showTitle(accountName: String) {
        binding.headerSection.labelText.text = accountName
    }

    /**
     * In the header, showTitle fills labelText, this method fills valueText and showAmount fills
     * detailText. showEndDate sets only the container's accessibility description, not any visible
     * text.
     */
    override fun showBalance(accountNumberBsb: String) {
        binding.headerSection.valueText.text = accountNumberBsb
    }

    override fun showAmount(balance: String) {
        binding.headerSection.detailText.text = balance
    }

    override fun showStatus(rate: RalreNiaInterestRateItem) {
        binding.sixthLabel.text = rate.display
    }

    override fun showDates(amount: RalreNiaAmountItem) {
        binding.dateText.text = amount.display
    }

    override fun showEndDate(contentDescription: String) {
        binding.headerSection.container.contentDescription = contentDescription
    }

    override fun showCharges(rateEarned: RalreNiaInterestRateItem) {
        binding.thirdLabel.text = rateEarned.display
    }

    /**
     * One term item feeds two labels: its duration and its combined start and end dates.
     */
    override fun showTerm(term: RalreNiaTermItem) {
        binding.footerLabel.text = term.duration
        binding.statusText.text = term.startAndEndDates
    }

    override fun navigateToReleaseResult(ralreNiaReceiptItem: RalreNiaReceiptItem, ralreNiaMode: EditAction) {
        startActivity(RalreNiaReceiptActivity.createIntent(this, ralreNiaReceiptItem, ralreNiaMode))
    }

    override fun hideButtons() {
        binding.summarySection.root.isVisible = true
    }

    override fun hideLoading() {
        binding.summarySection.root.isGone = true
    }

    /**
     * The returned dialog is stored so that hideProgress can close it later.
     */
    override fun showProgress() {
        loadingDialog = MessageAlertBuilder(this)
            .setBodyText(getString(StringResources.loadingMessage))
            .setCancelable(false)
            .show()
    }

    override fun hideProgress() {
        DialogDismisser.dismissSafely(loadingDialog)
        loadingDialog = null
    }

    override fun openUrl(url: String) {
        startActivityIfResolvable(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    override fun showNetworkError() {
        snackbarComponent.showShortDismissibleAlt(binding.root)
    }

    override fun clearErrors() {
        snackbarComponent.dismiss()
    }

    override fun navigateToHelp() = startActivity(RalreNiaInterestDetailsActivity.createIntent(this))

    override fun navigateBackToAccount() {
        // With FLAG_ACTIVITY_CLEAR_TOP, an existing TransactionsActivity in the task is brought
        // forward, and the activities above it, this one included, are finished.
        startActivity(TransactionsActivity.createIntent(this).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
    }

    /**
     * Because the dialog is not cancelable, back presses and outside taps leave it open. OK is the
     * only exit, and it hands control to presenter.navigateBack instead of just closing the
     * dialog.
     */
    override fun showErrorDialog(title: String, message: String?) {
        AlertDialog.Builder(this, StyleResources.alertDialogTheme)
            .setTitle(title)
            .setMessage(message)
            .setCancelable(false)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                presenter.navigateBack()
            }
            .show()
    }

    override fun showReleasing() {
        binding.detailsSection.root.isGone = true
    }

    override fun showContent() {
        binding.contentScroll.isVisible = true
    }

    /**
     * Spreads formatArgs into getString. For example, a resource "%1$s left" with "3 days" gives
     * "3 days left"; with no args the plain string comes back.
     */
    fun resolveString(@StringRes resId: Int, vararg formatArgs: Any): String =
        getString(resId, *formatArgs)

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow enabled in onCreate simply finishes this screen. Every other item is passed
        // to the superclass.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    public companion object {
        public fun createIntent(
            context: Context,
            ralreNiaId: String,
            accountDetails: RalreNiaAccountDetailsItem,
            ralreNiaTermDetails: RalreNiaTermItem
        ): Intent {
            // These three keys must match the ones onCreate reads; the account and term items are
            // stored as Serializable extras.
            return Intent(context, ReleaseRalreNiaActivity::class.java).apply {
                putExtra("ralreNiaID", ralreNiaId)
                putExtra("account_details", accountDetails)
                putExtra("ralrenia_term_details", ralreNiaTermDetails)
            }
        }
    }
}
