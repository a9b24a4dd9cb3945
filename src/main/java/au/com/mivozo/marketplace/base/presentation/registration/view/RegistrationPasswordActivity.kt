/*
 * Runs the registration step that collects a password and its confirmation, and carries the
 * earlier personal details through to submission. onCreate inflates the form, wires the two
 * password fields and the submit button to the presenter, and hands the personal details from the
 * intent extras to the presenter. setupViews attaches this activity as both view and router, after
 * which the presenter drives field styling, error display, dialogs and navigation through the
 * overrides below. The dialog field is shared by the three message dialogs and by hideProgress,
 * which onDestroy also calls. The companion builds the intents for this screen from either the
 * personal details step or the email step.
 */
package au.com.mivozo.marketplace.base.presentation.registration.view

import deeplink.QuickAction
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.app.NavUtils
import androidx.core.content.ContextCompat
import au.com.mivozo.marketplace.base.presentation.home.view.BottomNavigationActivity
import au.com.mivozo.marketplace.base.presentation.login.view.LoginActivity
import au.com.mivozo.marketplace.base.presentation.elvavo.view.EmailVerificationSentActivity
import au.com.mivozo.marketplace.common.presentation.widget.validation.FormFieldTextInputLayout
import au.com.mivozo.marketplace.common.presentation.widget.validation.attachAllToScrollView
import au.com.mivozo.marketplace.common.presentation.widget.validation.collectWarnings
import au.com.mivozo.marketplace.common.presentation.widget.validation.scrollToFirstError
import app.ui.binding.FormBinding
import app.dialog.MessageAlertBuilder
import app.dialog.MessageToast
import registration.RegistrationPresenter
import app.res.AppColors
import res.DimenRes
import app.res.ResourceIds
import app.res.StringResources
import app.res.StyleResources
import app.ui.snackbar.SnackbarHelper
import app.ui.util.setCompoundDrawableSize
import app.ui.util.tintDrawable
import unnamed.DialogDismisser.dismiss as dismissDialog
import app.util.addBackCallback
import validation.ValidationError

/**
 * Serves as both view and router, so one instance takes every UI and navigation callback from the
 * presenter.
 */
