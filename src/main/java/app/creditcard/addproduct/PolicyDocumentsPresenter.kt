/*
 * Shows the documents bound to one policy product and routes taps on them. A product disclosure
 * statement opens its URL, and every other type opens through the router's document screen. Taps
 * on the statement and on current or previous tax invoices publish an analytics event before the
 * router call. attach must precede bind, and bind must precede onDocumentClicked, because all four
 * fields are lateinit.
 */
package app.creditcard.addproduct

import app.banking.Policy2
import app.insurance.model.PolicyProduct
import app.insurance.model.TitleIconItem
import app.product.mapping.getDocumentIcon
import app.product.mapping.getDocumentThumbnail
import au.com.mivozo.marketplace.base.domain.analytics.PolicyAnalyticsEvents
import au.com.mivozo.marketplace.base.domain.analytics.model.AnalyticsEvent
import au.com.mivozo.marketplace.base.domain.analytics.usecase.PublishAnalyticsUseCase
import au.com.mivozo.marketplace.common.application.LifecycleListener
import brand.displayName
import policy.DocumentType
import java.net.URI

class PolicyDocumentsPresenter(private val publishAnalyticsUseCase: PublishAnalyticsUseCase) : LifecycleListener {

    private lateinit var display: PolicyDocumentsView

    private lateinit var router: PolicyDocumentsRouter

    /**
     * Supplies brand, description and policy number for the statement event, and is passed to the
     * router when a document opens.
     */
    private lateinit var requestDocumentItem: PolicyProduct

    private lateinit var documents: List<Policy2.Document>

    fun attach(display: PolicyDocumentsView, router: PolicyDocumentsRouter) {
        this.display = display
        this.router = router
    }

    fun bind(requestDocumentItem: PolicyProduct, documents: List<Policy2.Document>) {
        this.requestDocumentItem = requestDocumentItem
        this.documents = documents
        showDocumentList()
    }

    private fun showDocumentList() {
        // An empty list makes no display call, so the view keeps whatever it showed before.
        if (documents.isNotEmpty()) {
            display.showDocuments(
                documents = documents.map {
                    TitleIconItem(
                        title = it.title,
                        subtitle = it.description,
                        iconRes = getDocumentIcon(it.type),
                        secondaryIconRes = getDocumentThumbnail(it.type)
                    )
                }
            )
        }
    }

    private fun openPdsDocument(productStatementPdfUrl: URI) {
        publishAndRun(
            analyticsEvent = PolicyAnalyticsEvents.buildPolicyDocumentPDSAnalyticsEvent(
                brand = requestDocumentItem.brand.displayName,
                productDescription = requestDocumentItem.productDescription,
                policyNumber = requestDocumentItem.policyNumber
            ),
            action = { router.openUrl(productStatementPdfUrl) }
        )
    }

    /**
     * The event is always published before the action runs.
     */
    private fun publishAndRun(analyticsEvent: AnalyticsEvent, action: () -> Unit) {
        publishAnalyticsUseCase.publish(analyticsEvent)
        action()
    }

    fun onDocumentClicked(position: Int) {
        // The position indexes the list given to bind, in the same order as the shown items; an
        // index outside it throws IndexOutOfBoundsException.
        val document = documents.get(position)
        val action: () -> Unit = {
            router.openDocument(requestDocumentItem, document.title, document.type)
        }
        // Types other than the statement and the two tax invoices run the document action with no
        // analytics event.
        when (document.type) {
            // A statement with a null URL is ignored, with no event and no navigation.
            DocumentType.PRODUCT_DISCLOSURE_STATEMENT -> document.url?.let { openPdsDocument(it) }
            DocumentType.TAX_INVOICE_CURRENT -> publishAndRun(
                analyticsEvent = PolicyAnalyticsEvents.POLICY_DOCUMENT_TAX_INVOICE_CURRENT,
                action = action
            )
            DocumentType.TAX_INVOICE_PREVIOUS -> publishAndRun(
                analyticsEvent = PolicyAnalyticsEvents.POLICY_DOCUMENT_TAX_INVOICE_PREVIOUS,
                action = action
            )
            else -> action()
        }
    }

    fun onCloseClicked() {
        router.closeDocuments()
    }

    fun onRetry() {
        display.showDocumentsError()
    }

    interface PolicyDocumentsView {

        fun showDocumentsError()

        fun showDocuments(documents: List<TitleIconItem>)
    }

    interface PolicyDocumentsRouter {

        fun closeDocuments()

        fun openDocument(requestDocumentItem: PolicyProduct, title: String, type: DocumentType)

        fun openUrl(url: URI)
    }
}
