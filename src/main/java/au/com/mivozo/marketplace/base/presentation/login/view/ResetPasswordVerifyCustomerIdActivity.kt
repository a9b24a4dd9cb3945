/*
 * Collects a customer ID to start a password reset, then moves on to one-time-password
 * verification. The launch intent carries ResetPasswordUserData, which is handed to the presenter
 * in onCreate. The submit button sends the field's current text to the presenter. The presenter
 * answers through view methods, such as errors, dialogs and snackbars, and through router methods,
 * such as the OTP screen, going back, a URL or the dialer. A blocking loading dialog is kept in a
 * field: disableInput shows it, and hideLoading, which onDestroy also calls, dismisses it.
 */
package au.com.mivozo.marketplace.base.presentation.login.view

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AlertDialog
import au.com.mivozo.marketplace.base.presentation.identity.view.OneTimePasswordVerificationActivity
import au.com.mivozo.marketplace.common.presentation.widget.validation.FormFieldTextInputLayout
import au.com.mivozo.marketplace.common.presentation.widget.validation.attachAllToScrollView
import app.auth6.ResetPasswordVerifyCustomerIdPresenter
import app.ui.binding.PaymentFormBinding
import deeplink.dialDefaultNumber
import deeplink.openInCustomTab
import app.dialog.MessageAlertBuilder
import java.net.URI
import javax.inject.Inject
import app.res.ResourceIds
import app.res.StringResources
import app.res.StyleResources
import app.auth2.SecurityAction
import app.ui.snackbar.SnackbarHelper
import unnamed.DialogDismisser
import app.auth7.ResetPasswordUserData

