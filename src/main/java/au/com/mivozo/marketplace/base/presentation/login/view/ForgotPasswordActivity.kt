/*
 * Hosts the forgotten-password form, where the user enters email, first name, last name and date
 * of birth, and routes the results of the reset flow. The activity is both the display and the
 * router for a ResetPasswordPresenter, which it attaches to itself in setupViews and reaches only
 * through lifecycleComponent. Field validation changes and the submit button are forwarded to that
 * presenter. The presenter then calls back into the show and navigate methods to update fields,
 * show dialogs or snackbars, or leave the screen. Intent extras can prefill the email and first
 * name when the screen opens.
 */
package au.com.mivozo.marketplace.base.presentation.login.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AlertDialog
import au.com.mivozo.marketplace.common.presentation.widget.validation.FormFieldTextInputLayout
import au.com.mivozo.marketplace.common.presentation.widget.validation.attachAllToScrollView
import au.com.mivozo.marketplace.common.presentation.widget.validation.hasNoErrors
import databinding.ActivityForgotPasswordBinding
import app.datetime.parseLocalDate
import ui.shouldBeDismissed
import app.dialog.MessageAlertBuilder
import formatting.DatePattern
import app.auth5.EmailPromptType
import app.res.ResourceIds
import app.res.StringResources
import app.res.StyleResources
import app.auth6.ResetPasswordPresenter
import app.ui.snackbar.SnackbarHelper
import app.auth7.ResetPasswordUserData

