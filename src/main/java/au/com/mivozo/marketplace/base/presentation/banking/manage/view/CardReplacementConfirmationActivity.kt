/*
 * Shows a list of confirmation details produced by CardReplacementConfirmationViewModel, and turns
 * that model's LiveData streams into screen changes and navigation. onCreate inflates the layout,
 * wires the adapter, the header and footer buttons and the back press to view-model calls, and
 * then starts observing. The view model answers through navigation, copyToClipboard, dialogs,
 * toolbarTitle and contentState. contentState decides which of the list, header panel, footer
 * panel and loading view is shown, while navigation events start other screens. binding and
 * adapter are lateinit, so they are assigned in onCreate before the observers are registered.
 */
package au.com.mivozo.marketplace.base.presentation.banking.manage.view

import app.card3.LinkedCard as AccountNumberDetails
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.activity.viewModels
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.LinearLayoutManager
import au.com.mivozo.marketplace.base.presentation.banking.manage.viewmodel.CardReplacementConfirmationViewModel
import au.com.mivozo.marketplace.base.presentation.banking.dordeto.view.SelectTransactionsActivity
import au.com.mivozo.marketplace.base.presentation.home.view.BottomNavigationActivity
import app.contact.ReportReason
import app.ui.binding.RecyclerSectionBinding
import app.deeplink2.handleDeepLink
import app.dispute.LostAndStolenPresentationItems
import java.net.URI
import java.util.Calendar
import javax.inject.Inject
import app.banking.lockedcards.ConfirmationDetailsAdapter
import deeplink.QuickAction
import app.res.ResourceIds
import app.res.StringResources
import app.ui.result.UiResult
import app.support.ConfirmationDetailsItem
import app.util.addBackCallback

