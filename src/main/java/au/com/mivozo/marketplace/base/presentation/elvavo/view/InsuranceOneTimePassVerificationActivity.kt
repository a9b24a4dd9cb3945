/*
 * Acts as both the display and the router of ElvaVoOtpPresenter. onCreate builds the layout and
 * wires the code field and the submit, resend and call-us buttons. It then passes to
 * setupVerification the masked number, the pass type and whichever registration payloads the
 * intent carries. setupViews binds this activity in both roles. Progress and the policy-linked
 * message share the single dialog field. openProductDetails and openNotFound each start a screen
 * and finish this one, while goBack only finishes.
 */
package au.com.mivozo.marketplace.base.presentation.elvavo.view

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AlertDialog
import app.auth7.Customer
import app.dialog.MessageToast
import app.elvavo.ElvaVoOtpPresenter
import app.res.StringResources
import app.ui.snackbar.SnackbarHelper
import au.com.mivozo.marketplace.base.presentation.home.view.BottomNavigationActivity
import au.com.mivozo.marketplace.base.presentation.identity.view.OneTimePasswordVerificationBinding
import deeplink.QuickAction
import deeplink.dialDefaultNumber
import app.dialog.MessageAlertBuilder
import java.io.Serializable
import javax.inject.Inject
import productregistration.InsuranceOneTimePassType
import productregistration.ProductIdRegistration
import unnamed.DialogDismisser

/**
 * Asks for the one-time passcode sent to the policy holder's mobile while a policy is linked to
 * the profile, either by personal details (TellUsAboutYourselfActivity) or by policy number
 * (TellUsYourPolicyActivity). Opening the screen asks the server for the policy, which sends the
 * passcode; the entered passcode then confirms it.
 */
