/*
 * Shows a list of dispute reasons from the view model and asks the user to confirm a tapped reason
 * in a dialog before passing it back to the view model. onCreate inflates the list layout, sets up
 * the up button, the recycler and the learn-more link, and then subscribes to the view model's
 * navigation and popup streams. Tapping a reason goes to showConfirmationPopup, the dialog appears
 * when a DisplayConfirmationPopup event is observed, and confirming calls onReasonSelected. Screen
 * changes happen only in response to NavigationEvent values. createIntent packs the launch extras
 * under fixed string keys.
 */
package au.com.mivozo.marketplace.base.presentation.banking.dordeto.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.MenuItem
import android.view.View
import androidx.activity.viewModels
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.card3.LinkedCard
import app.contact.ReportReason
import app.ui.binding.ListScreenLayoutBinding
import app.deeplink2.openInChrome
import app.dialog.InfoDialog
import app.dialog.setStyledPlaceholderLinks
import app.dispute.TransactionDisputeReason
import app.disputes.DisputeReasonAdapter
import app.res.AppColors
import app.res.ResourceIds
import app.res.StringResources
import app.res.StyleResources
import app.transaction.BaseTransactionItem
import au.com.mivozo.marketplace.base.presentation.banking.dordeto.viewmodel.TransactionDisputeReasonViewModel
import java.util.Calendar

