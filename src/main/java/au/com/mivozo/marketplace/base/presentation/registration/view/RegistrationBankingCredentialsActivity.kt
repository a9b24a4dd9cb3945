/*
 * Shows a one-field email form as a step of banking registration and hands its events to an
 * EmailConfirmationPresenter, acting as both its Display and its Router. The first name, surname
 * and email come in as intent extras written by createIntent, and onCreate passes them on only
 * when all three are present. Submitting sends the typed email to presenter.onEmailConfirmed. The
 * presenter then calls back into the display methods for loading, errors and validation, and into
 * the router methods, each of which starts the next screen and finishes this one.
 */
package au.com.mivozo.marketplace.base.presentation.registration.view

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import app.auth2.SecurityAction
import app.dialog.MessageAlertBuilder
import app.res.ResourceIds
import app.res.StringResources
import app.res.StyleResources
import app.ui.binding.ActivityRegistrationBankingCredentialsBinding
import app.ui.snackbar.SnackbarHelper
import au.com.mivozo.marketplace.base.presentation.identity.view.OneTimePasswordVerificationActivity
import au.com.mivozo.marketplace.common.presentation.widget.validation.FormFieldTextInputLayout
import au.com.mivozo.marketplace.common.presentation.widget.validation.attachAllToScrollView
import au.com.mivozo.marketplace.common.presentation.widget.validation.hasNoWarnings
import au.com.mivozo.marketplace.common.presentation.widget.validation.scrollToFirstError
import au.com.mivozo.marketplace.common.application.LifecycleListener
import javax.inject.Inject
import registration.EmailConfirmationPresenter
import unnamed.DialogDismisser.dismiss as dismissDialog

