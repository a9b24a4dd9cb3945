/*
 * Builds the delivery-details screen, a list driven by three view-model streams: title, details
 * state and navigation. Taps on list actions and tracking are forwarded to the view model. The
 * view model answers with navigation events. navigate turns each event into a dialog, the dialler,
 * a deep link, finish, or the confirmation screen. Choices made in those dialogs go back to the
 * view model through onActionSelected or onPhoneNumberClicked, which can emit further events. The
 * adapter is created before the observers are registered, so the first emitted state finds it
 * ready.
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
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.banking.lockedcards.CardReplacementDeliveryAdapter
import app.cards.model.CardActionButton
import app.contact.ReportReason
import app.deeplink2.handleDeepLink
import app.dispute.LostAndStolenPresentationItems
import app.res.AppLayouts
import app.res.StringResources
import app.res.StyleResources
import app.res.ViewIds
import app.support.CardReplacementMessage2
import app.support.CardReplacementSupportNumbers
import app.support.DeliveryDetailsItem
import app.ui.result.UiResult
import app.util2.dialNumber
import au.com.mivozo.marketplace.base.presentation.banking.manage.viewmodel.CardReplacementDeliveryDetailsViewModel

/**
 * Second step of reporting a card lost or stolen: where the replacement card goes, from the card's
 * replacement details on the server. Its next action asks to confirm the reorder; once the
 * replacement is requested the confirmation screen follows.
 */
