/*
 * Drives the fingerprint login UI for FingerprintLoginPresenter, acting as both its view and its
 * router once the constructor has injected dependencies and attached itself. showPrompt inflates
 * the fingerprint dialog, and the status methods then rewrite that dialog's text, icon and colour.
 * Separate alert dialogs report session, service, server and enrollment problems, and their
 * buttons call back into presenter actions. Snackbars appear over baseView, and the boolean login
 * result goes to FingerprintStatusListener. The host screen forwards its pause, resume and stop
 * events through the public presenter methods.
 */
package app.di5

import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat
import app.binding.shared.FingerprintDialogBinding
import app.util2.dialNumber
import app.dialog.MessageAlertBuilder
import app.res.AppColors
import app.res.ResourceIds
import app.res.StringResources
import app.res.StyleResources
import app.ui.snackbar.SnackbarHelper
import unnamed.DialogDismisser.dismiss
import au.com.mivozo.marketplace.base.presentation.login.view.ForgotPasswordActivity
import injection.ComponentLookup
import javax.inject.Inject
import login.fingerprint.FingerprintLoginPresenter
import login.fingerprint.FingerprintLoginPresenter.FingerprintLoginRouter
import login.fingerprint.FingerprintLoginPresenter.FingerprintLoginView
import views.ActivityViewsInjector

