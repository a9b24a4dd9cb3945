/*
 * Runs the screen where the user enters a new password twice and submits it, with an injected
 * presenter making the decisions. onCreate inflates the form, forwards every text change, focus
 * change, click and back press to the presenter, and passes it the token and setup flag from the
 * launching intent. setupViews then attaches this activity as both the presenter's display and its
 * router. After that the presenter calls back into this class to draw rule-label states, field
 * errors, dialogs, snackbars and loading indicators, or to start the next screen. The companion
 * builds launch intents using the same extra keys onCreate reads.
 */
package au.com.mivozo.marketplace.base.presentation.login.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import au.com.mivozo.marketplace.base.presentation.home.view.BottomNavigationActivity
import au.com.mivozo.marketplace.base.presentation.startup.view.WelcomeActivity
import au.com.mivozo.marketplace.common.presentation.widget.validation.FormFieldTextInputLayout
import au.com.mivozo.marketplace.common.presentation.widget.validation.attachAllToScrollView
import au.com.mivozo.marketplace.common.presentation.widget.validation.collectWarnings
import au.com.mivozo.marketplace.common.presentation.widget.validation.scrollToFirstError
import app.auth5.AuthPromptType
import app.ui.binding.ScrollFormBinding
import app.dialog.MessageAlertBuilder
import app.dialog.MessageToast
import javax.inject.Inject
import app.auth6.NewPasswordPresenter
import app.auth6.NewPasswordPresenter.Display2
import app.auth6.NewPasswordPresenter.Router
import app.res.AppColors
import app.res.ResourceIds
import app.res.StringResources
import app.res.StyleResources
import app.ui.snackbar.SnackbarHelper
import app.ui.util.tintDrawable
import unnamed.DialogDismisser
import app.util.addBackCallback
import validation.ValidationError

class NewPasswordActivity : BaseNewPasswordActivity(), Display2, Router {

    @Inject
    lateinit var presenter: NewPasswordPresenter

    @Inject
    lateinit var snackbarComponent: SnackbarHelper

    private lateinit var fieldList: List<FormFieldTextInputLayout>

    /**
     * Holds the dialog most recently shown by showLoading, showSlowLoading or onRequestComplete;
     * dismissLoading replaces it with whatever DialogDismisser.dismiss returns.
     */
    private var alertDialog: AlertDialog? = null

    private lateinit var binding: ScrollFormBinding


