/*
 * Shows an email-only login form during banking registration and acts as LoginPresenter's display
 * and router, so the presenter drives every dialog, snackbar and screen change. An optional email
 * extra goes to presenter.setEmail in onCreate. The submit button sends the typed email to
 * presenter.login, and the title text goes through presenter.navigateBack. Three dialog fields are
 * kept so they can be closed later: a loading dialog, a success message whose dismissal calls
 * presenter.navigateForward, and a server-error dialog built from an action item layout. onDestroy
 * closes all three.
 */
package au.com.mivozo.marketplace.base.presentation.registration.view

import android.app.Dialog
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import app.contract.SavablePresenter
import app.util2.dialNumber
import app.dialog.MessageAlertBuilder
import app.dialog.MessageToast
import app.res.ResourceIds
import app.res.StringResources
import app.ui.binding.FormScreenBinding3
import app.ui.binding.ItemActionBinding
import app.ui.snackbar.SnackbarHelper
import au.com.mivozo.marketplace.base.presentation.home.view.BottomNavigationActivity
import au.com.mivozo.marketplace.common.presentation.widget.validation.FormFieldTextInputLayout
import au.com.mivozo.marketplace.common.presentation.widget.validation.attachAllToScrollView
import au.com.mivozo.marketplace.common.presentation.widget.validation.hasNoWarnings
import au.com.mivozo.marketplace.common.presentation.widget.validation.scrollToFirstError
import deeplink.QuickAction
import registration.LoginPresenter
import unnamed.DialogDismisser.dismiss as dismissDialog

