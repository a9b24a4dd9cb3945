/*
 * Runs the banking registration step where the user sets a password and then confirms it, acting
 * as both the view and the router for a PasswordPresenter. onCreate builds the layout and toolbar,
 * then reads the first name, surname and email extras written by createIntent and passes them to
 * the presenter. It also wires the two inputs so that validation results and focus changes send
 * the current text to the presenter. The presenter then calls back into the show, hide, enable and
 * navigate methods. These swap divider drawables, set field errors, show snackbars, dialogs or a
 * toast, and toggle the submit button.
 */
package au.com.mivozo.marketplace.base.presentation.registration.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import au.com.mivozo.marketplace.base.presentation.home.view.BottomNavigationActivity
import au.com.mivozo.marketplace.common.presentation.widget.validation.FormFieldTextInputLayout
import au.com.mivozo.marketplace.common.presentation.widget.validation.attachAllToScrollView
import au.com.mivozo.marketplace.common.presentation.widget.validation.collectWarnings
import au.com.mivozo.marketplace.common.presentation.widget.validation.scrollToFirstError
import app.ui.binding.ActivityRegistrationBankingPasswordSetupBinding
import app.util2.dialNumber
import app.dialog.AlertBuilder
import app.dialog.MessageAlertBuilder
import app.dialog.MessageToast
import deeplink.QuickAction
import javax.inject.Inject
import chat.navigation.ChatNavigator
import registration.PasswordPresenter
import app.res.AppColors
import app.res.ResourceIds
import app.res.StringResources
import app.ui.snackbar.SnackbarHelper
import app.ui.util.tintDrawable
import unnamed.DialogDismisser
import validation.ValidationError

