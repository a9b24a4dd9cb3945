/*
 * Provides a base PIN keypad screen that shows typed digits in a progress widget and submits a
 * completed PIN to the injected PinReauthPresenter, bound as both display and router in
 * setupViews. onCreate inflates the layout and sets up the toolbar and back handling. onPostCreate
 * wires the listeners, creates the loading overlay and passes two intent flags to the presenter. A
 * digit flows from the keypad to presenter.onDigitEntered; the widget changes only through
 * appendDigit, and its completion listener calls submitPin. Because loadingIndicator is assigned
 * in onPostCreate, showLoading or hideLoading before that point throws.
 */
package au.com.mivozo.marketplace.base.presentation.pin.view

import android.os.Bundle
import android.view.MenuItem
import android.view.animation.AnimationUtils
import androidx.appcompat.app.AlertDialog
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.view.isVisible
import au.com.mivozo.marketplace.base.presentation.login.view.ForgotPasswordActivity
import app.ui.binding.PinKeypadBinding
import app.util2.dialNumber
import javax.inject.Inject
import app.util.addBackCallback
import app.pin.PinReauthPresenter
import app.res.AnimRes
import res.DrawableRes
import res.StringRes
import res.StyleRes
import app.ui.snackbar.SnackbarHelper
import app.dialog.OverlayView

@StabilityInferred(parameters = 0)
abstract class PinSetupActivity :
    PinSetupActivityBase(),
    PinReauthPresenter.Display,
    PinReauthPresenter.Router {

    /**
     * Returns the injected presenter, so it must not be read before injection.
     */
    override val lifecycleComponent: PinReauthPresenter
        get() = presenter

    @Inject
    lateinit var presenter: PinReauthPresenter

    @Inject
    lateinit var snackbarComponent: SnackbarHelper

    /**
     * Assigned in onCreate and read by all view callbacks.
     */
    protected lateinit var binding: PinKeypadBinding

    /**
     * Assigned in onPostCreate, which runs later than the assignment of binding.
     */
    private lateinit var loadingIndicator: OverlayView

    override fun setupViews() {
        presenter.bind(this, this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PinKeypadBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Sets the toolbar as the action bar with a back arrow and an empty title.
        with(binding.includedBinding) {
            setSupportActionBar(toolbar)
            supportActionBar?.apply {
                setDisplayHomeAsUpEnabled(true)
                setHomeButtonEnabled(true)
                setHomeAsUpIndicator(DrawableRes.ic_arrow_back_24dp)
                setHomeActionContentDescription(StringRes.action_back)
                title = ""
            }
        }

        // System back calls presenter.navigateToHelp.
        addBackCallback {
            presenter.navigateToHelp()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar arrow makes the same presenter call as system back; the superclass result is
        // still returned.
        if (item.itemId == android.R.id.home) {
            presenter.navigateToHelp()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // Calls the presenter's showPinHint before any keypad or widget listener is attached.
        presenter.showPinHint()
        // Null values from the keypad are dropped; only non-null digits reach the presenter.
        binding.keypad.setOnValueChangedListener { digit ->
            digit?.let { presenter.onDigitEntered(it) }
        }
        // When the widget reports a completed PIN, it is passed straight to submitPin.
        binding.progressWidget.setOnPinCompletedListener {
            presenter.submitPin(it)
        }
        loadingIndicator = OverlayView(this)
        // A missing extra reads as false. If intent is null, setTermsAccepted is never called.
        if (intent != null) {
            presenter.setTermsAccepted(
                intent.getBooleanExtra("extra_pin_is_login_preference_on_successful_entry", false),
                intent.getBooleanExtra("extra_show_disclaimer", false)
            )
        }
    }

    /**
     * navigateBack opens the dialer with the customer service number.
     */
    override fun navigateBack() {
        dialNumber(getString(StringRes.customer_service_phone_number))
    }

    override fun navigateToHome() {
    }

    override fun dismissPinPad() {
        with(binding) {
            // Resets the progress widget.
            progressWidget.reset()
        }
    }

    /**
     * Sets and shows the inline error, announces it for accessibility, applies the decor insets,
     * then shakes the text.
     */
    override fun showPinUnsuccessful() {
        binding.apply {
            errorText.setText(StringRes.inline_validation_pin_incorrect_error)
            errorText.isVisible = true
            announceResource(errorText, StringRes.inline_validation_pin_incorrect_error)
            applyDecorViewInsets()
            playErrorAnimation()
        }
    }

    /**
     * The positive button calls presenter.onCancel. The negative button only closes the dialog.
     */
    override fun showSessionExpired() {
        AlertDialog.Builder(this, StyleRes.defaultDialogTheme)
            .setTitle(StringRes.session_expired_title)
            .setMessage(StringRes.session_expired_message)
            .setPositiveButton(StringRes.session_expired_button_home) { _, _ ->
                presenter.onCancel()
            }
            .setNegativeButton(StringRes.session_expired_button_pin, null)
            .show()
    }

    /**
     * The positive button calls presenter.navigateToChangePin. The negative button only closes the
     * dialog.
     */
    override fun showAccountLocked() {
        AlertDialog.Builder(this, StyleRes.defaultDialogTheme)
            .setTitle(StringRes.account_locked_title)
            .setMessage(StringRes.account_locked_message)
            .setPositiveButton(StringRes.account_locked_reset) { _, _ ->
                presenter.navigateToChangePin()
            }
            .setNegativeButton(StringRes.session_expired_button_pin, null)
            .show()
    }

    /**
     * Only makes errorText visible, so it shows whatever text the view already holds.
     */
    override fun showTermsPrompt() {
        binding.errorText.isVisible = true
    }

    /**
     * Has one button, which calls presenter.navigateToForgotPin.
     */
    override fun showPinLocked() {
        AlertDialog.Builder(this, StyleRes.defaultDialogTheme)
            .setMessage(StringRes.login_locked_message)
            .setPositiveButton(StringRes.login_locked_button) { _, _ ->
                presenter.navigateToForgotPin()
            }
            .show()
    }

    override fun showLoading() {
        loadingIndicator.show()
        // Announces the loading state for accessibility as well as showing the overlay.
        announceResource(loadingIndicator, StringRes.loading_accessibility)
    }

    override fun showGenericError() {
        // The snackbar helpers in this class anchor on binding.root rather than a content frame.
        snackbarComponent.showShortDismissible(view = binding.root)
    }

    override fun showNoNetworkError() {
        snackbarComponent.showShortDismissibleAlt(view = binding.root)
    }

    override fun hideLoading() {
        loadingIndicator.hide()
    }

    override fun showTimeoutError() {
        snackbarComponent.showShortCancellable(view = binding.root)
    }

    /**
     * Adds one digit to the progress widget for each presenter callback.
     */
    override fun appendDigit(newDigit: String) {
        binding.progressWidget.addDigit(newDigit)
    }

    override fun showKeypad() {
        binding.keypad.showDeleteButton()
    }

    private fun playErrorAnimation() {
        // Loads the shake animation again on every call and starts it on errorText.
        binding.errorText.startAnimation(AnimationUtils.loadAnimation(this, AnimRes.shake))
    }

    override fun navigateToChangePin() {
        // Starts ForgotPasswordActivity through its createIntent factory.
        startActivity(ForgotPasswordActivity.createIntent(this))
    }

    companion object
}
