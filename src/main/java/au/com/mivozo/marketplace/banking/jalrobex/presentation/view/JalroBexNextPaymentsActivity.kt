/*
 * Lists a purchase's upcoming repayment dates and lets the user pick a new one. onCreate reads an
 * account number and a Purchase from the intent and passes them to the presenter when both are
 * present. Rows are shown through NextPaymentDatesAdapter, and a tapped row goes back to the
 * presenter, which may answer with showRepaymentDetails. Confirming that dialog sends the chosen
 * date to the presenter. The other callbacks let the presenter show a blocking message, a success
 * toast or one of three error and loading layouts. The activity acts as view, router and row-click
 * listener. The only state it keeps itself is the adapter and the dialog opened by showMessage.
 */
package au.com.mivozo.marketplace.banking.jalrobex.presentation.view

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.LinearLayoutManager
import app.purchase.adapter.NextPaymentDatesAdapter
import app.dialog.MessageAlertBuilder
import app.dialog.MessageToast
import app.binding.RecyclerListBinding
import dagger.hilt.android.AndroidEntryPoint
import unnamed.DialogDismisser
import javax.inject.Inject
import app.jalrobex.accountdetails.NextPaymentDatePresenter
import app.repayment.model.NextPaymentDatesRow
import app.repayment.model.Purchase
import app.res.StringResources
import resources.DrawableResources
import app.res.StyleResources
import resources.ResourceStrings
import app.util2.startActivityIfResolvable
import java.time.LocalDateTime

