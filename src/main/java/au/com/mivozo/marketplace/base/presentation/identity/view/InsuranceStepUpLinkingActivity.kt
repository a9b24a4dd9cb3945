/*
 * Runs a form screen with three text inputs and hands them to the injected LoginPresenter, which
 * drives the screen back through the LoginView and LoginRouter methods implemented here. onCreate
 * inflates the form, wires the submit, validation and help listeners, and builds a bottom sheet
 * holding two links; setupViews then attaches this activity to the presenter as both view and
 * router. Three nullable dialog fields each track one open dialog and are reassigned from
 * dismissDialog when it is closed, including from onDestroy. The screen ends either by finishing
 * with RESULT_OK or by moving on to InsuranceStepUpTokenActivity.
 */
package au.com.mivozo.marketplace.base.presentation.identity.view

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import au.com.mivozo.marketplace.common.presentation.widget.validation.FormFieldTextInputLayout
import au.com.mivozo.marketplace.common.presentation.widget.validation.attachAllToScrollView
import au.com.mivozo.marketplace.common.presentation.widget.validation.hasNoWarnings
import au.com.mivozo.marketplace.common.presentation.widget.validation.scrollToFirstError
import com.google.android.material.bottomsheet.BottomSheetDialog
import commonbinding.LoginAssistanceBinding
import app.ui.binding.FormScreenBinding
import app.ui.binding.ItemActionBinding
import app.util2.dialNumber
import deeplink.openInCustomTab
import app.dialog.MessageAlertBuilder
import app.dialog.MessageToast
import java.net.URI
import javax.inject.Inject
import app.res.ResourceIds
import app.res.StringResources
import app.ui.snackbar.SnackbarHelper
import app.auth3.LoginPresenter
import unnamed.DialogDismisser.dismiss as dismissDialog

