/*
 * Drives the dialog for enabling biometric login on behalf of EnableBiometricsPresenter, serving
 * as its view and router after constructor-time injection and attach. showPrompt inflates and
 * shows the fingerprint dialog, and the status methods restyle its text through a nullable
 * binding. Because the binding is nullable, status updates that arrive before any prompt exists
 * are skipped rather than failing. Most routing callbacks are handed to FingerprintPromptListener,
 * and the host drives the presenter through the four public forwarding methods.
 */
package app.di5

import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat
import app.binding.shared.FingerprintPromptBinding
import app.dialog.MessageAlertBuilder
import app.res.AppColors
import app.res.ResourceIds
import app.res.StringResources
import unnamed.DialogDismisser.dismiss
import injection.ComponentLookup
import javax.inject.Inject
import login.fingerprint.EnableBiometricsPresenter
import login.fingerprint.EnableBiometricsPresenter.EnableBiometricsRouter
import login.fingerprint.EnableBiometricsPresenter.EnableBiometricsView
import views.ActivityViewsInjector

@StabilityInferred(parameters = 0)
class FingerprintPromptController(
    private val context: Context,
    private val listener: FingerprintPromptListener
) : EnableBiometricsView, EnableBiometricsRouter {

    @Inject
    lateinit var presenter: EnableBiometricsPresenter

    private var fingerprintDialog: AlertDialog? = null
    /**
     * Stays null until showPrompt runs; every status method goes through a safe call on it.
     */
    private var binding: FingerprintPromptBinding? = null
    private var progressDialog: AlertDialog? = null

    init {
        // The injector must fill presenter before attach reads it, since presenter is a lateinit
        // field.
        ComponentLookup.get(context, ActivityViewsInjector::class.java).injectFingerprintPromptController(this)
        presenter.attach(this, this)
    }

    /**
     * The close button and a cancel both reset the enable flow, so either exit lets it start over.
     */
    private fun onNegativeClicked(di: DialogInterface, i: Int) {
        presenter.resetEnableBiometrics()
    }

    private fun onCancelled(di: DialogInterface) {
        presenter.resetEnableBiometrics()
    }

    override fun showPrompt() {
        FingerprintPromptBinding.inflate(LayoutInflater.from(context)).also {
            // The binding is stored before the dialog is built
            binding = it
            fingerprintDialog = AlertDialog.Builder(context)
                .setView(it.root)
                .setNegativeButton(StringResources.dialog_close) { di, i -> onNegativeClicked(di, i) }
                .setOnCancelListener { di -> onCancelled(di) }
                .show()
        }
    }

    override fun showFailedAttempt() {
        binding?.run {
            statusText?.let {
                it.text = it.context.getString(StringResources.fingerprint_not_recognised)
                it.setTextColor(ContextCompat.getColor(it.context, AppColors.error_text))
            }
        }
    }

    override fun showEnableSuccess() {
        // Disables the close button on the open prompt; this does nothing if no prompt has been
        // shown.
        fingerprintDialog?.run {
            getButton(AlertDialog.BUTTON_NEGATIVE).isEnabled = false
        }
    }

    override fun showSensorError() {
        binding?.run {
            statusText?.let {
                it.text = it.context.getString(StringResources.fingerprint_sensor_error)
                it.setTextColor(ContextCompat.getColor(it.context, AppColors.error_text))
            }
        }
    }

    override fun showHelp(s: String?) {
        binding?.run {
            statusText?.let {
                it.text = s
                it.setTextColor(ContextCompat.getColor(it.context, AppColors.error_text))
            }
        }
    }

    override fun showEnrollmentChanged() {
        // Shows a progress alert that cannot be cancelled and stays until hideProgress dismisses
        // it.
        progressDialog = MessageAlertBuilder(context)
            .setBodyText(context.getString(StringResources.fingerprint_enable_progress))
            .setCancelable(false)
            .show()
    }

    override fun showStartingPrompt() {
        binding?.run {
            // Puts back the fingerprint icon, the touch instruction and the default text colour
            // after an error state.
            icon.setImageDrawable(context.getDrawable(ResourceIds.ic_fingerprint))
                .also {
                    statusText.text = context.getString(StringResources.fingerprint_touch_prompt)
                    statusText.setTextColor(ContextCompat.getColor(context, AppColors.default_text))
                }
        }
    }

    /**
     * These presenter callbacks do no UI work here; each one maps to a single
     * FingerprintPromptListener method.
     */
    override fun hidePrompt() {
        listener.onSettingsOpened()
    }

    override fun showConnectionError() {
        listener.onPasswordRequested()
    }

    override fun hideProgress() {
        progressDialog = dismiss(progressDialog)
    }

    override fun showLoading() {
        // Closes the fingerprint prompt and keeps the value returned by dismiss.
        fingerprintDialog = dismiss(fingerprintDialog)
    }

    override fun showNetworkError() {
        listener.onFallbackRequested()
    }

    override fun navigateBack() {
        listener.onDismissed()
    }

    /**
     * The host calls these methods; each forwards to the presenter method named in its body.
     */
    fun startAuthentication() {
        presenter.onPauseEnable()
    }

    fun stopAuthentication() {
        presenter.onResumeEnable()
    }

    fun cancelAuthentication() {
        presenter.onStopEnable()
    }

    fun openSettings() {
        presenter.showEnrollPrompt()
    }

    /**
     * Implemented by the host to handle the exits and fallbacks of the enable-biometrics flow.
     */
    interface FingerprintPromptListener {

        fun onDismissed()

        fun onFallbackRequested()

        fun onPasswordRequested()

        fun onSettingsOpened()
    }
}
