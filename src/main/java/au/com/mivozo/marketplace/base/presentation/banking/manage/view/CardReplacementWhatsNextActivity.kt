/*
 * Builds the first lost-or-stolen screen, a list fed by the card's replacement details. Four
 * streams come from the view model: title, list state, navigation and screen events. List taps,
 * the brands button, up and back are all forwarded to the view model. That view model alone
 * decides when the screen closes, through NavigateBack, NavigateToTransactionDetails, Finish or
 * Close. The next step, delivery details, gets the card's items, the dispute flag and the dispute
 * reason as extras.
 */
package au.com.mivozo.marketplace.base.presentation.banking.manage.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.banking.lockedcards.CardReplacementWhatsNextAdapter
import app.contact.ReportReason
import app.deeplink2.handleDeepLink
import app.dispute.LostAndStolenPresentationItems
import app.res.AppLayouts
import app.res.StringResources
import app.res.ViewIds
import app.support.CardItem
import app.ui.result.UiResult
import au.com.mivozo.marketplace.base.presentation.banking.manage.viewmodel.CardReplacementWhatsNextViewModel

/**
 * First step of reporting a card lost or stolen: what happens next (the card is cancelled and a
 * replacement sent), from the card's replacement details on the server. Its next action leads on
 * to the delivery details; back closes a dispute's flow or returns to the card.
 */
class CardReplacementWhatsNextActivity :
    CardReplacementWhatsNextActivityBase<CardReplacementWhatsNextViewModel>(),
    CardReplacementWhatsNextAdapter.ActionItemListener {

    /**
     * The view model is created lazily on first access and retained across configuration changes.
     */
    private val viewModel: CardReplacementWhatsNextViewModel by viewModels()

    /**
     * lateinit: it is assigned before the observers below are registered, so showResult never
     * reads it unset.
     */
    private lateinit var adapter: CardReplacementWhatsNextAdapter

    override fun getBinding(): CardReplacementWhatsNextViewModel = viewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(AppLayouts.activity_card_replacement_whats_next)

        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
        }
        adapter = CardReplacementWhatsNextAdapter(this)
        adapter.setActionItemListener(this)
        // Inside apply, the qualified this@ reference is needed because a bare adapter would mean
        // the RecyclerView's property.
        findViewById<RecyclerView>(ViewIds.whats_next_list).apply {
            layoutManager = LinearLayoutManager(this@CardReplacementWhatsNextActivity)
            adapter = this@CardReplacementWhatsNextActivity.adapter
        }
        findViewById<Button>(ViewIds.whats_next_our_brands).setOnClickListener { viewModel.onOurBrandsClicked() }

        viewModel.title.observe(this) { title = it }
        viewModel.uiResultsLive.observe(this) { showResult(it) }
        viewModel.navigationLive.observe(this) { navigate(it) }
        viewModel.screenLive.observe(this) { event ->
            when (event) {
                // Reset needs no change to the screen, so it is deliberately a no-op.
                CardReplacementWhatsNextViewModel.ScreenEvent.Reset -> Unit
                // Finish and Close both end the activity the same way.
                CardReplacementWhatsNextViewModel.ScreenEvent.Finish,
                CardReplacementWhatsNextViewModel.ScreenEvent.Close -> finish()
            }
        }
    }

    /**
     * The view model gets first chance at the up item; an unconsumed item falls through to the
     * default handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        viewModel.onHomeSelected(item.itemId) || super.onOptionsItemSelected(item)

    /**
     * super is not called, so back never closes the screen by itself; only an event from the view
     * model does.
     */
    override fun onBackPressed() {
        viewModel.onBackClicked()
    }

    override fun onActionItemSelected(actionItem: CardItem.ActionItem) {
        viewModel.onActionItemClicked(actionItem)
    }

    /**
     * Hidden shows the loading view and Loading hides it. Success hides the error panel and
     * submits the list. NoNetworkError shows the network message. Every other state, Error and
     * Updating included, shows the generic message.
     */
    private fun showResult(result: UiResult<List<CardItem>>) {
        val loading = findViewById<View>(ViewIds.whats_next_loading)
        val error = findViewById<View>(ViewIds.whats_next_error)
        when (result) {
            is UiResult.Hidden -> loading.visibility = View.VISIBLE
            is UiResult.Loading -> loading.visibility = View.GONE
            is UiResult.Success -> {
                // Only Success hides the error panel, so an error stays on screen until data
                // arrives.
                error.visibility = View.GONE
                adapter.submitList(result.data)
            }
            is UiResult.NoNetworkError -> showError(StringResources.whats_next_network_error)
            else -> showError(StringResources.whats_next_generic_error)
        }
    }

    /**
     * message is a string resource id; the panel is made visible after its text is set.
     */
    private fun showError(message: Int) {
        findViewById<TextView>(ViewIds.whats_next_error_text).setText(message)
        findViewById<View>(ViewIds.whats_next_error).visibility = View.VISIBLE
    }

    private fun navigate(navigation: CardReplacementWhatsNextViewModel.Navigation) {
        when (navigation) {
            // Starting delivery details leaves this activity open underneath. Only NavigateBack
            // and NavigateToTransactionDetails finish it.
            CardReplacementWhatsNextViewModel.Navigation.NavigateBack -> finish()
            is CardReplacementWhatsNextViewModel.Navigation.NavigateToLink -> handleDeepLink(navigation.url, false)
            is CardReplacementWhatsNextViewModel.Navigation.NavigateToDeliveryDetails -> startActivity(
                CardReplacementDeliveryDetailsActivity.newIntent(this, navigation.lostAndStolenPresentationItems,
                    navigation.isDisputed, navigation.disputeType),
            )
            is CardReplacementWhatsNextViewModel.Navigation.NavigateToTransactionDetails -> finish()
        }
    }

    companion object {
        /**
         * The extras are the keys the view model reads from its saved state: the card's items,
         * whether the report comes from a transaction dispute, and the dispute's reason.
         */
        fun newIntent(
            context: Context,
            lostAndStolenPresentationItems: LostAndStolenPresentationItems,
            isDisputed: Boolean,
            reportReason: ReportReason?,
        ): Intent =
            Intent(context, CardReplacementWhatsNextActivity::class.java)
                .putExtra("lost_stolen_items", lostAndStolenPresentationItems)
                .putExtra("is_disputed", isDisputed)
                .putExtra("dispute_type", reportReason)
    }
}
