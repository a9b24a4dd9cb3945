/*
 * Hosts a login form and acts as both the view and the router for an injected LoginPresenter.
 * Button taps and field validation changes go to the presenter, which answers through the
 * overridden view and router methods: it toggles the button, clears fields, shows errors, dialogs
 * and snackbars, or starts the next activity. The progress, confirmation and server-error dialogs
 * are kept in fields so that the matching hide methods can dismiss them later. onDestroy dismisses
 * all three before the window goes away. Help links also go through the presenter, and
 * openRedirect opens the resulting URI in a custom tab.
 */
package au.com.mivozo.marketplace.base.presentation.login.view

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import app.auth6.LoginPresenter
import au.com.mivozo.marketplace.base.presentation.registration.view.RegistrationBankingPrimingActivity
import au.com.mivozo.marketplace.common.presentation.widget.validation.FormFieldTextInputLayout
import au.com.mivozo.marketplace.common.presentation.widget.validation.attachAllToScrollView
import au.com.mivozo.marketplace.common.presentation.widget.validation.hasNoWarnings
import au.com.mivozo.marketplace.common.presentation.widget.validation.scrollToFirstError
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.contract.SavablePresenter
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.FormEditBinding
import app.ui.binding.ItemActionBinding
import app.util2.dialNumber
import deeplink.openInCustomTab
import app.dialog.MessageAlertBuilder
import app.dialog.MessageToast
import java.net.URI
import javax.inject.Inject
import res.DrawableResources
import app.res.StringResources
import commonbinding.LoginAssistanceBinding
import app.ui.snackbar.SnackbarHelper
import app.ui.util.spaceOutDigits
import unnamed.DialogDismisser