class ForgotPasswordActivity :
    BaseForgotPasswordActivity(),
    ResetPasswordPresenter.ResetPasswordDisplay,
    ResetPasswordPresenter.ResetPasswordRouter {

    /**
     * Must be assigned before onCreate reaches lifecycleComponent, because that getter reads this
     * field directly and a lateinit read before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var presenter: ResetPasswordPresenter

    /**
     * Used only by the server, timeout and unknown error handlers to show indefinite snackbars on
     * the scroll view.
     */
    lateinit var snackbarComponent: SnackbarHelper

    /**
     * The list of personal details fields.
     */
    private lateinit var personalDetailsFieldList: List<FormFieldTextInputLayout>

    private lateinit var binding: ActivityForgotPasswordBinding

    /**
     * Null while no dialog is showing; showVerificationSent stores the dialog here so that
     * hideLoading and onDestroy can dismiss it later.
     */
    private var loadingDialog: AlertDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The content view must be set before setSupportActionBar, because the toolbar comes from
        // the inflated layout.
        binding = ActivityForgotPasswordBinding
            .inflate(layoutInflater)
            .apply {
                setContentView(root)
                setSupportActionBar(footerBinding.toolbar)
            }

        // The action bar is non-null here because setSupportActionBar was just called; the empty
        // title leaves only the up indicator.
        supportActionBar!!.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
            setHomeAsUpIndicator(ResourceIds.homeAsUpIndicator)
            setHomeActionContentDescription(StringResources.navigateUpDescription)
            setTitle("")
        }

        // getStringExtra returns null for a missing key, so a plain launch through createIntent
        // passes two nulls to the presenter.
        if (intent != null) {
            lifecycleComponent.showAuthDetails(
                intent.getStringExtra("intent_extra_email_address"),
                intent.getStringExtra("intent_extra_first_name"),
            )
        }

        // Checked together by isDetailsComplete and attached to the scroll view, so every field
        // that takes part in form validation must be in this list.
        personalDetailsFieldList = listOf(
            binding.emailAddressInputLayout,
            binding.firstNameInputLayout,
            binding.lastNameInputLayout,
            binding.dateOfBirthInputLayout,
        )

        personalDetailsFieldList.attachAllToScrollView(binding.forgotPasswordScrollView)

        binding.submitButton.setOnClickListener {
            onNextButtonClicked()
        }

        binding.emailAddressEditText.setValidationChangeListener {
            lifecycleComponent.showPasswordErrors(it)
        }

        binding.firstNameEditText.setValidationChangeListener {
            lifecycleComponent.showEmailErrors(it)
        }

        binding.firstNameInputLayout.setHelperText(StringResources.first_name_helper_text)

        binding.lastNameEditText.setValidationChangeListener {
            lifecycleComponent.showNameErrors(it)
        }

        binding.dateOfBirthInputLayout.setHelperText(StringResources.dob_helper_text)

        binding.dateOfBirthEditText.setValidationChangeListener {
            lifecycleComponent.showDetailsErrors(it)
        }
    }

    /**
     * The dialog is dismissed before super so it is not left attached to the window of a destroyed
     * activity.
     */
    override fun onDestroy() {
        hideLoading()
        super.onDestroy()
    }

    /**
     * The presenter handles up navigation, but super's result is still returned, so the default
     * menu handling also runs.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> lifecycleComponent.navigateBackToStart()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun showLoading() {
        hideKeyboard()
    }

    override fun showVerificationSent() {
        loadingDialog = MessageAlertBuilder(this)
            .setBodyText(getString(StringResources.loading_message))
            .setCancelable(false)
            .show()
    }

    /**
     * The caller gets RESULT_OK with the email under the same extra key that onCreate reads, and
     * this screen finishes after the message screen starts.
     */
    override fun navigateToVerification(emailAddress: String) {
        val intent = MessageHolderActivity.createIntent(
            context = this,
            type = EmailPromptType.RECEIVED_EMAIL_PROMPT,
        )
        startActivity(intent)
        setResult(
            Activity.RESULT_OK,
            Intent().putExtra("intent_extra_email_address", emailAddress)
        )
        finish()
    }

    override fun showTimerCountdown(minutesLeft: Int, secondsLeft: Int) {
        binding.dateOfBirthEditText.setLengthRange(minutesLeft, secondsLeft)
    }

    /**
     * The presenter supplies the gathered user data for the next step, and this screen finishes so
     * that back does not return to the form.
     */
    override fun navigateToNext(userData: ResetPasswordUserData) {
        val intent = ResetPasswordVerifyCustomerIdActivity.createIntent(
            context = this,
            userData = userData,
        )
        startActivity(intent)
        finish()
    }

    override fun navigateBack() {
        finish()
    }

    override fun setupViews() {
        // Registers this activity as both display and router, so presenter callbacks can reach the
        // views and the navigation methods.
        lifecycleComponent.attach(this, this)
    }

    /**
     * The dialog is replaced with whatever shouldBeDismissed returns, so repeat calls act on that
     * returned value and not on the old dialog.
     */
    override fun hideLoading() {
        loadingDialog = loadingDialog.shouldBeDismissed()
    }

    /**
     * Lifecycle-specific component that deals with this Activity.
     */
    override val lifecycleComponent: ResetPasswordPresenter
        get() = presenter

    override fun showNetworkError() {
        AlertDialog.Builder(this, StyleResources.alertDialogTheme)
            .setTitle(StringResources.networkErrorTitle)
            .setMessage(StringResources.networkErrorMessage)
            .setPositiveButton(StringResources.okButtonText, null)
            .show()
    }

    /**
     * Retry calls onNextButtonClicked again, which re-reads the fields, so any edits made since
     * the failure are submitted.
     */
    override fun showServerError() {
        snackbarComponent.showIndefiniteRetryAlt(
            view = binding.forgotPasswordScrollView,
            retryAction = ::onNextButtonClicked,
        )
    }

    override fun showTimeoutError() {
        snackbarComponent.showIndefiniteRetryOther(
            view = binding.forgotPasswordScrollView,
            retryAction = ::onNextButtonClicked,
        )
    }

    override fun showUnknownError() {
        snackbarComponent.showIndefiniteDismissible(binding.forgotPasswordScrollView)
    }

    /**
     * A null value leaves the matching field untouched rather than clearing it.
     */
    override fun showUserDetails(emailAddress: String?, firstName: String?) {
        emailAddress?.let { binding.emailAddressEditText.setText(it) }
        firstName?.let { binding.firstNameEditText.setText(it) }
    }

    override fun showFieldErrors(errorList: List<Int>) {
        binding.emailAddressInputLayout.setOrClearErrors(errorList)
    }

    override fun showEmailErrorList(errors: List<Int>) {
        binding.firstNameInputLayout.setOrClearErrors(errors)
    }

    override fun showFirstNameErrors(errors: List<Int>) {
        binding.dateOfBirthInputLayout.setOrClearErrors(errors)
    }

    override fun showPasswordErrorList(errors: List<Int>) {
        binding.lastNameInputLayout.setOrClearErrors(errors)
    }

    override fun setSubmitEnabled(isEnabled: Boolean) {
        binding.submitButton.isEnabled = isEnabled
    }

    /**
     * True only when no field in personalDetailsFieldList reports an error.
     */
    override fun isDetailsComplete(): Boolean {
        return personalDetailsFieldList.hasNoErrors()
    }

    /**
     * All four values are read at the moment of the click. The date of birth text is parsed with
     * the day-month-year dash pattern before it is passed on, so input such as 05-03-1990 is
     * expected.
     */
    private fun onNextButtonClicked() {
        lifecycleComponent.submitDetails(
            emailAddress = binding.emailAddressEditText.text.toString(),
            firstName = binding.firstNameEditText.text.toString(),
            lastName = binding.lastNameEditText.text.toString(),
            dateOfBirth = binding.dateOfBirthEditText.text.toString()
                .parseLocalDate(DatePattern.DAY_MONTH_YEAR_DASH_SEPARATED_PATTERN),
        )
    }

    companion object {

        fun createIntent(context: Context): Intent {
            return Intent(
                context,
                ForgotPasswordActivity::class.java,
            )
        }

        /**
         * Both extras are always written, even when null, and onCreate then reads them back as
         * null.
         */
        fun createIntentWithDetails(
            context: Context,
            emailAddress: String? = null,
            firstName: String? = null,
        ): Intent {
            return createIntent(context)
                .putExtra("intent_extra_email_address", emailAddress)
                .putExtra("intent_extra_first_name", firstName)
        }
    }
}
