/*
 * Hosts a personal-details form and serves as both display and router for the injected
 * ElvaVoPresenter. onCreate builds the views, wires each input's validation listener and each
 * button to a presenter call, and passes the optional brand extra to initView. The presenter then
 * calls back into the override methods here to fill fields, show per-field errors, switch between
 * the form and the button row, show snackbars or a blocking dialog, and start other activities.
 * Those callbacks share the binding, fieldList and dialog, so they rely on onCreate having run
 * first, and setupViews registers this activity with the presenter through attach.
 */
package au.com.mivozo.marketplace.base.presentation.elvavo.view

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isGone
import app.auth7.Customer
import app.deeplink2.dialNumber
import app.dialog.MessageAlertBuilder
import app.elvavo.ElvaVoPresenter
import app.res.ResourceIds
import app.res.StringResources
import app.ui.binding.ActivityTellUsAboutYourselfBinding
import app.ui.snackbar.SnackbarHelper
import app.ui.util.brandSpokenName
import app.ui.util.isTalkBackEnabled
import app.util.addBackCallback
import au.com.mivozo.marketplace.base.presentation.home.view.BottomNavigationActivity
import au.com.mivozo.marketplace.common.presentation.widget.SpannableTextView
import au.com.mivozo.marketplace.common.presentation.widget.validation.FormFieldTextInputLayout
import au.com.mivozo.marketplace.common.presentation.widget.validation.attachAllToScrollView
import au.com.mivozo.marketplace.common.presentation.widget.validation.collectWarnings
import au.com.mivozo.marketplace.common.presentation.widget.validation.scrollToFirstError
import dagger.hilt.android.AndroidEntryPoint
import validation.ValidationError
import java.net.URI
import javax.inject.Inject
import brand.Brand
import brand.displayName
import deeplink.QuickAction
import productregistration.InsuranceOneTimePassType
import unnamed.DialogDismisser

/**
 * Implements the presenter's display and router interfaces plus the span click listener, so one
 * object receives screen updates, navigation requests and link taps.
 */
@AndroidEntryPoint
class TellUsAboutYourselfActivity : HiltTellUsAboutYourselfActivity(), ElvaVoPresenter.Display2, ElvaVoPresenter.Router, SpannableTextView.SpannableTextClickListener {

    companion object {
        /**
         * Stores the brand as a serializable extra under the same key onCreate reads back; when no
         * brand is given the extra is null, so initView later receives null.
         */
        fun createIntent(context: Context, brand: Brand? = null): Intent =
            Intent(context, TellUsAboutYourselfActivity::class.java).putExtra("brand_name", brand)
    }

    @Inject
    lateinit var presenter: ElvaVoPresenter

    @Inject
    lateinit var snackbarComponent: SnackbarHelper


    /**
     * Inflated in onCreate; because it is lateinit, any callback that touches it before then
     * throws.
     */
    private lateinit var binding: ActivityTellUsAboutYourselfBinding
    /**
     * Holds the four layouts in form order, first name through mobile, and is handed to the
     * scroll, scroll-to-error and warning-collection helpers.
     */
    private lateinit var fieldList: List<FormFieldTextInputLayout>
    /**
     * Holds the dialog opened by showLoading; hideLoadingView stores back whatever DialogDismisser
     * returns for it.
     */
    private var dialog: AlertDialog? = null

    override fun navigateToHome() {
        dialNumber(getString(StringResources.emergency))
    }

    /**
     * Every presenter call in this class goes through this property, which simply returns the
     * injected presenter.
     */
    override val lifecycleComponent
        get() = presenter