@AndroidEntryPoint
class BankingLoginActivity :
    BaseBankingLoginActivity(),
    LoginPresenter.LoginView,
    LoginPresenter.LoginRouter {

    companion object {
        /**
         * Held in the companion object, so it is shared by every instance; onCreate sets it as the
         * action bar title, and nothing here assigns it another value.
         */
        private var defaultTitle = ""

        fun newIntent(context: Context): Intent = Intent(context, BankingLoginActivity::class.java)
    }

    @Inject lateinit var presenter: LoginPresenter
    @Inject lateinit var snackbarComponent: SnackbarHelper
    private lateinit var fieldList: List<FormFieldTextInputLayout>
    private var progressDialog: AlertDialog? = null
    private var confirmDialog: AlertDialog? = null
    private var contentDialog: Dialog? = null
    private lateinit var loginAssistanceBottomSheet: BottomSheetDialog
    private lateinit var binding: FormEditBinding
    private lateinit var viewLoginAssistanceBottomSheetBinding: LoginAssistanceBinding

    /**
     * Every call to the presenter goes through this getter; with a Hilt entry point, the injected
     * field is set during super.onCreate, so it is not usable before then.
     */
    override val lifecycleComponent: LoginPresenter
        get() = presenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FormEditBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.includedSection.toolbar)

        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
            setHomeAsUpIndicator(DrawableResources.backArrow)
            setHomeActionContentDescription(StringResources.navigateBackDescription)
            title = defaultTitle
        }

        // Sends the raw text of the three inputs, in the order email, name, phone, to
        // onLoginClicked; empty fields are sent as empty strings.
        binding.cancelButton.setOnClickListener {
            lifecycleComponent.onLoginClicked(
                binding.emailInput.text.toString(),
                binding.nameInput.text.toString(),
                binding.phoneInput.text.toString()
            )
        }

        // scrollToFirstError and hasNoWarnings walk this list, so it must be set here before
        // showNoConnection or isConnected run, or the lateinit access throws.
        fieldList = listOf(binding.emailLayout, binding.nameLayout, binding.phoneLayout)
        fieldList.attachAllToScrollView(binding.scrollView)

        // Only the email and name inputs report validation changes, to the username and password
        // error updates; the phone input has none.
        binding.emailInput.setValidationChangeListener {
            lifecycleComponent.updateUsernameErrors(it)
        }
        binding.nameInput.setValidationChangeListener {
            lifecycleComponent.updatePasswordErrors(it)
        }

        setupSharedElementTransitions()
        // After super fills the node, its text is replaced with the email input's accessible text
        // passed through spaceOutDigits, so the spaced-out digits are read instead of the raw
        // text.
        ViewCompat.setAccessibilityDelegate(binding.emailInput, object : AccessibilityDelegateCompat() {
            override fun onInitializeAccessibilityNodeInfo(
                host: View,
                info: AccessibilityNodeInfoCompat
            ) {
                super.onInitializeAccessibilityNodeInfo(host, info)
                info.text = binding.emailInput.getAccessibleText().spaceOutDigits()
            }
        })


        binding.submitButton.setOnClickListener { onForgotPasswordClicked() }

        // The help sheet is built once per activity; showHelp and showRedirectProgress only show
        // and hide this same instance.
        viewLoginAssistanceBottomSheetBinding = LoginAssistanceBinding.inflate(layoutInflater).apply {
            firstLink.setOnClickListener { openHelpLink() }
            secondLink.setOnClickListener { openSupportLink() }
        }
        loginAssistanceBottomSheet = BottomSheetDialog(this).apply {
            setContentView(viewLoginAssistanceBottomSheetBinding.root)
            window?.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }

    }

    /**
     * The URI constructor throws URISyntaxException if the resource string is not a valid URI.
     */
    private fun openHelpLink() {
        lifecycleComponent.onRedirectRetried(URI(getString(StringResources.loginHelpWebsiteUrl)))
    }

    private fun openSupportLink() {
        lifecycleComponent.onRedirectReceived(URI(getString(StringResources.loginSupportCallUrl)))
    }

    /**
     * The toolbar's home arrow closes this screen; other items go to the default handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun resetForm() {
        hideKeyboard()
    }

    override fun disableLoginButton() {
        binding.cancelButton.isEnabled = false
    }

    override fun navigateToHome() {
        binding.phoneInput.text?.clear()
    }

    override fun navigateToPinSetup(firstName: String, surname: String, userEmail: String) {

        startActivity(
            RegistrationBankingPrimingActivity.createIntent(
                this, firstName, surname, userEmail
            )
        )
    }

    override fun showNoConnection() {
        hideKeyboard()
        fieldList.scrollToFirstError()
    }

    override fun clearPasswordField() {
        binding.nameInput.text?.clear()
    }

    override fun hideUserDetails() {
        binding.emailInput.text?.clear()
    }

    override fun showInvalidCredentialsError() {
        // The snackbar's OK action only dismisses the snackbar.
        snackbarComponent.showShortWithAction(
            binding.contentFrame,
            StringResources.invalidCredentialsMessage,
            android.R.string.ok
        ) {
            snackbarComponent.dismiss()
        }
    }

    override fun showLoading() {
        val message = getString(StringResources.loadingMessage)
        // The reference is kept so that hideLoading and onDestroy can dismiss it; the dialog
        // cannot be cancelled by the user.
        progressDialog = MessageAlertBuilder(this)
            .setBodyText(message)
            .setCancelable(false)
            .show()
    }

    override fun showAccountLockedError() {
        // A null action callback is passed, so this snackbar is shown with the action label and no
        // callback.
        snackbarComponent.showShortWithAction(
            binding.contentFrame,
            StringResources.accountLockedMessage,
            StringResources.accountLockedAction,
            null
        )
    }

    override fun navigateBackToStart() {
        // The support number comes from string resources and is handed to dialNumber.
        val dialingUrl = getString(StringResources.supportPhoneNumber)
        dialNumber(dialingUrl)
    }

    override fun showServerError() {

        // The server-error layout sits in a plain Dialog: its icon leads to onCreateAccountClicked
        // and its action button to navigateBack, through the private handlers at the end of the
        // class.
        val bottomSheetView = ItemActionBinding.inflate(layoutInflater)

        bottomSheetView.primaryIcon.setOnClickListener {
            onCancelClicked()
        }

        bottomSheetView.actionButton.setOnClickListener {
            onRetryClicked()
        }

        // Touching outside does not close it, so the user must choose one of its two controls;
        // navigateToRecovery dismisses it.
        contentDialog = Dialog(this).apply {
            setContentView(bottomSheetView.root)
            setCanceledOnTouchOutside(false)
            show()
        }
    }

    override fun showNetworkError() {
        snackbarComponent.showShortCancellable(binding.contentFrame)
    }

    override fun showTimeoutError() {
        snackbarComponent.showShortDismissibleAlt(binding.contentFrame)
    }

    override fun showGenericError() {
        snackbarComponent.showShortDismissible(binding.contentFrame)
    }

    override fun showUsernameErrors(errors: List<Int>) {
        // The error values go straight to the layout's setOrClearErrors, which sets or clears
        // them.
        binding.emailLayout.setOrClearErrors(errors)
    }

    override fun showPasswordErrors(errors: List<Int>) {
        binding.nameLayout.setOrClearErrors(errors)
    }

    override fun showUserDetails() {
        val message = getString(StringResources.confirmationMessage)
        // A timed, non-cancellable message; its dismiss action asks the presenter to retry
        // navigation, and saveState clears the dismiss listener before dismissing it.
        confirmDialog =
            MessageToast(this).setBodyText(message)
            .setAlertTimeout()
            .setDismissAction { lifecycleComponent.retryNavigation() }
                .setCancelable(false)
            .show()
    }

    override fun navigateToHomeWithDetails(firstName: String, surname: String, userEmail: String) {
        startActivity(
            BankingLoginTokenActivity.newIntent(
                this,
                firstName,
                surname,
                userEmail
            )
        )
    }

    override fun enableLoginButton() {
        binding.cancelButton.isEnabled = true
    }

    override fun hideLoading() {
        // The result of dismissSafely replaces the stored reference, and the same pattern is used
        // for the other two dialogs.
        progressDialog = DialogDismisser.dismissSafely(progressDialog)
    }

    override fun saveState() {
        // The listener is removed first, so dismissing the dialog here does not run a listener set
        // on it.
        confirmDialog?.setOnDismissListener(null)
        confirmDialog = DialogDismisser.dismissSafely(confirmDialog)
    }

    override fun navigateToRecovery() {
        contentDialog = DialogDismisser.dismissSafely(contentDialog)
    }

    /**
     * True only when no field in fieldList has a warning.
     */
    override fun isConnected() = fieldList.hasNoWarnings()
    override fun showHelp() {
        loginAssistanceBottomSheet.show()
    }

    override fun showRedirectProgress() {
        loginAssistanceBottomSheet.hide()
    }

    override fun setupViews() {
        // The activity is passed as both the view and the router.
        lifecycleComponent.attach(this, this)
    }

    override fun getInstanceSaver(): SavablePresenter = lifecycleComponent
    /**
     * The content, progress and confirmation dialogs are dismissed before super.onDestroy, so none
     * outlives the activity's window.
     */
    override fun onDestroy() {
        navigateToRecovery()
        hideLoading()
        saveState()
        super.onDestroy()
    }

    override fun openRedirect(url: URI) {
        // Opens the URI the presenter supplies in a custom tab.
        openInCustomTab(url)
    }

    private
    fun onRetryClicked() {
        lifecycleComponent.navigateBack()
    }


    private fun onCancelClicked() {
        lifecycleComponent.onCreateAccountClicked()

    }

    private fun onForgotPasswordClicked() {
        lifecycleComponent.onHelpClicked()
    }
}
