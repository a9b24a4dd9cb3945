/*
 * Hosts the card management screen: it inflates the view binding, attaches the two card lists to
 * their adapters and passes taps, the up arrow and retry buttons to the presenter exposed as
 * lifecycleComponent. The presenter drives the screen back through the Display and Router
 * callbacks, each of which toggles one view's visibility, fills an adapter, sets a click target,
 * starts another screen or shows a dialog. setupViews binds this activity to the presenter in both
 * roles, and onCreate reports the TalkBack state through setLoading. presenter is lateinit, so it
 * has to be assigned before lifecycleComponent is first read.
 */
package au.com.mivozo.marketplace.base.presentation.banking.manage.view

import accessibility.isTalkBackEnabled
import app.banking.lockedcards.CardListAdapter
import app.banking.lockedcards.SelectableCardAdapter
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import au.com.mivozo.marketplace.common.presentation.widget.SpannableTextView
import brand.Brand
import category.ProductCategory
import app.ui.binding.ActivityManageCardsBinding
import deeplink.dialDefaultNumber
import app.state2.ActionPopup
import app.support.CardSettingRow
import app.account.state.ContextInitializer
import app.account.state.ScreenState
import app.cards.ui.ManageCardsPresenter
import app.res.ResourceIds
import app.res.StringResources
import app.res.StyleResources
import java.net.URI

