/*
 * Hosts the PIN keypad and progress view, and acts as both the view and the router of a
 * PinLoginPresenter, attaching itself in each constructor. Key presses and a completed PIN pass
 * from the keypad and progress view to the presenter through the two inner handler classes. The
 * presenter answers through the callbacks here, which update the digits, show dialogs, snackbars
 * or an inline error, start activities, or hand results to a PinStatusListener. The host must call
 * setupPinStatusListener and createLoadingIndicator before the callbacks that use them fire, and
 * it forwards its lifecycle events through the plain onStart, onResume, onPause, onStop and
 * onDestroy methods.
 */
package au.com.mivozo.marketplace.base.presentation.widget.pin.view

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AnimationUtils
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import au.com.mivozo.marketplace.base.presentation.login.view.ForgotPasswordActivity
import au.com.mivozo.marketplace.base.presentation.login.view.ForgotPinActivity
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.PinEntryBinding
import app.util2.dialNumber
import javax.inject.Inject
import app.dialog.OverlayView
import pinlogin.PinLoginPresenter
import app.res.AnimRes
import app.res.StringResources
import app.res.StyleResources
import app.ui.snackbar.SnackbarHelper

@AndroidEntryPoint
class PinVerificationWidget : Hilt_PinVerificationWidget, PinLoginPresenter.PinLoginView, PinLoginPresenter.PinLoginRouter {

    /**
     * The generated Hilt_PinVerificationWidget superclass constructor injects this field before
     * either constructor body here runs, so attach can use it.
     */
    @Inject
    lateinit var presenter: PinLoginPresenter

    @Inject
    lateinit var snackbarComponent: SnackbarHelper

    private lateinit var binding: PinEntryBinding
    /**
     * Assigned only by createLoadingIndicator; calling showLoading or hideLoading before that
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var loadingIndicator: OverlayView

    /**
     * Assigned only by setupPinStatusListener; showLoading, showUnsuccessful and navigateNext
     * throw UninitializedPropertyAccessException if it has not been set.
     */
    private lateinit var pinStatusListener: PinStatusListener

    // region view lifecycle

    constructor(context: Context) : super(context) {
        // Registers this widget as both view and router before initViews, so binding is not yet
        // set if the presenter calls back during attach.
        presenter.attach(this, this)
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        presenter.attach(this, this)
        initViews()
    }

    // endregion

    // region presenter mvp callbacks

    override fun showLoading() {
        loadingIndicator.show()
        // The listener gets the overlay view and a string resource id, not resolved text.
        pinStatusListener.setInlineMessage(loadingIndicator, StringResources.loading)
    }

    override fun hideLoading() {
        // Only the overlay is hidden; the inline message passed to the listener in showLoading is
        // not cleared here.
        loadingIndicator.hide()
    }

    override fun appendDigit(newDigit: String) {
        binding.progress.addDigit(newDigit)
    }

    override fun clearPinInput() {
        binding.progress.reset()
    }

    override fun showNoPinSet() {
        // Navigation is left to presenter.openForgotPin instead of being started here; Cancel has
        // a null listener, so it only dismisses the dialog.
        AlertDialog.Builder(context, StyleResources.dialog_theme)
            .setTitle(StringResources.no_pin_set_title)
            .setMessage(StringResources.no_pin_set_message)
            .setPositiveButton(StringResources.dialog_forgot_pin) { _, _ -> presenter.openForgotPin() }
            .setNegativeButton(StringResources.cancel, null)
            .show()
    }

    override fun showPinLocked() {
        // There is no negative button, so the only action offered is help, which also goes through
        // the presenter.
        AlertDialog.Builder(context, StyleResources.dialog_theme)
            .setMessage(StringResources.pin_locked_message)
            .setPositiveButton(StringResources.pin_locked_help) { _, _ -> presenter.openHelp() }
            .show()
    }

    override fun showAccountLocked() {
        AlertDialog.Builder(context, StyleResources.dialog_theme)
            .setTitle(StringResources.account_locked_title)
            .setMessage(StringResources.account_locked_message)
            .setPositiveButton(StringResources.account_locked_contact_support) { _, _ -> presenter.openSupport() }
            .setNegativeButton(StringResources.cancel, null)
            .show()
    }