class RegistrationPasswordActivity : RegistrationPasswordActivityBase(),
        RegistrationPresenter.RegistrationView,
        RegistrationPresenter.RegistrationRouter {

    /**
     * Assigned outside this class; any read before assignment, including through
     * lifecycleComponent, throws UninitializedPropertyAccessException.
     */
    lateinit var presenter: RegistrationPresenter

    lateinit var snackbarComponent: SnackbarHelper

    /**
     * Holds the password layout then the confirmation layout; the scroll, warning-collection and
     * scroll-to-error helpers all see the fields in this order.
     */
    private lateinit var fieldList: List<FormFieldTextInputLayout>
    private lateinit var binding: FormBinding
    /**
     * Holds the last dialog shown by navigateToNextStep, navigateToDashboard or
     * showSuccessFeedback; hideProgress replaces it with whatever dismissDialog returns.
     */
    private var dialog: AlertDialog? = null

    override val lifecycleComponent: RegistrationPresenter
        get() = presenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before setContentView and before any listener below, since every
        // callback reads the views through it.
        binding = FormBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.include.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
            setHomeAsUpIndicator(ResourceIds.homeAsUpIndicator)
            setHomeActionContentDescription(StringResources.homeActionDescription)
            // A null title leaves the toolbar showing only the up indicator.
            title = null
        }
        fieldList = listOf(
            binding.tlyt2,
            binding.tlyt3
        )
        fieldList.attachAllToScrollView(binding.scrollView)
        // Each validation change on the password field passes the result and the current password
        // text to the presenter.
        binding.edt2.setValidationChangeListener {
            presenter.handleValidationErrors(it, binding.edt2.text.toString())
        }
        // Focus changes on the password field only pass the focus flag; no text is sent.
        binding.edt2.setOnFocusChangeListener { _, hasFocus ->
            presenter.clearValidationErrors(hasFocus)
        }
        // Both texts go with each confirmation change so the presenter can compare the password
        // with its confirmation.
        binding.edt3.setValidationChangeListener {
            presenter.showPasswordErrors(
                it,
                binding.edt2.text.toString(),
                binding.edt3.text.toString()
            )
        }
        // Leaving or entering the confirmation field asks the presenter to check the confirmation
        // against the current password.
        binding.edt3.setOnFocusChangeListener { _, hasFocus ->
            presenter.validateConfirmPassword(
                hasFocus,
                binding.edt2.text.toString(),
                binding.edt3.text.toString()
            )
        }
        // Both texts are read at click time, so submission always uses what is on screen.
        binding.btn0.setOnClickListener {
            presenter.submitFromPasswordScreen(
                binding.edt2.text.toString(),
                binding.edt3.text.toString()
            )
        }
        // Missing string extras become "" and a missing date of birth becomes 0L; for example, an
        // intent from createPersonalDetailsIntent carries no email or mobile, so both arrive as
        // "".
        intent?.let {
            presenter.setPersonalDetails(
                it.getStringExtra(EXTRA_FIRST_NAME) ?: "",
                it.getStringExtra(EXTRA_SURNAME) ?: "",
                it.getLongExtra(EXTRA_DATE_OF_BIRTH, 0L),
                it.getStringExtra(EXTRA_POSTCODE) ?: "",
                it.getStringExtra(EXTRA_EMAIL) ?: "",
                it.getStringExtra(EXTRA_MOBILE) ?: ""
            )
        }

        // System back presses go to the presenter rather than finishing the activity directly.
        addBackCallback(this) {
            presenter.onBackPressed()
        }
    }

    /**
     * Any dialog still held in dialog is passed to dismissDialog before super.onDestroy tears the
     * activity down.
     */
    override fun onDestroy() {
        hideProgress()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        presenter.onPause()
    }

    /**
     * The up button goes to the presenter alone and is reported handled; other menu items go to
     * super.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            presenter.onCancel()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Passes this activity twice: once as the view and once as the router.
     */
    override fun setupViews() = presenter.attach(this, this)

    override fun showGenericError() {
        snackbarComponent.showShortDismissible(binding.scrollView)
    }

    override fun showServerError() {
        snackbarComponent.showShortWithAction(
            binding.scrollView,
            StringResources.serverErrorMessage,
            StringResources.serverErrorAction
        )
    }

    /**
     * The retry action re-submits through submitFromConfirmScreen with the texts present when
     * retry is tapped.
     */
    override fun showNoNetworkError() {
        snackbarComponent.showShortRetry(binding.scrollView) {
            presenter.submitFromConfirmScreen(
                binding.edt2.text.toString(),
                binding.edt3.text.toString()
            )
        }
    }

    override fun showTimeoutError() {
        snackbarComponent.showShortRetryAlt(binding.scrollView) {
            presenter.submitFromConfirmScreen(
                binding.edt2.text.toString(),
                binding.edt3.text.toString()
            )
        }
    }

    /**
     * Hides the divider; showRegistrationComplete makes it visible again.
     */
    override fun enableForm() {
        binding.divider.visibility = View.GONE
    }

    /**
     * Sizes a tinted error icon onto tv5 and colours tv5, tv1, tv3 and tv2 with the error colour,
     * so clearSurnameError and resetSurnameField must restore all four labels.
     */
    override fun showSurnameError() {
        resources.getDrawable(ResourceIds.errorIcon, theme)?.apply {
            val drawable = tintDrawable(AppColors.errorColor, this@RegistrationPasswordActivity)
            drawable.setCompoundDrawableSize(this@RegistrationPasswordActivity, binding.tv5, DimenRes.compoundIconSize)
        }
        binding.tv5.setTextColor(ContextCompat.getColor(this, AppColors.errorColor))
        binding.tv1.setTextColor(ContextCompat.getColor(this, AppColors.errorColor))
        binding.tv3.setTextColor(ContextCompat.getColor(this, AppColors.errorColor))
        binding.tv2.setTextColor(ContextCompat.getColor(this, AppColors.errorColor))
    }

    /**
     * Restores the default icon on tv5 and the default colour on the same four labels that
     * showSurnameError changes.
     */
    override fun resetSurnameField() {
        binding.tv5.setCompoundDrawablesWithIntrinsicBounds(
            resources.getDrawable(ResourceIds.defaultIcon, theme),
            null,
            null,
            null
        )
        binding.tv5.setTextColor(ContextCompat.getColor(this, AppColors.defaultTextColor))
        binding.tv1.setTextColor(ContextCompat.getColor(this, AppColors.defaultTextColor))
        binding.tv3.setTextColor(ContextCompat.getColor(this, AppColors.defaultTextColor))
        binding.tv2.setTextColor(ContextCompat.getColor(this, AppColors.defaultTextColor))
    }

    /**
     * Only tv6 changes here; clearFirstNameError swaps in the valid icon, and resetFirstNameField
     * swaps in the default icon.
     */
    override fun showFirstNameError() {
        resources.getDrawable(ResourceIds.errorIcon, theme)?.apply {
            val drawable = tintDrawable(AppColors.errorColor, this@RegistrationPasswordActivity)
            drawable.setCompoundDrawableSize(this@RegistrationPasswordActivity, binding.tv6, DimenRes.compoundIconSize)
        }
        binding.tv6.setTextColor(ContextCompat.getColor(this, AppColors.errorColor))
    }

    override fun clearFirstNameError() {
        binding.tv6.setCompoundDrawablesWithIntrinsicBounds(
            resources.getDrawable(ResourceIds.validIcon, theme), null, null, null
        )
        binding.tv6.setTextColor(ContextCompat.getColor(this, AppColors.defaultTextColor))
    }

    override fun resetFirstNameField() {
        binding.tv6.setCompoundDrawablesWithIntrinsicBounds(
            resources.getDrawable(ResourceIds.defaultIcon, theme), null, null, null
        )
        binding.tv6.setTextColor(ContextCompat.getColor(this, AppColors.defaultTextColor))
    }

    /**
     * Email state lives on tv4 alone; clearEmailError and resetEmailField set its valid and
     * default icons.
     */
    override fun showEmailError() {
        resources.getDrawable(ResourceIds.errorIcon, theme)?.apply {
            val drawable = tintDrawable(AppColors.errorColor, this@RegistrationPasswordActivity)
            drawable.setCompoundDrawableSize(this@RegistrationPasswordActivity, binding.tv4, DimenRes.compoundIconSize)
        }
        binding.tv4.setTextColor(ContextCompat.getColor(this, AppColors.errorColor))
    }

    override fun clearSurnameError() {
        binding.tv5.setCompoundDrawablesWithIntrinsicBounds(
            resources.getDrawable(ResourceIds.validIcon, theme), null, null, null
        )
        binding.tv5.setTextColor(ContextCompat.getColor(this, AppColors.defaultTextColor))
        binding.tv1.setTextColor(ContextCompat.getColor(this, AppColors.defaultTextColor))
        binding.tv3.setTextColor(ContextCompat.getColor(this, AppColors.defaultTextColor))
        binding.tv2.setTextColor(ContextCompat.getColor(this, AppColors.defaultTextColor))
    }

    override fun resetEmailField() {
        binding.tv4.setCompoundDrawablesWithIntrinsicBounds(
            resources.getDrawable(ResourceIds.defaultIcon, theme), null, null, null
        )
        binding.tv4.setTextColor(ContextCompat.getColor(this, AppColors.defaultTextColor))
    }

    /**
     * Hides errors on the password layout only; the confirmation layout keeps its errors.
     */
    override fun clearErrorMessages() {
        binding.tlyt2.hideErrors()
        hideKeyboard()
    }

    /**
     * Hides the keyboard first, then scrolls to the first field in fieldList order that has an
     * error.
     */
    override fun refreshPasswordStatus() {
        hideKeyboard()
        fieldList.scrollToFirstError()
    }

    /**
     * finish runs after startActivity so this screen does not stay beneath the verification
     * screen.
     */
    override fun navigateToEmailVerification() {
        startActivity(EmailVerificationSentActivity.createIntent(this, true))
        finish()
    }

    /**
     * CLEAR_TASK with NEW_TASK removes every activity in the current task, this one included, so
     * the login screen becomes the root.
     */
    override fun navigateToVerifyEmail(email: String) {
        startActivity(
            LoginActivity.newIntentWithEmailAndWelcome(
                this,
                email,
                true
            ).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }

    override fun navigateToHome() {
        // The INITIAL_LOGIN action goes with the intent to the home screen.
        startActivity(BottomNavigationActivity.createIntentWithAction(this, QuickAction.INITIAL_LOGIN))
    }

    override fun navigateBack() {
        finish()
    }

    override fun navigateToNextStep() {
        // The dialog cannot be cancelled by the user, so it stays until hideProgress dismisses it.
        dialog = MessageToast(this, StyleResources.messageDialogTheme)
            .setBodyText(getString(StringResources.nextStepDialogMessage))
            .setCancelable(false)
            .show()
    }

    override fun showRegistrationComplete() {
        binding.divider.visibility = View.VISIBLE
    }

    override fun clearEmailError() {
        binding.tv4.setCompoundDrawablesWithIntrinsicBounds(
            resources.getDrawable(ResourceIds.validIcon, theme), null, null, null
        )
        binding.tv4.setTextColor(ContextCompat.getColor(this, AppColors.defaultTextColor))
    }

    /**
     * Collects warnings from both layouts, while revalidate below re-runs only the password field.
     */
    override fun getValidationErrors(): List<ValidationError> = fieldList.collectWarnings()

    override fun revalidate(): List<ValidationError> = binding.edt2.revalidate()

    /**
     * When the parent-dialog flag is true, the home screen is started first;
     * navigateUpFromSameTask then moves up to the parent activity declared for this one.
     */
    override fun closeScreen() {
        hideKeyboard()
        intent?.let {
            if (it.getBooleanExtra(EXTRA_PARENT_DIALOG, false)) {
                startActivity(BottomNavigationActivity.createIntent(this))
            }
        }
        NavUtils.navigateUpFromSameTask(this)
    }

    override fun showLoginError() {
        // This dialog is not stored in dialog, so hideProgress does not dismiss it, and it cannot
        // be cancelled; its only button opens email verification.
        AlertDialog.Builder(this, StyleResources.alertDialogTheme)
            .setMessage(StringResources.verificationDialogMessage)
            .setTitle(StringResources.verificationDialogTitle)
            .setPositiveButton(StringResources.verificationDialogButton) { _, _ ->
                presenter.openEmailVerification()
            }
            .setCancelable(false)
            .show()
    }

    override fun showEmailInUseError() {
        // Unlike the dialog above, this one stays cancellable; confirm opens email verification,
        // and cancel takes the same path as a back press.
        AlertDialog.Builder(this, StyleResources.alertDialogTheme)
            .setTitle(StringResources.emailInUseTitle)
            .setMessage(StringResources.emailInUseMessage)
            .setPositiveButton(StringResources.emailInUseConfirmButton) { _, _ ->
                presenter.openEmailVerification()
            }
            .setNegativeButton(StringResources.emailInUseCancelButton) { _, _ ->
                presenter.onBackPressed()
            }
            .show()
    }

    override fun showFieldErrors(errors: List<Int>) {
        // Password layout errors are set or cleared from the given resource list;
        // showErrorMessages does the same for the confirmation layout.
        binding.tlyt2.setOrClearErrors(errors)
    }

    override fun showErrorMessages(errors: List<Int>) {
        binding.tlyt3.setOrClearErrors(errors)
    }

    override fun unregisterTextWatchers() {
        // Only nulls the error on the password layout; stopAnimations does the same for the
        // confirmation layout.
        binding.tlyt2.error = null
    }

    override fun stopAnimations() {
        binding.tlyt3.error = null
    }

    override fun navigateToDashboard() {
        dialog = MessageAlertBuilder(this, StyleResources.messageDialogTheme)
            .setBodyText(getString(StringResources.dashboardDialogMessage))
            .setCancelable(false)
            .show()
    }

    override fun saveFormState() {
        // Clears only the confirmation text; the password text stays in place.
        binding.edt3.text?.clear()
        hideKeyboard()
    }

    override fun showSuccessFeedback() {
        dialog = MessageAlertBuilder(this, StyleResources.messageDialogTheme)
            .setBodyText(getString(StringResources.successDialogMessage))
            .setCancelable(false)
            .show()
    }

    override fun closeKeyboard() {
        hideKeyboard()
    }

    override fun hideProgress() {
        // The returned value is stored back, so a later call passes whatever dismissDialog
        // returned this time.
        dialog = dismissDialog(dialog)
    }

    companion object {

        /**
         * Keys shared by the intent builders below and the extra reads in onCreate; changing one
         * breaks that link.
         */
        private const val EXTRA_FIRST_NAME = "first_name"
        private const val EXTRA_SURNAME = "surname"
        private const val EXTRA_DATE_OF_BIRTH = "date_of_birth"
        private const val EXTRA_POSTCODE = "postcode"
        private const val EXTRA_EMAIL = "email"
        private const val EXTRA_MOBILE = "mobile"

        /**
         * Set only from a back intent's extras; closeScreen reads it with a default of false.
         */
        private const val EXTRA_PARENT_DIALOG = "parent_home_guest_restriction_dialog"

        fun createPersonalDetailsIntent(
            context: Context,
            backIntent: Intent?,
            firstName: String,
            surname: String,
            dateOfBirth: Long,
            postcode: String
        ): Intent {
            // Only the parent-dialog flag is copied from backIntent; if backIntent has extras but
            // no flag, getBoolean stores false, and a null backIntent leaves the key absent.
            val bundle = Bundle()
            backIntent?.extras?.let {
                bundle.putBoolean(EXTRA_PARENT_DIALOG, it.getBoolean(EXTRA_PARENT_DIALOG))
            }
            bundle.putString(EXTRA_FIRST_NAME, firstName)
            bundle.putString(EXTRA_SURNAME, surname)
            bundle.putLong(EXTRA_DATE_OF_BIRTH, dateOfBirth)
            bundle.putString(EXTRA_POSTCODE, postcode)
            // No email or mobile is set here, so onCreate reads both as "" for this intent.
            return Intent(context, RegistrationPasswordActivity::class.java)
                .putExtras(bundle)
        }

        fun createEmailIntent(
            context: Context,
            backIntent: Intent,
            email: String,
            mobile: String
        ): Intent = Intent(context, RegistrationPasswordActivity::class.java)
            .putExtras(Bundle(backIntent.extras).apply {
                putString(EXTRA_EMAIL, email)
                putString(EXTRA_MOBILE, mobile)
            })
    }
}