class ResetPasswordVerifyCustomerIdActivity : ResetPasswordVerifyCustomerIdActivityBase(),
    ResetPasswordVerifyCustomerIdPresenter.ResetPasswordView,
    ResetPasswordVerifyCustomerIdPresenter.ResetPasswordRouter {

    @Inject
    lateinit var presenter: ResetPasswordVerifyCustomerIdPresenter

    private lateinit var binding: PaymentFormBinding

    @Inject
    lateinit var snackbarComponent: SnackbarHelper

    /**
     * Form fields checked for validation; it holds one entry, and attachAllToScrollView links it
     * to the scroll view.
     */
    private lateinit var personalDetailsFieldList: List<FormFieldTextInputLayout>

    override val lifecycleComponent: ResetPasswordVerifyCustomerIdPresenter
        get() = presenter

    /**
     * Non-null only while the dialog from disableInput is showing.
     */
    private var loadingDialog: AlertDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = PaymentFormBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbarLayout.toolbar)
        this.binding = binding

        supportActionBar?.let { actionBar ->
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.setHomeButtonEnabled(true)
            actionBar.setHomeAsUpIndicator(ResourceIds.resetPasswordHomeAsUpIcon)
            actionBar.setHomeActionContentDescription(StringResources.backLabel)
            actionBar.title = ""
        }

        // The typed overload only exists from API 33
        val userData = if (Build.VERSION.SDK_INT >= 33) {
            intent.getSerializableExtra("intent_extra_user_data", ResetPasswordUserData::class.java)
        } else {
            intent.getSerializableExtra("intent_extra_user_data") as ResetPasswordUserData?
        }
        presenter.setRequest(userData)

        personalDetailsFieldList = listOf(
            binding.inputLayout
        )

        personalDetailsFieldList.attachAllToScrollView(
            scrollView = binding.scrollView3
        )

        // btnCancel submits; the text is read at click time. The retry actions in
        // showAccountLocked and showMaintenanceError also read the field afresh.
        binding.btnCancel.setOnClickListener {
            presenter.submitCustomerId(binding.textInputEditText.text.toString())
        }
        binding.btnSave.setOnClickListener {
            // btnSave opens the help URL; the URI constructor throws URISyntaxException if that
            // string is not a valid URI.
            presenter.openUrl(
                URI(getString(StringResources.helpUrl))
            )
        }
        // Each validation state change from the text field is forwarded to the presenter.
        binding.textInputEditText.setValidationChangeListener { presenter.showValidationErrors(it) }
    }

    override fun onDestroy() {
        // The dialog is dismissed before super.onDestroy, because a dialog still showing when its
        // activity is destroyed leaks its window.
        hideLoading()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Up goes to onCloseClicked, and super still runs for every item.
            android.R.id.home -> presenter.onCloseClicked()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun showSessionExpired() {
        // The negative button only dismisses, because it has a null listener; the positive button
        // sends the user back through the presenter.
        AlertDialog.Builder(this, StyleResources.alertDialogTheme)
            .setTitle(StringResources.sessionExpiredTitle)
            .setMessage(StringResources.sessionExpiredMessage)
            .setNegativeButton(StringResources.backLabel, null)
            .setPositiveButton(StringResources.sessionExpiredButton) { _, _ ->
                presenter.onBack()
            }
            .show()
    }

    override fun showAccountLocked() {
        // An indefinite snackbar on the scroll view, whose action resubmits the current field
        // text.
        snackbarComponent.showIndefiniteRetryOther(binding.scrollView3) {
            presenter.submitCustomerId(binding.textInputEditText.text.toString())
        }
    }

    override fun setSubmitEnabled(enabled: Boolean) {
        binding.btnCancel.isEnabled = enabled
    }

    override fun showErrorMessages(errorList: List<Int>) {
        // Receives string resource ids for the input layout.
        binding.inputLayout.setOrClearErrors(errorList)
    }

    override fun navigateToResetPassword(
        customerId: String,
        userData: ResetPasswordUserData
    ) {
        // The next screen gets the customer ID and the RESET_PASSWORD action, and finish removes
        // this form from the back stack.
        startActivity(OneTimePasswordVerificationActivity.createIntent(this, customerId, SecurityAction.RESET_PASSWORD))
        finish()
    }

    override fun showGenericError() {
        AlertDialog.Builder(this, StyleResources.alertDialogTheme)
            .setTitle(StringResources.genericErrorTitle)
            .setMessage(StringResources.genericErrorMessage)
            .setPositiveButton(StringResources.genericErrorButton, null)
            .show()
    }

    override fun showUnknownError() {
        snackbarComponent.showIndefiniteDismissible(binding.scrollView3)
    }

    override fun showMaintenanceError() {
        snackbarComponent.showIndefiniteRetryAlt(binding.scrollView3) {
            presenter.submitCustomerId(binding.textInputEditText.text.toString())
        }
    }

    override fun disableInput() {
        // Not cancelable, so back or an outside tap cannot close it while a request is running.
        loadingDialog = MessageAlertBuilder(this)
            .setBodyText(getString(StringResources.loadingMessage))
            .setCancelable(false)
            .show()
    }

    override fun navigateBack() {
        finish()
    }

    override fun showLoading() {
        // Only hides the keyboard; the blocking dialog comes from disableInput.
        hideKeyboard()
    }

    override fun navigateToLogin() {
        // This router route opens the dialer through the deeplink extension.
        this.dialDefaultNumber()
    }

    override fun navigateToUrl(url: URI) {
        this.openInCustomTab(url)
    }

    override fun hideLoading() {
        // Stores whatever DialogDismisser.dismiss returns, so the field follows that helper's
        // result.
        loadingDialog = DialogDismisser.dismiss(loadingDialog)
    }

    override fun setupViews() {
        // The presenter receives this activity as both view and router.
        presenter.attach(this, this)
    }

    companion object {
        /**
         * The caller must supply non-null user data here, although the reading side in onCreate
         * accepts null.
         */
        fun createIntent(
            context: Context,
            userData: ResetPasswordUserData
        ): Intent {
            return Intent(context, ResetPasswordVerifyCustomerIdActivity::class.java)
                .putExtra("intent_extra_user_data", userData)
        }
    }
}
