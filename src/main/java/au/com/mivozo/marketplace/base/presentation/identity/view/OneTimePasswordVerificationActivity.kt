package au.com.mivozo.marketplace.base.presentation.identity.view

import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.text.InputFilter
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import au.com.mivozo.marketplace.base.presentation.banking.manage.view.SetCardPinActivity
import au.com.mivozo.marketplace.base.presentation.login.view.NewPasswordActivity
import au.com.mivozo.marketplace.base.presentation.startup.view.WelcomeActivity
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.Task
import dagger.hilt.android.AndroidEntryPoint

import deeplink.dialDefaultNumber
import app.dialog.MessageAlertBuilder
import app.dialog.MessageToast
import dialog.withDelay
import app.ui.util.spaceOutDigits
import javax.inject.Inject
import model.BaseModel
import app.auth2.OtpAction
import app.auth2.SecurityAction
import payid.PayIdDialogMessage
import payid.PayIdStatusMessage
import payid.RegisteredPayIdState
import resources.DrawableResources
import app.res.StringResources
import app.res.StyleResources
import app.ui.snackbar.SnackbarHelper
import unnamed.DialogDismisser
import app.util.addBackCallback
import app.util.registerActivityResultLauncher
import app.auth3.OneTimePasswordPresenter

@AndroidEntryPoint
class OneTimePasswordVerificationActivity :
    HiltOneTimePasswordVerificationActivity(),
    OneTimePasswordPresenter.Display,
    OneTimePasswordPresenter.Router {

    /**
     * Holds the latest dialog from showProgress, showValidationError or showEnrolledPayId.
     * hideProgress hands it to DialogDismisser and then nulls it, so a second hideProgress call
     * passes null.
     */
    private var dialog: AlertDialog? = null
    /**
     * Assigned first thing in onCreate; every view and presenter callback here reads it, so none
     * of them may run before the layout is inflated.
     */
    private lateinit var binding: OneTimePasswordVerificationBinding

    @Inject lateinit var presenter: OneTimePasswordPresenter
    @Inject lateinit var snackbarComponent: SnackbarHelper

    /**
     * Stays null until registerSmsReceiver first runs; onDestroy treats non-null as "receiver is
     * registered", because unregistering a receiver that was never registered throws
     * IllegalArgumentException.
     */
    private var intentFilter: IntentFilter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = OneTimePasswordVerificationBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Making the toolbar the support action bar is what makes supportActionBar non-null for
        // the apply block below and for showCloseNavigationIcon later.
        setSupportActionBar(binding.toolbarLayout.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
            setHomeAsUpIndicator(DrawableResources.backIcon)
            setHomeActionContentDescription(StringResources.backContentDescription)
            setDisplayShowTitleEnabled(false)
        }

        // Runs before startVerification, so the consent listener is already active when the flow
        // begins.
        registerSmsReceiver()

        // The input's validity result goes to the presenter; setSubmitEnabled is the Display hook
        // through which the button state can follow it.
        binding.verificationCodeInput.setValidationChangeListener {
            presenter.onValidationResult(it)
        }

        binding.submitButton.setOnClickListener {
            // The current text is sent as it is, including an empty string; checking it is left to
            // the presenter.
            presenter.submitVerificationCode(binding.verificationCodeInput.text.toString())
        }

        binding.callUsButton.setOnClickListener {
            presenter.onCallUsClicked()
        }

        binding.resendCodeButton.setOnClickListener {
            // Registers the receiver again and restarts consent, so the SMS carrying the resent
            // code can also be offered to the user.
            registerSmsReceiver()
            presenter.onResendCodePressed()
        }

        intent?.let {
            // Missing extras fall back to defaults: the phone number becomes "", the setup flag
            // false, and the flow name "RESET_PASSWORD". SecurityAction.valueOf throws
            // IllegalArgumentException when the stored string is not a constant name; createIntent
            // stores `name`, so a value written there reads back as the same constant.
            presenter.startVerification(
                phoneNumber = it.getStringExtra(EXTRA_USER_PHONE_NUMBER).orEmpty(),
                isRegistration = it.getBooleanExtra(EXTRA_PASSWORD_SETUP, false),
                verificationCodeType = SecurityAction.valueOf(
                    it.getStringExtra(EXTRA_ONE_TIME_PASSWORD_FLOW)
                        ?: "RESET_PASSWORD"
                ),
                basePayIdItem = when {
                    // On API 33+ the typed overload returns null when the value is missing or of
                    // another class.
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> {
                        it.getSerializableExtra(EXTRA_BASE_PAY_ID_ITEM, BaseModel::class.java)
                    }
                    else -> {
                        // Before API 33 only the untyped getter exists; the cast to BaseModel?
                        // yields null for a missing extra but throws ClassCastException for a
                        // value of another type.
                        @Suppress("DEPRECATION")
                        it.getSerializableExtra(EXTRA_BASE_PAY_ID_ITEM) as BaseModel?
                    }
                }
            )
        }

        // Screen readers get the node text as the entered code run through spaceOutDigits rather
        // than the raw string; it is rebuilt from the current text each time the node info is
        // initialised.
        ViewCompat.setAccessibilityDelegate(
            binding.verificationCodeInput,
            object : AccessibilityDelegateCompat() {
                override fun onInitializeAccessibilityNodeInfo(
                    host: View,
                    info: AccessibilityNodeInfoCompat
                ) {
                    super.onInitializeAccessibilityNodeInfo(host, info)
                    info.text =
                        binding.verificationCodeInput.text.toString().spaceOutDigits()
                }
            }
        )
        // System back goes to the presenter, not straight to finish; it can answer through
        // navigateBack, showExitConfirmation or another Router exit.
        addBackCallback { presenter.onBackPressed() }
    }

    override fun onDestroy() {
        // Dismissing the dialog before super.onDestroy stops a dialog window from outliving the
        // activity.
        hideProgress()
        if (intentFilter != null) {
            unregisterReceiver(smsReceiver)
        }
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // Tapping the up arrow is reported to the presenter, but the super result is still
            // returned, so the tap is not marked as handled here.
            presenter.onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Exposes the presenter as the lifecycle component that the base class requires.
     */
    override val lifecycleComponent: OneTimePasswordPresenter
        get() = presenter

    /**
     * Created as a property initializer so the launcher exists before the activity starts. The
     * result code is not checked: only a non-null message extra in the returned data reaches
     * validateAndShowError, carrying the whole SMS text.
     */
    private val consentLauncher = registerActivityResultLauncher { result ->
        result.data?.let { data ->
            val message: String? = data.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE)
            if (message != null) presenter.validateAndShowError(message)
        }
    }

    private fun registerSmsReceiver() {
        val filter = IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION)
        intentFilter = filter
        // SEND_PERMISSION restricts which senders can deliver the broadcast. RECEIVER_EXPORTED is
        // needed because the broadcast comes from outside this app.
        ContextCompat.registerReceiver(
            this,
            smsReceiver,
            filter,
            SmsRetriever.SEND_PERMISSION,
            null,
            ContextCompat.RECEIVER_EXPORTED
        )
        // Consent is started after registration, so a match cannot be broadcast before the
        // receiver exists.
        startSmsUserConsent2()
    }

    override fun setupViews() {
        // Passes this activity as both the display and the router, so every presenter callback
        // returns to this class.
        presenter.attach(display = this, router = this)
    }

    private fun startSmsUserConsent2(): Task<Void> {
        val client = SmsRetriever.getClient(this)
        // A null sender means messages from any number are eligible. The returned Task is not
        // observed by its caller.
        return client.startSmsUserConsent(null)
    }

    override fun setTitle(supportCentreDisclaimer: String) {
        binding.supportCentreDisclaimerText.text = supportCentreDisclaimer
    }

    override fun setSubtitle(verificationCodeDescription: String) {
        binding.verificationCodeDescriptionText.text = verificationCodeDescription
    }

    override fun setHelperText(description: String) {
        binding.phoneNumberText.contentDescription = description
    }

    override fun setCodeLength(length: Int, hint: Int) {
        binding.verificationCodeInput.setCodeLength(length, hint)
        // The LengthFilter also caps typed or pasted text: with length 6, a seventh character is
        // rejected.
        binding.verificationCodeInput.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(length))
    }

    override fun clearFieldErrors() {
        binding.verificationCodeInput.clearError()
    }

    override fun clearInputs() {
        // Only hides the PayId service panel; the entered code is left untouched.
        binding.payIdServiceLayout.container.setVisibility(View.GONE)
    }

    override fun showInvalidCodeError() {
        AlertDialog.Builder(this, StyleResources.alertDialogTheme)
            .setTitle(StringResources.invalidCodeTitle)
            .setMessage(StringResources.invalidCodeMessage)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }

    override fun setSubmitEnabled(enabled: Boolean) {
        binding.submitButton.isEnabled = enabled
    }

    override fun clearStatus() {
        hideKeyboard()
    }

    override fun setDestination(phoneNumber: String) {
        binding.phoneNumberText.text = phoneNumber
    }

    override fun navigateToCallUs() = dialDefaultNumber()

    override fun navigateToPayIdSuccess() {
        startActivity(SetCardPinActivity.newIntent(this))
        finish()
    }

    override fun navigateAfterEnrol(enrolPayIdResult: PayIdDialogMessage) {
        setResult(
            RESULT_OK,
            Intent()
                .putExtra(EXTRA_ENROL_PAYID, enrolPayIdResult)
        )
        finish()
    }

    override fun showPayIdDetails(editLinkedAccountResult: RegisteredPayIdState) {
        // Cannot be cancelled, so the flow continues only when the positive action runs
        // onEditLinkedAccountResult.
        MessageToast(this)
            .setBodyText(getString(StringResources.sessionTimeoutMessage))
            .withDelay()
            .setPositiveAction { presenter.onEditLinkedAccountResult(editLinkedAccountResult) }
            .setCancelable(false)
            .show()
    }

    override fun showClosePayIdResult(closePayIdResult: PayIdStatusMessage) {
        MessageToast(this)
            .setBodyText(getString(StringResources.sessionTimeoutMessage))
            .withDelay()
            .setPositiveAction { presenter.onClosePayIdResult(closePayIdResult) }
            .setCancelable(false)
            .show()
    }

    override fun showEnrolledPayId(enrolPayIdResult: PayIdDialogMessage) {
        // Unlike the two similar methods above, this one stores the result in `dialog`, so
        // hideProgress can also dismiss it.
        dialog = MessageToast(this)
            .setBodyText(getString(StringResources.sessionTimeoutMessage))
            .withDelay()
            .setPositiveAction { presenter.onEnrolPayIdResult(enrolPayIdResult) }
            .setCancelable(false)
            .show()
    }

    override fun showProgress() {
        // Not cancellable; it stays until hideProgress, or until another dialog assignment
        // replaces the reference.
        dialog = MessageAlertBuilder(this)
            .setBodyText(getString(StringResources.progressMessage))
            .setCancelable(false)
            .show()
    }

    override fun hideProgress() {
        DialogDismisser.dismiss(dialog)
        dialog = null
    }

    override fun navigateToOutcome(success: Boolean) {
        // The success flag is passed on to NewPasswordActivity, and this screen closes so back
        // does not return to it.
        startActivity(NewPasswordActivity.intentWithSetupFlag(this, success))
        finish()
    }

    override fun navigateBackWithResult() {
        // CLEAR_TASK with NEW_TASK removes every activity in the task, this one included, and
        // makes the welcome screen the new root; that is why finish is not called.
        startActivity(
            WelcomeActivity.createIntent(this)
                .addFlags(
                    Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                )
        )
    }

    override fun navigateBack() = finish()

    override fun navigateAfterEdit(editLinkedAccountResult: RegisteredPayIdState) {
        // The caller reads the result from the EXTRA_EDIT_LINKED_ACCOUNT_PAYID extra; the two
        // methods on either side do the same with their own keys.
        setResult(
            RESULT_OK,
            Intent()
                .putExtra(EXTRA_EDIT_LINKED_ACCOUNT_PAYID, editLinkedAccountResult)
        )
        finish()
    }

    override fun navigateAfterClose(closePayIdResult: PayIdStatusMessage) {
        setResult(
            RESULT_OK,
            Intent()
                .putExtra(EXTRA_CLOSE_PAYID, closePayIdResult)
        )
        finish()
    }

    override fun navigateToHomeScreen() {
        // OK is returned with no data, unlike the PayId exits, which attach an extra.
        setResult(RESULT_OK)
        finish()
    }

    override fun showNetworkError() {
        // Retry reads the input at the moment of the tap, so a code edited while the snackbar is
        // showing is the one resubmitted.
        snackbarComponent.showIndefiniteRetryOther(binding.verificationCodeScrollView) {
            presenter.submitVerificationCode(binding.verificationCodeInput.text.toString())
        }
    }

    override fun showLockedOutError() {
        // Here the retry action requests a new code instead of resubmitting the current one.
        snackbarComponent.showIndefiniteRetryAlt(
            binding.verificationCodeScrollView,
            presenter::onResendCodePressed
        )
    }

    override fun showCardLockedError() {
        // Same resend retry as the locked-out case, shown through the other snackbar variant.
        snackbarComponent.showIndefiniteRetryOther(
            binding.verificationCodeScrollView,
            presenter::onResendCodePressed
        )
    }

    override fun showRequestOtpError() {
        snackbarComponent.showShortDismissibleAlt(binding.verificationCodeScrollView)
    }

    override fun showShortError() {
        snackbarComponent.showShortDismissible(binding.verificationCodeScrollView)
    }

    override fun showIndefiniteError() {
        snackbarComponent.showIndefiniteDismissible(binding.verificationCodeScrollView)
    }

    override fun showUnknownErrorDialog() {
        snackbarComponent.showIndefiniteRetryAlt(binding.verificationCodeScrollView) {
            presenter.submitVerificationCode(binding.verificationCodeInput.text.toString())
        }
    }

    override fun showValidationError() {
        dialog = MessageAlertBuilder(this)
            .setBodyText(getString(StringResources.validationProgressMessage))
            .setCancelable(false)
            .show()
    }

    override fun showRetryError() {
        AlertDialog.Builder(this, StyleResources.alertDialogTheme)
            .setTitle(StringResources.retryTitle)
            .setMessage(StringResources.retryMessage)
            .setPositiveButton(StringResources.retryButton, null)
            .show()
    }

    override fun showOtpInvalid() {
        // Not cancellable, so it can only be closed with the OK button.
        AlertDialog.Builder(this, StyleResources.alertDialogTheme)
            .setTitle(StringResources.otpInvalidTitle)
            .setMessage(StringResources.otpInvalidMessage)
            .setPositiveButton(android.R.string.ok, null)
            .setCancelable(false)
            .show()
    }

    override fun showServiceError(oneTimePasswordPayIdServiceType: OtpAction) {
        // Reveals the panel and replaces any earlier click listener, so the button always acts on
        // the most recent OtpAction passed in.
        binding.payIdServiceLayout.container.visibility = View.VISIBLE
        binding.payIdServiceLayout.actionButton.setOnClickListener {
            presenter.handleOneTimePasswordService(oneTimePasswordPayIdServiceType)
        }
    }

    override fun showErrorDialog(errorTitle: String, errorMessage: String) {
        AlertDialog.Builder(this, StyleResources.alertDialogTheme)
            .setTitle(errorTitle)
            .setMessage(errorMessage)
            .setPositiveButton(android.R.string.ok, null)
            .setCancelable(false)
            .show()
    }

    override fun showErrorText(description: String) {
        AlertDialog.Builder(this, StyleResources.alertDialogTheme)
            .setTitle(StringResources.errorTextTitle)
            .setMessage(description)
            .setPositiveButton(StringResources.errorTextButton, null)
            .show()
    }

    override fun showCloseNavigationIcon() {
        supportActionBar?.apply {
            setHomeAsUpIndicator(DrawableResources.closeIcon)
            setHomeActionContentDescription(StringResources.closeContentDescription)
        }
    }

    override fun showExitConfirmation() {
        AlertDialog.Builder(this, StyleResources.alertDialogTheme)
            .setTitle(StringResources.exitConfirmationTitle)
            .setMessage(StringResources.exitConfirmationMessage)
            .setNegativeButton(android.R.string.cancel) { _, _ -> presenter.onBackPressed() }
            .setPositiveButton(StringResources.exitConfirmationButton) { _, _ ->
                presenter.onExitConfirmationAccepted()
            }
            .show()
    }

    override fun showAlertMessage(otp: String) {
        // Writes the code into the input, which then holds the same value that submit would read.
        binding.verificationCodeInput.setText(otp)
    }

    /**
     * Handles the SMS User Consent broadcast. A status code of 0 means success. The `as Status`
     * cast throws if the status extra is missing, since a null value cannot be cast to the
     * non-null type. Any other status code is ignored.
     */
    private val smsReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (SmsRetriever.SMS_RETRIEVED_ACTION == intent.action) {
                val bundle = intent.extras
                val consentStatus = bundle?.get(SmsRetriever.EXTRA_STATUS) as Status
                if (consentStatus.statusCode == 0) {
                    val consentIntent =
                        bundle?.getParcelable<Intent>(SmsRetriever.EXTRA_CONSENT_INTENT)

                    try {
                        // An ActivityNotFoundException is swallowed, so in that case the user can
                        // still type the code by hand.
                        consentLauncher.launch(consentIntent)
                    } catch (e: ActivityNotFoundException) {
                        // Ignored when no activity can show the consent screen
                    }
                }
            }
        }
    }

    companion object {

        private const val EXTRA_USER_PHONE_NUMBER = "user_phone_number"
        private const val EXTRA_PASSWORD_SETUP = "password_setup_flag"
        private const val EXTRA_ONE_TIME_PASSWORD_FLOW = "one_time_password_flow"
        private const val EXTRA_BASE_PAY_ID_ITEM = "base_pay_id_item"
        private const val EXTRA_CLOSE_PAYID = "close_payid_result"
        private const val EXTRA_ENROL_PAYID = "enrol_payid_result"
        private const val EXTRA_EDIT_LINKED_ACCOUNT_PAYID = "edit_payid_linked_account_result"

        /**
         * Builds the launch intent whose extras onCreate reads back. The flow is stored by its
         * enum name, a null phone number becomes "" when read, and the PayId item is read back
         * through getSerializableExtra.
         */
        fun createIntent(
            context: Context,
            phoneNumber: String?,
            oneTimePasswordType: SecurityAction,
            passwordSetupFlag: Boolean = false,
            basePayIdItem: BaseModel? = null
        ): Intent {
            return Intent(context, OneTimePasswordVerificationActivity::class.java).apply {
                putExtra(EXTRA_USER_PHONE_NUMBER, phoneNumber)
                putExtra(EXTRA_PASSWORD_SETUP, passwordSetupFlag)
                putExtra(EXTRA_ONE_TIME_PASSWORD_FLOW, oneTimePasswordType.name)
                putExtra(EXTRA_BASE_PAY_ID_ITEM, basePayIdItem)
            }
        }
    }
}