@StabilityInferred(parameters = 0)
class TransactionDisputeReasonsActivity :
    TransactionDisputeReasonsActivityBase<TransactionDisputeReasonViewModel>() {

    /**
     * Created lazily on first access and scoped to this activity, so the same instance survives
     * configuration changes.
     */
    private val viewModel: TransactionDisputeReasonViewModel by viewModels()

    /**
     * Assigned only in setupRecyclerView, so reading it before onCreate has run throws an
     * uninitialized-property exception.
     */
    private lateinit var transactionDisputeReasonAdapter: DisputeReasonAdapter

    private lateinit var binding: ListScreenLayoutBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be inflated and set here, before setupUnsureTransactionDispute touches
        // binding.tv8 and binding.recycler.
        binding = ListScreenLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // supportActionBar is null when the theme has no action bar; in that case the up button is
        // simply not configured.
        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
            it.setHomeButtonEnabled(true)
            it.setHomeActionContentDescription(StringResources.navigateUpDescription)
        }

        // Views and listeners are wired before the observers are registered, so any event the
        // observers deliver finds the adapter and layout already in place.
        setupUnsureTransactionDispute()
        observeSessionEvents()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handle item selection
        return if (getBinding().handleHomeItem(item.itemId)) {
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }


    private fun observeSessionEvents() {
        // Observed with the activity as lifecycle owner, so events are delivered only while it is
        // active and the observer is dropped on destroy.
        getBinding().navigation.observe(this) { event ->
            when (event) {
                is TransactionDisputeReasonViewModel.NavigationEvent.NavigateBack -> {
                    finish()
                }

                is TransactionDisputeReasonViewModel.NavigationEvent.NavigateLearnMore -> {
                    openInChrome(event.uri)
                }

                is TransactionDisputeReasonViewModel.NavigationEvent.NavigateToSelectTransaction -> {
                    startActivity(
                        SelectTransactionsActivity.createIntent(
                            context = this,
                            accountId = event.accountId,
                            selectedTransactionHistoryItems = event.transactionHistoryItems,
                            disputeReason = event.disputeReason,
                            merchantGuid = event.merchantGuid,
                            disputeType = event.disputeType,
                            transactionDate = event.transactionDate,
                            isCardActive = null,
                            linkedCard = event.linkedCard,
                            transactionId = event.transactionId
                        )
                    )
                }

                is TransactionDisputeReasonViewModel.NavigationEvent.NavigateToSupportingCorrespondence -> {
                    startActivity(
                        ShareTransactionDisputeDetailsActivity.createIntent(
                            context = this,
                            reason = event.disputeReason,
                            list = event.transactionHistoryItems.orEmpty()
                        )
                    )
                }
            }
        }

        getBinding().popup.observe(this) { event ->
            when (event) {
                is TransactionDisputeReasonViewModel.PopupEvent.DisplayConfirmationPopup -> {
                    showConfirmationDialog(event.disputeReason)
                }
            }
        }
    }

    private fun setupUnsureTransactionDispute() {
        setupRecyclerView()
        val dordeToUnsureLearnMoreClickableText =
            resources.getString(StringResources.dordeToUnsureLearnMore)
        // The link click is passed to the view model instead of opening a page here; a browser is
        // opened only when a NavigateLearnMore event arrives.
        binding.tv8.let {

            it.setStyledPlaceholderLinks(fullText = dordeToUnsureLearnMoreClickableText,
                makeFirstPlain = false,
                underlineSpan = false) {
                getBinding().onLearnMoreClicked()
            }
        }
    }

    /**
     * The close icon is hidden and outside touches do not cancel the dialog, so the user has to
     * choose confirm or cancel; cancel only dismisses it without notifying the view model.
     */
    private fun showConfirmationDialog(reason: TransactionDisputeReason): InfoDialog =
        InfoDialog(
            ContextThemeWrapper(this, StyleResources.dialogTheme)
        ).apply {
            setIconResource(ResourceIds.disputeReasonDialogIcon)
            setHeading(getString(StringResources.disputeReasonConfirmationHeading))
            setMessage(getString(StringResources.disputeReasonConfirmationMessage))
            setMessageTextColor(getColor(AppColors.dialogMessageText))
            // The reason is reported to the view model before the dialog is dismissed.
            showButton(getString(StringResources.disputeReasonConfirmButton), true, onClickAction = { _ ->
                this@TransactionDisputeReasonsActivity.getBinding().onReasonSelected(reason)
                this.dismiss()
            })
            setCloseVisibility(View.GONE)
            showButton(getString(StringResources.disputeReasonCancelButton), false, View.OnClickListener { this.dismiss() })
            setCanceledOnTouchOutside(false)
            show()
        }

    private fun setupRecyclerView() {
        // The adapter receives the view model's reasons collection once, when the recycler is set
        // up.
        transactionDisputeReasonAdapter = DisputeReasonAdapter(this@TransactionDisputeReasonsActivity, getBinding().reasons)
        binding.apply {
            recycler.layoutManager =
                LinearLayoutManager(this@TransactionDisputeReasonsActivity, RecyclerView.VERTICAL, false)
            recycler.adapter = transactionDisputeReasonAdapter
            recycler.addItemDecoration(
                DividerItemDecoration(
                    this@TransactionDisputeReasonsActivity,
                    DividerItemDecoration.VERTICAL
                )
            )
            // A tap does not select the reason directly. It only requests the confirmation popup,
            // and the choice becomes final only through the dialog's confirm button.
            transactionDisputeReasonAdapter.setReasonListener { _, transactionDisputeReason ->
                getBinding().showConfirmationPopup(transactionDisputeReason)
            }
        }
    }

    /**
     * Gives the base class the activity-scoped view model. Despite the method name, it does not
     * return the view binding.
     */
    override fun getBinding(): TransactionDisputeReasonViewModel {
        return viewModel
    }

    companion object {

        fun createIntent(
            context: Context,
            linkedCard: LinkedCard,
            selectedAccountId: String?,
            selectedTransactionHistoryItem: List<BaseTransactionItem>?,
            selectedTransactionId: String?,
            calendar: Calendar?,
            reportReason: ReportReason,
            merchantGuid: String?,
        ): Intent {
            // A non-null transaction list is copied into an ArrayList so the extra is a concrete
            // list type, while a null list stays a null extra. The calendar, reason and card are
            // stored under their own keys alongside the id strings.
            return Intent(context, TransactionDisputeReasonsActivity::class.java).putExtra(
                "transaction_dispute_linked_card",
                linkedCard
            ).putExtra(
                "selected_transaction_history_item",
                selectedTransactionHistoryItem?.let { ArrayList(it) }
            )
                .putExtra("account_id", selectedAccountId)
                .putExtra("transaction_id", selectedTransactionId)
                .putExtra("transaction_date", calendar)
                .putExtra("dispute_type", reportReason)
                .putExtra("merchant_guid", merchantGuid)
        }
    }
}