    /**
     * Every call in this class goes through this property, so it resolves to the injected
     * presenter; reading it before injection throws, because presenter is lateinit.
     */
    override val lifecycleComponent: NewPasswordPresenter
        get() = presenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ScrollFormBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.actionRow.toolbar)
        // The non-null assertion holds because setSupportActionBar was just given the toolbar;
        // without that call it would throw.
        with(supportActionBar!!) {
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
            setHomeAsUpIndicator(ResourceIds.homeAsUpIcon)
            setHomeActionContentDescription(StringResources.navigateUpDescription)
        }

        supportActionBar!!.title = ""

        // The password field comes first and the confirmation field second; the helpers below work
        // over both fields in this order.
        fieldList = listOf(
            binding.passwordInputLayout,
            binding.emailInputLayout
        )
        fieldList.attachAllToScrollView(scrollView = binding.scrollView)
        // Each validation change sends the presenter the new text together with the field's
        // current text.
        binding.passwordInput.setValidationChangeListener() { inputText ->
            lifecycleComponent.showPasswordErrors(inputText, binding.passwordInput.text.toString())
        }
        binding.passwordInput.setOnFocusChangeListener { _, hasFocus ->
            lifecycleComponent.finishValidation(hasFocus)
        }
        // The second field acts as the confirmation: its listeners send the password text first
        // and this field's text second, the same order submitPassword receives.
        binding.emailInput.setValidationChangeListener() { inputText ->
            lifecycleComponent.showConfirmErrors(inputText, binding.passwordInput.text.toString(), binding.emailInput.text.toString())
        }
        binding.emailInput.setOnFocusChangeListener { _, hasFocus ->
            lifecycleComponent.validateConfirmPassword(hasFocus, binding.passwordInput.text.toString(), binding.emailInput.text.toString())
        }
        binding.submitButton.setOnClickListener {
            lifecycleComponent.submitPassword(binding.passwordInput.text.toString(), binding.emailInput.text.toString())
        }

        // The factories set only one extra each. A launch from intentWithToken gives the presenter
        // the token and false; a launch from intentWithSetupFlag(ctx, true) gives it a null token,
        // since getStringExtra returns null for a missing key, and true.
        intent?.let {
            lifecycleComponent.setResetCode(it.getStringExtra(
                "intent_extra_access_token"),
                    it.getBooleanExtra("password_setup_flag", false)
            )
        }

        // Back presses are handed to the presenter
        addBackCallback {
            // Back presses only notify the presenter; this callback does not finish the activity
            // itself.
            lifecycleComponent.showSpinnerOverlay()
        }
    }

    override fun setupViews() {
        // The same object is passed as both display and router, so presenter callbacks land on the
        // overrides below.
        lifecycleComponent.attach(this, this)
    }

    override fun onDestroy() {
        // Dismisses any dialog still held in alertDialog before the activity is torn down.
        dismissLoading()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The presenter is told about the toolbar up button, but the super result is still
        // returned, so the default up handling runs as well.
        if (item.itemId == android.R.id.home) lifecycleComponent.dismissSpinnerOverlay()
        return super.onOptionsItemSelected(item)
    }

    /**
     * Gathers the warnings from both form fields in the order of fieldList.
     */
    override fun getValidationErrors() = fieldList.collectWarnings()

    override fun clearPasswordError() {
        hideKeyboard()
        // Hides the keyboard first, then scrolls the form to the first field that has an error.
        fieldList.scrollToFirstError()
    }

    override fun clearFocus() {
        binding.passwordInput.clearFocus()
        hideKeyboard()
    }

    override fun showErrorDialog() {
        hideKeyboard()
        // Retry asks the presenter to clear cached data and exit; Cancel has a null listener, so
        // it only closes the dialog.
        AlertDialog.Builder(this, StyleResources.alertDialogTheme)
            .setTitle(StringResources.errorDialogTitle)
            .setMessage(StringResources.errorDialogMessage)
            .setPositiveButton(StringResources.retryButton) { _, _ ->
                lifecycleComponent.clearCachedDataAndExit()
            }
            .setNegativeButton(StringResources.cancelButton, null)
            .show()
    }

    /**
     * Each rule label (phoneLabel, addressLabel, cityLabel) is shown in one of three states:
     * default icon with normal colour, cleared icon with normal colour, or the error icon tinted
     * with the error colour and error text colour.
     */
    override fun clearPersonalInfoState() {
        val data = resources.getDrawable(
                ResourceIds.ruleDefaultIcon, theme)
        binding.phoneLabel.setCompoundDrawablesWithIntrinsicBounds(data, null, null, null)
        binding.phoneLabel.setTextColor(ContextCompat.getColor(this, AppColors.normal))
    }

    override fun getPasswordRules(): List<ValidationError> = binding.passwordInput.validationErrors

    override fun clearComplexityState() {
        val data = resources.getDrawable(
                ResourceIds.ruleDefaultIcon, theme)
        binding.addressLabel.setCompoundDrawablesWithIntrinsicBounds(data, null, null, null)
        applyTextColor(AppColors.normal)
    }

    override fun clearComplexityError() {
        val data = resources.getDrawable(
                ResourceIds.ruleClearedIcon, theme)
        binding.addressLabel.setCompoundDrawablesWithIntrinsicBounds(data, null, null, null)
        applyTextColor(AppColors.normal)
    }

    override fun showComplexityError() {
        // getDrawable is treated as nullable here; if it returns null the icon is left unchanged,
        // but the text colour below is still applied.
        with(resources.getDrawable(ResourceIds.errorIcon, theme)){
            this?.let {
                it.tintDrawable(AppColors.error, this@NewPasswordActivity)
                binding.addressLabel.setCompoundDrawablesWithIntrinsicBounds(it, null, null, null)
            }
        }
        applyTextColor(AppColors.error)
    }

    /**
     * Recolours the address rule label together with the title, email and name labels, so
     * complexity states change all four at once.
     */
    private fun applyTextColor(@ColorRes color: Int) {
        binding.addressLabel.setTextColor(ContextCompat.getColor(this, color))
        binding.titleText.setTextColor(ContextCompat.getColor(this, color))
        binding.emailLabel.setTextColor(ContextCompat.getColor(this, color))
        binding.nameLabel.setTextColor(ContextCompat.getColor(this, color))
    }

    override fun clearRequiredState() {
        val data = resources.getDrawable(
                ResourceIds.ruleDefaultIcon, theme)
        binding.cityLabel.setCompoundDrawablesWithIntrinsicBounds(data, null, null, null)
        binding.cityLabel.setTextColor(ContextCompat.getColor(this, AppColors.normal))
    }

    override fun clearRequiredError() {
        val data = resources.getDrawable(
                ResourceIds.ruleClearedIcon, theme)
        binding.cityLabel.setCompoundDrawablesWithIntrinsicBounds(data, null, null, null)
        binding.cityLabel.setTextColor(ContextCompat.getColor(this, AppColors.normal))
    }

    /**
     * The code sets phoneLabel to the cleared icon and normal colour, the same result as the other
     * clear methods.
     */
    override fun showPersonalInfoWarning() {
        val data = resources.getDrawable(
                ResourceIds.ruleClearedIcon, theme)
        binding.phoneLabel.setCompoundDrawablesWithIntrinsicBounds(data, null, null, null)
        binding.phoneLabel.setTextColor(ContextCompat.getColor(this, AppColors.normal))
    }

    /**
     * The code puts phoneLabel into the error state: tinted error icon and error text colour.
     */
    override fun hidePersonalInfoWarning() {
        with(resources.getDrawable(ResourceIds.errorIcon, theme)){
            this?.let {
                it.tintDrawable(AppColors.error, this@NewPasswordActivity)
                binding.phoneLabel.setCompoundDrawablesWithIntrinsicBounds(it, null, null, null)
            }
        }
        binding.phoneLabel.setTextColor(ContextCompat.getColor(this, AppColors.error))
    }

    override fun showRequiredError() {
        with(resources.getDrawable(ResourceIds.errorIcon, theme)){
            this?.let {
                it.tintDrawable(AppColors.error, this@NewPasswordActivity)
                binding.cityLabel.setCompoundDrawablesWithIntrinsicBounds(it, null, null, null)
            }
        }
        binding.cityLabel.setTextColor(ContextCompat.getColor(this, AppColors.error))
    }

    override fun showMessage3(@StringRes message: Int) {
        // The presenter sets the submit button's label through this method.
        binding.submitButton.text = getString(message)
    }

    override fun setTitle12(@StringRes message: Int) {
        // The presenter sets the text of postcodeLabel through this method.
        binding.postcodeLabel.text = getString(message)
    }

    override fun showUnknownError() {
        hideKeyboard()
        AlertDialog.Builder(this, StyleResources.alertDialogTheme)
            .setTitle(StringResources.errorTitle)
            .setMessage(StringResources.unknownErrorMessage)
            .setPositiveButton(StringResources.okButton) { _, _ ->
                lifecycleComponent.clearCachedDataAndExit()
            }
            .show()
    }

    override fun showGenericError() {
        // Shows an indefinite, dismissible snackbar anchored to the scroll view, with no retry
        // action.
        snackbarComponent.showIndefiniteDismissible(
                view = binding.scrollView
        )
    }

    override fun showServerError() {
        hideKeyboard()
        AlertDialog.Builder(this, StyleResources.alertDialogTheme)
            .setTitle(StringResources.errorTitle)
            .setMessage(StringResources.serverErrorMessage)
            .setPositiveButton(StringResources.okButton, null)
            .show()
    }

    override fun showConnectionError() {
        // Retry goes back to the presenter's onRetry through a method reference; the timeout
        // snackbar below uses the same action.
        snackbarComponent.showIndefiniteRetryAlt(
            view = binding.scrollView,
            retryAction = lifecycleComponent::onRetry
        )
    }

    override fun showTimeoutError() {
        snackbarComponent.showIndefiniteRetryOther(
                view = binding.scrollView,
                retryAction = lifecycleComponent::onRetry
        )
    }

    override fun showRateLimitError() {
        hideKeyboard()
        AlertDialog.Builder(this, StyleResources.alertDialogTheme)
            .setTitle(StringResources.errorTitle)
            .setMessage(StringResources.rateLimitMessage)
            .setPositiveButton(StringResources.okButton, null)
            .show()
    }

    override fun showLoading() {
        // The dialog cannot be cancelled, so it stays until dismissLoading runs or the activity is
        // destroyed.
        alertDialog = MessageAlertBuilder(this)
                .setBodyText(getString(StringResources.loadingMessage))
                .setCancelable(false)
                .show()
    }

    override fun showSlowLoading() {
        alertDialog = MessageToast(this)
            .setBodyText(getString(StringResources.slowLoadingMessage))
            .setCancelable(false)
            .show()
    }

    override fun dismissLoading() {
        alertDialog = DialogDismisser.dismiss(alertDialog)
    }

    override fun showTermsError() {
        hideKeyboard()
        AlertDialog.Builder(this, StyleResources.alertDialogTheme)
            .setTitle(StringResources.termsErrorTitle)
            .setMessage(StringResources.termsErrorMessage)
            .setPositiveButton(StringResources.termsErrorButton) { _, _ ->
                lifecycleComponent.openCodeEntry()
            }
            .show()
    }

    override fun onRequestComplete() {
        alertDialog = MessageAlertBuilder(this)
                .setBodyText(getString(StringResources.requestCompleteMessage))
                .setCancelable(false)
                .show()
    }

    override fun navigateBack() {
        // CLEAR_TASK with NEW_TASK makes the welcome screen the new task root, which also removes
        // this activity without calling finish.
        startActivity(
            WelcomeActivity.createIntent(this)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        )
    }

    override fun navigateToError() {
        // Clears the task in the same way and makes the bottom-navigation screen the new root.
        startActivity(
            BottomNavigationActivity.createIntent(this)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        )
    }

    override fun navigateToCodeEntry(emailAddress: String) {
        // Opens the login screen prefilled with the given email in a cleared task, then finishes
        // this activity explicitly.
        startActivity(
            LoginActivity.newIntentWithEmail(this, emailAddress)
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        )
        this.finish()
    }

    override fun navigateToHome() {
        // Unlike the other routes, no task flags are set, so earlier activities stay on the back
        // stack; only this one is finished.
        startActivity(
            UpdateTermsAndConditionsActivity.createIntent(this, AuthPromptType.LOGIN)
        )
        this.finish()
    }

    override fun hideKeyboard4() {
        // Clears the error on the password field only.
        binding.passwordInputLayout.error = null
    }

    override fun resetView() {
        // Clears the error on the confirmation field only.
        binding.emailInputLayout.error = null
    }

    override fun showPasswordMessages(messages: List<Int>) {
        // Sends the message resource ids to the confirmation field's layout.
        binding.emailInputLayout.setOrClearErrors(messages)
    }

    override fun showValidationErrors(messages: List<Int>) {
        // Sends the message resource ids to the password field's layout.
        binding.passwordInputLayout.setOrClearErrors(messages)
    }

    override fun hideProgress() {
        // Empties the confirmation field and hides the keyboard; the password field is left as it
        // is.
        binding.emailInput.text?.clear()
        hideKeyboard()
    }

    companion object IntentFactory {

        fun intentFor(context: Context) = Intent(context, NewPasswordActivity::class.java)

        /**
         * The extra key must match the key onCreate reads; CLEAR_TASK with NEW_TASK starts this
         * screen as the root of a fresh task.
         */
        fun intentWithToken(context: Context, token: String): Intent =
                intentFor(context)
                    .putExtra("intent_extra_access_token", token)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)

        /**
         * Adds only the setup flag, so onCreate will pass a null token alongside it.
         */
        fun intentWithSetupFlag(context: Context, extra: Boolean): Intent =
                intentFor(context)
                        .putExtra("password_setup_flag", extra)
    }
}
