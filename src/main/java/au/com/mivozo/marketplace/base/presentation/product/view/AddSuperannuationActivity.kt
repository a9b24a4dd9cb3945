/*
 * Shows a one-field form where the user enters an account number and hands it to
 * AddProductPresenter, which drives the screen back through the display and router methods this
 * activity implements. onCreate inflates the layout and wires up validation and the submit button.
 * The presenter is only attached in setupViews, so it must be assigned before then. Validation
 * changes go to the presenter, which answers through showErrors, and eligibility comes from
 * re-running the field's own validators. The presenter also drives the loading overlay, the error
 * snackbars, the haptics and the final result code.
 */
package au.com.mivozo.marketplace.base.presentation.product.view

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import app.ui.binding.CoordinatorFormLayoutBinding
import app.dialog.OverlayView
import app.creditcard.addproduct.AddProductPresenter
import app.res.ResourceIds
import app.res.StringResources
import app.ui.snackbar.SnackbarHelper
import app.ui.util.HapticUtils

@StabilityInferred(parameters = 0)
class AddSuperannuationActivity :
    AddSuperannuationActivityBase(),
    AddProductPresenter.AddProductDisplay,
    AddProductPresenter.AddProductRouter {

    /**
     * Must be assigned before setupViews or lifecycleComponent is read, because both use it
     * directly; reading a lateinit property before assignment throws.
     */
    lateinit var presenter: AddProductPresenter

    lateinit var snackbarComponent: SnackbarHelper

    private lateinit var loadingIndicator: OverlayView

    private lateinit var binding: CoordinatorFormLayoutBinding

    override val lifecycleComponent: AddProductPresenter
        get() = presenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CoordinatorFormLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The non-null assertion requires an action bar to exist by this point, otherwise onCreate
        // throws.
        supportActionBar!!.run {
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
            setHomeAsUpIndicator(ResourceIds.addSuperNavigationIcon)
            setHomeActionContentDescription(StringResources.addSuperNavigationDescription)
        }
        // Each validation change is passed straight to the presenter, which decides what to show
        // through showErrors.
        binding.inputText.setValidationChangeListener {
            presenter.showValidationErrors(
                it
            )
        }
        binding.submitButton.setOnClickListener(::onSubmitClick)
        loadingIndicator = OverlayView(this)
    }

    override fun setupViews() {
        presenter.attach(this, this)
    }

    private fun onSubmitClick(view: View) {
        presenter.submitAccountNumber(binding.inputText.text.toString())
    }

    override fun showErrors(errors: List<Int>) {
        binding.inputLayout.setOrClearErrors(errors)
    }

    /**
     * Runs the field's validators again now and counts an empty error list as eligible, so any
     * failing rule makes the account ineligible.
     */
    override fun isAccountEligible(): Boolean {
        return binding.inputText.revalidate().isEmpty()
    }

    override fun showLoading() {
        // The keyboard is hidden before the overlay covers the form.
        hideKeyboard()
        loadingIndicator.show()
    }

    override fun showGenericError() {
        snackbarComponent.showIndefinite(
            binding.root,
            StringResources.genericErrorMessage,
            StringResources.errorActionLabel
        )
    }

    override fun showNetworkError() {
        // The retry action reads the field again when tapped, so any edits made after the error
        // are sent to onAccountNumberSelected.
        snackbarComponent.showShortRetry(binding.root) {
            presenter.onAccountNumberSelected(
                binding.inputText.text.toString()
            )
        }
    }

    override fun showTimeoutError() {
        snackbarComponent.showShortRetryAlt(binding.root) {
            presenter.onAccountNumberSelected(
                binding.inputText.text.toString()
            )
        }
    }

    override fun showServerError() {
        snackbarComponent.showIndefinite(
            binding.root,
            StringResources.serverErrorMessage,
            StringResources.errorActionLabel
        )
    }

    override fun showUnavailable() {
        snackbarComponent.showIndefinite(
            binding.root,
            StringResources.unavailableMessage,
            StringResources.errorActionLabel
        )
    }

    override fun navigateToSuccess() {
        hideKeyboard()
        // Hands result code 103 back to the launching activity before closing.
        setResult(103)
        finish()
    }

    override fun showSuccess() {
        HapticUtils.performRejectHaptic(binding.root)
    }

    override fun showContent() {
        HapticUtils.performConfirmHaptic(binding.root)
    }

    override fun showAddProductFailure() {
        snackbarComponent.showIndefinite(
            binding.root,
            StringResources.addProductFailureMessage,
            StringResources.addProductFailureAction
        )
    }

    override fun hideLoading() {
        loadingIndicator.hide()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Up navigation goes to the presenter, which can close the screen through close();
            // returning true stops further handling of the item.
            android.R.id.home -> {
                presenter.goBack()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun close() {
        finish()
    }

    companion object
}