    override fun hideProgress() {
        binding.buttons.spannableText.setSpannableTextOnClickListener(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTellUsAboutYourselfBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The toolbar must be the support action bar before supportActionBar is configured below,
        // otherwise that block sees null and does nothing.
        setSupportActionBar(binding.toolbarContainer.toolbar)

        supportActionBar?.run {
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
            setHomeAsUpIndicator(ResourceIds.upIndicatorIcon)
            setHomeActionContentDescription(StringResources.navigateUpDescription)
            title = null
        }

        binding.mobileInputLayout.setHelperText(StringResources.mobileHelperText)

        fieldList = listOf(
            binding.firstNameInputLayout,
            binding.surnameInputLayout,
            binding.dateOfBirthInputLayout,
            binding.mobileInputLayout
        )

        // Links every field in fieldList to the scroll view so the validation helpers can scroll
        // within it.
        fieldList.attachAllToScrollView(binding.prefillScrollView)

        binding.firstNameInput.setValidationChangeListener {
            lifecycleComponent.showContactErrors(it)
        }

        binding.surnameInput.setValidationChangeListener {
            lifecycleComponent.showDateErrors(it)
        }

        binding.dateOfBirthInputLayout.setHelperText(StringResources.dateOfBirthHelperText)
        binding.dateOfBirthInput.setValidationChangeListener {
            lifecycleComponent.showPersonalErrors(it)
        }

        binding.addressInput.setValidationChangeListener {
            lifecycleComponent.showAddressErrors(it)
        }

        // Reads each field's text at tap time, so an empty field is sent as an empty string rather
        // than null.
        binding.submitButton.setOnClickListener {
            lifecycleComponent.submitDetails(
                firstName = binding.firstNameInput.text.toString(),
                lastName = binding.surnameInput.text.toString(),
                dateOfBirth = binding.dateOfBirthInput.text.toString(),
                mobile = binding.addressInput.text.toString()
            )
        }

        binding.buttons.tertiaryButton.setOnClickListener {
            lifecycleComponent.resetErrors()
        }
        binding.buttons.primaryButton.setOnClickListener {
            lifecycleComponent.navigateToNext()
        }
        binding.buttons.secondaryButton.setOnClickListener {
            lifecycleComponent.navigateToSuccess()
        }

        // On API 33 and newer the typed getSerializableExtra is used, and older versions use the
        // deprecated untyped call with a cast. Both give null when no brand was passed.
        intent?.let {
            lifecycleComponent.initView(
                initialBrand = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    it.getSerializableExtra("brand_name", Brand::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    it.getSerializableExtra("brand_name") as Brand?
                }
            )
        }

        lifecycleComponent.setLoading(isTalkBackEnabled)
        // Sends system back presses to goBack, the same presenter call the toolbar up arrow makes.
        addBackCallback { lifecycleComponent.goBack() }
    }

    override fun setupViews() {
        lifecycleComponent.attach(this, this)
    }

    /**
     * Dismisses any loading dialog before the activity is torn down, because that dialog cannot be
     * cancelled by the user.
     */
    override fun onDestroy() {
        hideLoadingView()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow first calls goBack and then still falls through to the super handler, whose
        // result is returned.
        if (item.itemId == android.R.id.home) {
            lifecycleComponent.goBack()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun showStep(currentStep: Int, totalSteps: Int) {
        binding.dateOfBirthInput.setLengthRange(
            maxLength = currentStep,
            minLength = totalSteps
        )
    }

    /**
     * Fills the three fields, then clears focus from the date of birth field so the prefill does
     * not leave it focused.
     */
    override fun showPrefill(firstName: String?, lastName: String?, dateOfBirth: String?) {
        binding.firstNameInput.setText(firstName)
        binding.surnameInput.setText(lastName)
        binding.dateOfBirthInput.setText(dateOfBirth)
        binding.dateOfBirthInput.clearFocus()
    }

    /**
     * Hides the keyboard first. setCancelable(false) keeps the dialog open against back presses
     * and outside taps, so it stays until hideLoadingView runs.
     */
    override fun showLoading() {
        hideKeyboard()
        dialog = MessageAlertBuilder(this)
            .setBodyText(getString(StringResources.loadingMessage))
            .setCancelable(false)
            .show()
    }

    override fun navigateToNextScreen() {
        startActivity(TellUsYourPolicyActivity.createIntent(this))
    }

    /**
     * The visible text uses displayName, while TalkBack reads the content description built from
     * brandSpokenName(brand.name), so spoken and shown wording can differ.
     */
    override fun showBrand(brand: Brand) {
        binding.brandText.text = getString(StringResources.brandTitle, brand.displayName)
        binding.brandText.contentDescription = getString(StringResources.brandTitle, brandSpokenName(brand.name))
    }

    override fun hideLoadingView() {
        dialog = DialogDismisser.dismiss(dialog)
    }

    override fun showGenericError() {
        snackbarComponent.showShortDismissible(binding.prefillScrollView)
    }

    /**
     * Shows the form with the up arrow enabled and hides the button row; showNotFound does the
     * opposite.
     */
    override fun clearFieldErrors() {
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding.buttons.buttonRow.isGone = true
        binding.prefillScrollView.visibility = View.VISIBLE
    }

    /**
     * Hides the form and the up arrow, shows the button row with its primary button, and hides the
     * keyboard.
     */
    override fun showNotFound() {
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
        binding.prefillScrollView.isGone = true
        binding.buttons.buttonRow.visibility = View.VISIBLE
        binding.buttons.primaryButton.visibility = View.VISIBLE
        hideKeyboard()
    }

    /**
     * The snackbar's retry action calls the presenter's retryFind through a method reference.
     */
    override fun showNetworkError() {
        snackbarComponent.showShortRetry(binding.prefillScrollView, retryAction = lifecycleComponent::retryFind)
    }

    /**
     * Hides the keyboard before scrolling so the first field with an error is not covered.
     */
    override fun showAlreadySubmitting() {
        hideKeyboard()
        fieldList.scrollToFirstError()
    }

    /**
     * Finishes after starting the home screen with the account-policies quick action, so this form
     * does not stay on the back stack.
     */
    override fun navigateToHelpScreen() {
        startActivity(BottomNavigationActivity.createIntent(this, QuickAction.QUICK_ACTION_ACCOUNT_POLICIES))
        finish()
    }

    override fun openUrlInRouter(phoneNumber: String) {
        dialNumber(phoneNumber)
    }

    /**
     * Starts the one-time-pass screen for personal-details product linking and hands it the masked
     * number and the customer details.
     */
    override fun navigateToOtp(maskedMobileNumber: String, productRegistrationDetails: Customer) {
        startActivity(
            InsuranceOneTimePassVerificationActivity.createIntent(
                this,
                maskedMobileNumber,
                InsuranceOneTimePassType.PRODUCT_LINKING_PERSONAL_DETAILS,
                productRegistrationDetails = productRegistrationDetails
            )
        )
    }

    override fun close() = finish()

    /**
     * Each show*ErrorsView method forwards its list of ids to exactly one layout's
     * setOrClearErrors.
     */
    override fun showContactErrorsView(errors: List<Int>) {
        binding.firstNameInputLayout.setOrClearErrors(errors)
    }

    override fun showDateErrorsView(errors: List<Int>) {
        binding.surnameInputLayout.setOrClearErrors(errors)
    }

    override fun showPersonalErrorsView(errors: List<Int>) {
        binding.dateOfBirthInputLayout.setOrClearErrors(errors)
    }

    /**
     * Gathers warnings from all four layouts in fieldList, in form order.
     */
    override fun getValidationErrors(): List<ValidationError> {
        return fieldList.collectWarnings()
    }

    override fun showAddressErrorsView(errors: List<Int>) {
        binding.mobileInputLayout.setOrClearErrors(errors)
    }

    override fun showName(firstName: String?, lastName: String?) {
        binding.firstNameInput.setText(firstName)
        binding.surnameInput.setText(lastName)
    }

    /**
     * Gives the spannable text its clickable URLs; taps on them come back through onUrlClick.
     */
    override fun showLinks(urls: List<URI>) {
        binding.buttons.spannableText.setClickableTextUrls(urls)
    }

    override fun showSuccess() {
        snackbarComponent.showShortCancellable(binding.prefillScrollView)
    }

    override fun showProgress() {
        binding.buttons.spannableText.setOnClickListener {
            lifecycleComponent.navigateToHelp()
        }
    }

    /**
     * Passes the tapped URL to the presenter's openUrl rather than opening it here.
     */
    override fun onUrlClick(url: URI) {
        lifecycleComponent.openUrl(url)
    }
}
