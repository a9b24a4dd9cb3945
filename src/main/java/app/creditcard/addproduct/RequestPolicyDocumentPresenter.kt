/*
 * Drives the screen that emails a policy document. initDocumentRequest stores the product, policy
 * id and document type, reads the cached user email, and shows the request details when both the
 * id and the email are known. onEmailEntered and retry both lead to requestDocument, which sends
 * only when the product, product name, policy id and email are all non-null. Results reach
 * onRequestDocumentSuccess or onRequestDocumentError through requestLoader, with loading shown on
 * subscribe and hidden after termination. Screen-view and sent analytics events both pass through
 * trackDocumentEvent, and attach and initDocumentRequest must run before anything that reads their
 * lateinit fields.
 */
package app.creditcard.addproduct

import app.insurance.PolicyDocumentUseCase
import app.lifecycle.CompletableSubscriber
import app.error.ConnectionFailure
import app.error.NoticeFailure
import app.error.XmlFailure
import app.insurance.model.PolicyProduct
import au.com.mivozo.marketplace.base.domain.analytics.PolicyAnalyticsEvents
import au.com.mivozo.marketplace.base.domain.analytics.model.AnalyticsEvent
import au.com.mivozo.marketplace.base.domain.analytics.usecase.PublishAnalyticsUseCase
import au.com.mivozo.marketplace.common.application.LifecycleListener
import brand.displayName
import annotations.ObservedAnnotation
import policy.DocumentType
import validation.EmptyFieldError
import validation.InvalidFormatError
import validation.MismatchError
import validation.TooLongError
import validation.ValidationError
import app.res.StringResources
import app.auth8.CachedUserCredentialsProvider

