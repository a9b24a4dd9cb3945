/*
 * Loads an account's documents and opens a chosen document, showing results through a Display and
 * navigating through a Router. attach must run before setAccountId, which shows the support links
 * and starts the first load. Both network calls report through SingleSubscriber fields, whose
 * callbacks turn success or failure into display calls. onResume calls subscribeIfNeeded on both
 * subscribers and switches the MeltaTec context to the e-statements screen. The electronicDisabled
 * flag is set by the error path of the document load and read when the router result is set.
 */
package app.quavinia

import app.documents.errorcode.DocumentErrorCode
import app.documents2.GetDocumentUrlUseCase
import app.documents2.GetDocumentsUseCase
import app.error.NoticeFailure
import app.error.XmlFailure
import app.lifecycle.SingleSubscriber
import app.links.AppUrl
import annotations.ObservedAnnotation
import app.res.ViewIds
import analytics.screens.AnalyticsScreen
import app.documents.BankingDocumentDetails
import app.documents.DocumentUrlResult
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

    /**
     * display and router are lateinit, so any method that touches them before attach throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var display: Display
    private lateinit var router: Router
    /**
     * Becomes true only when the load returns ELECTRONIC_DOCUMENT_DISABLED; nothing in this class
     * sets it back to false.
     */
    private var electronicDisabled = false
    /**
     * Set by setAccountId; loadDocuments, and so onRetry, fails if called before it.
     */
    private lateinit var accountId: String

    /**
     * Routes each result of the document list request to onDocumentsSuccess or onDocumentsError.
     */
    @ObservedAnnotation
    private val documentsSubject = SingleSubscriber(
        ::onDocumentsSuccess,
        ::onDocumentsError
    )

    /**
     * Routes each result of the document URL request to onDocumentUrlSuccess or
     * onDocumentUrlError.
     */
    @ObservedAnnotation
    private val documentUrlSubject = SingleSubscriber(
        ::onDocumentUrlSuccess,
        ::onDocumentUrlError
    )

    override fun onResume() {
        super.onResume()
        documentsSubject.subscribeIfNeeded()
        documentUrlSubject.subscribeIfNeeded()
        meltaTecChangeContextUseCase.changeContext(
            AnalyticsScreen.APP_ESTATEMENTS
        )
    }

    fun attach(display: Display, router: Router) {
        this.display = display
        this.router = router
    }

    /**
     * Needs attach first, because it calls display before starting the load with this id.
     */
    fun setAccountId(accountId: String) {
        this.accountId = accountId

        display.showLinks(
            listOf(
                AppUrl.DIGITAL_APP_CUSTOMER_SUPPORT_PHONE_NUMBER.toUri(),
                AppUrl.DIGITAL_APP_CUSTOMER_SUPPORT_EMAIL.toUri()
            )
        )

        loadDocuments()
    }

    fun openDocument(documentItem: DocumentItem) {
        // The URL spinner is shown on subscribe and hidden after the call ends, whether it
        // succeeded or failed.
        documentUrlSubject.subscribe(
            getDocumentUrlUseCase
                .documentUrl(documentItem.documentId)
                .doOnSubscribe { display.showUrlLoading() }
                .doAfterTerminate { display.hideDocumentUrlLoading() }
        )
    }

    fun openElectronicDocuments() {
        router.setResult(electronicDisabled)
    }

    /**
     * Both error views are cleared before reloading, so a stale error does not stay over a new
     * result; the last account id is reused.
     */
    fun onRetry() {
        display.hideErrorState()
        display.hideFailure()
        loadDocuments()
    }

    fun onOptionsItemSelected(itemId: Int) {
        // Item ids other than these two are ignored.
        when (itemId) {
            android.R.id.home -> router.navigateBack()
            ViewIds.menuElectronicDocuments -> router.setResult(electronicDisabled)
        }
    }

    fun onLinkClicked(url: URI) {
        val urlStr = url.toString()

        // Matches only the exact string of the phone or email AppUrl; any other URI does nothing,
        // and the router's Boolean result is discarded.
        when {
            urlStr == AppUrl.DIGITAL_APP_CUSTOMER_SUPPORT_PHONE_NUMBER.url -> router.openPhoneDialer(urlStr)
            urlStr == AppUrl.DIGITAL_APP_CUSTOMER_SUPPORT_EMAIL.url -> router.openEmailClient(urlStr)
        }
    }

    fun onVisibilityChanged(visible: Boolean) {
        // Only hiding pauses the refresh; becoming visible does nothing here.
        if (!visible) {
            display.pauseRefresh()
        }
    }

    private fun loadDocuments() {
        documentsSubject.subscribe(
            getDocumentsUseCase
                .documents(accountId)
                .doOnSubscribe {
                    display.hideLoading()
                    display.showDocumentsLoading()
                }
                .doAfterTerminate { display.hideDocumentsLoading() }
        )
    }
    /**
     * For example, information with two documents and jointNomination false shows the list and
     * also the no-documents message; null information goes to the error path.
     */
    private fun onDocumentsSuccess(documentDetails: BankingDocumentDetails) {
        val information = documentDetails.information
        if (information != null) {
            if (information.documents.isNotEmpty()) {
                display.showLoading()
                information.supplementaryText?.let { display.showDocumentsError(it) }
                updateStatementLayout()

                val documents = DocumentMapper.toDocumentItems(information.documents)
                display.showDocuments(documents)
                publishAnalyticsUseCase.publish(DocumentsAnalyticsEvents.DOCUMENTS_LIST_COMPLETED)
            } else {
                display.showDocumentsErrorAction()
                display.hideEverydayStatement()
                information.supplementaryText?.let {
                    display.showEmptyMessage(it)
                }
            }
            // Runs for both empty and non-empty lists.
            if (!information.jointNomination) {
                display.showNoDocumentsMessage()
            }
        } else {
            // The returned error is not used here.
            handleElectronicDocumentState(documentDetails)
        }
    }


    private fun updateStatementLayout() {
        // The app config flag decides whether the everyday statement section is shown beside a
        // non-empty list.
        if (config.everydaySustainableAccounteStatementFlag) {
            display.showEverydayStatement()
        } else {
            display.hideEverydayStatement()
        }
    }

    private fun onDocumentsError(error: Throwable) {
        display.hideLoading()
        // An XmlFailure shows the full error state; any other throwable shows the general failure
        // view, and onRetry hides both.
        when (error) {
            is XmlFailure -> display.showErrorState()
            else -> display.showFailure()
        }
    }

    private fun onDocumentUrlSuccess(result: DocumentUrlResult) {
        // The unavailable message appears only when the router reports it cannot open the result;
        // true leaves the display unchanged.
        if (!router.canOpenDocument(result)) {
            display.showUnavailableDocument()
        }
    }

    // Shows the error state returned instead of the document list
    private fun handleElectronicDocumentState(documentDetails: BankingDocumentDetails): BankingDocumentDetails.DocumentError? {
        // With a null error nothing is shown or published and null is returned; otherwise the
        // error is mapped to a view state and returned.
        return documentDetails.error?.also { documentDetailsError ->
            display.showDocumentDetails(
                DocumentMapper.toDocumentErrorViewState(
                    documentDetailsError
                )
            )
            // Only the disabled code shows the disabled views and sets the flag that setResult
            // later passes to the router.
            if (documentDetailsError.code == DocumentErrorCode.ELECTRONIC_DOCUMENT_DISABLED) {
                display.showNoDocumentsMessage()
                display.showElectronicDisabled()
                electronicDisabled = true
            }
            // Exactly one event is published per error: NOT_ENABLED for the disabled code,
            // NOT_SUPPORTED for any other code.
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
        // XmlFailure maps to a server error, NoticeFailure to a network error, and any other
        // throwable to a generic error.
        when (error) {
            is XmlFailure -> display.showServerError()
            is NoticeFailure -> display.showNetworkError()
            else -> display.showGenericError()
        }
    }

    interface Display {
        fun showDocuments(documents: List<DocumentItem>)
        fun showDocumentDetails(error: DocumentItemError)
        fun showElectronicDisabled()
        fun showNoDocumentsMessage()
        fun showEmptyMessage(message: String)
        fun showDocumentsError(supplementaryText: String)
        fun showEverydayStatement()
        fun showLoading()
        fun showDocumentsLoading()
        fun showDocumentsErrorAction()
        fun hideLoading()
        fun hideDocumentsLoading()
        fun hideEverydayStatement()
        fun showUnavailableDocument()
        fun showNetworkError()
        fun showFailure()
        fun showGenericError()
        fun showErrorState()
        fun showServerError()
        fun hideFailure()
        fun hideErrorState()
        fun showUrlLoading()
        fun hideDocumentUrlLoading()
        fun showLinks(urls: List<URI>)
        fun pauseRefresh()
    }

    /**
     * This presenter ignores the Boolean results of openPhoneDialer and openEmailClient.
     */
    interface Router {
        fun navigateBack()
        fun setResult(disabled: Boolean)
        fun canOpenDocument(result: DocumentUrlResult): Boolean
        fun openPhoneDialer(raw: String): Boolean
        fun openEmailClient(email: String): Boolean
    }
}
