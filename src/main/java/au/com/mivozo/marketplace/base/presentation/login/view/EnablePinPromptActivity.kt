/*
 * Shows a two-button prompt after login and serves as display and router for one presenter. Each
 * button calls a presenter method. The presenter answers through showGreeting or one of the router
 * methods, each of which starts another screen, closes this one, or both. The email-verification
 * flag from the launch intent is passed to the presenter in onCreate.
 */
package au.com.mivozo.marketplace.base.presentation.login.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import au.com.mivozo.marketplace.base.presentation.home.view.BottomNavigationActivity
import au.com.mivozo.marketplace.base.presentation.elvavo.view.OneLastStepActivity
import au.com.mivozo.marketplace.base.presentation.registration.view.RegisterPinActivity
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.FrameActionBinding
import app.util.addBackCallback
import javax.inject.Inject
import app.auth6.LandingPresenter
import app.res.StringResources

@AndroidEntryPoint
class EnablePinPromptActivity : BaseEnablePinPromptActivity(), LandingPresenter.LandingDisplay,
    LandingPresenter.LandingRouter {

    @Inject
    lateinit var presenter: LandingPresenter

    private lateinit var binding: FrameActionBinding

    override val lifecycleComponent: LandingPresenter
        get() = presenter

    private fun getPresenterComponent(): LandingPresenter {
        return presenter
    }

    private fun onEnableClick(view: View?) {
        getPresenterComponent().routeToPinFlow()
    }

    private fun onSkipClick(view: View?) {
        getPresenterComponent().routeAfterLogin()
    }

    override fun showGreeting(firstName: String) {
        binding.footer.text = getString(StringResources.greeting, firstName)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FrameActionBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.apply {
            // The secondary button, not the primary one, starts the PIN flow; the primary button
            // takes the after-login route.
            secondaryButton.setOnClickListener { onEnableClick(it) }
            primaryButton.setOnClickListener { onSkipClick(it) }
        }
        intent?.let { getPresenterComponent().setShouldShowPinPrompt(it.getBooleanExtra("navigation_from_email_verification", false)) }
        // Registers an empty back handler, unlike the fingerprint prompt, where back routes onward
        // after login.
        addBackCallback { }
    }

    override fun openFingerprintSetup() {
        startActivity(BottomNavigationActivity.createIntent(this))
        finish()
    }

    override fun openHome() {
        finish()
    }

    override fun openPinEntry() {
        // This screen is not finished, so it stays below the activation screen.
        startActivity(ActivatePinActivity.createIntent(this, true))
    }

    override fun openBiometricSetup() {
        startActivity(RegisterPinActivity.createIntent(this))
        // Unlike the fingerprint prompt's version, this one also finishes the screen after opening
        // registration.
        finish()
    }

    override fun openPinSetup() {
        startActivity(OneLastStepActivity.newIntent(this))
        finish()
    }

    override fun setupViews() {
        getPresenterComponent().attach(display = this, router = this)
    }

    companion object Launcher {
        /**
         * The extra key must match the one read in onCreate; callers that omit the flag send
         * false.
         */
        fun createIntent(context: Context, fromEmailVerification: Boolean = false): Intent {
            return Intent(context, EnablePinPromptActivity::class.java).putExtra(
                "navigation_from_email_verification",
                fromEmailVerification
            )
        }
    }
}