class RegistrationBankingCredentialsActivity : RegistrationBankingCredentialsActivityBase(),
    EmailConfirmationPresenter.Display, EmailConfirmationPresenter.Router {

    /**
     * Used as soon as onCreate reads the extras, so it must be injected before onCreate runs.
     */
    @Inject
    internal lateinit var presenter: EmailConfirmationPresenter

    /**
     * Exposes the presenter itself as the lifecycle component, so one object gets both lifecycle
     * and view events.
     */
    override val lifecycleComponent: LifecycleListener get() = presenter

    private lateinit var binding: ActivityRegistrationBankingCredentialsBinding

    @Inject
    lateinit var snackbarComponent: SnackbarHelper

    /**
     * Set in onCreate and holding only the email layout, so isReady and showFormNotReady depend on
     * that one field.
     */
    private lateinit var fieldList: List<FormFieldTextInputLayout>

    /**
     * Set by showLoading and replaced by dismissDialog's result in hideLoading.
     */
    private var progressDialog: AlertDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityRegistrationBankingCredentialsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.footerBinding.toolbar)

        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
            setHomeAsUpIndicator(ResourceIds.homeAsUpIndicator)
            setHomeActionContentDescription(StringResources.navigateUpDescription)
            // An empty title keeps the toolbar free of text beside the up indicator.
            title = String()
        }

        // The typed getSerializableExtra overload is only available from API 33 on.
        val firstNameCredentials = if (Build.VERSION.SDK_INT >= 33) {
            intent.getSerializableExtra("intent_extra_register_credential_first_name", String::class.java)
        } else {
            // A missing extra gives null here, while a stored value that is not a String makes the
            // cast throw.
            intent.getSerializableExtra("intent_extra_register_credential_first_name") as String?
        }
        val lastNameCredentials = if (Build.VERSION.SDK_INT >= 33) {
            intent.getSerializableExtra("intent_extra_register_credential_surname", String::class.java)
        } else {
            intent.getSerializableExtra("intent_extra_register_credential_surname") as String?
        }
        val emailCredentials = if (Build.VERSION.SDK_INT >= 33) {
            intent.getSerializableExtra("intent_extra_register_credential_user_email", String::class.java)
        } else {
            intent.getSerializableExtra("intent_extra_register_credential_user_email") as String?
        }

        // If any of the three extras is missing, setUserDetails is skipped, so partial details
        // never reach the presenter.
        if (
            firstNameCredentials != null &&
            lastNameCredentials != null &&
            emailCredentials != null
            ) {
            presenter.setUserDetails(
                firstNameCredentials,
                lastNameCredentials,
                emailCredentials
            )
        }

        // The text is read at click time, so the presenter gets whatever the field shows,
        // including user edits.
        binding.submitButton.setOnClickListener { _ ->
            presenter.onEmailConfirmed(binding.emailInput.text.toString())
        }

        // Each validation change goes through the presenter rather than straight to the layout.
        binding.emailInput.setValidationChangeListener {
            presenter.showValidationErrors(it)
        }

        fieldList = listOf(
            binding.emailLayout
        )

        // Attaching the fields to the scroll view is what lets scrollToFirstError bring an invalid
        // field into view.
        fieldList.attachAllToScrollView(binding.registerBankingScrollView)
    }

    override fun onDestroy() {
        // Closes any loading dialog so it is not left showing for a destroyed activity.
        hideLoading()
        super.onDestroy()
    }

    override fun showUserEmail(email: String) {
        binding.emailInput.setText(email)
    }

    override fun showGenericError() {
        snackbarComponent.showShortDismissible(binding.activityRegistrationBankingCredentials)
    }

    override fun showFormNotReady() {
        // Hiding the keyboard first keeps it from covering the field that is scrolled to.
        hideKeyboard()
        fieldList.scrollToFirstError()
    }

    override fun isReady() = fieldList.hasNoWarnings()

    override fun setupViews() {
        // This activity is attached as both display and router.
        presenter.attach(this, this)
    }

    override fun showLoading() {
        // Not cancelable, so back presses and outside touches leave it open until hideLoading
        // runs.
        progressDialog = MessageAlertBuilder(this@RegistrationBankingCredentialsActivity)
            .setBodyText(getString(StringResources.credentialsLoadingMessage))
            .setCancelable(false)
            .show()
    }

    override fun hideLoading() {
        progressDialog = dismissDialog(progressDialog)
    }

    fun closeKeyboard() {
        hideKeyboard()
    }

    override fun showNetworkError() {
        snackbarComponent.showShortDismissibleAlt(binding.activityRegistrationBankingCredentials)
    }

    override fun showServerError() {
        snackbarComponent.showShortCancellable(binding.activityRegistrationBankingCredentials)
    }

    override fun showTimeoutError() {
        // A positive button with a null listener just closes the dialog.
        AlertDialog.Builder(this, StyleResources.dialogTheme)
            .setTitle(StringResources.timeoutErrorTitle)
            .setMessage(StringResources.timeoutErrorMessage)
            .setPositiveButton(StringResources.timeoutErrorPositive, null)
            .show()
    }

    override fun showErrorList(errors: List<Int>) {
        // An empty list clears the errors, as clearErrors does.
        binding.emailLayout.setOrClearErrors(errors)
    }

    override fun clearErrors() {
        binding.emailLayout.setOrClearErrors(emptyList())
    }

    override fun navigateToCheckEmail(email: String?) {
        // Opens one-time password verification for RESET_PASSWORD with the given email, then
        // finish removes this screen from the back stack.
        startActivity(
            OneTimePasswordVerificationActivity.createIntent(
                this,
                email,
                SecurityAction.RESET_PASSWORD,
                true
            )
        )
        finish()
    }

    override fun navigateToRegistrationForm(
        firstName: String,
        surname: String,
        userEmail: String
    ) {
        // Passes the same three values on to the password step, then finishes this screen.
        startActivity(
            RegistrationBankingPasswordActivity.createIntent(
                this,
                firstName,
                surname,
                userEmail
            )
        )
        finish()
    }

    companion object {
        fun createIntent(
            context: Context,
            firstName: String,
            surname: String,
            email: String
        ): Intent {
            // These keys must match the ones onCreate reads, or onCreate skips setUserDetails
            // without any error.
            return Intent(context, RegistrationBankingCredentialsActivity::class.java)
                .putExtra("intent_extra_register_credential_first_name", firstName)
                .putExtra("intent_extra_register_credential_surname", surname)
                .putExtra("intent_extra_register_credential_user_email", email)
        }
    }
}
