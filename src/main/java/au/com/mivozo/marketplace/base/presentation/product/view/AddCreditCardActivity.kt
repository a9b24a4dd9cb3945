/*
 * Collects an account number in a single-field form, hands it to the injected presenter, and shows
 * the presenter's outcomes as snackbars, haptics, a loading overlay or a finished result.
 * setupViews binds the presenter as both display and router, and every later call reaches it
 * through lifecycleComponent. The submit button goes through submitAccountNumber, while the
 * network and timeout retries resubmit through onSubmit. binding and loadingIndicator are lateinit
 * and assigned only in onCreate, so display callbacks rely on onCreate having run.
 */
package au.com.mivozo.marketplace.base.presentation.product.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import app.ui.binding.FormCoordinatorBinding
import app.dialog.OverlayView
import javax.inject.Inject
import app.creditcard.addproduct.AddCreditCardPresenter
import resources.R
import app.ui.snackbar.SnackbarHelper
import app.ui.util.HapticUtils

public class AddCreditCardActivity : AddCreditCardActivityBase(),
    AddCreditCardPresenter.Display,
    AddCreditCardPresenter.Router {
    @Inject
    public lateinit var presenter: AddCreditCardPresenter

    @Inject
    public lateinit var snackbarComponent: SnackbarHelper

    private lateinit var binding: FormCoordinatorBinding
    private lateinit var loadingIndicator: OverlayView

    /**
     * Reading this before injection has happened throws, because presenter is lateinit.
     */
    override val lifecycleComponent: AddCreditCardPresenter
        get() = presenter

    override fun setupViews() {
        lifecycleComponent.attach(display = this, router = this)
    }

    override fun showAddProductFailed() {
        snackbarComponent.showError(
            view = binding.root,
            title = R.string.add_credit_card_failed_title,
            message = R.string.product_error_message,
        )
    }

    override fun showNoNetworkError() {
        // The retry lambda reads the field when it is tapped, not when the error appears, so text
        // edited after the failure is what gets resent.
        snackbarComponent.showShortRetry(view = binding.root) {
            lifecycleComponent.onSubmit(binding.inputField.text.toString())
        }
    }

    override fun showTimeoutError() {
        snackbarComponent.showShortRetryAlt(view = binding.root) {
            lifecycleComponent.onSubmit(binding.inputField.text.toString())
        }
    }

    override fun showServerError() {
        snackbarComponent.showError(
            view = binding.root,
            title = R.string.credit_card_server_error_title,
            message = R.string.error_message,
        )
    }

    override fun showServiceUnavailable() {
        snackbarComponent.showError(
            view = binding.root,
            title = R.string.credit_card_service_unavailable_title,
            message = R.string.error_message,
        )
    }

    override fun showGenericError() {
        snackbarComponent.showError(
            view = binding.root,
            title = R.string.generic_error_title,
            message = R.string.error_message,
        )
    }

    override fun showLoading() {
        // Dismisses the keyboard before the overlay covers the form.
        hideKeyboard()
        loadingIndicator.show()
    }

    override fun hideLoading() {
        loadingIndicator.hide()
    }

    override fun showValidationErrors(errors: List<Int>) {
        binding.inputLayout.setOrClearErrors(errorList = errors)
    }

    /**
     * Returns valid only when the field currently reports no validation errors, so an empty error
     * list counts as valid.
     */
    override fun isInputValid(): Boolean = binding.inputField.validationErrors.isEmpty()

    override fun navigateToNextStep() {
        hideKeyboard()
        // The result code is set before finish so that it reaches the result target, which with
        // the flag from createIntent is the activity that started this one's launcher.
        setResult(104)
        finish()
    }

    override fun hideProgress() {
        HapticUtils.performRejectHaptic(view = binding.root)
    }

    override fun showProductAdded() {
        HapticUtils.performConfirmHaptic(view = binding.root)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FormCoordinatorBinding.inflate(layoutInflater)
        setContentView(binding.root)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
            setHomeAsUpIndicator(R.drawable.ic_home_as_up)
            setHomeActionContentDescription(R.string.home_as_up_description)
        }
        // Validation changes are routed to the presenter instead of being written to inputLayout
        // here.
        binding.inputField.setValidationChangeListener { errors ->
            lifecycleComponent.showValidationErrors(validationErrors = errors)
        }
        binding.submitButton.setOnClickListener { view ->
            handleSubmitClick(view = view)
        }
        // This is created last, so a show or hide call made before onCreate reaches this line
        // would hit an uninitialised lateinit.
        loadingIndicator = OverlayView(context = this)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only the toolbar up button is handled here, and it closes the screen without setting a
        // result; other items fall through to the superclass.
        if (item.itemId == /* homeAsUp */ android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun handleSubmitClick(view: View) {
        lifecycleComponent.submitAccountNumber(
            accountNumber = binding.inputField.text.toString(),
        )
    }

    public companion object {
        /**
         * setFlags replaces the whole flag set, leaving only FLAG_ACTIVITY_FORWARD_RESULT. The
         * platform rejects that flag when the caller also requests a result, so the caller should
         * launch this intent with startActivity.
         */
        public fun createIntent(context: Context): Intent =
            Intent(
                context,
                AddCreditCardActivity::class.java,
            )
                .setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT)
    }
}
