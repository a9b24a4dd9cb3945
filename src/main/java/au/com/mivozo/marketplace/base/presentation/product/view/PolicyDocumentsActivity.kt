/*
 * Lists the policy documents for a product. PolicyDocumentsPresenter drives the screen and calls
 * back into this activity both as its view and as its router. onCreate reads the product and the
 * document list from the intent and binds them to the presenter. Taps and home presses are
 * forwarded to the presenter. A chosen document opens in RequestPolicyDocumentActivity through a
 * result launcher, and returning from it asks the presenter to retry.
 */
package au.com.mivozo.marketplace.base.presentation.product.view

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.PolicyDocumentsAdapter
import app.banking.Policy2
import app.creditcard.addproduct.PolicyDocumentsPresenter
import app.creditcard.addproduct.PolicyDocumentsPresenter.PolicyDocumentsRouter
import app.creditcard.addproduct.PolicyDocumentsPresenter.PolicyDocumentsView
import app.insurance.model.PolicyProduct
import app.insurance.model.TitleIconItem
import app.res.StringResources
import app.ui.binding.RecyclerListBinding4
import app.ui.util.toAndroidUri
import app.util.registerActivityResultLauncher
import app.util2.startActivityIfResolvable
import inappreview.InAppReviewManager
import java.net.URI
import javax.inject.Inject
import policy.DocumentType

/**
 * Implements both presenter interfaces, so one instance serves as view and router.
 */
class PolicyDocumentsActivity :
    PolicyDocumentsHiltBase(),
    PolicyDocumentsView,
    PolicyDocumentsRouter {

    // Static
    companion object {

        /**
         * The list goes in as a parcelable array list, the form onCreate reads it in. Both keys
         * must match the ones read in onCreate.
         */
        fun newIntent(
            context: Context,
            requestDocumentItem: PolicyProduct,
            documents: List<Policy2.Document>,
        ) = Intent(context, PolicyDocumentsActivity::class.java)
            .putExtra("intent_extra_request_document_item", requestDocumentItem)
            .putParcelableArrayListExtra("intent_extra_documents", ArrayList(documents))
    }

    // DI
    @Inject
    lateinit var presenter: PolicyDocumentsPresenter

    @Inject
    lateinit var inAppReviewManager: InAppReviewManager

    // UI
    private lateinit var adapter: PolicyDocumentsAdapter
    private lateinit var binding: RecyclerListBinding4

    // Activity Launcher
    private val documentResultLauncher =
        registerActivityResultLauncher {
            // Runs when the launched document screen reports back, and asks the presenter to
            // retry.
            lifecycleComponent.onRetry()
        }

    // Lifecycle
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view is set from the inflated binding's root.
        binding = RecyclerListBinding4.inflate(layoutInflater).apply {
            setContentView(root)
        }
        // No toolbar is set here, so this only applies if the theme supplies an action bar;
        // otherwise the block is skipped.
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
            setHomeActionContentDescription(StringResources.navigateUp)
        }

        adapter = PolicyDocumentsAdapter(this)
        binding.run {
            recyclerView.adapter = adapter
            recyclerView.layoutManager = LinearLayoutManager(this@PolicyDocumentsActivity)
        }

        // The clicked item goes to the presenter, which decides whether to call openDocument or
        // openUrl.
        adapter.setDocumentClickListener {
            lifecycleComponent.onDocumentClicked(it)
        }

        // API 33 added typed getters; older versions use the deprecated untyped calls. A missing
        // extra yields null on both paths.
        val requestDocumentItem = if (Build.VERSION.SDK_INT >= 33) {
            intent.getSerializableExtra("intent_extra_request_document_item", PolicyProduct::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getSerializableExtra("intent_extra_request_document_item") as PolicyProduct?
        }
        val documents = if (Build.VERSION.SDK_INT >= 33) {
            intent.getParcelableArrayListExtra("intent_extra_documents", Policy2.Document::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableArrayListExtra<Policy2.Document>("intent_extra_documents")
        }
        // If either extra is missing, the presenter is never bound.
        if (requestDocumentItem != null && documents != null) {
            lifecycleComponent.bind(requestDocumentItem, documents)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Home is reported to the presenter, then still passed to super.
        if (item.itemId == android.R.id.home) lifecycleComponent.onCloseClicked()
        return super.onOptionsItemSelected(item)
    }

    /**
     * Returns the injected presenter, so it must not be read before injection has run.
     */
    override val lifecycleComponent: PolicyDocumentsPresenter get() = presenter

    override fun setupViews() {
        // This activity is passed twice, once as the view and once as the router.
        lifecycleComponent.attach(this, this)
    }

    override fun openUrl(url: URI) {
        startActivityIfResolvable(
            Intent(
                Intent.ACTION_VIEW,
                url.toAndroidUri(),
            ),
        )
    }

    override fun showDocumentsError() {
        inAppReviewManager.requestInAppReview(this)
    }

    override fun showDocuments(documentItems: List<TitleIconItem>) {
        // Copied into a mutable list before handing it to the adapter.
        adapter.setDocuments(documentItems.toMutableList())
    }

    override fun openDocument(
        requestDocumentItem: PolicyProduct,
        title: String,
        documentType: DocumentType,
    ) {
        // Launched through documentResultLauncher rather than startActivity, so the return
        // triggers the retry above.
        documentResultLauncher.launch(
            RequestPolicyDocumentActivity.createIntent(
                this,
                requestDocumentItem,
                title,
                documentType,
            ),
        )
    }

    override fun closeDocuments() {
        // Closing is decided by the presenter; the activity just finishes.
        finish()
    }
}