class InsuranceStepUpLinkingActivity : HiltInsuranceStepUpLinkingActivity(), LoginPresenter.LoginView,
    LoginPresenter.LoginRouter {

    @Inject
    lateinit var presenter: LoginPresenter

    /**
     * Returns the injected presenter, so it must not be read before injection has set the lateinit
     * field, or Kotlin throws UninitializedPropertyAccessException.
     */
    override val lifecycleComponent: LoginPresenter
        get() = presenter

    @Inject
    lateinit var snackbarComponent: SnackbarHelper

    /**
     * These lateinit views are all assigned in onCreate, so any view callback that arrives before
     * onCreate would throw.
     */
    private lateinit var binding: FormScreenBinding
    private lateinit var loginAssistanceBottomSheetViewBinding: LoginAssistanceBinding
    /**
     * Holds only the second and first input layouts, so the third input is never checked by
     * isInputValid or scrolled to by showMissingFieldsError.
     */
    private lateinit var fieldList: List<FormFieldTextInputLayout>
    private lateinit var loginAssistanceBottomSheet: BottomSheetDialog

    /**
     * Despite its name, this holds the non-cancelable progress alert from showProgress, which
     * hideProgress closes.
     */
    private var errorDialog: AlertDialog? = null
    /**
     * Holds the timed MessageToast built in setRememberMe, which clearFocus closes.
     */
    private var loadingDialog: AlertDialog? = null
    /**
     * Holds the server-error dialog built in showServerError, which showHelpScreen closes.
     */
    private var infoDialog: Dialog? = null

    /** CLICK LISTENERS -------------------------------------------------------------------------------------------- */

    private fun onCancelClicked(it: View) {
        presenter.showHelp()
    }

    /**
     * Bound to the action button of the server-error dialog.
     */
    private fun onHelpClicked(it: View) {
        presenter.callCustomerSupport()
    }

    /** SETUP VIEW ------------------------------------------------------------------------------------------------- */

    override fun setupViews() {
        // Passes this activity twice, once as the view and once as the router.
        presenter.attach(this, this)
    }

    /* VIEW STATES ----------------------------------------------------------------------------------------------------- */

    override fun enableSubmit() {
        // onCreate binds the submit handler to cancelButton, so enabling it lets the user call
        // submitLogin.
        binding.cancelButton.isEnabled = true
    }

    override fun disableSubmit() {
        binding.cancelButton.isEnabled = false
    }

    override fun clearFocus() {
        // Removes any dismiss listener before the loading dialog is closed, so closing it here
        // does not fire that listener.
        loadingDialog?.setOnDismissListener(null)
        loadingDialog = dismissDialog(loadingDialog)
    }

    override fun resetFormState() {
        hideKeyboard()
    }

    override fun showHelpScreen() {
        // Only closes the server-error dialog; onDestroy also calls it for cleanup.
        infoDialog = dismissDialog(infoDialog)
    }

    override fun closeScreen() {
        // With FLAG_ACTIVITY_FORWARD_RESULT on the launching intent, this result can reach the
        // activity that started the chain.
        setResult(Activity.RESULT_OK)
        finish()
    }

    /* VALIDATION  ------------------------------------------------------------------------------------------------- */

    override fun showUsernameErrors(stringRes: List<Int>) {
        // Username errors go to secondInputLayout, whose text is the first argument to
        // submitLogin.
        binding.secondInputLayout.setOrClearErrors(stringRes)
    }

    override fun showLinkBankingErrors(stringRes: List<Int>) {
        binding.firstInputLayout.setOrClearErrors(stringRes)
    }

    override fun showMissingFieldsError() {
        hideKeyboard()
        // Hides the keyboard first so that the field being scrolled to is not covered.
        fieldList.scrollToFirstError()
    }

    /**
     * True only when neither layout in fieldList reports a warning.
     */
    override fun isInputValid() = fieldList.hasNoWarnings()

    override fun connectionUnavailable() {
        snackbarComponent.showShortDismissibleAlt(binding.root)
    }

    override fun unauthenticated() {
        snackbarComponent.showShortCancellable(binding.root)
    }

    override fun genericServerError() {
        snackbarComponent.showShortDismissible(binding.root)
    }

    override fun showServerError() {
        infoDialog = Dialog(this)
        // Both click handlers are attached to the inflated item before it becomes the dialog's
        // content.
        val itemActionBinding = ItemActionBinding.inflate(layoutInflater).also {
            it.primaryIcon.setOnClickListener(this::onCancelClicked)
            it.actionButton.setOnClickListener(this::onHelpClicked)
        }
        infoDialog?.setContentView(itemActionBinding.root)
        // Touching outside does not close the dialog; the user must use its icon or button.
        infoDialog?.setCanceledOnTouchOutside(false)
        infoDialog?.show()
    }

    override fun timeOut() {
        // Passing a null action shows the action label without any callback.
        snackbarComponent.showShortWithAction(
            binding.root,
            text = StringResources.timeoutErrorMessage,
            actionText = StringResources.timeoutErrorAction,
            action = null
        )
    }

    override fun sessionExpired() {
        snackbarComponent.showShortWithAction(
            binding.root,
            text = StringResources.dismissibleErrorMessage,
            actionText = android.R.string.ok,
            action = { snackbarComponent.dismiss() }
        )
    }

    override fun showProgress() {
        // The alert is non-cancelable, so it stays up until hideProgress or onDestroy closes it.
        errorDialog = MessageAlertBuilder(this).setBodyText(getString(StringResources.progressMessage)).setCancelable(false)
            .show()
    }

    override fun hideProgress() {
        errorDialog = dismissDialog(errorDialog)
    }

    /** VIEW ACTIONS ----------------------------------------------------------------------------------------------- */

    override fun hideLoadingIndicator() {
        // Clears the text of secondInput, the username field.
        binding.secondInput.text?.clear()
    }

    override fun clearErrors() {
        // Clears the text of firstInput, the second argument to submitLogin.
        binding.firstInput.text?.clear()
    }

    override fun setRememberMe(checked: Boolean) {
        // The checked value is captured now and passed to onBiometricToggle only when the toast's
        // dismiss action runs.
        loadingDialog = MessageToast(this).setBodyText(getString(StringResources.biometricToggleMessage))
            .setAlertTimeout()
            .setDismissAction {
                presenter.onBiometricToggle(checked)
            }
            .setCancelable(false)
            .show()
    }

    override fun navigateBack() {
        finish()
    }

    override fun navigateToDashboard() {
        // Finishing after the start means that pressing back from the token screen does not return
        // to this form.
        startActivity(InsuranceStepUpTokenActivity.createIntent(this))
        finish()
    }

    override fun openUrl(customerSupportPhoneNumber: String) {
        // Passes the string straight to dialNumber.
        dialNumber(customerSupportPhoneNumber)
    }

    override fun open(url: URI) {
        openInCustomTab(url)
    }

    override fun callCustomerSupportMessage(userAlreadyRegisteredAction: () -> Unit) {
        // The indefinite snackbar stays up until dismissed, and its button runs the callback
        // supplied by the presenter.
        snackbarComponent.showIndefinite(
            view = binding.root,
            text = StringResources.alreadyRegisteredMessage,
            actionText = StringResources.alreadyRegisteredAction,
            action = userAlreadyRegisteredAction
        )
    }

    override fun showLinkingResult() {
        binding.thirdInput.text?.clear()
    }

    override fun showOpenBrowserIndicator() {
        // The bottom sheet is built once in onCreate and is only shown or hidden, never recreated.
        loginAssistanceBottomSheet.hide()
    }

    override fun navigateToPasswordReset() {
        loginAssistanceBottomSheet.show()
    }

    private fun onSubmitClicked(binding: FormScreenBinding, it: View) {
        // The arguments go in this order: second input, first input, third input.
        presenter.submitLogin(
            binding.secondInput.text.toString(), binding.firstInput.text.toString(), binding.thirdInput.text.toString()
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FormScreenBinding.inflate(layoutInflater)
        binding?.let { binding ->
            setContentView(binding.root)
            setSupportActionBar(binding.actionsBinding.toolbar)
            supportActionBar?.apply {
                setDisplayHomeAsUpEnabled(true)
                setHomeButtonEnabled(true)
                setHomeAsUpIndicator(ResourceIds.homeAsUpIndicator)
                setHomeActionContentDescription(StringResources.homeContentDescription)
                // The title comes from the companion's toolbarTitle.
                title = toolbarTitle
            }
            // The submit handler is attached to cancelButton and gets the local binding passed in
            // explicitly.
            binding.cancelButton.setOnClickListener { onSubmitClicked(binding, it) }
            fieldList = listOf(binding.secondInputLayout, binding.firstInputLayout)
            // Links each layout to the scroll view, which lets scrollToFirstError bring a failing
            // field into view.
            fieldList.attachAllToScrollView(binding.scrollView)
            binding.secondInput
                .setValidationChangeListener { presenter.applyUsernameValidation(it) }
            binding.firstInput
                .setValidationChangeListener { presenter.applyPasswordValidation(it) }
        }
        setupSharedElementTransitions()
        // Inflated before the BottomSheetDialog is built below, which uses its root as the sheet's
        // content.
        loginAssistanceBottomSheetViewBinding = LoginAssistanceBinding.inflate(layoutInflater)
        loginAssistanceBottomSheetViewBinding?.let { binding ->
            binding.firstLink.setOnClickListener {
                // The first link goes to onRedirectFallback and the second to onRedirect; URI
                // throws URISyntaxException if the string resource is malformed.
                presenter.onRedirectFallback(URI(getString(StringResources.loginAssistanceFirstLinkUrl)))
            }
            binding.secondLink.setOnClickListener {
                presenter.onRedirect(URI(getString(StringResources.loginAssistanceSecondLinkUrl)))
            }
        }
        loginAssistanceBottomSheet = BottomSheetDialog(this).apply {
            setContentView(loginAssistanceBottomSheetViewBinding.root)
        }
        window?.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        // submitButton opens login assistance rather than submitting the form.
        binding.submitButton.setOnClickListener {
            presenter.onLoginAssistanceClicked()
        }
    }

    override fun onDestroy() {
        // Closes all three dialogs before super.onDestroy, so none stays attached to the destroyed
        // activity's window.
        showHelpScreen()
        hideProgress()
        clearFocus()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        item.let {
            if (it.itemId == android.R.id.home) {
                // Lets the presenter decide how to close, while the superclass still handles the
                // item and supplies the return value.
                presenter.closeLogin()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /** COMPANION -------------------------------------------------------------------------------------------------- */

    companion object {

        /**
         * Held in the companion, so it is shared by every instance; onCreate applies it as the
         * action bar title.
         */
        private var toolbarTitle: String = ""

        /**
         * FLAG_ACTIVITY_FORWARD_RESULT hands the caller's result target to this activity, so the
         * caller must be started with startActivity rather than startActivityForResult.
         */
        fun createIntent(
            context: Context
        ) = Intent(context, InsuranceStepUpLinkingActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT)
    }
}
