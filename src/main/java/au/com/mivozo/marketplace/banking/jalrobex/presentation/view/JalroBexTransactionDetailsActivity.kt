/*
 * Shows one purchase and its repayments, and lets the user pay a single repayment from a bottom
 * sheet. The activity is both the view and the router for PurchaseDetailsPresenter. It passes
 * launch extras and clicks to the presenter, and the presenter drives the screen and navigation
 * through the override methods. onCreate must run before those overrides are used, because it
 * creates the layout binding, the shared sheet binding and the list adapter they depend on. A tap
 * on a repayment row goes to the presenter; showRepayment then binds and opens the pay-now sheet,
 * whose buttons call back into the presenter.
 */
package au.com.mivozo.marketplace.banking.jalrobex.presentation.view

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.FragmentDetailBinding
import app.binding.PayNowBottomSheetBinding
import app.jalrobex.accountdetails.PurchaseDetailsPresenter
import app.jalrobex.accountdetails.PurchaseDetailsPresenter.PurchaseDetailsRouter as PurchaseRouter
import app.jalrobex.accountdetails.PurchaseDetailsPresenter.PurchaseDetailsView as PurchaseView
import app.dialog.MessageAlertBuilder
import app.dialog.MessageToast
import app.ui.util.describeAmount as forAccessibility
import app.purchase.adapter.RepaymentAdapter
import app.repayment.model.Purchase
import app.ui.snackbar.SnackbarHelper
import app.util2.startActivityIfResolvable
import com.google.android.material.bottomsheet.BottomSheetDialog
import javax.inject.Inject
import loan.model.RepaymentOption
import resources.R
import app.jalrobex.Tab as CurrentTab
import ui.image.loadImage
import ui.image.setImageResourceTinted
import unnamed.DialogDismisser

