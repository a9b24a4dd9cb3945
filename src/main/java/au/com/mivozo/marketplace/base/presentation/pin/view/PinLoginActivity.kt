/*
 * Provides a base screen that collects a password in one text field and hands it to the injected
 * PasswordLoginPresenter, attached as both display and router in setupViews. onCreate inflates the
 * layout, sets up the toolbar, and wires button clicks, validation changes and back presses to
 * presenter calls. The presenter then calls back into the show and hide methods to render
 * progress, field errors, snackbars and dialogs. The retry actions on the no-network and timeout
 * snackbars resubmit whatever text is in the field at that moment.
 */
package au.com.mivozo.marketplace.base.presentation.pin.view

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AlertDialog
import androidx.compose.runtime.internal.StabilityInferred
import app.ui.binding.FormFieldBinding3
import app.util2.dialNumber
import javax.inject.Inject
import app.util.addBackCallback
import app.pin.PasswordLoginPresenter
import res.DrawableRes
import res.StringRes
import res.StyleRes
import app.ui.snackbar.SnackbarHelper
import app.dialog.OverlayView

@StabilityInferred(parameters = 0)
abstract class PinLoginActivity : PinEntryActivityBase(),
    PasswordLoginPresenter.Display,
    PasswordLoginPresenter.Router {

    /**
     * Assigned in onCreate and read by every display method, so none of them may run before
     * onCreate; a lateinit read before assignment throws.
     */
    protected lateinit var binding: FormFieldBinding3

    /**
     * Returns the injected presenter, so reading it before injection fills presenter throws.
     */
    override val lifecycleComponent: PasswordLoginPresenter
        get() = presenter

    @Inject
    lateinit var presenter: PasswordLoginPresenter

    @Inject
    lateinit var snackbarComponent: SnackbarHelper

    private lateinit var loadingIndicator: OverlayView

    /**
     * The same activity serves as both the display and the router for the presenter.
     */
    override fun setupViews() {
        presenter.attach(this, this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FormFieldBinding3.inflate(layoutInflater)
        setContentView(binding.root)
        // Makes the included toolbar the action bar, with a back arrow, a transparent background
        // and no title.
        with(binding) {
            includedLayout.apply {
                setSupportActionBar(toolbar)
                supportActionBar?.apply {
                    setDisplayHomeAsUpEnabled(true)
                    setHomeButtonEnabled(true)
                    setHomeAsUpIndicator(DrawableRes.ic_arrow_back_24dp)
                    setHomeActionContentDescription(StringRes.action_back)
                    setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    title = null
                }
            }

            // Reads the field at click time, so the presenter gets the text as typed when the
            // button is pressed.
            cancelButton.setOnClickListener {
                presenter.login(inputField.text.toString())
            }
            // Forwards every validation change to the presenter, which decides what to show.
            inputField.setValidationChangeListener {
                presenter.showValidationResult(it)
            }
            saveButton.setOnClickListener {
                presenter.navigateToHome()
            }
        }
        // Assigned here, so showLoading and hideLoading depend on onCreate having run.
        loadingIndicator = OverlayView(this)

        // System back goes through presenter.onForgotPassword instead of finishing the activity
        // here.
        addBackCallback { presenter.onForgotPassword() }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar arrow triggers the same presenter call as system back; the superclass result
        // is still returned.
        if (item.itemId == android.R.id.home) {
            presenter.onForgotPassword()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * navigateBack opens the dialer with the customer service number from string resources.
     */
    override fun navigateBack() {
        dialNumber(getString(StringRes.customer_service_phone_number))
    }

    override fun showProgress() {
        hideKeyboard()
    }

    /**
     * Clears the entered password before hiding the keyboard.
     */
    override fun hideProgress() {
        with(binding) {
            inputField.text?.apply { clear() }
        }
        hideKeyboard()
    }

    /**
     * Hands the list of Int ids to setOrClearErrors unchanged.
     */
    override fun showValidationErrors(errors: MutableList<Int>) {
        binding.inputLayout.setOrClearErrors(errors)
    }

    override fun showAuthFailure() {
        with(binding) {
            snackbarComponent.showShortWithAction(
                view = contentFrame,
                text = StringRes.password_incorrect_error,
                actionText = StringRes.dismiss_button
            ) {
                snackbarComponent.dismiss()
            }
        }
    }

    /**
     * The positive button calls presenter.navigateToHomeAfterSetup. The negative button has a null
     * listener, so it only closes the dialog.
     */
    override fun showAccountLocked() {
        AlertDialog.Builder(this, StyleRes.defaultDialogTheme)
            .setTitle(StringRes.account_locked_title)
            .setMessage(StringRes.account_locked_message)
            .setPositiveButton(StringRes.account_locked_reset) { _, _ ->
                presenter.navigateToHomeAfterSetup()
            }
            .setNegativeButton(StringRes.session_expired_button_pin, null)
            .show()
    }

    /**
     * The positive button calls presenter.onBack. The negative button only closes the dialog.
     */
    override fun showSessionExpired() {
        AlertDialog.Builder(this, StyleRes.defaultDialogTheme)
            .setTitle(StringRes.session_expired_title)
            .setMessage(StringRes.session_expired_message)
            .setPositiveButton(StringRes.session_expired_button_home) { _, _ ->
                presenter.onBack()
            }
            .setNegativeButton(StringRes.session_expired_button_pin, null)
            .show()
    }

    /**
     * Hides the keyboard and focuses the input layout without showing a message.
     */
    override fun showEmptyPasswordError() {
        hideKeyboard()
        binding.inputLayout.requestFocus()
    }

    /**
     * Revalidates the field; the input counts as valid only when the returned error collection is
     * empty.
     */
    override fun isInputValid(): Boolean {
        return binding.inputField.revalidate().isEmpty()
    }

    /**
     * Shows the generic dismissible snackbar anchored on contentFrame.
     */
    override fun showGenericError() {
        snackbarComponent.showShortDismissible(view = binding.contentFrame)
    }

    /**
     * The retry action repeats login with the field's current text.
     */
    override fun showNoNetworkError() {
        with(binding) {
            snackbarComponent.showShortRetry(view = contentFrame) {
                presenter.login(inputField.text.toString())
            }
        }
    }

    override fun hideLoading() {
        loadingIndicator.hide()
    }

    override fun showTimeoutError() {
        with(binding) {
            // Uses the alternate retry snackbar, but its action also resubmits the current text.
            snackbarComponent.showShortRetryAlt(view = contentFrame) {
                presenter.login(inputField.text.toString())
            }
        }
    }

    override fun showLoading() {
        loadingIndicator.show()
    }

    override fun onPause() {
        super.onPause()
        // Notifies the presenter after the superclass pause.
        presenter.onPause()
    }
}
