/*
 * Shows the activation checklist that the presenter supplies, acting as both its display and its
 * router. onCreate finds the views, sets up the list and forwards the adapter's tier and task
 * clicks to the presenter. The presenter then drives the loading view, the list and the error page
 * through the display methods, and moves between screens through the router methods. errorLink is
 * the only error state kept in this class, and it decides what the error button does.
 */
package au.com.mivozo.marketplace.banking.talsaza.presentation.view

import activation.checklist.ActivationChecklistTier
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.account.state.ContextInitializer
import app.checklist.ActivationChecklistAdapter
import app.deeplink2.handleDeepLink
import app.res.AppLayouts
import app.res.StringResources
import app.res.ViewIds
import au.com.mivozo.marketplace.base.presentation.home.view.BottomNavigationActivity
import chat.navigation.ChatNavigator
import java.net.URI
import talsaza.ActivationChecklistPresenter

/**
 * The new account's activation checklist: its tiers (stages), one expanded at a time with its tasks,
 * and an error page with a link when the checklist can't be loaded.
 */
class ActivationChecklistActivity : ActivationChecklistActivityHiltBase(),
    ActivationChecklistPresenter.ActivationChecklistDisplay,
    ActivationChecklistPresenter.ActivationChecklistRouter {

    /**
     * Must be assigned before onCreate runs, since the click listeners, setupViews and
     * lifecycleComponent all read it; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var presenter: ActivationChecklistPresenter

    /**
     * The presenter serves as this screen's lifecycle component.
     */
    override val lifecycleComponent get() = presenter

    /**
     * Built on first use, which is in onCreate when it is attached to the list.
     */
    private val adapter by lazy { ActivationChecklistAdapter(this) }
    private lateinit var list: RecyclerView
    private lateinit var loading: View
    private lateinit var errorContainer: View
    private lateinit var errorTitle: TextView
    private lateinit var errorMessage: TextView
    private lateinit var errorButton: Button
    /**
     * Null means the error button retries; set, it makes the button open this link.
     */
    private var errorLink: URI? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(AppLayouts.activation_checklist)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        list = findViewById(ViewIds.activation_checklist_list)
        loading = findViewById(ViewIds.activation_checklist_loading)
        errorContainer = findViewById(ViewIds.activation_checklist_error)
        errorTitle = findViewById(ViewIds.activation_checklist_error_title)
        errorMessage = findViewById(ViewIds.activation_checklist_error_message)
        errorButton = findViewById(ViewIds.activation_checklist_error_button)
        // A vertical linear layout, so the tiers are laid out one below the other in adapter
        // order.
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = adapter
        adapter.setAccordionClickListener(object : ActivationChecklistAdapter.OnAccordionClickListener {
            // Only the position of the clicked tier is passed on; which tier expands is left to
            // the presenter.
            override fun onAccordionClick(position: Int) = presenter.onItemClicked(position)
        })
        adapter.setTierTaskClickListener(object : ActivationChecklistAdapter.OnTierTaskClickListener {
            override fun onTierTaskClick(task: ActivationChecklistTier.ActivationChecklistTask) = presenter.selectTask(task)
        })
        // With a link the button opens it; without one (a generic or network error) it loads again.
        errorButton.setOnClickListener { errorLink?.let { presenter.openLink(it) } ?: presenter.retry() }
    }

    /**
     * Attaches the presenter with this activity as both display and router.
     */
    override fun setupViews() {
        presenter.attach(this, this)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The presenter sees every item id, and the result is still whatever the base class
        // returns for that item.
        presenter.onMenuItemSelected(item.itemId)
        return super.onOptionsItemSelected(item)
    }

    /**
     * Makes the list visible and replaces the adapter's items with this checklist.
     */
    override fun showChecklist(activationChecklist: List<ActivationChecklistTier>) {
        list.visibility = View.VISIBLE
        adapter.setItems(activationChecklist)
    }

    override fun showMessage(title: String, text: String) {
        AlertDialog.Builder(this).setTitle(title).setMessage(text).setPositiveButton(android.R.string.ok, null).show()
    }

    /**
     * Sets only the title and button text; the page becomes visible through showErrorContainer or
     * showErrorContent.
     */
    override fun showGenericErrorPage() {
        errorTitle.setText(StringResources.activation_checklist_generic_error)
        errorButton.setText(StringResources.activation_checklist_retry)
    }

    /**
     * Differs from the generic page only in its title text.
     */
    override fun showNetworkErrorPage() {
        errorTitle.setText(StringResources.activation_checklist_network_error)
        errorButton.setText(StringResources.activation_checklist_retry)
    }

    override fun showErrorContainer() {
        errorContainer.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        loading.visibility = View.GONE
    }

    override fun hideEmptyState() {
        list.visibility = View.GONE
    }

    override fun notifyItemChanged(position: Int) {
        adapter.notifyItemChanged(position)
    }

    override fun showErrorContent() {
        errorContainer.visibility = View.VISIBLE
    }

    /**
     * Hides the page and clears its link and texts, so until a new link is set the button retries
     * again.
     */
    override fun resetErrorView() {
        errorContainer.visibility = View.GONE
        errorLink = null
        errorTitle.text = null
        errorMessage.text = null
    }

    override fun setErrorLink(link: URI) {
        errorLink = link
    }

    override fun setErrorTitle(title: String?) {
        errorTitle.text = title
    }

    override fun setErrorMessage(message: String?) {
        errorMessage.text = message
    }

    override fun setErrorButtonText(buttonText: String) {
        errorButton.text = buttonText
    }

    /**
     * Only shows the loading view; hideLoading hides it again.
     */
    override fun refreshSelection() {
        loading.visibility = View.VISIBLE
    }

    override fun navigateToLink(uri: URI, navigationComponent: ContextInitializer, contextExtensionsRouterComponent: ChatNavigator) {
        // The presenter supplies both helpers, and handleDeepLink receives them under its own
        // parameter names.
        handleDeepLink(uri, contextInitializer = navigationComponent, chatNavigator = contextExtensionsRouterComponent)
    }

    override fun navigateToTask(activationChecklistTaskModel: ActivationChecklistTier.ActivationChecklistTask) {
        // The task is packed into the intent that ActivationChecklistTaskActivity.createIntent
        // builds.
        startActivity(ActivationChecklistTaskActivity.createIntent(this, activationChecklistTaskModel))
    }

    override fun navigateBack() {
        // Finishes this activity, returning to whatever screen is below it.
        finish()
    }

    override fun navigateToHome() {
        // Starts the home screen on top, without finishing this one.
        startActivity(BottomNavigationActivity.createIntent(this))
    }
}