class ManageCardsActivity : ManageCardsActivityBase(), ManageCardsPresenter.Display, ManageCardsPresenter.Router,
    SelectableCardAdapter.CardItemClickListener, SpannableTextView.SpannableTextClickListener {

    lateinit var presenter: ManageCardsPresenter

    /**
     * Adapter for recyclerView, filled by showInactiveCards; being lazy, it is created when
     * onCreate first reads it.
     */
    private val primaryAdapter by lazy { CardListAdapter(this) }

    /**
     * Adapter for secondaryList, filled by showActiveCards; taps on its rows come back through
     * onCardItemClick because this activity registers itself as the listener.
     */
    private val secondaryAdapter by lazy { SelectableCardAdapter(this).apply { setCardItemClickListener(this@ManageCardsActivity) } }

    private lateinit var binding: ActivityManageCardsBinding

    private lateinit var rateLimitErrorView: ActionPopup

    /**
     * Every presenter call in this class goes through this getter, so each call throws if
     * presenter was never assigned.
     */
    override val lifecycleComponent: ManageCardsPresenter get() = presenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before the listeners and adapters below are attached, since each
        // of them is reached through it.
        binding = ActivityManageCardsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.details.primaryActionButton.setOnClickListener { onPrimaryActionClick() }
        binding.details.helpButton.setOnClickListener { onHelpClick() }

        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
            setHomeAsUpIndicator(ResourceIds.ic_manage_cards_up)
            setHomeActionContentDescription(StringResources.manage_cards_up_description)
        }
        binding.secondaryList.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = secondaryAdapter
        }
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = primaryAdapter
        }
        binding.actions.retryButton.setOnClickListener { onRetryButtonClick() }
        binding.header.retryButton.setOnClickListener { onReloadButtonClick() }

        // The popup is anchored to the root view, so it can only be built after setContentView;
        // showRetryDialog depends on it being set here.
        rateLimitErrorView = ActionPopup(binding.root)

        // TalkBack is checked once, at creation, and the result is handed to the presenter.
        val isTalkBackEnabled = isTalkBackEnabled()
        lifecycleComponent.setLoading(isTalkBackEnabled)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only the up arrow is consumed; finishing is left to the presenter, which can call
        // navigateBack.
        if (item.itemId == android.R.id.home) {
            lifecycleComponent.navigateBack()
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    override fun hideLoadingOverlay() {
        // Only registers this activity for taps on links in the description text, which then
        // arrive at onUrlClick.
        binding.description.setSpannableTextOnClickListener(this)
    }

    override fun showEmptyState() {
        binding.details.emptyStateLayout.visibility = View.VISIBLE
    }

    override fun hideCardList() {
        binding.title.visibility = View.VISIBLE
    }

    override fun openCard(id: String) {
        startActivity(CardSettingsActivity.createIntent(this, id))
    }

    override fun showRefresh() {
        binding.actions.networkErrorLayout.visibility = View.GONE
    }

    override fun showNetworkError() {
        binding.actions.networkErrorLayout.visibility = View.VISIBLE
    }

    override fun showGenericError() {
        binding.header.genericErrorLayout.visibility = View.VISIBLE
    }

    override fun hideContent5() {
        binding.details.emptyStateLayout.visibility = View.GONE
    }

    override fun navigateBack() {
        finish()
    }

    override fun openPhone(diallerUri: URI) {
        // Sets the URI as the description's clickable link rather than launching a dialler; a tap
        // on it reaches onUrlClick.
        binding.description.setClickableTextUrls(listOf(diallerUri))
    }

    override fun showLoadingOverlay() {
        // Makes the whole description view clickable, with taps going to navigateToHomeFromError
        // through onSecondaryActionClick.
        binding.description.setOnClickListener { onSecondaryActionClick() }
    }

    override fun openProducts(
        navigationComponent: ContextInitializer,
        categoryName: String,
        type: ProductCategory,
        brand: Brand,
        productNameToExpand: String
    ) {
        // Navigation is delegated to the initializer the presenter passes in, with this activity
        // as context and the four arguments wrapped in a CategoryState.
        navigationComponent.initialize(
            this,
            ScreenState.CategoryState(
                categoryName,
                type,
                brand,
                productNameToExpand
            )
        )
    }

    override fun showRetryDialog(onRetryCallBack: () -> Unit, onDismissCallBack: () -> Unit) {
        // Both callbacks go to the popup unchanged, so the presenter decides what retry and
        // dismiss do.
        rateLimitErrorView.showWithCallbacks(onRetryCallBack, onDismissCallBack)
    }

    override fun hideRefresh() {
        binding.header.genericErrorLayout.visibility = View.GONE
    }

    override fun showLoading() {
        binding.summary.loadingIndicator.visibility = View.VISIBLE
    }

    override fun showInactiveCards(cards: List<CardSettingRow>) {
        // The full refresh follows setCards so every row is rebound to the new list.
        primaryAdapter.setCards(cards)
        primaryAdapter.notifyDataSetChanged()

        // Reveals container, not recyclerView itself.
        binding.container.visibility = View.VISIBLE
    }

    override fun showActiveCards(cards: List<CardSettingRow>) {
        secondaryAdapter.setCards(cards)
        secondaryAdapter.notifyDataSetChanged()

        binding.secondaryList.visibility = View.VISIBLE
    }

    override fun hideEmptyState() {
        binding.scrollView.visibility = View.GONE
    }

    override fun showCardsLoadedMessage() {
        binding.scrollView.visibility = View.VISIBLE
    }

    override fun onCardItemClick(cardItem: CardSettingRow) {
        lifecycleComponent.onCardClicked(cardItem)
    }

    override fun hideLoading() {
        binding.summary.loadingIndicator.visibility = View.GONE
    }

    override fun showCardDetails() {
        dialDefaultNumber()
    }

    override fun showCardDetailsBlocked() {
        // Cancel closes the dialog with no callback; confirm calls onRemoveCardConfirmed, which
        // asks the presenter to navigateToHome.
        AlertDialog.Builder(this, StyleResources.AlertDialogTheme)
            .setTitle(StringResources.manage_cards_confirm_title)
            .setMessage(StringResources.manage_cards_confirm_message)
            .setNegativeButton(android.R.string.cancel, null)
            .setPositiveButton(StringResources.dialog_confirm) { _, _ -> onRemoveCardConfirmed() }
            .show()
    }

    override fun setupViews() {
        // Registers this activity as both Display and Router; presenter callbacks above arrive
        // only after this binding.
        lifecycleComponent.bind(this, this)
    }

    override fun onUrlClick(url: URI) {
        // The clicked URI is ignored, so every link tap leads to the same presenter call.
        lifecycleComponent.navigateToHomeFromError()
    }

    /**
     * The network error retry and the generic error reload share the presenter's
     * onTryAgainClicked.
     */
    private fun onRetryButtonClick() {
        lifecycleComponent.onTryAgainClicked()
    }

    private fun onReloadButtonClick() {
        lifecycleComponent.onTryAgainClicked()
    }

    private fun onRemoveCardConfirmed() {
        lifecycleComponent.navigateToHome()
    }

    private fun onSecondaryActionClick() {
        lifecycleComponent.navigateToHomeFromError()
    }

    /**
     * The primary button and the description tap both lead to navigateToHomeFromError.
     */
    private fun onPrimaryActionClick() {
        lifecycleComponent.navigateToHomeFromError()
    }

    private fun onHelpClick() {
        lifecycleComponent.openEverydayAccounts()
    }

    companion object {
        /**
         * Only the target class is set; this screen needs no extras.
         */
        fun newIntent(context: Context): Intent {
            return Intent(context, ManageCardsActivity::class.java)
        }
    }
}