    override fun showUnsuccessful() {
        // The same resource id is shown in errorText and passed to the listener, and the text is
        // made visible before the inline error animation runs on it.
        val message = StringResources.pin_incorrect_error
        binding.errorText.visibility = View.VISIBLE
        binding.errorText.text = context.getText(message)

        pinStatusListener.setInlineMessage(binding.errorText, message)
        pinStatusListener.onPinRejected()
        startInlineErrorAnimation()
    }

    override fun showMessage(textToShow: String) {
        // This is the only place titleText is written; setTitle reaches it through the presenter.
        binding.titleText.text = textToShow
    }

    override fun showTimeoutError() {
        // Each error kind maps to a different SnackbarHelper variant anchored on this widget.
        snackbarComponent.showShortCancellable(this)
    }

    override fun showNoNetworkError() {
        snackbarComponent.showShortDismissibleAlt(this)
    }

    override fun showGenericError() {
        snackbarComponent.showShortDismissible(this)
    }

    override fun dismissKeyboard() = binding.progress.dismissKeyboard()

    override fun navigateNext(pin: String, proceed: Boolean) {
        // The PIN and the presenter's proceed flag are passed straight through; the widget does
        // not navigate itself here.
        pinStatusListener.onNavigateNext(pin, proceed)
    }

    override fun exitFlow() {
        context.startActivity(
            au.com.mivozo.marketplace.base.presentation.login.view.ForgotPinActivity.createIntent(context))
    }

    override fun openHelp() {
        // FLAG_ACTIVITY_FORWARD_RESULT hands the current activity's pending result target to the
        // started activity, so it replies to whoever started the current one.
        context.startActivity(ForgotPinActivity.createIntent(context)
            .addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT))
    }

    override fun openSupport() {
        context.startActivity(ForgotPasswordActivity.createIntent(context))
    }

    override fun openPinRecovery() {
        // Resolves the support phone number from resources and hands it to the dialNumber
        // extension.
        context.dialNumber(context.getString(StringResources.support_phone_number))
    }

    // endregion

    fun initViews() {
        // Attaching to this widget makes the inflated layout its children; the two listeners set
        // next are the only paths from user input to the presenter.
        binding = PinEntryBinding.inflate(LayoutInflater.from(context), this, true)
        binding.keypad.setOnValueChangedListener(InputChangedHandler())
        binding.progress.setOnPinCompletedListener(PinCompletedHandler())
    }

    // region public helper methods

    fun setTitle(textToShow: String) {
        // Routed through the presenter instead of setting titleText directly.
        presenter.showMessage(textToShow)
    }

    fun setupPinStatusListener(pinStatusListener: PinStatusListener) {
        this.pinStatusListener = pinStatusListener
    }

    // endregion

    private inner class InputChangedHandler : (String?) -> Unit {

        override fun invoke(value: String?) {
            // Null values from the keypad are dropped; only non-null ones reach
            // presenter.onKeyPressed.
            value?.let(presenter::onKeyPressed)
        }
    }

    private inner class PinCompletedHandler : (String) -> Unit {

        override fun invoke(value: String) {
            // Runs when the progress view reports a complete PIN; the outcome returns through the
            // view and router callbacks above.
            presenter.submitPin(value)
        }
    }

    interface PinStatusListener {

        fun onNavigateNext(pin: String, proceedToNextScreen: Boolean)

        fun onPinRejected()

        fun setInlineMessage(
            view: View,
            @StringRes messageRes: Int
        )
    }

    // region loading and animations

    fun createLoadingIndicator() {
        // Each call replaces the stored overlay, so show and hide act only on the newest one.
        loadingIndicator = OverlayView(context)
    }

    private fun startInlineErrorAnimation() {
        // The animation is loaded anew on every error, so repeated rejections replay it from the
        // start.
        binding.errorText.startAnimation(AnimationUtils.loadAnimation(context, AnimRes.inline_error))
    }

    // endregion

    // region android view lifecycle

    fun onPause() {
        // These are plain methods, not View callbacks; the host must call them for the presenter
        // to see lifecycle changes.
        presenter.onPause()
    }

    fun onResume() {
        presenter.onResume()
    }

    fun onStart() {
        presenter.onStart()
    }

    fun onStop() {
        presenter.onStop()
    }

    fun onDestroy() {
        presenter.onPause()
    }

    // endregion
}