class InsuranceOneTimePassVerificationActivity : HiltInsuranceOneTimePassVerificationActivity(),
    ElvaVoOtpPresenter.OtpDisplay,
    ElvaVoOtpPresenter.OtpRouter {

    @Inject
    lateinit var presenter: ElvaVoOtpPresenter

    @Inject
    lateinit var snackbarComponent: SnackbarHelper

    private lateinit var binding: OneTimePasswordVerificationBinding
    /**
     * Holds whichever dialog was shown last, either the loading alert or the policy-linked toast;
     * showLoading and hideLoading replace it with what DialogDismisser.dismiss returns.
     */
    private var dialog: AlertDialog? = null

    override val lifecycleComponent: ElvaVoOtpPresenter
        get() = presenter

    companion object {
        /**
         * createIntent writes the four extras under these keys, and onCreate reads them back with
         * the same keys.
         */
        private const val EXTRA_MASKED_MOBILE = "masked_mobile_number"
        private const val EXTRA_TYPE = "insurance_one_time_pass_type"
        private const val EXTRA_PRODUCT_ID_REGISTRATION = "product_id_registration"
        private const val EXTRA_PERSONAL_DETAILS = "product_registration_details"

        /**
         * Both registration payloads default to null, and a null payload comes back as null from
         * serializableExtra, so setupVerification receives it as null.
         */
        fun createIntent(
            context: Context,
            maskedMobileNumber: String,
            type: InsuranceOneTimePassType,
            productIdRegistration: ProductIdRegistration? = null,
            productRegistrationDetails: Customer? = null
        ): Intent = Intent(context, InsuranceOneTimePassVerificationActivity::class.java)
            .putExtra(EXTRA_MASKED_MOBILE, maskedMobileNumber)
            .putExtra(EXTRA_TYPE, type)
            .putExtra(EXTRA_PRODUCT_ID_REGISTRATION, productIdRegistration)
            .putExtra(EXTRA_PERSONAL_DETAILS, productRegistrationDetails)
    }

    override fun setupViews() {
        presenter.bind(this, this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = OneTimePasswordVerificationBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbarLayout.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowTitleEnabled(false)
        }

        // The method reference sends every validity change the input reports to
        // updateValidationState.
        binding.verificationCodeInput.setValidationChangeListener(presenter::updateValidationState)
        binding.submitButton.setOnClickListener {
            presenter.submitPasscode(binding.verificationCodeInput.text.toString())
        }
        // Resend repeats findPolicy; showFindCompleted, showFindError and showOtpVerified then
        // switch this button off or back on.
        binding.resendCodeButton.setOnClickListener { presenter.findPolicy() }
        binding.callUsButton.setOnClickListener { dialDefaultNumber() }

        // A missing mobile extra becomes an empty string, and every serializable extra, the type
        // included, may arrive as null.
        presenter.setupVerification(
            intent.getStringExtra(EXTRA_MASKED_MOBILE).orEmpty(),
            serializableExtra(EXTRA_TYPE, InsuranceOneTimePassType::class.java),
            serializableExtra(EXTRA_PRODUCT_ID_REGISTRATION, ProductIdRegistration::class.java),
            serializableExtra(EXTRA_PERSONAL_DETAILS, Customer::class.java)
        )
    }

    /**
     * From API 33 (TIRAMISU) the typed overload checks the class; on older versions the deprecated
     * untyped call is cast without a check.
     */
    private fun <T : Serializable> serializableExtra(name: String, type: Class<T>): T? =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra(name, type)
        } else {
            @Suppress("DEPRECATION", "UNCHECKED_CAST")
            intent.getSerializableExtra(name) as T?
        }

    override fun onDestroy() {
        // Any open dialog is dismissed before the activity is torn down, so it does not outlive
        // the window.
        hideLoading()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Every item, not only home, goes to the presenter first and then to super.
        presenter.handleOptionsItem(item.itemId)
        return super.onOptionsItemSelected(item)
    }

    override fun showMaskedPhone(phone: String) {
        binding.phoneNumberText.text = phone
    }

    override fun setDescription(description: String) {
        // The spoken form of the masked number, read instead of the masked digits.
        binding.phoneNumberText.contentDescription = description
    }

    override fun showInvalidPasscode() {
        snackbarComponent.showText(binding.verificationCodeScrollView, StringResources.insuranceOtpInvalidPasscode)
    }

    override fun showNetworkError() {
        // Retry resubmits whatever is in the code field at the moment of the tap, not the code
        // that failed.
        snackbarComponent.showShortRetry(binding.verificationCodeScrollView) {
            presenter.submitPasscode(binding.verificationCodeInput.text.toString())
        }
    }

    override fun showGenericError() {
        snackbarComponent.showShortDismissible(binding.verificationCodeScrollView)
    }

    override fun setContinueEnabled(enabled: Boolean) {
        binding.submitButton.isEnabled = enabled
    }

    override fun showLoading() {
        // The keyboard is hidden and any earlier dialog is dismissed first, so the field never
        // loses track of a dialog that is still showing.
        hideKeyboard()
        dialog = DialogDismisser.dismiss(dialog)
        dialog = MessageAlertBuilder(this)
            .setBodyText(getString(StringResources.loadingMessage))
            .setCancelable(false)
            .show()
    }

    override fun hideLoading() {
        dialog = DialogDismisser.dismiss(dialog)
    }

    override fun showVerifyCompleted() {
        // Submit stays disabled after success until setContinueEnabled turns it on again.
        binding.submitButton.isEnabled = false
    }

    override fun showFindCompleted() {
        // Resend stays off until showFindError or showOtpVerified turns it back on.
        binding.resendCodeButton.isEnabled = false
    }

    override fun showFindError() {
        binding.resendCodeButton.isEnabled = true
        // Resend is re-enabled, and the snackbar offers the same policy lookup as a retry.
        snackbarComponent.showShortRetry(binding.verificationCodeScrollView) { presenter.findPolicy() }
    }

    override fun showOtpVerified() {
        // The passcode is on its way: the resend button is offered again and the field awaits it.
        binding.resendCodeButton.isEnabled = true
        binding.verificationCodeInput.requestFocus()
    }

    override fun onProductFound(onCompleted: () -> Unit) {
        // Stored in dialog, so a later hideLoading or onDestroy passes this toast to
        // DialogDismisser as well.
        dialog = MessageToast(this)
            .setBodyText(getString(StringResources.insuranceOtpPolicyLinked))
            .setDismissAction(onCompleted)
            .setCancelable(false)
            .show()
    }

    override fun openProductDetails() {
        // Opens the home screen with QUICK_ACTION_ACCOUNT_POLICIES and finishes, so Back does not
        // return to this screen.
        startActivity(BottomNavigationActivity.createIntent(this, QuickAction.QUICK_ACTION_ACCOUNT_POLICIES))
        finish()
    }

    override fun openNotFound() {
        // The not-found outcome follows the same pattern: start the error screen, then finish.
        startActivity(ElvaVoErrorActivity.newIntent(this))
        finish()
    }

    override fun goBack() {
        finish()
    }

    override fun navigateNext() {
        // The next step shares the found-policy route and ends on the home screen's policies
        // action.
        openProductDetails()
    }
}