class CardReplacementDeliveryDetailsActivity :
    CardReplacementDeliveryDetailsActivityBase<CardReplacementDeliveryDetailsViewModel>(),
    CardReplacementDeliveryAdapter.ActionItemListener {

    /**
     * The view model is lazily created by the activity's default factory and retained across
     * configuration changes.
     */
    private val viewModel: CardReplacementDeliveryDetailsViewModel by viewModels()

    /**
     * lateinit: it is assigned in onCreate before any observer can call showResult; reading it
     * earlier would throw.
     */
    private lateinit var adapter: CardReplacementDeliveryAdapter

    override fun getBinding(): CardReplacementDeliveryDetailsViewModel = viewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(AppLayouts.activity_card_replacement_delivery_details)

        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
        }
        adapter = CardReplacementDeliveryAdapter(this)
        adapter.setActionItemListener(this)
        // Inside apply, a bare adapter means the RecyclerView's own property. The qualified this@
        // reference selects the activity's field instead.
        findViewById<RecyclerView>(ViewIds.delivery_details_list).apply {
            layoutManager = LinearLayoutManager(this@CardReplacementDeliveryDetailsActivity)
            adapter = this@CardReplacementDeliveryDetailsActivity.adapter
        }
        findViewById<Button>(ViewIds.delivery_details_our_brands).setOnClickListener { viewModel.onOurBrandsClicked() }

        // Sets the activity title shown in the action bar each time the view model emits one.
        viewModel.getTitle().observe(this) { title = it }
        viewModel.getDetailsState().observe(this) { showResult(it) }
        viewModel.getNavigation().observe(this) { navigate(it) }
    }

    /**
     * The view model decides whether it consumed the item; only an unconsumed item reaches the
     * default handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        viewModel.onOptionsItemSelected(item.itemId) || super.onOptionsItemSelected(item)

    override fun onActionItemSelected(actionItem: DeliveryDetailsItem.ActionItem) {
        viewModel.onActionItemClicked(actionItem)
    }

    /**
     * The tracking tap goes to the view model's call-us handler, which may emit NavigateToCallUs.
     */
    override fun onTrackingClicked(cardActionType: CardActionButton) {
        viewModel.onCallUsSelected(cardActionType)
    }

    /**
     * Hidden and Updating make the loading view visible, and Loading sets it to GONE. Success
     * hides the error panel and submits the list. Error opens a dialog. NoNetworkError and any
     * other state put a message in the error panel. Only these branches change the loading view;
     * the others leave it as it is.
     */
    private fun showResult(result: UiResult<List<DeliveryDetailsItem>>) {
        val loading = findViewById<View>(ViewIds.delivery_details_loading)
        val loadingText = findViewById<TextView>(ViewIds.delivery_details_loading_text)
        when (result) {
            is UiResult.Hidden -> {
                // Clearing the text removes a title left by an earlier Updating state.
                loadingText.text = null
                loading.visibility = View.VISIBLE
            }
            is UiResult.Updating -> {
                loadingText.setText(result.title)
                loading.visibility = View.VISIBLE
            }
            is UiResult.Loading -> loading.visibility = View.GONE
            is UiResult.Success -> {
                // The error panel is hidden only here, so an earlier error stays visible until
                // data arrives.
                findViewById<View>(ViewIds.delivery_details_error).visibility = View.GONE
                adapter.submitList(result.data)
            }
            is UiResult.Error -> showErrorDialog(result)
            is UiResult.NoNetworkError -> showError(StringResources.whats_next_network_error)
            else -> showError(StringResources.genericErrorMessage)
        }
    }

    /**
     * message is a string resource id, not text.
     */
    private fun showError(message: Int) {
        findViewById<TextView>(ViewIds.delivery_details_error_text).setText(message)
        findViewById<View>(ViewIds.delivery_details_error).visibility = View.VISIBLE
    }

    /** A refused replacement: the error's own title and message, with the actions it offers. */
    private fun showErrorDialog(error: UiResult.Error) {
        // Each button is added only when its label is non-empty. An error with both labels empty
        // shows no buttons and can only be dismissed. A null action still lets the button dismiss
        // the dialog.
        AlertDialog.Builder(this, StyleResources.dialogTheme)
            .setTitle(error.title)
            .setMessage(error.description)
            .apply {
                if (error.positiveActionText.isNotEmpty()) {
                    setPositiveButton(error.positiveActionText) { _, _ -> error.positiveAction?.invoke() }
                }
                if (error.negativeActionText.isNotEmpty()) {
                    setNegativeButton(error.negativeActionText) { _, _ -> error.negativeAction?.invoke() }
                }
            }
            .show()
    }

    /** The server's question before the reorder; each button hands its action to the view model. */
    private fun showConfirmReorder(message: CardReplacementMessage2) {
        // Both buttons are always added; each passes its own action type to the view model.
        AlertDialog.Builder(this, StyleResources.dialogTheme)
            .setTitle(message.title)
            .setMessage(message.description)
            .setPositiveButton(message.primaryButtonTitle) { _, _ -> viewModel.onActionSelected(message.primaryButtonActionType) }
            .setNegativeButton(message.secondaryButtonTitle) { _, _ -> viewModel.onActionSelected(message.secondaryButtonActionType) }
            .show()
    }

    private fun showCallUs(supportNumbers: CardReplacementSupportNumbers) {
        // This array has the same order as the titles below, so the tapped index picks the
        // matching number: which = 0 gives the local number, which = 1 the international one.
        val numbers = arrayOf(supportNumbers.localSupportNumber, supportNumbers.InternationalSupportNumber)
        AlertDialog.Builder(this, StyleResources.dialogTheme)
            .setTitle(StringResources.callDialogTitle)
            .setItems(arrayOf(supportNumbers.localSupportNumberTitle, supportNumbers.internationalSupportNumberTitle)) { _, which ->
                viewModel.onPhoneNumberClicked(numbers[which])
            }
            .show()
    }

    /**
     * Each event maps to exactly one effect. Opening the confirmation screen does not finish this
     * activity, so it stays in the back stack.
     */
    private fun navigate(navigation: CardReplacementDeliveryDetailsViewModel.NavigationEvent) {
        when (navigation) {
            CardReplacementDeliveryDetailsViewModel.NavigationEvent.NavigateUp -> finish()
            // The fraud error's retry asks for the replacement again.
            CardReplacementDeliveryDetailsViewModel.NavigationEvent.Retry -> viewModel.onActionSelected(CardActionButton.PROCEED)
            is CardReplacementDeliveryDetailsViewModel.NavigationEvent.NavigateToCallUs -> showCallUs(navigation.supportNumbers)
            is CardReplacementDeliveryDetailsViewModel.NavigationEvent.NavigateToDialler -> dialNumber(navigation.phoneNumber)
            is CardReplacementDeliveryDetailsViewModel.NavigationEvent.NavigateToConfirmReorderCard ->
                showConfirmReorder(navigation.confirmationMessage)
            is CardReplacementDeliveryDetailsViewModel.NavigationEvent.NavigateToCardReplacementReceipt -> startActivity(
                CardReplacementConfirmationActivity.createIntent(this, navigation.isDisputed,
                    navigation.lostAndStolenPresentationItems, navigation.disputeType))
            is CardReplacementDeliveryDetailsViewModel.NavigationEvent.NavigateToLink -> handleDeepLink(navigation.url, false)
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
            isDisputed: Boolean?,
            reportReason: ReportReason?,
        ): Intent =
            Intent(context, CardReplacementDeliveryDetailsActivity::class.java)
                .putExtra("lost_stolen_items", lostAndStolenPresentationItems)
                .putExtra("is_disputed", isDisputed)
                .putExtra("dispute_type", reportReason)
    }
}