@AndroidEntryPoint
@StabilityInferred(parameters = 0)
public class JalroBexNextPaymentsActivity : JalroBexNextPaymentsHiltActivity(),
    NextPaymentDatePresenter.NextPaymentDateView,
    NextPaymentDatePresenter.NextPaymentDateRouter, NextPaymentDatesAdapter.OnItemClickListener {
    @Inject
    public lateinit var presenter: NextPaymentDatePresenter

    private lateinit var binding: RecyclerListBinding

    private lateinit var nextRepaymentsListAdapter: NextPaymentDatesAdapter

    /**
     * Holds the dialog from showMessage so hideLoading can dismiss it later. The network-error and
     * repayment dialogs are not stored here.
     */
    private var dialog: AlertDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = RecyclerListBinding.inflate(layoutInflater).also { setContentView(it.root) }
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
            setHomeAsUpIndicator(DrawableResources.closeIcon)
            setHomeActionContentDescription(StringResources.close)
        }
        // The adapter is created before the presenter receives the purchase. This way showDetails
        // does not hit an uninitialised lateinit adapter if the presenter replies right away.
        setupRecyclerView()
        // The typed getSerializableExtra overload is only available from API 33
        val sdkInt = Build.VERSION.SDK_INT
        val accountNumber: String? = if (sdkInt >= 33) {
            intent.getSerializableExtra("account_number", String::class.java)
        } else {
            intent.getSerializableExtra("account_number") as String?
        }
        val purchaseDetails: Purchase? = if (sdkInt >= 33) {
            intent.getSerializableExtra("purchase_details", Purchase::class.java)
        } else {
            intent.getSerializableExtra("purchase_details") as Purchase?
        }

        // Both extras are required; if either is missing, setPurchase is skipped.
        if (accountNumber != null && purchaseDetails != null) {
            lifecycleComponent.setPurchase(accountNumber, purchaseDetails)
        }
        // The header and footer buttons both trigger retry; cancelButton goes to onBrandsClicked.
        binding.headerSection.headerButton.setOnClickListener { onPayClicked(it) }
        binding.footerSection.footerButton.setOnClickListener { onConfirmClicked(it) }
        binding.headerSection.cancelButton.setOnClickListener { onCancelClicked(it) }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        lifecycleComponent.onOptionsItemSelected(item.itemId)
        return super.onOptionsItemSelected(item)
    }

    override fun setupViews() {
        lifecycleComponent.attach(this, this)
    }

    public override fun navigateBack() {
        finish()
    }

    override fun hideLoading() {
        // The field takes whatever DialogDismisser.dismiss returns, and a later showMessage
        // overwrites it.
        dialog = DialogDismisser.dismiss(dialog)
    }

    private fun onPayClicked(view: View) {
        lifecycleComponent.retry()
    }

    private fun onConfirmClicked(view: View) {
        lifecycleComponent.retry()
    }

    private fun onCancelClicked(view: View) {
        lifecycleComponent.onBrandsClicked()
    }

    private fun setupRecyclerView() {
        nextRepaymentsListAdapter = NextPaymentDatesAdapter(this)
        binding.recyclerList.layoutManager = LinearLayoutManager(this)
        binding.recyclerList.adapter = nextRepaymentsListAdapter
        // Row taps come back to this activity through onItemClick.
        nextRepaymentsListAdapter.setClickListener(this)
    }

    override fun onItemClick(item: NextPaymentDatesRow) {
        lifecycleComponent.showPurchaseDetails(item)
    }

    override fun showDetails(nextRepaymentlist: List<NextPaymentDatesRow>) {
        nextRepaymentsListAdapter.setItems(nextRepaymentlist)
    }

    override fun showNetworkError() {
        // This dialog is not stored in dialog, so hideLoading does not close it. The OK button has
        // no listener and only closes the dialog.
        AlertDialog.Builder(this, StyleResources.dialogTheme)
            .setTitle(ResourceStrings.errorTitle)
            .setMessage(ResourceStrings.errorMessage)
            .setPositiveButton(StringResources.ok, null)
            .show()
    }

    override fun showGenericError() {
        // These three states toggle the same two views. A generic error shows only emptyText, a
        // connection error shows only contentLayout, and loading hides both.
        binding.footerSection.contentLayout.visibility = View.GONE
        binding.headerSection.emptyText.visibility = View.VISIBLE
    }

    override fun showConnectionError() {
        binding.footerSection.contentLayout.visibility = View.VISIBLE
        binding.headerSection.emptyText.visibility = View.GONE
    }

    override fun showLoading() {
        binding.footerSection.contentLayout.visibility = View.GONE
        binding.headerSection.emptyText.visibility = View.GONE
    }

    override fun showMessage(description: String) {
        // The dialog is not cancelable and is kept in dialog until hideLoading replaces it.
        dialog = MessageAlertBuilder(this).setBodyText(description).setCancelable(false).show()
    }

    override fun showRepaymentDetails(
        dialogDescription: String,
        newRepaymentDate: LocalDateTime,
        dialogContentDescription: String
    ) {
        // The dialog cannot be cancelled, so it closes only through Confirm, which forwards
        // newRepaymentDate, or Close, which does nothing else.
        val alertDialog:AlertDialog?= AlertDialog.Builder(this, StyleResources.dialogTheme)
            .setTitle(ResourceStrings.repaymentDateTitle)
            .setMessage(dialogDescription)
            .setPositiveButton(ResourceStrings.confirm) { di, i ->
                onNewDateConfirmed(newRepaymentDate, di, i)
            }
            .setNegativeButton(StringResources.close, null)
            .setCancelable(false)
            .show()

        // The message view is looked up after show(), once the dialog's layout exists. Screen
        // readers then read dialogContentDescription instead of the visible text.
        val tvMessage = alertDialog?.findViewById<TextView>(android.R.id.message)
        tvMessage?.contentDescription = dialogContentDescription
    }

    private fun onNewDateConfirmed(newRepaymentDate: LocalDateTime, di: DialogInterface, i: Int) {
        // The dialog interface and the button index are ignored; only the date is passed to the
        // presenter.
        lifecycleComponent.onDateSelected(newRepaymentDate)
    }

    override fun showSuccess() {
        // getString turns the resource id into text before it is given to the toast.
        MessageToast(this).setBodyText(getString(ResourceStrings.successMessage)).setAlertTimeout().show()
    }

    override fun openUrl(url: String) {
        // The url string is parsed as it is and wrapped in an ACTION_VIEW intent for
        // startActivityIfResolvable.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        startActivityIfResolvable(intent)
    }
    override val lifecycleComponent: NextPaymentDatePresenter
        get() = presenter

    public companion object {
        /**
         * These keys must match the ones read in onCreate; if either extra is missing there,
         * setPurchase is not called.
         */
        fun createIntent(context: Context, accountNumber: String, purchaseDetails: Purchase): Intent {
            return Intent(context, JalroBexNextPaymentsActivity::class.java)
                .putExtra("account_number", accountNumber)
                .putExtra("purchase_details", purchaseDetails)
        }
    }
}
