/*
 * Shows the documents for one account and forwards every user action to an injected
 * DocumentsPresenter, which drives the screen back through the Display and Router methods. Those
 * methods show or hide sections, fill the list, show snackbars, and open email, the dialer or a
 * document URL. onCreate builds the views, wires the adapter and buttons, then passes the intent's
 * account id and the TalkBack state to the presenter. Attaching the presenter happens separately,
 * in setupViews. The options menu is kept in a field so showNoDocumentsMessage can inflate into it
 * later.
 */
package au.com.mivozo.marketplace.banking.document.presentation.view

import app.ui.statements.DocumentAdapter
import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import au.com.mivozo.marketplace.common.presentation.widget.SpannableTextView
import app.ui.binding.DocumentsScreenBinding
import app.deeplink2.dialNumber
import deeplink.openDocumentUrl
import app.deeplink2.sendEmail
import app.dialog.OverlayView
import document.DocumentItem
import document.DocumentItemError
import app.documents.DocumentUrlResult
import app.quavinia.DocumentsPresenter
import app.res.AppColors
import res.AppDrawables
import res.AppMenus
import app.res.StringResources
import app.res.ViewIds
import app.ui.snackbar.SnackbarHelper
import accessibility.isTalkBackEnabled
import util.sentenceCase
import java.net.URI
import javax.inject.Inject

/**
 * Implements the adapter and spannable-text listener interfaces so that item and link clicks come
 * back here and are passed straight to the presenter.
 */
