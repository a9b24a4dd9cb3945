/*
 * Shows a three-button prompt after login. The activity acts as display, router and
 * fingerprint-controller listener for one presenter. Buttons, the back gesture and controller
 * callbacks are passed to presenter methods. The presenter answers by calling display methods
 * here, which show snackbars, a greeting or the controller's settings, or router methods, which
 * start another screen and often finish this one. The email-verification flag from the launch
 * intent goes to the presenter in onCreate.
 */
package au.com.mivozo.marketplace.base.presentation.login.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import au.com.mivozo.marketplace.base.presentation.home.view.BottomNavigationActivity
import au.com.mivozo.marketplace.base.presentation.elvavo.view.OneLastStepActivity
import au.com.mivozo.marketplace.base.presentation.registration.view.RegisterPinActivity
import app.di5.FingerprintPromptController
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.ButtonBarBinding3
import app.util.addBackCallback
import javax.inject.Inject
import app.auth6.FingerprintPinOnboardingPresenter
import deeplink.QuickAction
import app.ui.snackbar.SnackbarHelper
import app.res.StringResources

@AndroidEntryPoint
class EnableFingerprintPromptActivity :
    BaseEnableFingerprintPromptActivity(),
    FingerprintPromptController.FingerprintPromptListener,
    FingerprintPinOnboardingPresenter.FingerprintPinOnboardingView,
    FingerprintPinOnboardingPresenter.FingerprintPinOnboardingRouter {

    @Inject
    lateinit var presenter: FingerprintPinOnboardingPresenter

    @Inject
    lateinit var snackbarComponent: SnackbarHelper

    /**
     * Created on first use, with this activity as both context and listener; it is first reached
     * from onPause, onDestroy or showPinPrompt.
     */
    private val helper: FingerprintPromptController by lazy { FingerprintPromptController(this, this) }
    private lateinit var binding: ButtonBarBinding3

    override val lifecycleComponent: FingerprintPinOnboardingPresenter
        get() = presenter

    private fun getPresenterComponent(): FingerprintPinOnboardingPresenter {
        return presenter
    }

    /**
     * Registers this activity as both display and router, so the presenter's later calls arrive at
     * the overrides below.
     */
    override fun setupViews() {
        getPresenterComponent()
            .attach(display = this, router = this)
    }


    override fun onDismissed() {
        getPresenterComponent()
            .onPinDecisionMade()
    }

    private fun onEnableClick(view: View?) {
        getPresenterComponent()
            .showFingerprintIntro()
    }

    private fun onSkipClick(view: View?) {
        getPresenterComponent()
            .routeToPinFlow()
    }

    private fun onDismissClick(view: View?) {
        getPresenterComponent()
            .routeAfterLogin()
    }

    override fun showGreeting(firstName: String) {
        binding.thirdLabel.text = getString(StringResources.greeting, firstName)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ButtonBarBinding3.inflate(layoutInflater)
        setContentView(binding.root)
        binding.apply {
            firstButton.setOnClickListener { onEnableClick(it) }
            secondButton.setOnClickListener { onSkipClick(it) }
            thirdButton.setOnClickListener { onDismissClick(it) }
        }

        // A missing extra reads as false, so a launch not built by createIntent is treated as not
        // coming from email verification.
        intent?.let { getPresenterComponent().setShouldShowPinPrompt(it.getBooleanExtra("navigation_from_email_verification", false)) }
        // Back is handled like the third button: it routes onward after login instead of just
        // closing the screen.
        addBackCallback { getPresenterComponent().routeAfterLogin() }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels any authentication left on the controller once the screen is destroyed.
        helper.cancelAuthentication()
    }

    override fun showSkipPrompt() {
        snackbarComponent.showShortCancellable(binding.root)
    }

    override fun showFingerprintPrompt() {
        snackbarComponent.showShortDismissible(binding.root)
    }

    override fun onPause() {
        super.onPause()
        helper.startAuthentication()
    }

    override fun onResume() {
        super.onResume()
        helper.stopAuthentication()
    }

    override fun onSettingsOpened() {
        getPresenterComponent().showPinIntro()
    }

    override fun onFallbackRequested() {
        getPresenterComponent().showPinSetupSuccess()
    }

    override fun openFingerprintSetup() {
        // Opens the bottom-navigation screen with no quick action and removes this screen from the
        // back stack.
        startActivity(BottomNavigationActivity.createIntent(this))
        finish()
    }

    override fun navigateToHomeAfterPin() {
        // Same destination as openFingerprintSetup, but the intent carries the
        // fingerprint-activated quick action.
        startActivity(BottomNavigationActivity.createIntentWithAction(this, QuickAction.FINGERPRINT_ACTIVATED))
        finish()

    }

    override fun showPinError() {
        snackbarComponent.showShortDismissibleAlt(binding.root)

    }

    override fun showPinPrompt() {
        helper.openSettings()
    }

    override fun onPasswordRequested() {
        getPresenterComponent().showPinSetupError()
    }

    override fun openBiometricSetup() {
        // Unlike openPinSetup, this does not finish, so this screen stays on the back stack under
        // the registration screen.
        startActivity(RegisterPinActivity.createIntent(this))
    }

    override fun openPinEntry() {
        // Passes true to the activation screen's createIntent and leaves this screen open
        // underneath.
        startActivity(ActivatePinActivity.createIntent(this, true))

    }

    override fun openHome() {
        finish()
    }

    override fun openPinSetup() {
        startActivity(OneLastStepActivity.newIntent(this))
        finish()
    }

    companion object Launcher {
        /**
         * Builds the launch intent. The extra key must match the one read in onCreate, and the
         * flag defaults to false.
         */
        fun createIntent(context: Context, fromEmailVerification: Boolean = false): Intent {
            return Intent(context, EnableFingerprintPromptActivity::class.java).putExtra(
                "navigation_from_email_verification",
                fromEmailVerification
            )
        }
    }
}
