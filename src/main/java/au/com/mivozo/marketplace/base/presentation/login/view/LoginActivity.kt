/*
 * Hosts a two-field sign-in form that forwards every user action to an injected presenter and
 * serves as both that presenter's view and its router. onCreate inflates the binding, wires field
 * validation, the buttons and back handling to presenter calls, then hands the launch extras to
 * the presenter: an address, a welcome flag and a QuickAction status. The presenter then calls the
 * show and hide methods to change the form, the overlay, snackbars and dialogs, and the navigate
 * methods to start other screens or close this one. setupViews attaches the presenter, and the
 * companion builds intents under the same extra keys that onCreate reads.
 */
package au.com.mivozo.marketplace.base.presentation.login.view

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.transition.Transition
import android.view.MenuItem
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import au.com.mivozo.marketplace.base.presentation.home.view.BottomNavigationActivity
import au.com.mivozo.marketplace.base.presentation.elvavo.view.EmailVerificationSentActivity
import au.com.mivozo.marketplace.base.presentation.registration.view.RegisterBankCustomerActivity
import au.com.mivozo.marketplace.base.presentation.registration.view.RegistrationTermsAndConditionsActivity
import au.com.mivozo.marketplace.base.presentation.startup.view.WelcomeActivity
import au.com.mivozo.marketplace.common.application.TransitionListenerAdapter
import au.com.mivozo.marketplace.common.presentation.widget.validation.FormFieldTextInputLayout
import au.com.mivozo.marketplace.common.presentation.widget.validation.attachAllToScrollView
import au.com.mivozo.marketplace.common.presentation.widget.validation.hasNoWarnings
import au.com.mivozo.marketplace.common.presentation.widget.validation.scrollToFirstError
import app.util.addBackCallback
import app.ui.binding.FormFieldsBinding
import javax.inject.Inject
import app.auth6.LoginPresenter2 as LoginPresenter
import app.dialog.OverlayView
import app.util2.dialNumber
import app.auth5.AuthPromptType
import deeplink.QuickAction
import res.BoolResources
import res.DrawableResources
import app.res.StringResources
import app.res.StyleResources
import app.ui.snackbar.SnackbarHelper

/**
 * Implements both presenter interfaces, so a single object receives the presenter's rendering
 * calls and its navigation calls.
 */
