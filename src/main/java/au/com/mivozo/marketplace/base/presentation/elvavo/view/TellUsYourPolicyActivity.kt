/*
 * Collects a policy number and a date of birth to link an insurance product, and passes every
 * button, toolbar and link event to PolicyLinkingPresenter. The presenter is attached as both view
 * and router in setupViews, then calls back here to show field errors, the loading dialog, the
 * not-found layout and snackbars, or to navigate away. The two input layouts are kept in
 * fieldList, which supplies validation warnings and the scroll target for the first error. One
 * dialog slot is shared by the loading dialog and the product-found message, so whichever was
 * shown last is the one dismissed.
 */
package au.com.mivozo.marketplace.base.presentation.elvavo.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isGone
import androidx.core.view.isVisible
import app.util2.dialNumber
import app.dialog.MessageAlertBuilder
import app.dialog.MessageToast
import app.elvavo.PolicyLinkingPresenter
import app.res.ResourceIds
import app.res.StringResources
import app.ui.snackbar.SnackbarHelper
import accessibility.isTalkBackEnabled
import au.com.mivozo.marketplace.base.presentation.home.view.BottomNavigationActivity
import au.com.mivozo.marketplace.common.presentation.widget.SpannableTextView
import au.com.mivozo.marketplace.common.presentation.widget.validation.FormFieldTextInputLayout
import au.com.mivozo.marketplace.common.presentation.widget.validation.attachAllToScrollView
import au.com.mivozo.marketplace.common.presentation.widget.validation.collectWarnings
import au.com.mivozo.marketplace.common.presentation.widget.validation.scrollToFirstError
import app.ui.binding.FormLinearBinding
import deeplink.QuickAction
import productregistration.InsuranceOneTimePassType
import productregistration.ProductIdRegistration
import unnamed.DialogDismisser
import validation.ValidationError
import java.net.URI

class TellUsYourPolicyActivity : HiltTellUsYourPolicyActivity(), PolicyLinkingPresenter.PolicyLinkingView, PolicyLinkingPresenter.PolicyLinkingRouter, SpannableTextView.SpannableTextClickListener {

    /**
     * Assigned in onCreate. Every view method below reads it, so none of them may run before
     * onCreate.
     */
    private lateinit var binding: FormLinearBinding

    /**
     * Injected from outside. lifecycleComponent returns it, so any presenter call made before it
     * is set throws UninitializedPropertyAccessException.
     */
    lateinit var presenter: PolicyLinkingPresenter

    lateinit var snackbarComponent: SnackbarHelper

    /**
     * Holds the product-found message or the loading dialog, whichever was shown last.
     * hideLoadingIndicator dismisses what is held and stores back what DialogDismisser returns.
     */
    private var dialog: AlertDialog? = null
    private lateinit var fieldList: List<FormFieldTextInputLayout>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = FormLinearBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // setup action bar
        setSupportActionBar(binding.appBarToolbar.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
            setHomeAsUpIndicator(ResourceIds.policyUpIndicator)
            setHomeActionContentDescription(StringResources.policyUpDescription)

            // set the title to nothing
            title = null
        }

        // The order matters: collectWarnings and scrollToFirstError walk this list, so the
        // date-of-birth layout comes before the policy layout. This local shadows the property and
        // is copied into it on the line after the scroll-view attachment.
        val fieldList = listOf(
            binding.secondInputLayout,
            binding.firstInputLayout
        )

        fieldList.attachAllToScrollView(binding.scrollView)
        this.fieldList = fieldList

        // Validation results from each field go to the presenter, which maps them to error
        // resource ids and returns them through showDateOfBirthErrors or showProductErrors.
        binding.secondInput.setValidationChangeListener {
            lifecycleComponent.mapDateOfBirthErrors(it)
        }

        binding.firstInputLayout.setHelperText(StringResources.policyFieldHelperText)

        binding.firstInput.setValidationChangeListener {
            lifecycleComponent.mapProductErrors(it)
        }

        binding.button.setOnClickListener(this::onSubmitClicked)
        binding.spannableButtons.textView15.setOnClickListener(this::onSkipClicked)
        binding.spannableButtons.button4.setOnClickListener(this::onLaterClicked)

        lifecycleComponent.showSupportPhone()