class JalroBexTransactionDetailsActivity :
    JalroBexTransactionDetailsHiltActivity(), PurchaseView, PurchaseRouter
{

    @Inject
    lateinit var presenter: PurchaseDetailsPresenter

    @Inject
    lateinit var snackbarComponent: SnackbarHelper

    private lateinit var paymentsAdapter: RepaymentAdapter


    // Holds the alert from showRepaymentSuccess so hideRepaymentProgress can pass it to
    // DialogDismisser; it is null until the first success.
    private var progressDialog: AlertDialog? = null

    private lateinit var binding: FragmentDetailBinding

    override fun setupViews()
    {
        // Passes this activity twice, once as PurchaseView and once as PurchaseRouter, so the
        // presenter both updates this screen and navigates from it; lifecycleComponent returns the
        // same presenter.
        presenter.attach(this, this)
    }

    override val lifecycleComponent: PurchaseDetailsPresenter
        get() = presenter

    override fun showErrorMessage(@StringRes stringResource: Int) {
        // Anchors the snackbar to transactionDetailsLayout and uses R.string.snackbar_action as
        // its action label.
        snackbarComponent.showIndefinite(binding.transactionDetailsLayout, stringResource, R.string.snackbar_action)
    }

    // Every value is a preformatted string taken straight from Purchase, and the view names do not
    // match the fields: balance goes into detailText and repaymentDate into priceText.
    override fun bindPurchase(purchase: Purchase) {
        binding.run {
            detailText.text = purchase.balance
            statusText.text = purchase.purchaseAmount
            subtitleText.text = purchase.merchantName
            authorText.text = purchase.purchaseDate
            labelText.text = purchase.displayPurchaseId
            priceText.text = purchase.repaymentDate
            merchantLogo.loadImage(purchase.merchantIcon)
        }
    }

    override fun showRepaymentAlreadyPaid() {
        AlertDialog.Builder(this, R.style.AlertDialog)
            .setTitle(R.string.repayment_already_paid_title)
            .setMessage(R.string.repayment_already_paid_message)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }

    override fun showRefreshing() {
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_toolbar_close)
    }

    override fun hideRefreshing() {
        supportActionBar?.setHomeButtonEnabled(true)
    }

    override fun showFetchStarted() {
        binding.footerBottomBinding.progressBar.isVisible = true
    }

    override fun hideLoading() {
        binding.footerBottomBinding.progressBar.isVisible = false
    }

    override fun showPayButtonError()
    {
        binding.footerLayout.isVisible = false
        binding.separatorTop.isVisible = false
    }

    override fun showRepaymentInProgress() {
        // payNowBottomSheet is lateinit and only set in bindBottomSheet, so this must come after
        // at least one showRepayment call or it throws UninitializedPropertyAccessException.
        payNowBottomSheet.dismiss()
    }

    override fun navigateBack() {
        finish()
    }

    override fun showRepaymentSuccess() {
        // The alert is built with setCancelable(false) and stored in progressDialog so
        // hideRepaymentProgress can close it later.
        progressDialog = MessageAlertBuilder(this)
            .setBodyText(getString(R.string.paid_completed_accessibility))
            .setCancelable(false)
            .show()
    }

    override fun hideRepaymentProgress() {
        progressDialog = DialogDismisser.dismiss(progressDialog)
    }

    override fun showPurchaseLoading() {
        with(binding.footerBinding) {
            progressBar.isVisible = false
        }
        with(binding.statsBinding) {
            errorView.isVisible = false
        }
    }

    // Of the three footer/stats states, only this one shows errorView: showPurchaseLoading hides
    // both views, and showNetworkError shows only the footer progress bar.
    override fun showGenericError() {
        with(binding.footerBinding) {
            progressBar.isVisible = false
        }

        with(binding.statsBinding) {
            errorView.isVisible = true
        }
    }

    override fun clearPurchaseDetails()
    {
        binding.bodyLayout.isVisible = true
    }

    override fun showNetworkError() {
        with(binding.footerBinding) {
            progressBar.isVisible = true
        }
        with(binding.statsBinding) {
            errorView.isVisible = false
        }
    }

    override fun hideRepaymentLoading() {
        // Uses the builder's default alert timeout
        MessageToast(this)
            .setBodyText(getString(R.string.repayment_toast_message))
            .setAlertTimeout()
            .show()
    }

    override fun openUrl(url: String) {
        // Parses the string into an ACTION_VIEW intent and leaves it to startActivityIfResolvable
        // whether anything is launched.
        startActivityIfResolvable(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    override fun showErrorDialog(title: String?, message: String?) {
        AlertDialog.Builder(this, R.style.AlertDialog)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }

    // Hands the account number and the whole Purchase to
    // JalroBexNextPaymentsActivity.createIntent.
    override fun navigateToRepayment(accountNumber: String, purchaseDetails: Purchase) {
        startActivity(
            JalroBexNextPaymentsActivity.createIntent(
                this,
                accountNumber,
                purchaseDetails
            )
        )
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The binding must exist before any override or listener touches it, which is why
        // inflation comes first.
        binding = FragmentDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeActionContentDescription(R.string.content_description_navigate_up)
            elevation = 0f
        }

        // Reads the extras with the same keys createIntent writes; if account_number is missing,
        // nothing else is read and the presenter is never loaded, leaving the screen empty.
        val accountNumber = intent.getStringExtra("account_number")
        if (accountNumber != null) {
            // The typed getSerializableExtra overload exists only from API 33; older versions use
            // the untyped call with a nullable cast.
            val purchaseId = if (Build.VERSION.SDK_INT >= 33) {
                intent.getSerializableExtra("purchase_id", String::class.java)
            } else {
                intent.getSerializableExtra("purchase_id") as String?
            }
            val currentTab = if (Build.VERSION.SDK_INT >= 33) {
                intent.getSerializableExtra("current_tab", CurrentTab::class.java)
            } else {
                intent.getSerializableExtra("current_tab") as CurrentTab?
            }
            val isDeepLink = if (Build.VERSION.SDK_INT >= 33) {
                // javaObjectType gives java.lang.Boolean, the boxed class of the stored value; the
                // primitive boolean class would not match it.
                intent.getSerializableExtra("deep_link", Boolean::class.javaObjectType)
            } else {
                intent.getSerializableExtra("deep_link") as Boolean?
            }
            // load runs only when all four values are present; an intent with any of them missing
            // is ignored without an error.
            if ( purchaseId != null && currentTab != null && isDeepLink != null) {
                presenter.load(accountNumber, purchaseId, currentTab, isDeepLink)
            }
        }

        // A tap anywhere on the footer, not just on a single button inside it, reports a pay
        // click.
        binding.footerLayout.setOnClickListener {
            presenter.onPayClicked()
        }

        // The stats details button and the footer retry button both trigger the same refresh.
        binding.statsBinding.detailsButton.setOnClickListener {
            presenter.onRefresh()
        }

        binding.footerBinding.retryButton.setOnClickListener {
            presenter.onRefresh()
        }

        binding.statsBinding.helpButton.setOnClickListener {
            presenter.openBrandsPage()
        }

        // Inflated once and reused by every bindBottomSheet call, which is why
        // createBottomSheetDialog detaches its root first.
        bottomSheetBinding = PayNowBottomSheetBinding.inflate(layoutInflater)

        setupPaymentsList()
    }

    private lateinit var bottomSheetBinding: PayNowBottomSheetBinding

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The presenter sees every menu item id, and the result from super is returned unchanged,
        // so this method never consumes the click itself.
        presenter.onHomeSelected(item.itemId)
        return super.onOptionsItemSelected(item)
    }

    private fun setupPaymentsList() {
        with(binding.recyclerView) {
            layoutManager = LinearLayoutManager(this@JalroBexTransactionDetailsActivity)
            paymentsAdapter = RepaymentAdapter(this@JalroBexTransactionDetailsActivity)
            adapter = paymentsAdapter
            // Row taps go only to the presenter; the sheet opens when showRepayment is called on
            // this activity.
            paymentsAdapter.onRepaymentClickListener = { repaymentDetails: Purchase.Repayment ->
                presenter.showRepayment(repaymentDetails)
            }
            // With nested scrolling off, the list does not run its own nested scroll inside its
            // parent.
            isNestedScrollingEnabled = false
        }
    }

    // Rebinds the shared sheet views and builds a new BottomSheetDialog on every call; the
    // previous dialog is simply overwritten in payNowBottomSheet and is not dismissed here.
    private fun bindBottomSheet(repayment: Purchase.Repayment)
    {
        bottomSheetBinding.run {

            repaymentText.text = getString(
                R.string.buy_now_pay_later_repayment_make_repayment_message,
                repayment.displayRepaymentAmount,
                repayment.accountNickName,
                repayment.availableBalance
            )

            // Uses the same format and arguments as the visible text, except that availableBalance
            // goes through forAccessibility, giving screen readers a spoken form of the amount.
            repaymentText.contentDescription = getString(
                R.string.buy_now_pay_later_repayment_make_repayment_message,
                repayment.displayRepaymentAmount,
                repayment.accountNickName,
                repayment.availableBalance.forAccessibility()
            )

            // Setting a listener replaces the one from the previous bind, so the button always
            // pays the repayment bound most recently.
            payNowButton.setOnClickListener {
                presenter.makeRepayment(repayment)
            }

            // Cancel calls presenter.showProgress rather than dismissing the sheet; nothing in
            // this listener closes the sheet.
            cancelButton.setOnClickListener {
                presenter.showProgress()
            }
        }

        payNowBottomSheet = createBottomSheetDialog(bottomSheetBinding.payNowBottomSheetRoot)
    }

    private lateinit var payNowBottomSheet: BottomSheetDialog

    private fun createBottomSheetDialog(view: View) = BottomSheetDialog(this).apply {
        (view.parent as ViewGroup?)?.removeView(view)
        setContentView(view)
        
        window?.statusBarColor = ContextCompat.getColor(context, R.color.bottom_sheet_status_bar)
    }

    override fun showPayButton() {
        with(binding) {
            footerLayout.isVisible = true
            separatorTop.isVisible = true
        }
    }

    // Each entry tints one quadrant of the wheel: ONE top right, TWO bottom right, THREE bottom
    // left, FOUR top left. The Int is passed to setImageResourceTinted as is, and other options
    // are ignored. For example, a map of {REPAYMENT_TWO to c} changes only
    // paymentWheelRightBottom. map is used only for its side effects, and its result is discarded.
    override fun showAmounts(repaymentStatus: Map<RepaymentOption, Int>) {
        repaymentStatus.map {
            when (it.key) {
                RepaymentOption.REPAYMENT_ONE ->
                    binding.paymentWheelRightTop.setImageResourceTinted(
                        this,
                        R.drawable.payment_wheel_right_top,
                        it.value
                    )
                RepaymentOption.REPAYMENT_TWO ->
                    binding.paymentWheelRightBottom.setImageResourceTinted(
                        this,
                        R.drawable.payment_wheel_right_bottom,
                        it.value
                    )
                RepaymentOption.REPAYMENT_THREE ->
                    binding.paymentWheelLeftBottom.setImageResourceTinted(
                        this,
                        R.drawable.payment_wheel_left_bottom,
                        it.value
                    )
                RepaymentOption.REPAYMENT_FOUR ->
                    binding.paymentWheeLeftTop.setImageResourceTinted(
                        this,
                        R.drawable.payment_wheel_left_top,
                        it.value
                    )
                else -> Unit
            }
        }
    }

    override fun showRepayments(repayments: List<Purchase.Repayment>) {
        // Relies on setupPaymentsList having run in onCreate, since paymentsAdapter is lateinit.
        paymentsAdapter.setRepayments(repayments)
    }

    override fun showRepayment(repayment: Purchase.Repayment) {
        bindBottomSheet(repayment)
        // Binding happens before show so the sheet opens with this repayment's amounts and
        // listeners.
        payNowBottomSheet.show()
    }

    companion object
    {
        // The keys must match those onCreate reads. isDeepLink is stored as a boolean and read
        // back as a boxed Boolean, and onCreate reads current_tab with getSerializableExtra.
        fun createIntent(context: Context, accountNumber: String, purchaseId: String, currentTab: CurrentTab, isDeepLink: Boolean): Intent =
            Intent(context, JalroBexTransactionDetailsActivity::class.java)
                .putExtra("account_number", accountNumber)
                .putExtra("purchase_id", purchaseId)
                .putExtra("current_tab", currentTab)
                .putExtra("deep_link", isDeepLink)
    }
}