class DocumentsActivity :
    Hilt_DocumentsActivity(),
    DocumentsPresenter.Display,
    DocumentsPresenter.Router,
    DocumentAdapter.DocumentItemClickListener,
    SpannableTextView.SpannableTextClickListener {

    @Inject
    lateinit var presenter: DocumentsPresenter

    @Inject
    lateinit var snackbarComponent: SnackbarHelper

    /**
     * Null until onCreateOptionsMenu runs; showNoDocumentsMessage skips both inflating and tinting
     * while it is null.
     */
    private var menu: Menu? = null
    private lateinit var binding: DocumentsScreenBinding
    private lateinit var documentsAdapter: DocumentAdapter
    private lateinit var loadingOverlayIndicator: OverlayView

    companion object {
        /**
         * The "account_id" key must match the one read in onCreate, or the presenter never
         * receives the id.
         */
        fun createIntent(context: Context, accountId: String): Intent {
            return Intent(context, DocumentsActivity::class.java)
                .putExtra("account_id", accountId)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DocumentsScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)

        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
            setHomeAsUpIndicator(AppDrawables.homeAsUpIndicator)
            setHomeActionContentDescription(StringResources.navigateUpDescription)
        }

        documentsAdapter = DocumentAdapter(this)
        documentsAdapter.setDocumentItemClickListener(this)

        with(binding.recyclerView) {
            adapter = documentsAdapter
            layoutManager = LinearLayoutManager(this@DocumentsActivity)
            // Turning off nested scrolling lets the list scroll with its parent instead of on its
            // own.
            isNestedScrollingEnabled = false
        }

        binding.run {
            // Both retry buttons trigger the same onRetry call.
            errorView.retryButton.setOnClickListener { lifecycleComponent.onRetry() }
            emptyState.retryButton.setOnClickListener { lifecycleComponent.onRetry() }
            searchBar.actionButton.setOnClickListener {
                lifecycleComponent.openElectronicDocuments()
            }
        }

        // lateinit, so showUrlLoading or hideDocumentUrlLoading called before this line would
        // throw.
        loadingOverlayIndicator = OverlayView(this)
        // If the extra is missing, setAccountId is never called.
        intent?.getStringExtra("account_id")?.run {
            lifecycleComponent.setAccountId(this)
        }
        // TalkBack state is read once at creation, so later changes are not reported.
        val isTalkBackEnabled = this.isTalkBackEnabled()
        lifecycleComponent.onVisibilityChanged(isTalkBackEnabled)
    }

    override fun setupViews() {
        // The activity is passed for both arguments because it implements both Display and Router.
        lifecycleComponent.attach(this, this)
    }

    /**
     * Every presenter call in this class goes through this property, which simply returns the
     * injected presenter.
     */
    override val lifecycleComponent: DocumentsPresenter
        get() = presenter

    override fun onDocumentClick(documentItem: DocumentItem) {
        lifecycleComponent.openDocument(documentItem)
    }

    override fun onUrlClick(url: URI) {
        lifecycleComponent.onLinkClicked(url)
    }

    /**
     * This overload takes a Boolean, so it is not Activity.setResult. It sets no result code and
     * instead starts QuaviNiaActivity.
     */
    override fun setResult(isTalkBackEnabled: Boolean) {
        // The TalkBack flag received from the presenter is passed into the intent.
        startActivity(QuaviNiaActivity.newIntentWithDocumentsDisabled(this, isTalkBackEnabled))
    }

    override fun navigateBack() {
        finish()
    }

    override fun showErrorState() {
        binding.errorView.container.visibility = View.VISIBLE
    }

    override fun hideErrorState() {
        binding.errorView.container.visibility = View.GONE
    }

    override fun hideFailure() {
        binding.emptyState.container.visibility = View.GONE
    }

    override fun showFailure() {
        binding.emptyState.container.visibility = View.VISIBLE
    }

    override fun showEverydayStatement() {
        // The divider and toolbar are always shown and hidden together.
        binding.divider.visibility = View.VISIBLE
        binding.toolbar.visibility = View.VISIBLE
    }

    override fun hideEverydayStatement() {
        binding.divider.visibility = View.GONE
        binding.toolbar.visibility = View.GONE
    }

    override fun showElectronicDisabled() {
        binding.searchBar.apply {
            actionButton.visibility = View.VISIBLE
            actionLabel.visibility = View.VISIBLE
        }
    }

    override fun showNoDocumentsMessage() {
        val monitorMenuItem = menu
        // Items are inflated on every call, and only into a menu already captured by
        // onCreateOptionsMenu.
        monitorMenuItem?.let { menuInflater.inflate(AppMenus.documentsMenu, monitorMenuItem) }
        // Tint the menu action icon
        menu?.findItem(ViewIds.documentsMenuAction)?.icon?.apply {
            // SRC_ATOP keeps the icon's shape and alpha but replaces its colour with the tint.
            colorFilter = PorterDuffColorFilter(
                ContextCompat.getColor(this@DocumentsActivity, AppColors.menuIconTint),
                PorterDuff.Mode.SRC_ATOP
            )
        }
    }

    override fun canOpenDocument(documentSignedUrl: DocumentUrlResult): Boolean =
        openDocumentUrl(this, documentSignedUrl.url)

    override fun showLoading() {
        binding.documentHeaderLayout.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        binding.documentHeaderLayout.visibility = View.GONE
    }

    override fun showUrlLoading() {
        loadingOverlayIndicator.show()
    }

    override fun hideDocumentUrlLoading() {
        loadingOverlayIndicator.hide()
    }

    /**
     * The Boolean from the helper is returned unchanged, so the presenter learns whether the email
     * client opened.
     */
    override fun openEmailClient(address: String): Boolean = this@DocumentsActivity.sendEmail(address)

    override fun openPhoneDialer(phoneNumber: String): Boolean = this.dialNumber(phoneNumber)

    override fun pauseRefresh() {
        // Registers this activity as the listener for the empty-state links, which is how
        // onUrlClick gets called.
        binding.emptyState.linksText.setSpannableTextOnClickListener(this)
    }

    override fun showDocuments(documentItems: List<DocumentItem>) {
        documentsAdapter.setDocumentItems(documentItems)
    }

    override fun showDocumentDetails(documentItemError: DocumentItemError) {
        binding.searchBar.apply {
            // errorIcon is used as a drawable resource id.
            iconImage.setImageDrawable(getDrawable(documentItemError.errorIcon))
            titleText.setText(documentItemError.title)
            // Only the description goes through sentenceCase; the title is set unchanged.
            descriptionText.text = sentenceCase(documentItemError.description)
            container.visibility = View.VISIBLE
        }
    }

    override fun showDocumentsLoading() {
        binding.documentsLoading.progressView.visibility = View.VISIBLE
    }

    override fun hideDocumentsLoading() {
        binding.documentsLoading.progressView.visibility = View.GONE
    }

    override fun showServerError() {
        // The three snackbar variants below all anchor to documentHeaderLayout and differ only in
        // the helper method used.
        snackbarComponent.showShortDismissibleAlt(binding.documentHeaderLayout)
    }

    override fun showNetworkError() {
        snackbarComponent.showShortCancellable(binding.documentHeaderLayout)
    }

    override fun showGenericError() {
        snackbarComponent.showShortDismissible(binding.documentHeaderLayout)
    }

    override fun showDocumentsError(supplementaryText: String) {
        binding.documentsError.apply {
            this.supplementaryText.setText(supplementaryText)
            this.supplementaryText.visibility = View.VISIBLE
        }
    }

    override fun showDocumentsErrorAction() {
        binding.documentsError.actionView.visibility = View.VISIBLE
    }

    override fun showUnavailableDocument() {
        val snackbar = snackbarComponent
        // The action's lambda dismisses the snackbar through the same helper that showed it.
        snackbar.showShortWithAction(
            binding.documentHeaderLayout,
            StringResources.documentUnavailableMessage,
            StringResources.snackbarDismiss
        ) {
            snackbar.dismiss()
        }
    }

    override fun showLinks(urls: List<URI>) {
        // Taps on these URLs reach onUrlClick only after pauseRefresh has set the listener.
        binding.emptyState.linksText.setClickableTextUrls(urls)
    }

    /**
     * Sets the message text and then makes the view visible.
     */
    override fun showEmptyMessage(message: String) {
        binding.emptyText.apply {
            setText(message)
            visibility = View.VISIBLE
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // No items are inflated here; returning true still lets the empty menu be displayed, and
        // items are added later by showNoDocumentsMessage.
        this.menu = menu
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The presenter gets every item id, including home, and super still runs so default
        // handling is kept.
        lifecycleComponent.onOptionsItemSelected(item.itemId)
        return super.onOptionsItemSelected(item)
    }
}
