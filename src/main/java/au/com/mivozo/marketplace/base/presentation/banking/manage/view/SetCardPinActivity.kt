/*
 * Drives a PIN entry screen: keypad digits and the completed PIN from the progress view go to the
 * presenter, which answers through the Display callbacks to add dots, change texts and show
 * dialogs or toasts, and through the Router to close the screen. setupViews binds this activity in
 * both roles. Besides the binding, the activity keeps the loading dialog so hideLoading and
 * onDestroy can dismiss it. presenter is lateinit and must be set before lifecycleComponent is
 * used.
 */
package au.com.mivozo.marketplace.base.presentation.banking.manage.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AlertDialog
import app.ui.binding.PinEntryBinding
import app.dialog.MessageAlertBuilder
import app.dialog.MessageToast
import app.cards.ui.UpdateCardPinPresenter
import app.res.ResourceIds
import app.res.StringResources
import app.res.StyleResources
import app.binding.shared.SingleTextBinding
import unnamed.DialogDismisser

class SetCardPinActivity : SetCardPinActivityBase(), UpdateCardPinPresenter.Display, UpdateCardPinPresenter.Router {

    lateinit var presenter: UpdateCardPinPresenter

    private lateinit var binding: PinEntryBinding

    /**
     * Set by showLoading and replaced with the result of DialogDismisser.dismissSafely whenever
     * the dialog is dismissed.
     */
    private var loadingDialog: AlertDialog? = null

    override val lifecycleComponent: UpdateCardPinPresenter get() = presenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PinEntryBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The binding's toolbar becomes the action bar, so the supportActionBar settings below
        // apply to it, with its title hidden.
        setSupportActionBar(binding.footer.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
            setHomeAsUpIndicator(ResourceIds.ic_set_pin_up)
            setHomeActionContentDescription(StringResources.set_pin_up_description)
            setDisplayShowTitleEnabled(false)
        }

        // Null keypad values are dropped; each non-null value goes to onDigitEntered.
        binding.keypad.setOnValueChangedListener { value -> value?.let { lifecycleComponent.onDigitEntered(it) } }
        binding.progress.setOnPinCompletedListener { lifecycleComponent.onPinEntered(it) }

        binding.titleText.text = getString(StringResources.set_pin_title)
        binding.errorText.text = getString(StringResources.set_pin_secondary_text)
    }

    override fun onDestroy() {
        // Dismissed before super.onDestroy so a showing dialog is not left attached to a destroyed
        // activity.
        dismissLoadingDialog()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The home item still falls through to super, so the return value is whatever the base
        // class gives.
        if (item.itemId == android.R.id.home) {
            lifecycleComponent.navigateBack()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun setupViews() {
        lifecycleComponent.bind(this, this)
    }

    override fun showUpdateError() {
        // Not cancelable, so the user must press OK, which routes to navigateBackFromError.
        AlertDialog.Builder(this, StyleResources.AlertDialogTheme)
            .setTitle(StringResources.set_pin_error_title)
            .setMessage(StringResources.set_pin_error_message)
            .setCancelable(false)
            .setPositiveButton(android.R.string.ok) { _, _ -> onOkClicked() }
            .show()
    }

    override fun showPinEntry() {
        // Inflated with no parent because the dialog supplies the container; OK simply closes it.
        val view = SingleTextBinding.inflate(layoutInflater, null, false)
            .apply { messageText.text = getString(StringResources.set_pin_info_message) }.root
        AlertDialog.Builder(this, StyleResources.AlertDialogTheme)
            .setView(view)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }

    override fun showPinUpdated() {
        // The toast closes on its own timeout and cannot be cancelled; its dismiss action asks the
        // presenter to navigateBackFromCancel.
        MessageToast(this)
            .setBodyText(getString(StringResources.set_pin_success_message))
            .setAlertTimeout()
            .setDismissAction { lifecycleComponent.navigateBackFromCancel() }
            .setCancelable(false)
            .show()
    }

    override fun showDigit(newDigit: String) {
        binding.progress.addDigit(newDigit)
    }

    override fun showPinsDoNotMatch() {
        binding.titleText.visibility = View.VISIBLE
    }

    override fun showLoading() {
        // Not cancelable, so it stays up until hideLoading or onDestroy dismisses it.
        loadingDialog = MessageAlertBuilder(this)
            .setBodyText(getString(StringResources.set_pin_loading_message))
            .setCancelable(false)
            .show()
    }

    override fun hideLoading() {
        dismissLoadingDialog()
    }

    override fun navigateBack() {
        finish()
    }

    fun dismissLoadingDialog() {
        // Overwriting the field with dismissSafely's result lets both hideLoading and onDestroy
        // call this.
        loadingDialog = DialogDismisser.dismissSafely(loadingDialog)
    }

    override fun clearEntries() {
        binding.subtitle.text = getString(StringResources.set_pin_subtitle)
    }

    override fun clearPinDots() {
        // Clears only the subtitle text; the dots themselves are reset by clearPin.
        binding.subtitle.text = ""
    }

    private fun onOkClicked() {
        lifecycleComponent.navigateBackFromError()
    }

    fun clearPin() {
        // Empties the progress dots; both the confirm and mismatch prompts use it.
        binding.progress.reset()
    }

    override fun hideError() {
        binding.errorText.visibility = View.GONE
    }

    /**
     * The first PIN is held by the presenter; the dots are emptied for the second entry.
     */
    override fun showConfirmPinPrompt() {
        clearPin()
    }

    override fun showPinMismatchError() {
        // The dots are reset before the mismatch text appears, so the next digits start a fresh
        // entry.
        clearPin()
        binding.subtitle.text = getString(StringResources.set_pin_mismatch_message)
    }

    override fun showConfirmPrompt() {
        binding.errorText.visibility = View.VISIBLE
    }

    companion object {
        fun newIntent(context: Context): Intent {
            // Only the target class is set; no extras are passed.
            return Intent(context, SetCardPinActivity::class.java)
        }
    }
}
