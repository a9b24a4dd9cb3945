/*
 * Screen where the user enters an email address to have a policy document sent to it. onCreate
 * reads the product, title and type from the extras that createIntent writes, and passes them to
 * the presenter only when the product extra is present. From then on, the presenter drives the
 * screen through the display and router callbacks: details, errors, a loading dialog, snackbars
 * and a success toast. The submit button sends the typed text to presenter.onEmailEntered. When
 * the success toast is dismissed, its action calls presenter.close.
 */
package au.com.mivozo.marketplace.base.presentation.product.view

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AlertDialog
import app.ui.binding.ActivityRequestPolicyDocumentBinding
import app.dialog.MessageAlertBuilder
import app.dialog.MessageToast
import app.insurance.model.PolicyProduct
import policy.DocumentType
import app.creditcard.addproduct.RequestPolicyDocumentPresenter
import app.creditcard.addproduct.RequestPolicyDocumentPresenter.RequestDocumentDisplay
import app.creditcard.addproduct.RequestPolicyDocumentPresenter.RequestDocumentRouter
import app.res.ResourceIds
import app.res.StringResources
import app.ui.snackbar.SnackbarHelper
import unnamed.DialogDismisser
import validation.ValidationError
import au.com.mivozo.marketplace.common.application.LifecycleListener
import javax.inject.Inject

class RequestPolicyDocumentActivity : RequestPolicyDocumentHiltBase(), RequestDocumentDisplay, RequestDocumentRouter {

    @Inject
    internal lateinit var presenter: RequestPolicyDocumentPresenter

    @Inject
    lateinit var snackbarComponent: SnackbarHelper

    private lateinit var binding: ActivityRequestPolicyDocumentBinding

    /**
     * Holds the modal sending dialog between showLoading and hideLoading; it is null when no
     * dialog is open.
     */
    private var progressDialog: AlertDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRequestPolicyDocumentBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.actionBarBinding.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
            setHomeAsUpIndicator(ResourceIds.closeIcon)
            setHomeActionContentDescription(StringResources.cancel)
            setTitle("")
        }

        // API 33 added the typed getSerializableExtra overload. Older versions use the untyped
        // call with a nullable cast, which gives null when the extra is absent.
        val requestDocumentItem = if (Build.VERSION.SDK_INT >= 33) {
            intent.getSerializableExtra(EXTRA_REQUEST_DOCUMENT, PolicyProduct::class.java)
        } else {
            intent.getSerializableExtra(EXTRA_REQUEST_DOCUMENT) as PolicyProduct?
        }
        // Without the product extra, the presenter is never given a request, but the click and
        // validation listeners below are still wired.
        if (requestDocumentItem != null) {
            // The title and type may be null here and are passed through unchanged.
            val documentTitle = intent.getStringExtra(EXTRA_DOCUMENT_TITLE)
            val documentType = if (Build.VERSION.SDK_INT >= 33) {
                intent.getSerializableExtra(EXTRA_DOCUMENT_TYPE, DocumentType::class.java)
            } else {
                intent.getSerializableExtra(EXTRA_DOCUMENT_TYPE) as DocumentType?
            }
            presenter.initDocumentRequest(requestDocumentItem, documentTitle, documentType)
        }

        // Passes the raw field text, untrimmed, to the presenter.
        binding.submitButton.setOnClickListener {
            presenter.onEmailEntered(binding.textInput.text.toString())
        }

        // Forwards each validation result from the field to the presenter.
        binding.textInput.setValidationChangeListener {
            presenter.showValidationErrors(it)
        }
        binding.emailInputLayout.resetFocusState()
    }

    /**
     * Dismisses any open progress dialog before the activity is destroyed.
     */
    override fun onDestroy() {
        hideLoading()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up button shows a close icon here, so it finishes without setting a result.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun showRequestDetails(documentTitle: String, email: String) {
        // errorText is reused to show the "sent to" message, formatted with the document title.
        binding.errorText.text = getString(StringResources.documentSentTo, documentTitle)
        binding.textInput.setText(email)
    }

    override fun showErrors(errors: List<Int>) {
        binding.emailInputLayout.setOrClearErrors(errors)
    }

    override fun showDocumentSent() {
        // The toast times out by itself, and its dismiss action hands control back to
        // presenter.close.
        MessageToast(this)
            .setBodyText(getString(StringResources.documentSent))
            .setAlertTimeout()
            .setDismissAction {
                presenter.close()
            }.show()
    }

    override fun showEmailUpdated() {
        hideKeyboard()
    }

    override fun close() {
        hideKeyboard()
        // Reports RESULT_OK to the launching activity before finishing.
        setResult(RESULT_OK)
        finish()
    }

    override fun showLoading() {
        // The dialog is not cancelable, so the user cannot dismiss it while the email is being
        // sent.
        progressDialog = MessageAlertBuilder(this)
            .setBodyText(getString(StringResources.sendingEmail))
            .setCancelable(false)
            .show()
    }

    override fun hideLoading() {
        // Stores the return value of DialogDismisser.dismiss back into progressDialog.
        progressDialog = DialogDismisser.dismiss(progressDialog)
    }

    override fun showNoNetwork() {
        // Both retry snackbars, here and in showServerError, call presenter.retry when tapped.
        snackbarComponent.showShortRetry(binding.activityRequestPolicyDocument, presenter::retry)
    }

    override fun showServerError() {
        snackbarComponent.showShortRetryAlt(
            binding.activityRequestPolicyDocument,
            presenter::retry,
        )
    }

    override fun showRetryLater() {
        // This indefinite snackbar is given a message and a label but no retry callback.
        snackbarComponent.showIndefinite(
            binding.activityRequestPolicyDocument,
            StringResources.retryLaterMessage,
            StringResources.retryActionLabel,
        )
    }

    override fun showGenericError() {
        snackbarComponent.showShortDismissible(binding.activityRequestPolicyDocument)
    }

    /**
     * Revalidates the input field on demand and returns its current errors.
     */
    override fun getValidationErrors(): List<ValidationError> = binding.textInput.revalidate()

    companion object {
        // These keys are shared by createIntent and onCreate and must match in both.
        private const val EXTRA_REQUEST_DOCUMENT = "request_document_item"
        private const val EXTRA_DOCUMENT_TITLE = "document_title"
        private const val EXTRA_DOCUMENT_TYPE = "document_type"

        fun createIntent(
            context: Context,
            requestDocumentItem: PolicyProduct,
            documentTitle: String,
            documentType: DocumentType,
        ) = Intent(context, RequestPolicyDocumentActivity::class.java)
            .putExtra(EXTRA_REQUEST_DOCUMENT, requestDocumentItem)
            .putExtra(EXTRA_DOCUMENT_TITLE, documentTitle)
            .putExtra(EXTRA_DOCUMENT_TYPE, documentType)
    }

    /**
     * Exposes the presenter as this screen's lifecycle listener.
     */
    override val lifecycleComponent: LifecycleListener get() = presenter

    override fun setupViews() {
        // Attaches this activity to the presenter as both its display and its router.
        presenter.attach(this, this)
    }
}