class RegistrationBankingPasswordActivity : RegistrationBankingPasswordActivityBase(),
    PasswordPresenter.PasswordView, PasswordPresenter.PasswordRouter {

    @Inject
    lateinit var presenter: PasswordPresenter

    @Inject
    lateinit var snackBarComponent: SnackbarHelper

    private lateinit var binding: ActivityRegistrationBankingPasswordSetupBinding
    private lateinit var fieldList: List<FormFieldTextInputLayout>
    private var dialog: AlertDialog? = null

    /**
     * Gives the base class the injected presenter. Because the field is lateinit, reading it
     * before injection throws UninitializedPropertyAccessException.
     */
    override val lifecycleComponent: PasswordPresenter
        get() = presenter

    /**
     * Passes this activity twice, once as the PasswordView and once as the PasswordRouter.
     */
    override fun setupViews() {
        lifecycleComponent.attach(this, this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding is assigned before bindButtons and the listeners below run, because all of
        // them read the lateinit binding.
        binding = ActivityRegistrationBankingPasswordSetupBinding.inflate(layoutInflater).also {
            setContentView(it.root)
        }
        //  Navigation and title handling
        setSupportActionBar(binding.toolbarSection.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
            setHomeAsUpIndicator(ResourceIds.homeAsUpIndicator)
            setHomeActionContentDescription(StringResources.homeAsUpDescription)
            // An empty title leaves only the up indicator on the toolbar.
            setTitle("")
        }
        bindButtons()

        //  Read the user details passed in the intent
        val firstName =
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) intent.getSerializableExtra(
                INTENT_EXTRA_REGISTER_BANKING_PASSWORD_FIRST_NAME,
                String::class.java
            )
            else intent.getSerializableExtra(INTENT_EXTRA_REGISTER_BANKING_PASSWORD_FIRST_NAME) as String?
        val surname =
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) intent.getSerializableExtra(
                INTENT_EXTRA_REGISTER_BANKING_PASSWORD_SURNAME,
                String::class.java
            )
            else intent.getSerializableExtra(INTENT_EXTRA_REGISTER_BANKING_PASSWORD_SURNAME) as String?
        val email =
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) intent.getSerializableExtra(
                INTENT_EXTRA_REGISTER_BANKING_PASSWORD_SETUP,
                String::class.java
            )
            else intent.getSerializableExtra(INTENT_EXTRA_REGISTER_BANKING_PASSWORD_SETUP) as String?
        if (firstName != null && surname != null && email != null) {
            // The presenter gets the details only when all three extras are present. If any one is
            // missing, setUserDetails is not called at all. API 33 and above uses the typed
            // getSerializableExtra, and older releases cast the untyped result.
            lifecycleComponent.setUserDetails(firstName, surname, email)
        }
        //  Set up validation
        binding.secondInput.apply {
            // secondInput holds the password, the same text that onSubmitClicked sends as the
            // first argument of submitPassword.
            setValidationChangeListener { result: List<ValidationError> ->
                lifecycleComponent.validatePassword(result, binding.secondInput.text.toString())
            }
            setOnFocusChangeListener { v, hasFocus -> onPasswordFocusChanged(v, hasFocus) }
        }
        binding.firstInput.apply {
            // The confirm field's validation sends both texts with the password first, matching
            // the argument order of submitPassword.
            setValidationChangeListener { result: List<ValidationError> ->
                lifecycleComponent.onPasswordValidated(
                    result, binding.secondInput.text.toString(), binding.firstInput.text.toString()
                )
            }
            // Each focus change on the confirm field sends the focus flag and the current text of
            // both fields.
            setOnFocusChangeListener { v: View, hasFocus: Boolean ->
                onConfirmFocusChanged(
                    binding, v, hasFocus
                )
            }
        }
        // The list order, password layout before confirm layout, is the order that collectWarnings
        // and scrollToFirstError walk.
        fieldList = listOf(
            binding.secondInputLayout, binding.firstInputLayout
        )
        fieldList.attachAllToScrollView(binding.registrationBankingPasswordSetupScroll)
        setupSharedElementTransitions()
    }

    private fun bindButtons() {
        binding.bottomSection.backButton.setOnClickListener { v ->
            onBackClicked(v)
        }
        binding.submitButton.setOnClickListener { v ->
            onSubmitClicked(
                binding, v
            )
        }
    }

    /**
     * Both texts are read at click time, so the presenter always sees what is on screen at that
     * moment.
     */
    private fun onSubmitClicked(binding: ActivityRegistrationBankingPasswordSetupBinding, view: View?) {
        lifecycleComponent.submitPassword(
            binding.secondInput.text.toString(), binding.firstInput.text.toString()
        )
    }

    private fun onBackClicked(view: View?) {
        lifecycleComponent.navigateBack()
    }

    private fun onPasswordFocusChanged(view: View?, hasFocus: Boolean) {
        lifecycleComponent.onPasswordStateChanged(hasFocus)
    }

    private fun onConfirmFocusChanged(binding: ActivityRegistrationBankingPasswordSetupBinding, view: View?, hasFocus: Boolean) {
        lifecycleComponent.validateConfirm(
            hasFocus, binding.secondInput.text.toString(), binding.firstInput.text.toString()
        )
    }

    /**
     * The dialog cannot be cancelled by the user. It is kept in the dialog field so that
     * hideLoading can close it.
     */
    override fun showLoading() {
        dialog = MessageAlertBuilder(this).setBodyText(getString(StringResources.loadingMessage))
            .setCancelable(false).show()
    }

    /**
     * The action button only dismisses the snackbar.
     */
    override fun showAuthError() {
        snackBarComponent.showShortWithAction(
            binding.activityRegistrationBankingPasswordSetup, StringResources.authErrorMessage, android.R.string.ok
        ) {
            snackBarComponent.dismiss()
        }
    }

    override fun showEmailError() {
        // The !! throws if the resource yields no drawable. The error tint is applied before the
        // drawable is set as the middle divider's background.
        val draw = resources.getDrawable(ResourceIds.dividerError, theme)!!
        draw.tintDrawable(AppColors.errorTint, this)
        binding.dividerMiddle.background = draw
    }

    override fun showAccountLocked() {
        snackBarComponent.showShortCancellable(binding.activityRegistrationBankingPasswordSetup)
    }

    /**
     * Hands the given string to dialNumber.
     */
    override fun openUrl(customerSupportPhoneNumber: String) {
        this.dialNumber(customerSupportPhoneNumber)
    }

    override fun hideLoading() {
        // Stores whatever DialogDismisser returns, so the field reflects the dismissed state.
        dialog = DialogDismisser.dismiss(dialog)
    }

    /**
     * The snackbar stays until acted on, and its sign-in action runs the callback supplied by the
     * presenter.
     */
    override fun showSupportAction(userAlreadyRegisteredAction: () -> Unit) {
        snackBarComponent.showIndefinite(
            binding.activityRegistrationBankingPasswordSetup,
            StringResources.userAlreadyRegisteredMessage,
            StringResources.signInActionLabel,
            userAlreadyRegisteredAction
        )
    }

    override fun showNetworkError() {
        snackBarComponent.showShortDismissibleAlt(binding.activityRegistrationBankingPasswordSetup)
    }

    override fun showGenericError() {
        snackBarComponent.showShortDismissible(binding.activityRegistrationBankingPasswordSetup)
    }

    /**
     * Delegates to the base class's navigateToSignIn with the given navigator.
     */
    override fun navigateToComponent(contextExtensionsRouterComponent: ChatNavigator) {
        navigateToSignIn(contextExtensionsRouterComponent)
    }

    /**
     * Divider states work as follows. For dividerTop, showSurnameState highlights it,
     * showPasswordState resets it and showErrorsVisible tints it as an error. For dividerMiddle,
     * showEmailState highlights it, showNameState resets it and showEmailError tints it. For
     * dividerBottom, showNoErrors highlights it, showConfirmState resets it and hideErrorsBanner
     * tints it.
     */
    override fun showNameState() {
        binding.dividerMiddle.background = resources.getDrawable(ResourceIds.dividerNormal, theme)
    }

    override fun showSurnameState() {
        binding.dividerTop.background = resources.getDrawable(ResourceIds.dividerHighlighted, theme)
    }

    override fun showEmailState() {
        binding.dividerMiddle.background = resources.getDrawable(ResourceIds.dividerHighlighted, theme)
    }

    override fun showPasswordState() {
        binding.dividerTop.background = resources.getDrawable(ResourceIds.dividerNormal, theme)
    }

    override fun showErrorsVisible() {
        val draw = resources.getDrawable(ResourceIds.dividerError, theme)!!
        draw.tintDrawable(AppColors.errorTint, this)
        binding.dividerTop.background = draw
    }

    /**
     * Like the other error states, this loads a fresh error drawable and tints it, here for the
     * bottom divider.
     */
    override fun hideErrorsBanner() {
        val draw = resources.getDrawable(ResourceIds.dividerError, theme)!!
        draw.tintDrawable(AppColors.errorTint, this)
        binding.dividerBottom.background = draw
    }

    override fun showNoErrors() {
        binding.dividerBottom.background = resources.getDrawable(ResourceIds.dividerHighlighted, theme)
    }

    /**
     * Error lists go to the confirm layout here and to the password layout in showErrors.
     */
    override fun showErrorList(errors: List<Int>) {
        binding.firstInputLayout.setOrClearErrors(errors)
    }

    override fun showErrors(errors: List<Int>) {
        binding.secondInputLayout.setOrClearErrors(errors)
    }

    /**
     * Gathers warnings from both layouts in fieldList order.
     */
    override fun getCurrentErrors(): List<ValidationError> = fieldList.collectWarnings()

    override fun showConfirmState() {
        binding.dividerBottom.background = resources.getDrawable(ResourceIds.dividerNormal, theme)
    }

    /**
     * Only the password input's errors are returned, not the confirm field's.
     */
    override fun getPasswordErrors(): List<ValidationError> = binding.secondInput.validationErrors

    override fun enableSubmit() {
        binding.submitButton.isEnabled = true
    }

    /**
     * The toast closes itself on a timeout and cannot be cancelled. Its dismissal is reported to
     * the presenter through onSuccessDialogDismissed.
     */
    override fun showPasswordCompleted() {
        MessageToast(this).setBodyText(getString(StringResources.passwordCompletedMessage))
            .setAlertTimeout().setDismissAction {
            lifecycleComponent.onSuccessDialogDismissed()
        }.setCancelable(false).show()
    }

    /**
     * Only the keyboard is hidden here.
     */
    override fun hideSubmitProgress() {
        hideKeyboard()
    }

    /**
     * The keyboard is hidden first so the scroll to the first field with an error lands in view.
     */
    override fun showPasswordMismatch() {
        hideKeyboard()
        fieldList.scrollToFirstError()
    }

    /**
     * Starts the bottom navigation screen with INITIAL_LOGIN. This activity is not finished here.
     */
    override fun navigateBack() {
        startActivity(
            BottomNavigationActivity.createIntent(
                this, QuickAction.INITIAL_LOGIN
            )
        )
    }

    /**
     * Swaps the submit area for the footer inside the bottom section.
     */
    override fun finishRegistration() {
        binding.buttonContainer.visibility = View.GONE
        binding.bottomSection.footer.visibility = View.VISIBLE
    }

    override fun disableSubmit() {
        binding.submitButton.isEnabled = false
    }

    companion object {
        private const val INTENT_EXTRA_REGISTER_BANKING_PASSWORD_FIRST_NAME =
            "intent_extra_register_banking_password_first_name"
        private const val INTENT_EXTRA_REGISTER_BANKING_PASSWORD_SURNAME =
            "intent_extra_register_banking_password_surname"
        private const val INTENT_EXTRA_REGISTER_BANKING_PASSWORD_SETUP =
            "intent_extra_register_banking_password_setup"
        /**
         * The three keys must match the ones read in onCreate. The email is stored under the
         * _SETUP key.
         */
        fun createIntent(
            context: Context, firstName: String, surname: String, email: String
        ): Intent {
            return Intent(
                context, RegistrationBankingPasswordActivity::class.java
            ).putExtra(
                INTENT_EXTRA_REGISTER_BANKING_PASSWORD_FIRST_NAME, firstName
            ).putExtra(
                INTENT_EXTRA_REGISTER_BANKING_PASSWORD_SURNAME, surname
            ).putExtra(
                INTENT_EXTRA_REGISTER_BANKING_PASSWORD_SETUP, email
            )
        }
    }
}