internal class RequestPolicyDocumentPresenter(
    private val requestPolicyDocumentUseCase: PolicyDocumentUseCase,
    private val getCachedUserCredentialsUseCase: CachedUserCredentialsProvider,
    private val publishAnalyticsUseCase: PublishAnalyticsUseCase,
) : LifecycleListener {

    interface RequestDocumentDisplay {
        fun showLoading()
        fun hideLoading()
        fun showNoNetwork()
        fun showServerError()
        fun showRetryLater()
        fun showGenericError()
        fun showDocumentSent()
        fun showRequestDetails(policyId: String, email: String)
        fun showErrors(validationErrors: List<Int>)
        fun showEmailUpdated()
        fun getValidationErrors(): List<ValidationError>
    }

    interface RequestDocumentRouter {
        fun close()
    }

    private lateinit var display: RequestDocumentDisplay
    private lateinit var router: RequestDocumentRouter
    /**
     * Read by requestDocument and onRequestDocumentSuccess, so initDocumentRequest must run first,
     * or those reads throw UninitializedPropertyAccessException.
     */
    private lateinit var requestDocumentItem: PolicyProduct
    private var policyId: String? = null
    private var documentType: DocumentType? = null
    /**
     * Starts as the cached credential email. onEmailEntered replaces it only when the display
     * reports no validation errors.
     */
    private var userEmail: String? = null

    /**
     * Completion goes to onRequestDocumentSuccess and any error to onRequestDocumentError.
     * onResume calls subscribeIfNeeded on it.
     */
    @ObservedAnnotation
    private val requestLoader = CompletableSubscriber(::onRequestDocumentSuccess, ::onRequestDocumentError)

    // ---- Public API ----

    fun attach(display: RequestDocumentDisplay, router: RequestDocumentRouter) {
        this.display = display
        this.router = router
    }

    /**
     * Maps each error to its message resource and keeps the input order. A ValidationError of any
     * other subtype adds nothing. For example, [EmptyFieldError, MismatchError] becomes
     * [stringErrorEmptyField, stringErrorMismatch].
     */
    fun showValidationErrors(validationErrors: List<ValidationError>) {
        val errors = mutableListOf<Int>()
        for (validationError in validationErrors) {
            when (validationError) {
                is EmptyFieldError -> errors.add(StringResources.stringErrorEmptyField)
                is TooLongError -> errors.add(StringResources.stringErrorTooLong)
                is InvalidFormatError -> errors.add(StringResources.stringErrorInvalidFormat)
                is MismatchError -> errors.add(StringResources.stringErrorMismatch)
            }
        }
        // Called even when the list is empty, for example when every input error was of an
        // unmapped subtype.
        display.showErrors(errors)
    }

    fun initDocumentRequest(
        requestDocumentItem: PolicyProduct,
        policyId: String?,
        documentType: DocumentType?,
    ) {
        this.requestDocumentItem = requestDocumentItem
        this.policyId = policyId
        this.documentType = documentType

        userEmail = getCachedUserCredentialsUseCase.getCachedUserCredentials().email
        // The details appear only when both the policy id and the cached email are non-null;
        // otherwise nothing is shown.
        policyId?.let { id -> userEmail?.let { email -> display.showRequestDetails(id, email) } }

        // The screen event is built only when a document type is given, and trackDocumentEvent may
        // still drop it.
        documentType?.let {
            trackDocumentEvent(
                documentType = it,
                event = PolicyAnalyticsEvents.buildPolicyDocumentEmailScreenAnalyticsEvent(
                    it,
                    requestDocumentItem.brand.displayName,
                    requestDocumentItem.productDescription,
                    requestDocumentItem.policyNumber,
                ),
            )
        }
    }

    fun onEmailEntered(email: String) {
        // Validity comes from the display's own errors, not from checking the email argument. If
        // any error exists, the email is discarded and no request is sent.
        val validationErrors = display.getValidationErrors()
        if (validationErrors.isEmpty()) {
            userEmail = email
            display.showEmailUpdated()
            requestDocument()
        }
    }

    fun close() {
        router.close()
    }

    /**
     * Resends with the stored values and runs no validation again.
     */
    fun retry() {
        requestDocument()
    }

    // ---- Private ----

    private fun requestDocument() {
        // The fields are copied into locals so that the null checks below smart-cast them for the
        // call.
        val productType = requestDocumentItem.product
        val productName = requestDocumentItem.productName
        val id = policyId
        val email = userEmail

        // If any value is null, the request is skipped silently and no loading or error is shown.
        if (productType != null && productName != null && id != null && email != null) {
            requestLoader.subscribe(
                requestPolicyDocumentUseCase.requestPolicyDocument(productType, productName, id, email)
                    .doOnSubscribe { display.showLoading() }
                    .doAfterTerminate { onRequestFinished() }
            )
        }
    }

    private fun onRequestFinished() {
        display.hideLoading()
    }

    private fun onRequestDocumentSuccess() {
        val requestItem = requestDocumentItem
        // The sent event reuses the item and document type stored by initDocumentRequest. The
        // confirmation is shown whether or not anything is tracked.
        documentType?.let { docType ->
            trackDocumentEvent(
                documentType = docType,
                event = PolicyAnalyticsEvents.buildPolicyDocumentEmailSentAnalyticsEvent(
                    docType,
                    requestItem.brand.displayName,
                    requestItem.productDescription,
                    requestItem.policyNumber,
                ),
            )
        }
        display.showDocumentSent()
    }

    private fun onRequestDocumentError(error: Throwable) {
        // Each of the three failure types maps to a single display state. Any other Throwable
        // falls back to the generic error.
        when (error) {
            is XmlFailure -> display.showNoNetwork()
            is NoticeFailure -> display.showServerError()
            is ConnectionFailure -> display.showRetryLater()
            else -> display.showGenericError()
        }
    }

    /**
     * For PORTABLE_DOCUMENT_FORMAT and PRODUCT_DISCLOSURE_STATEMENT, both the screen event and the
     * sent event are dropped. Every other type is published.
     */
    private fun trackDocumentEvent(documentType: DocumentType, event: AnalyticsEvent) {
        if (documentType != DocumentType.PORTABLE_DOCUMENT_FORMAT &&
            documentType != DocumentType.PRODUCT_DISCLOSURE_STATEMENT
        ) {
            publishAnalyticsUseCase.publish(event)
        }
    }

    // ---- LifecycleListener ----

    override fun onResume() {
        // Each resume calls subscribeIfNeeded on the loader that holds the document request
        // handlers.
        requestLoader.subscribeIfNeeded()
    }
}