@StabilityInferred(parameters = 0)
class FingerprintDialogController(
    private val context: Context,
    private val baseView: View,
    private val fingerprintStatusListener: FingerprintStatusListener
) : FingerprintLoginView, FingerprintLoginRouter {

    @Inject
    lateinit var presenter: FingerprintLoginPresenter

    @Inject
    lateinit var snackbarComponent: SnackbarHelper

    /**
     * Holds the fingerprint prompt from showPrompt; showLoading replaces it with the result of
     * dismiss, and dismissLoading only acts while it is non-null.
     */
    private var fingerprintDialog: AlertDialog? = null
    /**
     * Assigned only by showPrompt; the status methods read it, so calling them before any prompt
     * has been shown throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: FingerprintDialogBinding
    /**
     * Set by showLoginCompleted and passed through dismiss by hideLoading.
     */
    private var progressDialog: AlertDialog? = null

    init {
        // Injection must run before attach because presenter is a lateinit field filled by the
        // injector, and reading it earlier would throw.
        ComponentLookup.get(context, ActivityViewsInjector::class.java).injectFingerprintDialogController(this)
        presenter.attach(this, this)
    }

    /**
     * Positive button of the service-unavailable alert; the presenter chooses where to route next.
     */
    private fun onFallbackConfirmed(di: DialogInterface, i: Int) {
        presenter.routeToNextScreen()
    }

    /**
     * Positive button of the session-expired alert.
     */
    private fun onRetryConfirmed(di: DialogInterface, i: Int) {
        presenter.navigateWithProfile()
    }

    /**
     * The prompt's close button, a back or outside cancel, and the buttons of the server-error and
     * enrollment-changed alerts all end in the same reset, so every one of these exits returns the
     * presenter to its starting state.
     */
    private fun onNegativeClicked(di: DialogInterface, i: Int) {
        presenter.resetFingerprintAuthentication()
    }

    private fun onCancelled(di: DialogInterface) {
        presenter.resetFingerprintAuthentication()
    }

    private fun onDialogDismissed(di: DialogInterface, i: Int) {
        presenter.resetFingerprintAuthentication()
    }

    private fun onConfirmDismissed(di: DialogInterface, i: Int) {
        presenter.resetFingerprintAuthentication()
    }

    override fun showSessionExpired() {
        // The cancel button has a null listener, so it only closes the alert and the presenter is
        // not told.
        AlertDialog.Builder(context, StyleResources.AlertDialogTheme)
            .setTitle(StringResources.session_expired_title)
            .setMessage(StringResources.session_expired_message)
            .setPositiveButton(StringResources.session_expired_confirm) { di, i -> onRetryConfirmed(di, i) }
            .setNegativeButton(StringResources.dialog_cancel, null)
            .show()
    }

    override fun showServiceUnavailable() {
        AlertDialog.Builder(context, StyleResources.AlertDialogTheme)
            .setTitle(StringResources.service_unavailable_title)
            .setMessage(StringResources.service_unavailable_message)
            .setPositiveButton(StringResources.service_unavailable_confirm) { di, i -> onFallbackConfirmed(di, i) }
            .setNegativeButton(StringResources.dialog_cancel, null)
            .show()
    }

    override fun showPrompt() {
        // Each call inflates a fresh binding and replaces the old one, so later status updates go
        // to the newest prompt.
        binding = FingerprintDialogBinding.inflate(LayoutInflater.from(context))

        fingerprintDialog = AlertDialog.Builder(context)
            .setView(binding.root)
            .setNegativeButton(StringResources.dialog_close) { di, i -> onNegativeClicked(di, i) }
            .setOnCancelListener { di -> onCancelled(di) }
            .show()
    }

    override fun showFailedAttempt() {
        binding.statusText.let {
            it.text = it.context.getString(StringResources.fingerprint_not_recognised)
            it.setTextColor(ContextCompat.getColor(it.context, AppColors.error_text))
        }
    }

    override fun dismissLoading() {
        fingerprintDialog?.run {
            // Disables the close button but leaves the prompt open; if no prompt is stored,
            // nothing happens.
            getButton(AlertDialog.BUTTON_NEGATIVE).isEnabled = false
        }
    }

    override fun showSensorError() {
        binding.statusText.let {
            it.text = it.context.getString(StringResources.fingerprint_sensor_error)
            it.setTextColor(ContextCompat.getColor(it.context, AppColors.error_text))
        }
    }

    override fun showHelp(s: String?) {
        binding.statusText.let {
            // A null help string clears the status text, but the error colour is still applied.
            it.text = s
            it.setTextColor(ContextCompat.getColor(it.context, AppColors.error_text))
        }
    }

    override fun showServerError() {
        AlertDialog.Builder(context, StyleResources.AlertDialogTheme)
            .setMessage(StringResources.fingerprint_server_error)
            .setPositiveButton(StringResources.dialog_close, { di, i -> onDialogDismissed(di, i) })
            .show()
    }

    override fun showEnrollmentChanged() {
        AlertDialog.Builder(context, StyleResources.AlertDialogTheme)
            .setTitle(StringResources.fingerprint_enrollment_changed_title)
            .setMessage(StringResources.fingerprint_enrollment_changed_message)
            .setPositiveButton(StringResources.dialog_close, { di, i -> onConfirmDismissed(di, i) })
            .show()
    }

    override fun showStartingPrompt() {
        binding.run {
            // Restores the icon, touch instruction and default colour, undoing the error styling
            // that the failure and help methods apply.
            icon.setImageDrawable(context.getDrawable(ResourceIds.ic_fingerprint))
            statusText.text = context.getString(StringResources.fingerprint_touch_prompt)
            statusText.setTextColor(ContextCompat.getColor(context, AppColors.default_text))
        }
    }

    override fun showLoginCompleted() {
        // The progress alert cannot be cancelled, so it stays on screen until hideLoading
        // dismisses it.
        progressDialog = MessageAlertBuilder(context)
            .setBodyText(context.getString(StringResources.fingerprint_login_progress))
            .setCancelable(false)
            .show()
    }

    override fun navigateNext() {
        // The support number comes from string resources and is passed to dialNumber.
        context.dialNumber(context.getString(StringResources.support_phone_number))
    }

    fun stopPresenterRequested() {
        presenter.showFingerprintPrompt()
    }

    override fun navigateToProfile(s: String?) {
        context.startActivity(
            ForgotPasswordActivity.createIntentWithDetails(context, emailAddress = s)
        )
    }

    override fun hidePrompt() {
        snackbarComponent.showShortDismissible(baseView)
    }

    override fun showConnectionError() {
        snackbarComponent.showShortDismissibleAlt(baseView)
    }

    override fun hideLoading() {
        progressDialog = dismiss(progressDialog)
    }

    override fun showLoading() {
        // Closes the fingerprint prompt itself and stores whatever dismiss returns in its place.
        fingerprintDialog = dismiss(fingerprintDialog)
    }

    override fun showNetworkError() {
        snackbarComponent.showShortCancellable(baseView)
    }

    override fun navigateAfterLoginResult(succeeded: Boolean) {
        // The presenter's success flag is passed to the listener unchanged.
        fingerprintStatusListener.onFingerprintToggled(succeeded)
    }

    /**
     * The host calls these three methods from its own lifecycle; each one only forwards to the
     * presenter.
     */
    fun pausePresenter() {
        presenter.onPause()
    }

    fun resumePresenter() {
        presenter.onResume()
    }

    fun stopPresenter() {
        presenter.onStop()
    }

    /**
     * Implemented by the host to receive the outcome of fingerprint login.
     */
    interface FingerprintStatusListener {

        fun onFingerprintToggled(enabled: Boolean)
    }
}