        lifecycleComponent.setLoading(isTalkBackEnabled())
    }

    override fun onDestroy() {
        // Dismisses any held dialog before the activity is torn down, so no dialog window is left
        // on a destroyed activity.
        hideLoadingIndicator()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            lifecycleComponent.onContinueClicked()
        }

        return super.onOptionsItemSelected(item)
    }

    private fun onSubmitClicked(view: View) {
        // The presenter takes the policy number (first input, checked as a product) before the
        // date of birth (second input, checked as a date of birth).
        lifecycleComponent.submitDetails(
            binding.firstInput.text.toString(),
            binding.secondInput.text.toString()
        )
    }

    private fun onSkipClicked(view: View) {
        lifecycleComponent.onTryAgain()
    }

    private fun onLaterClicked(view: View) {
        lifecycleComponent.openNextScreen()
    }

    private fun onLinkClicked(view: View) {
        lifecycleComponent.openSupport()
    }

    /**
     * Warnings come back in fieldList order, so date-of-birth problems are listed ahead of
     * policy-number problems.
     */
    override fun getValidationErrors(): List<ValidationError> = fieldList.collectWarnings()

    override fun showStepProgress(step: Int, total: Int) {
        binding.firstInput.setLengthRange(step, total)
    }

    override fun showContactLinks(urls: List<URI>) {
        binding.spannableButtons.msg1Text.setClickableTextUrls(urls)
    }

    override fun setupViews() {
        // Registers this activity twice, as the view and as the router, so one presenter drives
        // both display and navigation.
        lifecycleComponent.attach(this, this)
    }

    override val lifecycleComponent: PolicyLinkingPresenter
        get() = presenter

    override fun navigateToOtpVerification(
        maskedMobileNumber: String,
        productIdRegistration: ProductIdRegistration
    ) {
        // This activity is not finished, so back from the verification screen returns here.
        startActivity(
            InsuranceOneTimePassVerificationActivity.createIntent(
                context = this,
                maskedMobileNumber = maskedMobileNumber,
                type = InsuranceOneTimePassType.PRODUCT_LINKING_PRODUCT_ID,
                productIdRegistration = productIdRegistration
            )
        )
    }

    override fun navigateToSupport() {
        dialNumber(getString(StringResources.supportPhoneNumber))
    }

    override fun navigateToUrl(phoneNumber: String) {
        dialNumber(phoneNumber)
    }

    /**
     * Reverses showNotFound: the up button and the form content return and the spannable layout is
     * hidden. button3 stays hidden in both states.
     */
    override fun hideErrors() {
        // show the up button
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        binding.spannableButtons.spannableLayout.isGone = true
        // Re-display the button container
        binding.content.isVisible = true
        binding.spannableButtons.button3.isGone = true
    }

    override fun showProductFound() {
        hideKeyboard()
        // Not cancelable, so only a later hideLoadingIndicator or onDestroy dismisses it through
        // the shared dialog slot.
        dialog = MessageToast(this)
            .setBodyText(getString(StringResources.productFoundMessage))
            .setCancelable(false)
            .show()
    }

    override fun showProductErrors(errors: List<Int>) {
        // An empty list clears the error shown on the policy layout; a non-empty list sets it.
        binding.firstInputLayout.setOrClearErrors(errors)
    }

    override fun navigateToProductConfirmation() {
        startActivity(BottomNavigationActivity.createIntent(this))
        // Finishing removes this screen from the back stack, so back from the home screen cannot
        // reopen the form.
        finish()
    }

    /**
     * Without the up button and with the form content gone, only the spannable layout's actions
     * are left to the user.
     */
    override fun showNotFound() {
        // hide the up button
        supportActionBar?.setDisplayHomeAsUpEnabled(false)

        // hide the button container and show the button row
        binding.content.isGone = true
        binding.spannableButtons.button3.isGone = true
        binding.spannableButtons.spannableLayout.isVisible = true

        hideKeyboard()
    }

    override fun showLoadingIndicator() {
        hideKeyboard()
        // Replaces whatever the dialog slot held; hideKeyboard runs first so the keyboard does not
        // stay over the dialog.
        dialog = MessageAlertBuilder(this)
            .setBodyText(getString(StringResources.loadingMessage))
            .setCancelable(false)
            .show()
    }

    override fun hideLoadingIndicator() {
        dialog = DialogDismisser.dismiss(dialog)
    }

    override fun showDateOfBirthErrors(errors: List<Int>) {
        binding.secondInputLayout.setOrClearErrors(errors)
    }

    override fun showAlreadyLoaded() {
        hideKeyboard()
        // Closes the keyboard first so that the first errored field, in fieldList order, can be
        // scrolled into view.
        fieldList.scrollToFirstError()
    }

    override fun navigateToNextScreen() {
        // Opens the home screen with the account-policies quick action and finishes, so this form
        // drops off the back stack.
        startActivity(
            BottomNavigationActivity.createIntent(
                this@TellUsYourPolicyActivity,
                QuickAction.QUICK_ACTION_ACCOUNT_POLICIES
            )
        )
        finish()
    }

    override fun navigateBack() {
        finish()
    }

    override fun showUnknownError() {
        snackbarComponent.showShortDismissible(binding.scrollView)
    }

    override fun showTimeoutError() {
        snackbarComponent.showShortCancellable(binding.scrollView)
    }

    override fun showNetworkError() {
        // The retry action calls the presenter's reloadProduct directly.
        snackbarComponent.showShortRetry(binding.scrollView, lifecycleComponent::reloadProduct)
    }

    override fun showLoading() {
        binding.spannableButtons.msg1Text.setOnClickListener(this::onLinkClicked)
    }

    override fun hideLoading() {
        binding.spannableButtons.msg1Text.setSpannableTextOnClickListener(this)
    }

    companion object TellUsYourPolicyLauncher {
        /**
         * The intent carries no extras; every input is typed in by the user on this screen.
         */
        fun createIntent(context: Context): Intent = Intent(
            context,
            TellUsYourPolicyActivity::class.java
        )
    }

    override fun onUrlClick(url: URI) {
        // Called through SpannableTextClickListener once hideLoading has registered this activity
        // on msg1Text; the URL goes to the presenter unchanged.
        lifecycleComponent.openUrl(url)
    }
}