@StabilityInferred(parameters = 0)
class CardReplacementConfirmationActivity :
    CardReplacementConfirmationActivityBase<CardReplacementConfirmationViewModel>(),
    ConfirmationDetailsAdapter.ActionItemListener {

    companion object {

        /**
         * Builds the launch intent. All three arguments may be null, and they go in under the
         * fixed keys "is_disputed", "lost_stolen_items" and "dispute_type", so whatever reads them
         * must use the same strings.
         */
        fun createIntent(
            context: Context,
            isDisputed: Boolean?,
            lostStolenItems: LostAndStolenPresentationItems?,
            disputeType: ReportReason?
        ) =
            Intent(context, CardReplacementConfirmationActivity::class.java)
                .putExtra("is_disputed", isDisputed)
                .putExtra("lost_stolen_items", lostStolenItems)
                .putExtra("dispute_type", disputeType)
    }

    /**
     * Used only to place a copied reference number on the clipboard when the view model emits
     * CopyToClipboard.
     */
    @Inject
    lateinit var clipboardManager: ClipboardManager

    private val viewModel: CardReplacementConfirmationViewModel by viewModels()

    /**
     * Returns the view model, not the layout binding held in the binding field below.
     */
    override fun getBinding() = viewModel
    private lateinit var binding: RecyclerSectionBinding
    private lateinit var adapter: ConfirmationDetailsAdapter

    /**
     * Links tapped inside an adapter row go to the view model, which may answer with a
     * NavigateToLink event.
     */
    override fun onLinkClicked(link: URI) {
        viewModel.onLinkClicked(link)
    }

    override fun onActionClicked() {
        viewModel.onDoneClicked()
    }

    /**
     * The tapped reference number comes back from the view model as a CopyToClipboard action, so
     * the copy happens in observeSessionEvents.
     */
    override fun onTitleSelected(referenceNumber: String) {
        viewModel.onCopyReferenceNumber(referenceNumber)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be inflated first, because every show and hide helper below reads views
        // from this binding.
        binding = RecyclerSectionBinding.inflate(layoutInflater)
        setContentView(binding.root)

        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
            setHomeAsUpIndicator(ResourceIds.homeUpIndicator)
            setHomeActionContentDescription(StringResources.homeActionDescription)
            title = getString(StringResources.confirmationTitle)
        }
        adapter = ConfirmationDetailsAdapter(this)
        binding.list.adapter = adapter
        // The adapter is given this activity both in its constructor and as its action listener,
        // so row taps reach onLinkClicked, onActionClicked and onTitleSelected.
        adapter.setActionItemListener(this)
        binding.list.layoutManager = LinearLayoutManager(this)

        // The header retry button and the footer retry button both end in viewModel.onRetry.
        binding.header.retryButton.setOnClickListener {
            onFirstActionClick(it)
        }

        binding.header.ourBrandsButton.setOnClickListener {
            onSecondActionClick(it)
        }

        binding.footer.retryButton.setOnClickListener {
            onThirdActionClick(it)
        }

        // A back press takes the same path as the toolbar home button, by passing
        // android.R.id.home to the view model; the Boolean result is ignored here.
        addBackCallback {
            viewModel.onOptionsItemSelected(android.R.id.home)
        }

        observeSessionEvents()
        observeViewState()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The view model decides first; only an id it does not handle falls through to the default
        // handling.
        if (viewModel.onOptionsItemSelected(item.itemId)) {
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun observeSessionEvents() {
        // Stay opens the bottom navigation screen on its money quick action without finishing this
        // activity.
        val onSessionNavigation: (CardReplacementConfirmationViewModel.NavigationEvent) -> Unit = { event ->
            when (event) {
                is CardReplacementConfirmationViewModel.NavigationEvent.Stay -> startActivity(
                    BottomNavigationActivity.createIntent(this, QuickAction.QUICK_ACTION_MONEY)
                )
                is CardReplacementConfirmationViewModel.NavigationEvent.NavigateToLink -> {
                    handleDeepLink(event.url, false)
                }
                is CardReplacementConfirmationViewModel.NavigationEvent.NavigateToSelectTransactions -> {
                    openDordeTo(
                        event.linkedCard,
                        event.accountId,
                        event.transactionId,
                        event.transactionDate,
                        event.isCardActive,
                        event.disputeType
                    )
                }
            }
        }
        // Observing with this activity as owner ties delivery to its lifecycle, so events arrive
        // only while it is active.
        viewModel.navigation.observe(this, onSessionNavigation)

        val onAction: (CardReplacementConfirmationViewModel.ViewAction) -> Unit = { event ->
            when (event) {
                is CardReplacementConfirmationViewModel.ViewAction.CopyToClipboard -> {
                    // The reference number is stored as plain text with the label "text",
                    // replacing the current primary clip.
                    clipboardManager.setPrimaryClip(
                        ClipData.newPlainText("text", event.referenceNumber as CharSequence)
                    )
                }
            }
        }
        viewModel.copyToClipboard.observe(this, onAction)

        val dialogVisibilityLister: (CardReplacementConfirmationViewModel.DialogEvent) -> Unit =
            { event ->
                when (event) {
                    // Only Show clears the header and footer panels, so a dialog is not drawn over
                    // an error panel; the list's visibility is left as it is.
                    CardReplacementConfirmationViewModel.DialogEvent.Show -> hideStatePanels()
                    else -> Unit
                }
            }
        viewModel.dialogs.observe(this, dialogVisibilityLister)
    }

    private fun observeViewState() {
        val titleObserver: (String) -> Unit = { title ->
            supportActionBar?.setTitle(title)
        }
        viewModel.toolbarTitle.observe(this, titleObserver)

        // Each state changes only the views named in its helper, and any other UiResult is
        // ignored. Loading shows the loading view and only Hidden removes it, so a Success without
        // a later Hidden leaves the loading view visible.
        val onState: (UiResult<List<ConfirmationDetailsItem>>) -> Unit = { state ->
            when (state) {
                is UiResult.Hidden -> hideLoadingIndicator()
                is UiResult.Loading -> showLoadingIndicator()
                is UiResult.Success -> showTransactions(state.data)
                is UiResult.NoNetworkError -> showEmptyState()
                is UiResult.GenericError -> showErrorState()
                else -> Unit
            }
        }
        viewModel.contentState.observe(this, onState)
    }

    private fun showLoadingIndicator() {
        binding.action.loadingView.visibility = View.VISIBLE
    }

    private fun hideLoadingIndicator() {
        binding.action.loadingView.visibility = View.GONE
    }

    /**
     * The list is shown again, but a header or footer panel left over from an earlier error is not
     * hidden here.
     */
    private fun showTransactions(list: List<ConfirmationDetailsItem>) {
        adapter.setItems(list)
        binding.list.visibility = View.VISIBLE
    }

    /**
     * A network error shows the footer panel and a generic error shows the header panel. Each
     * state hides the other panel and the list, so exactly one panel is visible.
     */
    private fun showEmptyState() {
        binding.footer.container.visibility = View.VISIBLE
        binding.header.container.visibility = View.GONE
        binding.list.visibility = View.GONE
    }

    private fun showErrorState() {
        binding.header.container.visibility = View.VISIBLE
        binding.footer.container.visibility = View.GONE
        binding.list.visibility = View.GONE
    }

    /**
     * Both panels are hidden, while the list and loading view keep their state.
     */
    private fun hideStatePanels() {
        binding.header.container.visibility = View.GONE
        binding.footer.container.visibility = View.GONE
    }

    private fun openDordeTo(
        linkedCard: AccountNumberDetails?,
        accountId: String?,
        transactionId: String?,
        transactionDate: Calendar?,
        isCardActive: Boolean?,
        disputeType: ReportReason?
    ) {
        // If linkedCard is null, run yields null and nothing is started. Otherwise the flags ask
        // Android to clear the existing task and the activities above the target. finish() below
        // then closes this screen in both cases.
        linkedCard?.run {
            SelectTransactionsActivity.createIntent(
                this@CardReplacementConfirmationActivity,
                this,
                null,
                accountId,
                null,
                transactionId,
                transactionDate,
                isCardActive,
                null,
                disputeType
            ).addFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TOP
                    .or(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    .or(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        }?.let { startActivity(it) }
        // The screen closes even when linkedCard is null and nothing was started.
        finish()
    }

    /**
     * The header's first button retries the load, the same as the footer button.
     */
    private fun onFirstActionClick(it: View) {
        viewModel.onRetry()
    }

    /**
     * The header's second button hands off to the view model's brands handler.
     */
    private fun onSecondActionClick(it: View) {
        viewModel.onOurBrandsClicked()
    }

    private fun onThirdActionClick(it: View) {
        viewModel.onRetry()
    }
}