class RegistrationBankingInsuranceStepUpActivity : RegistrationBankingInsuranceStepUpActivityBase(),
    LoginPresenter.LoginDisplay, LoginPresenter.LoginRouter {

    /**
     * The presenter is also returned as the SavablePresenter used for instance saving.
     */
    override fun getInstanceSaver(): SavablePresenter = presenter

    /**
     * Must be set before onCreate, which uses it for the email extra and the click listeners.
     */
    lateinit var presenter: LoginPresenter

    private lateinit var binding: FormScreenBinding3

    lateinit var snackbarComponent: SnackbarHelper

    private lateinit var fieldList: List<FormFieldTextInputLayout>

    private var progressDialog: AlertDialog? = null

    /**
     * Holds the success message, whose dismiss action starts navigation; releaseResources relies
     * on this field to close it without that action.
     */
    private var questionDialog: AlertDialog? = null

    /**
     * Holds the server-error dialog built in showServerError; showHomeScreen dismisses it.
     */
    private var optionsDialog: Dialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = FormScreenBinding3.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.headerInclude.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
            setHomeAsUpIndicator(ResourceIds.homeAsUpIndicator)
            setHomeActionContentDescription(StringResources.navigateUpDescription)
            title = String()
        }

        // The typed getSerializableExtra overload is only available from API 33 on.
        (if (Build.VERSION.SDK_INT >= 33) {
            intent.getSerializableExtra("intent_extra_register_insurance_user_email", String::class.java)
        } else {
            intent.getSerializableExtra("intent_extra_register_insurance_user_email") as String?
        })?.let {
            // setEmail is called only when the extra is present.
            presenter.setEmail(it)
        }

        binding.submitButton.setOnClickListener {
            presenter.login(binding.emailInput.text.toString())
        }

        binding.titleText.setOnClickListener {
            // A tap on the title is sent to the presenter instead of being handled here.
            presenter.navigateBack()
        }

        binding.emailInput.setValidationChangeListener {
            presenter.showValidationErrors(it)
        }

        fieldList = listOf(
            binding.emailLayout
        )

        fieldList.attachAllToScrollView(binding.scrollView)
    }

    override fun onDestroy() {
        // Closes the server-error dialog, then the loading dialog, then the success message.
        // releaseResources removes the message's dismiss listener first, so teardown does not set
        // off navigateForward.
        showHomeScreen()
        hideLoading()
        releaseResources()
        super.onDestroy()
    }

    override fun showEmail(email: String?) {
        binding.emailInput.setText(email)
    }

    override fun showErrors(errors: List<Int>) {
        binding.emailLayout.setOrClearErrors(errors)
    }

    override fun showFormInvalid() {
        hideKeyboard()
        fieldList.scrollToFirstError()
    }

    override fun isFormValid(): Boolean {
        return fieldList.hasNoWarnings()
    }

    override fun showProgress() {
        // Not cancelable, so only hideLoading, which onDestroy also calls, removes it.
        progressDialog = MessageAlertBuilder(this@RegistrationBankingInsuranceStepUpActivity)
            .setBodyText(getString(StringResources.insuranceLoadingMessage))
            .setCancelable(false)
            .show()
    }

    override fun showLoading() {
        // Here showLoading only hides the keyboard, while the visible progress dialog comes from
        // showProgress.
        hideKeyboard()
    }

    override fun showSuccess() {
        // The message is stored so releaseResources can close it, and when it is dismissed its
        // dismiss action calls presenter.navigateForward.
        questionDialog = MessageToast(this)
            .setBodyText(getString(StringResources.successMessage))
            .setAlertTimeout()
            .setDismissAction { presenter.navigateForward() }
            .setCancelable(false)
            .show()
    }

    override fun navigateForward() {
        // Opens the bottom navigation screen with the INITIAL_LOGIN quick action.
        startActivity(BottomNavigationActivity.createIntent(this, QuickAction.INITIAL_LOGIN))
    }

    override fun showHomeScreen() {
        optionsDialog = dismissDialog(optionsDialog)
    }

    override fun hideLoading() {
        progressDialog = dismissDialog(progressDialog)
    }

    override fun showValidationFailed() {
        // Failed validation disables submit and clearErrors turns it back on, so the button
        // follows the latest validation result.
        binding.submitButton.isEnabled = false
    }

    override fun clearErrors() {
        binding.submitButton.isEnabled = true
    }

    override fun setupViews() {
        presenter.attach(this, this)
    }

    override fun showAuthError() {
        snackbarComponent.showShortCancellable(binding.formContainer)
    }

    override fun showNetworkError() {
        // A network error hides the form fields and shows the footer layout in their place.
        binding.fieldContainer.visibility = View.GONE
        binding.footerInclude.root.visibility = View.VISIBLE
    }

    override fun showTimeoutError() {
        snackbarComponent.showShortDismissibleAlt(binding.formContainer)
    }

    override fun showGenericError() {
        snackbarComponent.showShortDismissible(binding.formContainer)
    }

    override fun showServerError() {
        // The icon calls presenter.resetDisplay and the action button calls presenter.dismiss, and
        // the dialog stays open on outside touches.
        ItemActionBinding.inflate(layoutInflater).also {
            it.primaryIcon.setOnClickListener { presenter.resetDisplay() }
            it.actionButton.setOnClickListener { presenter.dismiss() }

            optionsDialog = Dialog(this@RegistrationBankingInsuranceStepUpActivity).also { dialog ->
                dialog.setContentView(it.root)
                dialog.setCanceledOnTouchOutside(false)
            }
        }
        // optionsDialog was assigned just above, so this shows the newly built dialog.
        optionsDialog?.show()
    }

    override fun releaseResources() {
        // Dismiss without notifying the dismiss listener.
        questionDialog?.setOnDismissListener(null)
        questionDialog = dismissDialog(questionDialog)
    }

    override fun showRetryError() {
        // Shows the retry message with an OK action that closes the snackbar through the same
        // helper.
        snackbarComponent.showShortWithAction(
            binding.formContainer,
            StringResources.retryErrorMessage,
            android.R.string.ok
        ) {
            snackbarComponent.dismiss()
        }
    }

    override fun navigateBack() {
        // Dials the support number from the string resources.
        this@RegistrationBankingInsuranceStepUpActivity.dialNumber(getString(StringResources.supportPhoneNumber))
    }

    companion object
}
