/*
 * Lets the user view and edit an email address, and returns the accepted address to the screen
 * that launched it as an activity result. onCreate builds the form, hands any address from the
 * launching intent to the injected presenter, and sends validation changes and editor actions to
 * it. The presenter calls back through the view and router methods to set the text, show or clear
 * errors, show dialogs and snackbars, or finish. The one progress dialog reference is kept so
 * hideProgress can dismiss it, which onDestroy also does.
 */
package au.com.mivozo.marketplace.banking.document.presentation.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.inputmethod.EditorInfo
import androidx.appcompat.app.AlertDialog
import dagger.hilt.android.AndroidEntryPoint
import app.dialog.AlertBuilder
import app.dialog.MessageAlertBuilder
import app.dialog.MessageToast
import app.binding.shared.ValidatableFormBinding
import javax.inject.Inject
import app.quavinia.EmailPreferencesPresenter
import app.res.ResourceIds
import app.res.StringResources
import app.ui.snackbar.SnackbarHelper
import unnamed.DialogDismisser

@AndroidEntryPoint
class DocumentEmailPreferencesActivity : Hilt_DocumentEmailPreferencesActivity(),
    EmailPreferencesPresenter.EmailPreferencesView, EmailPreferencesPresenter.EmailPreferencesRouter {

    companion object {
        /**
         * The same key is used for the launching extra and for the result extra, so the caller
         * reads the returned address under the name it sent.
         */
        const val EMAIL_ADDRESS_IDENTIFIER = "document_email_address"

        /**
         * With CLEAR_TOP and SINGLE_TOP, an instance already in the task has the activities above
         * it cleared and is reused rather than stacked again.
         */
        fun newIntent(context: Context, emailAddress: String) =
            Intent(context, DocumentEmailPreferencesActivity::class.java)
                .addFlags(
                    Intent.FLAG_ACTIVITY_CLEAR_TOP
                            or Intent.FLAG_ACTIVITY_SINGLE_TOP
                )
                .putExtra(EMAIL_ADDRESS_IDENTIFIER, emailAddress)
    }

    @Inject
    lateinit var presenter: EmailPreferencesPresenter

    override val lifecycleComponent: EmailPreferencesPresenter
        get() = presenter

    private lateinit var binding: ValidatableFormBinding

    @Inject lateinit var snackbarComponent: SnackbarHelper

    private var progressDialog: AlertDialog? = null

    override fun setupViews() {
        // The presenter is attached as both view and router because this activity implements both
        // interfaces.
        presenter.attach(this, this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ValidatableFormBinding.inflate(layoutInflater).apply {
            setContentView(root)
        }
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
            setHomeAsUpIndicator(ResourceIds.emailPreferencesUpIcon)
            setHomeActionContentDescription(StringResources.emailPreferencesUpDescription)
        }
        // When the extra is absent the presenter is not given any address, and the field keeps its
        // inflated content.
        intent.getStringExtra(EMAIL_ADDRESS_IDENTIFIER)?.let { emailAddress ->
            presenter.showEmail(emailAddress)
        }
        binding.apply {
            inputField.apply {
                imeOptions = EditorInfo.IME_ACTION_DONE
                setValidationChangeListener { presenter.onValidationResult(it) }
                // The presenter's boolean is returned to the framework as whether the editor
                // action was consumed.
                setOnEditorActionListener { v, actionId, _ ->
                    presenter.onEditorAction(actionId, v.text.toString())
                }
            }
            inputLayout.resetFocusState()
        }
    }

    override fun onDestroy() {
        hideProgress()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        presenter.onNavigationClick(item.itemId)
        return super.onOptionsItemSelected(item)
    }

    override fun onStart() {
        super.onStart()
        binding.inputField.apply {
            requestFocus()
            // The keyboard request is posted to run 100 ms after requestFocus, not immediately.
            postDelayed({ showKeyboard(binding.inputField) }, 100)
        }
    }

    override fun clearValidationErrors() {
        // An empty list makes setOrClearErrors clear all errors.
        binding.inputLayout.setOrClearErrors(listOf())
    }

    override fun showValidationErrors(errorList: List<Int>) {
        binding.inputLayout.setOrClearErrors(errorList)
        // The current field text is announced to accessibility services after the errors are set.
        announceViewText(binding.inputField, binding.inputField.text.toString())
    }

    override fun setEmailAddress(emailAddress: String) {
        binding.inputField.setText(emailAddress)
    }

    /**
     * Input counts as enabled only when revalidate reports no errors.
     */
    override fun isInputEnabled(): Boolean = binding.inputField.revalidate().isEmpty()

    override fun navigateToConfirmation(emailAddress: String) {
        Intent().apply {
            putExtra(EMAIL_ADDRESS_IDENTIFIER, emailAddress)
        }.also {
            // RESULT_OK with the address is set before finish, so the caller's launcher receives
            // it.
            setResult(Activity.RESULT_OK, it)
            finish()
        }
    }

    override fun showSaveSuccess() {
        hideKeyboard()
        // This shows a non-cancelable progress dialog, not a success message, and keeps it so
        // hideProgress can dismiss it.
        progressDialog = MessageAlertBuilder(this)
            .setBodyText(getString(StringResources.progressMessage))
            .setCancelable(false)
            .show()
    }

    override fun showSuccess(successAction: (() -> Unit)) {
        // successAction runs when the dialog is dismissed, and the dialog cannot be cancelled.
        AlertBuilder.create(
            dialogBuilder = MessageToast(context = this)
                .setBodyText(getString(StringResources.emailSavedMessage))
        ).setDismissAction(successAction)
            .setCancelable(false)
            .show()
    }

    override fun hideProgress() {
        // Whatever DialogDismisser returns replaces the stored reference.
        progressDialog = DialogDismisser.dismiss(container = progressDialog)
    }

    override fun navigateBack() {
        finish()
    }

    override fun showNetworkError() {
        // The network error uses the Alt snackbar variant and the unknown error uses the plain
        // one, both anchored on the container.
        snackbarComponent.showShortDismissibleAlt(binding.container)
    }

    override fun showUnknownError() {
        snackbarComponent.showShortDismissible(binding.container)
    }
}
