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

class RegistrationPasswordActivity : RegistrationPasswordActivityBase(),
        RegistrationPresenter.RegistrationView,
        RegistrationPresenter.RegistrationRouter {

    lateinit var presenter: RegistrationPresenter

    lateinit var snackbarComponent: SnackbarHelper

    private lateinit var fieldList: List<FormFieldTextInputLayout>
    private lateinit var binding: FormBinding
    private var dialog: AlertDialog? = null

    override fun getLifecycleComponent(): RegistrationPresenter = presenter

    /**
     * Extras missing from the intent fall back to "" for strings and 0L for the date of birth, so
     * the presenter always receives six non-null values.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FormBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.includedBinding.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
            setHomeAsUpIndicator(ResourceIds.homeAsUpIndicator)
            setHomeActionContentDescription(StringResources.homeActionDescription)
            title = null
        }
        // The order matters: scrollToFirstError walks this list, so an error on secondInputLayout
        // is scrolled to before one on firstInputLayout.
        fieldList = listOf(
            binding.secondInputLayout,
            binding.firstInputLayout
        )
        attachAllToScrollView(fieldList, binding.scrollView)
        // Listeners read the field text at callback time, so they always see the current input.
        binding.secondInput.setValidationChangeListener {
            presenter.handleValidationErrors(it, binding.secondInput.text.toString())
        }
        binding.secondInput.setOnFocusChangeListener { _, hasFocus ->
            presenter.clearValidationErrors(hasFocus)
        }
        // Passes both texts so the presenter can check firstInput against secondInput.
        binding.firstInput.setValidationChangeListener {
            presenter.showPasswordErrors(
                it,
                binding.secondInput.text.toString(),
                binding.firstInput.text.toString()
            )
        }
        // Losing or gaining focus on firstInput triggers the comparison against secondInput.
        binding.firstInput.setOnFocusChangeListener { _, hasFocus ->
            presenter.validateConfirmPassword(
                hasFocus,
                binding.secondInput.text.toString(),
                binding.firstInput.text.toString()
            )
        }
        binding.submitButton.setOnClickListener {
            presenter.submitFromPasswordScreen(
                binding.secondInput.text.toString(),
                binding.firstInput.text.toString()
            )
        }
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

        // Back presses go to the presenter, which decides whether to leave, so the activity does
        // not finish here.
        addBackCallback(this) {
            presenter.onBackPressed()
        }
    }

    /**
     * Dismisses any tracked dialog before the window goes away. Only dialogs stored in the dialog
     * field are covered.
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
     * The up button also notifies the presenter. The result still comes from super, so other menu
     * handling is unchanged.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            presenter.onCancel()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * The presenter receives this activity both as its view and as its router.
     */
    override fun setupViews() = presenter.attach(this, this)

    override fun showGenericError() {
        snackbarComponent.showShortDismissible(binding.scrollView)
    }

    override fun showServerError() {
        snackbarComponent.showShortWithCallback(
            binding.scrollView,
            StringResources.serverErrorMessage,
            StringResources.serverErrorAction
        )
    }

    /**
     * The retry reads both inputs when the snackbar action is tapped, not when the error was
     * shown. It resubmits through submitFromConfirmScreen.
     */
    override fun showNoNetworkError() {
        snackbarComponent.showShortRetry(binding.scrollView) {
            presenter.submitFromConfirmScreen(
                binding.secondInput.text.toString(),
                binding.firstInput.text.toString()
            )
        }
    }

    override fun showTimeoutError() {
        snackbarComponent.showShortRetryAlt(binding.scrollView) {
            presenter.submitFromConfirmScreen(
                binding.secondInput.text.toString(),
                binding.firstInput.text.toString()
            )
        }
    }

    override fun enableForm() {
        binding.divider.visibility = View.GONE
    }

    /**
     * Besides hintTwo, three labels turn to the error colour. resetSurnameField and
     * clearSurnameError must restore the same four views.
     */
    override fun showSurnameError() {
        // getDrawable may return null, in which case only the text colours change.
        resources.getDrawable(ResourceIds.errorIcon, theme)?.apply {
            val drawable = tintDrawable(this, AppColors.errorColor, this@RegistrationPasswordActivity)
            setCompoundDrawableSize(
                drawable,
                this@RegistrationPasswordActivity,
                binding.hintTwo,
                DimenRes.compoundIconSize
            )
        }
        binding.hintTwo.setTextColor(ContextCompat.getColor(this, AppColors.errorColor))
        binding.firstLabel.setTextColor(ContextCompat.getColor(this, AppColors.errorColor))
        binding.thirdLabel.setTextColor(ContextCompat.getColor(this, AppColors.errorColor))
        binding.secondLabel.setTextColor(ContextCompat.getColor(this, AppColors.errorColor))
    }

    override fun resetSurnameField() {
        binding.hintTwo.setCompoundDrawablesWithIntrinsicBounds(
            resources.getDrawable(ResourceIds.defaultIcon, theme),
            null,
            null,
            null
        )
        binding.hintTwo.setTextColor(ContextCompat.getColor(this, AppColors.defaultTextColor))
        binding.firstLabel.setTextColor(ContextCompat.getColor(this, AppColors.defaultTextColor))
        binding.thirdLabel.setTextColor(ContextCompat.getColor(this, AppColors.defaultTextColor))
        binding.secondLabel.setTextColor(ContextCompat.getColor(this, AppColors.defaultTextColor))
    }

    override fun showFirstNameError() {
        resources.getDrawable(ResourceIds.errorIcon, theme)?.apply {
            val drawable = tintDrawable(this, AppColors.errorColor, this@RegistrationPasswordActivity)
            setCompoundDrawableSize(
                drawable,
                this@RegistrationPasswordActivity,
                binding.hintThree,
                DimenRes.compoundIconSize
            )
        }
        binding.hintThree.setTextColor(ContextCompat.getColor(this, AppColors.errorColor))
    }

    override fun clearFirstNameError() {
        binding.hintThree.setCompoundDrawablesWithIntrinsicBounds(
            resources.getDrawable(ResourceIds.validIcon, theme), null, null, null
        )
        binding.hintThree.setTextColor(ContextCompat.getColor(this, AppColors.defaultTextColor))
    }

    override fun resetFirstNameField() {
        binding.hintThree.setCompoundDrawablesWithIntrinsicBounds(
            resources.getDrawable(ResourceIds.defaultIcon, theme), null, null, null
        )
        binding.hintThree.setTextColor(ContextCompat.getColor(this, AppColors.defaultTextColor))
    }

    override fun showEmailError() {
        resources.getDrawable(ResourceIds.errorIcon, theme)?.apply {
            val drawable = tintDrawable(this, AppColors.errorColor, this@RegistrationPasswordActivity)
            setCompoundDrawableSize(
                drawable,
                this@RegistrationPasswordActivity,
                binding.hintOne,
                DimenRes.compoundIconSize
            )
        }
        binding.hintOne.setTextColor(ContextCompat.getColor(this, AppColors.errorColor))
    }

    override fun clearSurnameError() {
        binding.hintTwo.setCompoundDrawablesWithIntrinsicBounds(
            resources.getDrawable(ResourceIds.validIcon, theme), null, null, null
        )
        binding.hintTwo.setTextColor(ContextCompat.getColor(this, AppColors.defaultTextColor))
        binding.firstLabel.setTextColor(ContextCompat.getColor(this, AppColors.defaultTextColor))
        binding.thirdLabel.setTextColor(ContextCompat.getColor(this, AppColors.defaultTextColor))
        binding.secondLabel.setTextColor(ContextCompat.getColor(this, AppColors.defaultTextColor))
    }

    override fun resetEmailField() {
        binding.hintOne.setCompoundDrawablesWithIntrinsicBounds(
            resources.getDrawable(ResourceIds.defaultIcon, theme), null, null, null
        )
        binding.hintOne.setTextColor(ContextCompat.getColor(this, AppColors.defaultTextColor))
    }

    override fun resetPasswordInput() {
        binding.secondInput.bindPresenter()
        hideKeyboard()
    }

    override fun refreshPasswordStatus() {
        hideKeyboard()
        scrollToFirstError(fieldList)
    }

    override fun navigateToEmailVerification() {
        // Finished so that back from the verification screen does not land on the password form
        // again.
        startActivity(EmailVerificationSentActivity.createIntent(this, true))
        finish()
    }

    override fun navigateToVerifyEmail(email: String) {
        // CLEAR_TASK with NEW_TASK drops every activity in the current task, registration
        // included. Back from login therefore cannot return here, and no finish() is needed.
        startActivity(
            LoginActivity.createIntent(
                this,
                email,
                true
            ).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }

    override fun navigateToHome() {
        startActivity(BottomNavigationActivity.createIntentWithAction(this, QuickAction.INITIAL_LOGIN))
    }

    override fun navigateBack() {
        finish()
    }

    override fun navigateToNextStep() {
        // Replaces the tracked dialog reference, and the previous one is not dismissed here. The
        // same holds in navigateToDashboard and showSuccessFeedback.
        dialog = MessageToast(this, StyleResources.messageDialogTheme)
            .setBodyText(getString(StringResources.nextStepDialogMessage))
            .setCancelable(false)
            .show()
    }

    override fun showRegistrationComplete() {
        binding.divider.visibility = View.VISIBLE
    }

    override fun clearEmailError() {
        binding.hintOne.setCompoundDrawablesWithIntrinsicBounds(
            resources.getDrawable(ResourceIds.validIcon, theme), null, null, null
        )
        binding.hintOne.setTextColor(ContextCompat.getColor(this, AppColors.defaultTextColor))
    }

    /**
     * Collects warnings from both layouts, while validate only checks secondInput.
     */
    override fun getValidationErrors(): List<ValidationError> = fieldList.collectWarnings()

    override fun validate(): List<ValidationError> = binding.secondInput.getFieldValidations()

    /**
     * When this flow was entered from the guest restriction dialog, home is started first.
     * navigateUpFromSameTask then finishes this screen and returns to its declared parent.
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

    /**
     * This dialog is not stored in the dialog field, so hideProgress never dismisses it. It cannot
     * be cancelled, so the button is the only way out.
     */
    override fun showVerificationDialog() {
        AlertDialog.Builder(this, StyleResources.alertDialogTheme)
            .setMessage(StringResources.verificationDialogMessage)
            .setTitle(StringResources.verificationDialogTitle)
            .setPositiveButton(StringResources.verificationDialogButton) { _, _ ->
                presenter.openEmailVerification()
            }
            .setCancelable(false)
            .show()
    }

    /**
     * Also untracked by the dialog field. Cancel routes through the presenter's back handling
     * rather than calling finish directly.
     */
    override fun showEmailInUseError() {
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
        binding.secondInputLayout.setOrClearErrors(errors)
    }

    override fun showErrorMessages(errors: List<Int>) {
        binding.firstInputLayout.setOrClearErrors(errors)
    }

    override fun unregisterTextWatchers() {
        binding.secondInputLayout.error = null
    }

    override fun stopAnimations() {
        binding.firstInputLayout.error = null
    }

    override fun navigateToDashboard() {
        dialog = MessageAlertBuilder(this, StyleResources.messageDialogTheme)
            .setBodyText(getString(StringResources.dashboardDialogMessage))
            .setCancelable(false)
            .show()
    }

    override fun saveFormState() {
        // Only firstInput is cleared, and secondInput keeps its text.
        binding.firstInput.text?.clear()
        hideKeyboard()
    }

    override fun showSuccessFeedback() {
        dialog = MessageAlertBuilder(this, StyleResources.messageDialogTheme)
            .setBodyText(getString(StringResources.successDialogMessage))
            .setCancelable(false)
            .show()
    }

    override fun revalidate() {
        hideKeyboard()
    }

    /**
     * Stores what dismissDialog returns back into the field, so the next call acts on that value
     * rather than the dialog just handled.
     */
    override fun hideProgress() {
        dialog = dismissDialog(dialog)
    }

    companion object {

        /**
         * These keys are shared by the intent builders below and by onCreate, so a change must be
         * made in both places.
         */
        private const val EXTRA_FIRST_NAME = "first_name"
        private const val EXTRA_SURNAME = "surname"
        private const val EXTRA_DATE_OF_BIRTH = "date_of_birth"
        private const val EXTRA_POSTCODE = "postcode"
        private const val EXTRA_EMAIL = "email"
        private const val EXTRA_MOBILE = "mobile"

        private const val EXTRA_PARENT_DIALOG = "parent_home_guest_restriction_dialog"

        fun createPersonalDetailsIntent(
            context: Context,
            backIntent: Intent?,
            firstName: String,
            surname: String,
            dateOfBirth: Long,
            postcode: String
        ): Intent {
            val bundle = Bundle()
            // Only the parent-dialog flag is taken from backIntent, and only when it has extras.
            // If the flag is absent there, getBoolean gives false.
            backIntent?.extras?.let {
                bundle.putBoolean(EXTRA_PARENT_DIALOG, it.getBoolean(EXTRA_PARENT_DIALOG))
            }
            bundle.putString(EXTRA_FIRST_NAME, firstName)
            bundle.putString(EXTRA_SURNAME, surname)
            bundle.putLong(EXTRA_DATE_OF_BIRTH, dateOfBirth)
            bundle.putString(EXTRA_POSTCODE, postcode)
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
