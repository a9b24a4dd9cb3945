/*
 * Hosts the fingerprint settings screen and serves as view, router and prompt listener for a
 * SettingsBinder presenter. Button clicks and FingerprintPromptController callbacks are sent on to
 * the presenter through lifecycleComponent. The presenter then calls back into showDialogA–D,
 * goBack or goNext. The prompt controller is started, stopped and cancelled from the lifecycle
 * callbacks. snackbarComponent and presenter are lateinit and must be assigned before any method
 * reads them.
 */
package au.com.mivozo.marketplace.base.presentation.settings.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.ui.binding.FingerprintSettingsBinding
import app.di5.FingerprintPromptController
import app.security.SettingsBinder
import app.ui.snackbar.SnackbarHelper

class FingerprintSettingsActivity :
    HiltFingerprintSettingsActivity(),
    FingerprintPromptController.FingerprintPromptListener,
    SettingsBinder.SettingsView,
    SettingsBinder.SettingsRouter {

    lateinit var snackbarComponent: SnackbarHelper

    private lateinit var binding: FingerprintSettingsBinding

    /**
     * Lazy creation means the controller is built only on first use, after the activity already
     * exists to pass as context and listener.
     */
    private val component: FingerprintPromptController by lazy {
        FingerprintPromptController(this, listener = this)
    }
    
    lateinit var presenter: SettingsBinder

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FingerprintSettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The primary button lives inside the included setup layout, while the secondary button
        // sits directly on the root binding.
        binding.setupLayout.primaryButton.setOnClickListener {
            lifecycleComponent.showPrimaryPrompt()
        }
        binding.secondaryButton.setOnClickListener {
            lifecycleComponent.navigateBack()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        component.cancelAuthentication()
    }

    override fun onPause() {
        super.onPause()
        component.startAuthentication()
    }

    override fun onResume() {
        super.onResume()
        component.stopAuthentication()
    }

    override fun onSettingsOpened() {
        lifecycleComponent.showSecondaryPrompt()
    }

    override fun showDialogA() {
        // All three snackbars are anchored to fingerprintSetupRoot, so binding must already be
        // inflated when the presenter calls these.
        snackbarComponent.showShortDismissible(binding.fingerprintSetupRoot)
    }

    override fun showDialogB() {
        component.openSettings()
    }

    override fun showDialogC() {
        snackbarComponent.showShortDismissibleAlt(binding.fingerprintSetupRoot)
    }

    override fun showDialogD() {
        snackbarComponent.showShortCancellable(binding.fingerprintSetupRoot)
    }

    /**
     * The base class reaches the presenter through this property; reading it before presenter is
     * assigned throws UninitializedPropertyAccessException.
     */
    override val lifecycleComponent: SettingsBinder
        get() = presenter

    override fun setupViews() {
        // Passing this activity twice binds it as both SettingsView and SettingsRouter, which lets
        // the presenter call the show and go methods.
        lifecycleComponent.bind(this, this)
    }

    override fun goBack() {
        finish()
    }

    override fun onDismissed() {
        lifecycleComponent.navigateForward()
    }

    override fun onFallbackRequested() {
        lifecycleComponent.showFinalPrompt()
    }

    override fun onPasswordRequested() {
        lifecycleComponent.showTertiaryPrompt()
    }

    override fun goNext() {
        // Returns the same 165 code as ActivatePinActivity before closing.
        setResult(165)
        finish()
    }

    companion object IntentFactory {
        fun createIntent(context: Context): Intent =
            Intent(context, FingerprintSettingsActivity::class.java)
    }
}
