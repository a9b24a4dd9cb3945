/*
 * Runs a PIN entry screen whose logic lives in PinEntryPresenter, with the activity serving as
 * both its display and its router once setupViews attaches it. Keypad digits go to
 * presenter.appendDigit, and a finished PIN from the progress view goes to presenter.submitPin.
 * The presenter then calls back methods such as showDigit, clearPin or the error methods to update
 * the layout. Two dialogs are kept in fields so that later calls, and onDestroy, can dismiss them.
 * When the intent carries an old PIN, onCreate starts the change-PIN flow at once, so presenter
 * must already be assigned by then.
 */
package au.com.mivozo.marketplace.base.presentation.pin.view

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.animation.AnimationUtils
import androidx.appcompat.app.AlertDialog
import au.com.mivozo.marketplace.common.application.BaseActivity
import app.ui.binding.PinEntryBinding
import app.dialog.MessageAlertBuilder
import app.pin.PinEntryPresenter
import app.res.AnimRes
import app.res.ResourceIds
import app.res.StringResources
import app.res.StyleResources
import shared.PinChangeDisclaimerBinding
import app.ui.snackbar.SnackbarHelper
import unnamed.DialogDismisser

abstract class PinBaseActivity : BaseActivity(), PinEntryPresenter.PinRouter, PinEntryPresenter.PinDisplay {

    lateinit var presenter: PinEntryPresenter

    lateinit var snackbarComponent: SnackbarHelper

    private lateinit var binding: PinEntryBinding

    private var loadingDialog: AlertDialog? = null

    private var changeStateDialog: AlertDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout is inflated with no parent and bound before being set as content, so binding
        // is ready for every later callback.
        binding = PinEntryBinding.bind(layoutInflater.inflate(app.res.ResourceIds2.pin_entry_confirm, null)).also { setContentView(it.root) }
        setSupportActionBar(binding.footer.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
            setHomeAsUpIndicator(ResourceIds.homeAsUpIndicator)
            setHomeActionContentDescription(StringResources.homeActionDescription)
            setTitle(null)
        }
        // The keypad can report a null digit; those are dropped instead of being passed to the
        // presenter.
        binding.keypad.setOnValueChangedListener { digit -> digit?.let { presenter.appendDigit(it) } }
        binding.progress.setOnPinCompletedListener { presenter.submitPin(it) }

        // An old pin in the intent means the screen is used to change an existing pin
        intent.getStringExtra("intent_extra_old_pin")?.let { oldPin ->
            presenter.startChangePin(
                oldPin,
                intent.getStringExtra("intent_extra_password"),
                intent.getBooleanExtra("intent_show_disclaimer", false)
            )
        }
    }

    override fun onDestroy() {
        // Dismisses the change-state dialog before the activity is torn down, so it is not left
        // attached to a destroyed window.
        showForgotPinHelp()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The presenter is told about the home press, but the result of super is still returned,
        // so the event is not marked as consumed here.
        if (item.itemId == android.R.id.home) {
            presenter.onClose()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun showChangePinPrompt() {
        binding.caption.visibility = View.VISIBLE
    }

    override fun setupViews() {
        presenter.attach(this, this)
    }

    override fun showChangeState() {
        // The dialog is stored in changeStateDialog so showForgotPinHelp can dismiss it later; its
        // positive button hands control to presenter.showForgotPin.
        changeStateDialog = AlertDialog.Builder(this, StyleResources.dialogTheme)
            .setView(PinChangeDisclaimerBinding.inflate(layoutInflater).root)
            .setPositiveButton(StringResources.changeStateConfirm) { _, _ -> presenter.showForgotPin() }
            .show()
    }

    /**
     * Sets the error text, announces it for accessibility, applies decor insets and shakes the PIN
     * dots; showPinMismatch and showPinErrorMessage follow the same four steps with their own
     * message.
     */
    override fun showInvalidFormat() {
        val message = StringResources.invalidFormatError
        binding.errorText.text = getString(message)
        announceResource(binding.errorText, message)
        applyDecorViewInsets()
        startErrorAnimation()
    }

    override fun showUnknownError() {
        snackbarComponent.showShortCancellable(binding.root)
    }

    override fun showInputLocked() {
        binding.subtitle.visibility = View.VISIBLE
        announceViewText(binding.subtitle, binding.subtitle.text.toString())
    }

    override fun showPinMismatch() {
        val message = StringResources.pinMismatchError
        binding.errorText.text = getString(message)
        announceResource(binding.errorText, message)
        applyDecorViewInsets()
        startErrorAnimation()
    }

    override fun showPinEntering() {
        // Clearing the text removes any message left by the three error methods.
        binding.errorText.text = ""
    }

    override fun showPinErrorMessage() {
        val pinErrorMessage = StringResources.pinErrorMessage
        binding.errorText.text = getString(pinErrorMessage)
        announceResource(binding.errorText, pinErrorMessage)
        applyDecorViewInsets()
        startErrorAnimation()
    }

    override fun showEntryComplete() {
        binding.titleText.visibility = View.GONE
    }

    override fun clearPin() {
        binding.progress.reset()
    }

    override fun clearPinDots() {
        binding.subtitle.visibility = View.GONE
    }

    override fun showDigit(newDigit: String) {
        binding.progress.addDigit(newDigit)
    }

    override fun showSuccess() {
        val message = getString(StringResources.progressMessage)
        // Being non-cancellable, the dialog cannot be closed by back or an outside tap, so it
        // stays until dismissDialog runs.
        loadingDialog = MessageAlertBuilder(this)
            .setMessage(message)
            .setCancelable(false)
            .show()
    }

    override fun dismissDialog() {
        // Whatever DialogDismisser.dismiss returns is stored back into the field, the same pattern
        // showForgotPinHelp uses for changeStateDialog.
        loadingDialog = DialogDismisser.dismiss(loadingDialog)
    }

    override fun showForgotPinHelp() {
        changeStateDialog = DialogDismisser.dismiss(changeStateDialog)
    }

    override fun showNetworkError() {
        snackbarComponent.showShortDismissible(binding.root)
    }

    override fun hideError() {
        binding.titleText.visibility = View.VISIBLE
    }

    override fun showLockedError() {
        snackbarComponent.showShortDismissibleAlt(binding.root)
    }

    private fun startErrorAnimation() {
        // The shake animation is loaded anew on each call and runs on the progress view, not on
        // the error text.
        val shake = AnimationUtils.loadAnimation(this, AnimRes.shake)
        binding.progress.startAnimation(shake)
    }

    /**
     * Returns presenter directly, so reading it before presenter is assigned throws
     * UninitializedPropertyAccessException.
     */
    override val lifecycleComponent: PinEntryPresenter
        get() = presenter

    protected companion object
}
