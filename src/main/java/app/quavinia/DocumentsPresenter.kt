package app.quavinia

import app.documents.errorcode.DocumentErrorCode
import app.documents2.GetDocumentUrlUseCase
import app.documents2.GetDocumentsUseCase
import app.error.NoticeFailure
import app.error.XmlFailure
import app.lifecycle.SingleSubscriber
import app.links.AppUrl
import app.observed.ObservedAnnotation
import app.res.ViewIds
import analytics.screens.AnalyticsScreen
import app.documents.BankingDocumentDetails
import au.com.mivozo.marketplace.banking.document.domain.model.DocumentSignedUrl
import au.com.mivozo.marketplace.base.domain.analytics.DocumentsAnalyticsEvents
import au.com.mivozo.marketplace.base.domain.analytics.usecase.PublishAnalyticsUseCase
import au.com.mivozo.marketplace.common.application.AppConfig
import au.com.mivozo.marketplace.common.application.LifecycleListener
import meltatec.MeltaTecContextChanger
import document.DocumentItem
import document.DocumentItemError
import documents.mapping.DocumentMapper
import java.net.URI

class DocumentsPresenter(
    private val getDocumentsUseCase: GetDocumentsUseCase,
    private val getDocumentUrlUseCase: GetDocumentUrlUseCase,
    private val publishAnalyticsUseCase: PublishAnalyticsUseCase,
    private val config: AppConfig,
    private val meltaTecChangeContextUseCase: MeltaTecContextChanger
) : LifecycleListener {

    private lateinit var display: Display2
    private lateinit var router: Router
    private var electronicDisabled = false
    /**
     * setAccountId must run before loadDocuments or onRetry, or reading this throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var accountId: String

    @ObservedAnnotation
    private val documentsSubject = SingleSubscriber(
        ::onDocumentsSuccess,
        ::onDocumentsError
    )

    @ObservedAnnotation
    private val documentUrlSubject = SingleSubscriber(
        ::onDocumentUrlSuccess,
        ::onDocumentUrlError
    )

    override fun onResume() {
        super.onResume()
        documentsSubject.subscribeIfNeeded()
        documentUrlSubject.subscribeIfNeeded()
        // Runs on every resume, so the context is set again each time the screen comes back.
        meltaTecChangeContextUseCase.changeContext(
            AnalyticsScreen.APP_ESTATEMENTS
        )
    }

    /**
     * Must be called before setAccountId and any other call that touches display or router.
     */
    fun attach(display: Display2, router: Router) {
        this.display = display
        this.router = router
    }

    /**
     * The support links are shown before the documents request starts.
     */
    fun setAccountId(accountId: String) {
        this.accountId = accountId

        display.showSupportLinks(
            listOf(
                AppUrl.DIGITAL_APP_CUSTOMER_SUPPORT_PHONE_NUMBER.toUri(),
                AppUrl.DIGITAL_APP_CUSTOMER_SUPPORT_EMAIL.toUri()
            )
        )

        loadDocuments()
    }

    fun openDocument(documentItem: DocumentItem) {
        // The URL loading indicator is hidden after the request ends, whether it succeeded or
        // failed.
        documentUrlSubject.execute(
            getDocumentUrlUseCase
                .documentUrl(documentItem.documentId)
                .p { display.showUrlLoading() }
                .doAfterTerminate { display.hideDocumentUrlLoading() }
        )
    }

    fun openElectronicDocuments() {
        router.setResult(electronicDisabled)
    }

    /**
     * Clears the error state before reloading with the same account id.
     */
    fun onRetry() {
        display.hideErrorState()
        display.showRetryScreen()
        loadDocuments()
    }

    fun onOptionsItemSelected(itemId: Int) {
        // Any other item id is ignored.
        when (itemId) {
            android.R.id.home -> router.navigateBack()
            ViewIds.menuElectronicDocuments -> router.setResult(electronicDisabled)
        }
    }

    /**
     * Matches by exact string equality, so any other URI is ignored and the router's Boolean
     * result is not used.
     */
    fun onLinkClicked(url: URI) {
        val urlStr = url.toString()

        when {
            urlStr == AppUrl.DIGITAL_APP_CUSTOMER_SUPPORT_PHONE_NUMBER.url -> router.openPhoneDialer(urlStr)
            urlStr == AppUrl.DIGITAL_APP_CUSTOMER_SUPPORT_EMAIL.url -> router.openEmailClient(urlStr)
        }
    }

    /**
     * Becoming visible again triggers nothing here.
     */
    fun onVisibilityChanged(visible: Boolean) {
        if (!visible) {
            display.pauseRefresh()
        }
    }

    private fun loadDocuments() {
        documentsSubject.execute(
            getDocumentsUseCase
                .documents(accountId)
                .p {
                    display.hideLoading()
                    display.showDocumentsContent()
                }
                .doAfterTerminate { display.hideDocumentsLoading() }
        )
    }
    private fun onDocumentsSuccess(documentDetails: BankingDocumentDetails) {
        val information = documentDetails.information
        // A null information falls through to the error state in the details.
        if (information != null) {
            if (information.documents.isNotEmpty()) {
                display.showLoading()
                information.supplementaryText?.let { display.showNotice(it) }
                updateStatementLayout()

                val documents = DocumentMapper.toDocumentItems(information.documents)
                display.showDocuments(documents)
                publishAnalyticsUseCase.publish(DocumentsAnalyticsEvents.DOCUMENTS_LIST_COMPLETED)
            } else {
                display.hideDocuments()
                display.hideContent()
                // With an empty list and no supplementary text, the content is hidden and no
                // message is shown.
                information.supplementaryText?.let {
                    display.showEmptyMessage(it)
                }
            }
            // Runs for both empty and non-empty document lists.
            if (!information.jointNomination) {
                display.showNoDocumentsMessage()
            }
        } else {
            handleElectronicDocumentState(documentDetails)
        }
    }


    private fun updateStatementLayout() {
        // The flag decides between the everyday statement layout and hiding the content.
        if (config.everydaySustainableAccounteStatementFlag) {
            display.showEverydayStatement()
        } else {
            display.hideContent()
        }
    }

    private fun onDocumentsError(error: Throwable) {
        display.hideLoading()
        // Only XmlFailure gets its own message; every other error shows the generic failure.
        when (error) {
            is XmlFailure -> display.showXmlError()
            else -> display.showFailure()
        }
    }

    private fun onDocumentUrlSuccess(result: DocumentSignedUrl) {
        // The router opens the document when it can; only a refusal needs a message.
        if (!router.canOpenDocument(result)) {
            display.showUnavailableDocument()
        }
    }

    // Shows the error state returned instead of the document list
    private fun handleElectronicDocumentState(documentDetails: BankingDocumentDetails): BankingDocumentDetails.DocumentDetailsError? {
        // Returns null and does nothing when the details carry no error; otherwise it shows the
        // mapped error view state before checking the code.
        return documentDetails.error?.also { documentDetailsError ->
            display.showDocumentDetails(
                DocumentMapper.toDocumentErrorViewState(
                    documentDetailsError
                )
            )
            if (documentDetailsError.code == DocumentErrorCode.ELECTRONIC_DOCUMENT_DISABLED) {
                display.showNoDocumentsMessage()
                display.showElectronicDisabled()
                // Only ever set to true here and never reset, so later setResult calls report
                // disabled for the rest of this presenter's life.
                electronicDisabled = true
            }
            // A disabled code publishes DOCUMENTS_LIST_NOT_ENABLED; any other error code publishes
            // DOCUMENTS_LIST_NOT_SUPPORTED.
            if (documentDetailsError.code == DocumentErrorCode.ELECTRONIC_DOCUMENT_DISABLED) {
                DocumentsAnalyticsEvents.DOCUMENTS_LIST_NOT_ENABLED
            } else {
                DocumentsAnalyticsEvents.DOCUMENTS_LIST_NOT_SUPPORTED
            }.also { event ->
                publishAnalyticsUseCase.publish(event)
            }
        }
    }

    private fun onDocumentUrlError(error: Throwable) {
        // Both XmlFailure and NoticeFailure get their own message; any other error shows the
        // generic one.
        when (error) {
            is XmlFailure -> display.showServerError()
            is NoticeFailure -> display.showNetworkError()
            else -> display.showGenericError()
        }
    }

    interface Display2 {
        fun showDocuments(documents: List<DocumentItem>)
        fun showDocumentDetails(error: DocumentItemError)
        fun showElectronicDisabled()
        fun showNoDocumentsMessage()
        fun showEmptyMessage(message: String)
        fun showNotice(notice: String)
        fun showEverydayStatement()
        fun showLoading()
        fun showDocumentsContent()
        fun hideDocuments()
        fun hideLoading()
        fun hideDocumentsLoading()
        fun hideContent()
        fun showUnavailableDocument()
        fun showNetworkError()
        fun showFailure()
        fun showGenericError()
        fun showXmlError()
        fun showServerError()
        fun showRetryScreen()
        fun hideErrorState()
        fun showUrlLoading()
        fun hideDocumentUrlLoading()
        fun showSupportLinks(urls: List<URI>)
        fun pauseRefresh()
    }

    interface Router {
        fun navigateBack()
        fun setResult(disabled: Boolean)
        fun canOpenDocument(result: DocumentSignedUrl): Boolean
        fun openPhoneDialer(raw: String): Boolean
        fun openEmailClient(email: String): Boolean
    }
}
