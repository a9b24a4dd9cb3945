/*
 * Shows a screen with one validated text field whose value is submitted through
 * AddSelbeZoPresenter, with the activity acting as both view and router. Validation changes and
 * button taps go to the presenter. The presenter calls back to show the overlay, form errors,
 * snackbars or success. Retry snackbars resend the field's current text through presenter.submit.
 * On success the activity sets result code 102 and finishes. Because createIntent adds
 * FLAG_ACTIVITY_FORWARD_RESULT, that result goes to the activity that started the launcher.
 */
package au.com.mivozo.marketplace.base.presentation.product.view

import app.creditcard.addproduct.AddSelbeZoPresenter
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import app.ui.binding.FormFieldBinding
import app.dialog.OverlayView
import app.ui.util.performConfirmHaptic
import app.ui.util.performRejectHaptic
import app.res.ResourceIds
import app.res.StringResources
import app.ui.snackbar.SnackbarHelper

class AddAccountActivity : AddAccountActivityBase(), AddSelbeZoPresenter.AddProductView, AddSelbeZoPresenter.AddProductRouter {

    lateinit var presenter: AddSelbeZoPresenter

    lateinit var snackbarComponent: SnackbarHelper

    private lateinit var binding: FormFieldBinding

    private lateinit var loadingIndicator: OverlayView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FormFieldBinding.inflate(layoutInflater).also { setContentView(it.root) }
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
            setHomeAsUpIndicator(ResourceIds.homeAsUpIndicator)
            setHomeActionContentDescription(StringResources.homeActionDescription)
        }
        binding.textInput.setValidationChangeListener {
            presenter.showValidation(it)
        }
        binding.button.setOnClickListener {
            // The text is read at tap time and passed to validateAndAdd, whereas the retry
            // snackbars call submit instead.
            presenter.validateAndAdd(binding.textInput.text.toString())
        }
        // Created once here; showProgress and dismissDialog show and hide this same overlay, so
        // either would throw if called before onCreate.
        loadingIndicator = OverlayView(this)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Home closes the screen directly and returns true, so the event is consumed here and
        // super is not consulted.
        return if (item.itemId == android.R.id.home) {
            finish()
            true
        } else super.onOptionsItemSelected(item)
    }

    override fun showGenericError() {
        snackbarComponent.showError(
            binding.root,
            StringResources.genericError,
            StringResources.errorSubtext
        )
    }

    override fun showNetworkError() {
        // The lambda reads the field when retry is tapped, so any edit made after the failure is
        // what gets sent.
        snackbarComponent.showShortRetry(binding.root) {
            presenter.submit(binding.textInput.text.toString())
        }
    }

    override fun showProgress() {
        hideKeyboard()
        loadingIndicator.show()
    }

    override fun showValidationErrors(errors: List<Int>) {
        binding.formField.setOrClearErrors(errors)
    }

    override fun navigateToSuccess() {
        hideKeyboard()
        // Result code 102 is set before finish so it reaches the caller, and because of the
        // forward-result flag it is delivered past the launching activity.
        setResult(102)
        finish()
    }

    override fun showTimeoutError() {
        snackbarComponent.showShortRetryAlt(binding.root) {
            presenter.submit(binding.textInput.text.toString())
        }
    }

    override fun hideProgress() {
        // Only plays the confirm haptic on the root; the overlay itself is hidden by
        // dismissDialog.
        binding.root.performConfirmHaptic()
    }

    override fun showServerError() {
        snackbarComponent.showError(
            binding.root,
            StringResources.serverError,
            StringResources.errorSubtext
        )
    }

    override fun showDataError() {
        snackbarComponent.showError(
            binding.root,
            StringResources.dataError,
            StringResources.errorSubtext
        )
    }

    override fun showProductError() {
        snackbarComponent.showError(
            binding.root,
            StringResources.productError,
            StringResources.productErrorSubtext
        )
    }

    override fun showSuccess() {
        // Only plays the reject haptic on the root; leaving the screen is done by
        // navigateToSuccess.
        binding.root.performRejectHaptic()
    }

    override fun setupViews() {
        presenter.attach(this, this)
    }

    /**
     * True only when revalidate on the field returns an empty result.
     */
    override fun isValid() = binding.textInput.revalidate().isEmpty()

    override fun dismissDialog() {
        loadingIndicator.hide()
    }

    override val lifecycleComponent: AddSelbeZoPresenter
        get() = presenter

    companion object {

        fun createIntent(context: Context): Intent {
            // With FLAG_ACTIVITY_FORWARD_RESULT, a result set here is sent to the activity that
            // started the one calling createIntent, not to that caller itself.
            return Intent(context, AddAccountActivity::class.java)
                .setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT)
        }
    }
}