class LoginActivity :
    BaseLoginActivity(),
    LoginPresenter.LoginView,
    LoginPresenter.LoginRouter {

    /**
     * onCreate calls this right after super.onCreate, so it must already be injected by then.
     */
    @Inject
    lateinit var presenter: LoginPresenter

    @Inject
    lateinit var snackbarComponent: SnackbarHelper

    private lateinit var binding: FormFieldsBinding
    private lateinit var loadingOverlay: OverlayView
    /**
     * Holds the two input layouts in form order; this order sets which error scrollToFirstError
     * reaches first and which fields hasNoWarnings checks.
     */
    private lateinit var fieldList: List<FormFieldTextInputLayout>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = FormFieldsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar.toolbar)
        // The credential prompt and the cleared title happen only when an action bar exists; the
        // isPhone boolean resource tells the presenter which form factor it is running on.
        supportActionBar.run {
            if (this != null) {
                presenter.showCredentialPrompt(resources.getBoolean(BoolResources.isPhone))
                title = null
            }
        }

        fieldList = listOf(binding.firstInputLayout, binding.secondInputLayout)
        // Attaching the layouts to the scroll view lets showInvalidInput scroll an invalid field
        // into view later.
        fieldList.attachAllToScrollView(binding.scrollView)

        // Each field's validation results go to a different presenter method: the first field's to
        // showValidationErrors and the second field's to showEmailErrors.
        binding.firstEditText.setValidationChangeListener { presenter.showValidationErrors(it) }
        binding.secondEditText.setValidationChangeListener { presenter.showEmailErrors(it) }
        // Both fields are read when the click happens, so the presenter gets their current text,
        // with the first field as the first argument.
        binding.actionButton.setOnClickListener {
            presenter.onLoginSubmitted(
                binding.firstEditText.text.toString(),
                binding.secondEditText.text.toString(),
            )
        }
        // Only the first field's text goes to the reset path; the second field is ignored here.
        binding.submitButton.setOnClickListener { presenter.onResetPasswordClick(binding.firstEditText.text.toString()) }
        binding.titleText.setOnClickListener { presenter.checkLoginFlow() }

        // The status extra is read with the typed getSerializableExtra on API 33 and later, and
        // with the older untyped call plus a nullable cast before that.
        intent?.run {
            val data = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                getSerializableExtra("extra_alternate_login_status", QuickAction::class.java)
            } else {
                @Suppress("DEPRECATION")
                getSerializableExtra("extra_alternate_login_status") as QuickAction?
            }
            // Absent extras reach the presenter as a null address, false for the welcome flag and
            // a null status.
            presenter.setPrefilledMessage(
                getStringExtra("email_address"),
                getBooleanExtra("navigate_welcome", false),
                data,
            )
        }

        // The overlay exists only from this point on, so showLoadingIndicator and hideProgress
        // depend on onCreate having run this far.
        loadingOverlay = OverlayView(this)

        setupSharedElementTransitions()

        // Uses window.sharedElementEnterTransition directly, so a shared-element enter transition
        // must be set by the time setupSharedElementTransitions returns. Messages are cleared when
        // it starts, and loading is shown when it ends.
        window.sharedElementEnterTransition.addListener(object : TransitionListenerAdapter() {

            override fun onTransitionStart(transition: Transition) {
                presenter.clearMessages()
            }

            override fun onTransitionEnd(transition: Transition) {
                presenter.showLoading()
            }
        })

        // System back and the toolbar home item (see onOptionsItemSelected) both reach
        // navigateOnResult with the same isPhone flag, so both exits follow one path.
        addBackCallback {
            presenter.navigateOnResult(resources.getBoolean(BoolResources.isPhone))
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            presenter.navigateOnResult(resources.getBoolean(BoolResources.isPhone))
        }
        // Still returns the superclass result after delegating home, so this method does not
        // itself mark the item as handled.
        return super.onOptionsItemSelected(item)
    }

    /**
     * Paired with showForm, which makes the same two views visible again.
     */
    override fun clearMessages() {
        with(binding) {
            subtitleText.visibility = View.GONE
            titleText.visibility = View.GONE
        }
    }

    /**
     * Does nothing when no action bar is set; otherwise it shows the up button with the custom
     * indicator and the back content description.
     */
    override fun showConfirmation() {
        with(supportActionBar) {
            if (this != null) {
                setDisplayHomeAsUpEnabled(true)
                setHomeButtonEnabled(true)
                setHomeAsUpIndicator(DrawableResources.ic_up_indicator)
                setHomeActionContentDescription(StringResources.back_description)
            }
        }
    }

    /**
     * Hiding the keyboard first frees screen space before the scroll to the first field in
     * fieldList that has an error.
     */
    override fun showInvalidInput() {
        hideKeyboard()
        fieldList.scrollToFirstError()
    }

    override fun showLoadingIndicator() {
        // In this class the overlay is hidden only by hideProgress; showProgress and
        // navigateToMain leave it up.
        loadingOverlay.show()
    }

    override fun showForm() {
        with(binding) {
            subtitleText.visibility = View.VISIBLE
            titleText.visibility = View.VISIBLE
        }
    }

    /** Login has started: the keyboard closes so the loading overlay is not hidden behind it. */
    override fun showProgress() {
        hideKeyboard()
    }

    override fun hideProgress() {
        loadingOverlay.hide()
    }

    override fun showSessionExpired() {
        // The action is null, so the action label has no callback attached here.
        snackbarComponent.showShortWithAction(
            view = binding.container,
            text = StringResources.login_session_expired,
            actionText = StringResources.login_session_expired_action,
            action = null,
        )
    }

    override fun showTimeoutError() {
        // This retry snackbar and the one in showNetworkError both call presenter.retryLogin; they
        // differ only in which helper variant builds them.
        snackbarComponent.showShortRetryAlt(
            view = binding.container,
            retryAction = { presenter.retryLogin() },
        )
    }

    override fun showNetworkError() {
        snackbarComponent.showShortRetry(
            view = binding.container,
            retryAction = { presenter.retryLogin() },
        )
    }

    override fun showGenericError() {
        snackbarComponent.showShortDismissible(view = binding.container)
    }

    override fun showValidationErrors(errors: List<Int>) {
        // The error ids go to the first layout, which wraps the field whose listener reports
        // through showValidationErrors.
        binding.firstInputLayout.setOrClearErrors(errors)
    }

    override fun showEmailErrors(errors: List<Int>) {
        // Pairs with the second field's listener, which reports through showEmailErrors.
        binding.secondInputLayout.setOrClearErrors(errors)
    }

    override fun hideKeyboard3() {
        hideKeyboard()
    }

    override fun showMessage(email: String) {
        // Fills the first field; the presenter uses this for the prefilled address and for the
        // address that emailPickerLauncher returns.
        binding.firstEditText.setText(email)
    }

    /**
     * Reset is allowed based only on the first field: it must have no validation errors, whatever
     * the second field holds.
     */
    override fun canResetPassword(): Boolean = binding.firstEditText.validationErrors.isEmpty()
    /**
     * True only when no layout in fieldList has a warning.
     */
    override fun isInputValid(): Boolean = fieldList.hasNoWarnings()

    fun clearPassword() {
        // Clears the second field; if its text is null, the safe call does nothing.
        binding.secondEditText.text?.clear()
    }

    override fun showInvalidCredentialsError() {
        // The OK action only dismisses the snackbar and does not call the presenter.
        snackbarComponent.showShortWithAction(
            view = binding.container,
            text = StringResources.login_invalid_credentials,
            actionText = android.R.string.ok,
            action = { snackbarComponent.dismiss() },
        )
    }

    override fun showAccountLockedError() {
        // The positive button calls presenter.onCancelClick, while the negative button just closes
        // the dialog.
        AlertDialog.Builder(this, StyleResources.AlertDialogTheme)
            .setTitle(StringResources.account_locked_title)
            .setMessage(StringResources.account_locked_message)
            .setPositiveButton(StringResources.account_locked_action) { _, _ ->
                presenter.onCancelClick()
            }
            .setNegativeButton(StringResources.dialog_cancel, null)
            .show()
    }

    override fun showMaintenanceError() {
        // The positive button calls presenter.openResetPasswordWithEmail; cancel just closes the
        // dialog.
        AlertDialog.Builder(this, StyleResources.AlertDialogTheme)
            .setTitle(StringResources.maintenance_title)
            .setMessage(StringResources.maintenance_message)
            .setPositiveButton(StringResources.maintenance_action) { _, _ ->
                presenter.openResetPasswordWithEmail()
            }
            .setNegativeButton(StringResources.dialog_cancel, null)
            .show()
    }

    override fun navigateToHome() {
        // Starts the next screen with the LOGIN prompt type and does not finish this one, so back
        // returns here.
        startActivity(
            UpdateTermsAndConditionsActivity.createIntent(this, AuthPromptType.LOGIN),
        )
    }

    override fun navigateToMain() {
        // Hides both input layouts before supportFinishAfterTransition, so they are already hidden
        // while the exit transition plays before the activity closes.
        with(binding) {
            firstInputLayout.visibility = View.INVISIBLE
            secondInputLayout.visibility = View.INVISIBLE
        }
        supportFinishAfterTransition()
    }

    override fun navigateToDeviceSetup() {
        startActivity(
            RegisterBankCustomerActivity.createIntent(this),
        )
    }

    override fun navigateToOnboarding() {
        // Passes this activity's own launch intent on, so its extras carry over to the next
        // screen.
        val nextIntent = intent
        startActivity(
            RegistrationTermsAndConditionsActivity.createIntentFromExtras(this, nextIntent),
        )
    }

    override fun navigateToVerificationPending() {
        startActivity(
            WelcomeActivity.createIntent(this),
        )
    }

    override fun navigateToResetPassword(email: String?) {
        // Launched for a result: the address returned under intent_extra_email_address comes back
        // through emailPickerLauncher. A null email is passed along unchanged.
        emailPickerLauncher.launch(
            ForgotPasswordActivity.createIntentWithDetails(this, emailAddress = email),
        )
    }

    override fun navigateToDashboard() {
        startActivity(
            BottomNavigationActivity.createIntentWithAction(this, QuickAction.INITIAL_LOGIN),
        )
    }

    /**
     * Finishes after starting the next screen, so back does not return to the login form.
     */
    override fun navigateToEmailVerification(showWelcome: Boolean) {
        startActivity(
            EmailVerificationSentActivity.createIntent(this, showWelcome),
        )
        finish()
    }

    override fun navigateBack() {
        // Dials the support number from the string resource and then closes this screen.
        dialNumber(getString(StringResources.support_phone_number))
        finish()
    }

    override fun navigateToRegistration() {
        finish()
    }

    /**
     * Registered in a property initializer, so it is created while the activity is constructed, as
     * registerForActivityResult requires. A result without data gives the presenter null.
     */
    private val emailPickerLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            presenter.showMessage(result.data?.getStringExtra("intent_extra_email_address"))
        }

    /**
     * The base class receives the presenter as this activity's lifecycle component.
     */
    override val lifecycleComponent: LoginPresenter
        get() = presenter

    override fun setupViews() {
        // Passes this activity in both roles, as the view and as the router.
        presenter.attach(this, this)
    }

    /*
     * Intent factory
     */

    companion object IntentFactory {

        fun newIntent(context: Context): Intent =
            Intent(context, LoginActivity::class.java)

        /**
         * Uses the email_address key that onCreate reads.
         */
        fun newIntentWithEmail(context: Context, email: String): Intent =
            newIntent(context).putExtra("email_address", email)

        fun newIntentWithEmailAndWelcome(context: Context, email: String, navigateWelcome: Boolean): Intent =
            newIntent(context).run {
                putExtra("email_address", email)
                putExtra("navigate_welcome", navigateWelcome)
            }

        /**
         * A null status is stored as a null extra, and onCreate then reads it back as null.
         */
        fun newIntentWithStatus(context: Context, status: QuickAction?): Intent =
            newIntent(context).putExtra("extra_alternate_login_status", status)
    }
}
