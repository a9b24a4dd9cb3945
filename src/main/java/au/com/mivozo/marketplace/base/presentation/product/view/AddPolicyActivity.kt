/*
 * Collects a policy number, forwards it to the injected presenter, and shows the presenter's
 * outcomes as snackbars, haptics, a loading overlay, a result code, or navigation to another
 * screen or a web page. setupViews binds the presenter as both view and router, and onCreate then
 * passes it the InsuranceScreen read from the launching intent, if one was supplied. The action
 * button submits through submitPolicyNumber, network and timeout retries resend the current text
 * through onPolicyNumberSubmitted, and the description text asks the presenter to navigate after
 * add. binding and loadingIndicator are lateinit and set only in onCreate, so display callbacks
 * depend on it having run.
 */
package au.com.mivozo.marketplace.base.presentation.product.view

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import app.ui.binding.CoordinatorFormBinding
import deeplink.openInCustomTab
import app.dialog.OverlayView
import insurance.InsuranceScreen
import java.io.Serializable
import java.net.URI
import javax.inject.Inject
import app.creditcard.addproduct.AddPolicyPresenter
import resources.R
import app.ui.snackbar.SnackbarHelper
import app.ui.util.HapticUtils

public class AddPolicyActivity : AddPolicyActivityBase(),
    AddPolicyPresenter.AddPolicyView,
    AddPolicyPresenter.AddPolicyRouter {
    @Inject
    public lateinit var presenter: AddPolicyPresenter

    @Inject
    public lateinit var snackbarComponent: SnackbarHelper

    private lateinit var binding: CoordinatorFormBinding
    private lateinit var loadingIndicator: OverlayView

    override val lifecycleComponent: AddPolicyPresenter
        get() = presenter

    override fun setupViews() {
        lifecycleComponent.attach(display = this, router = this)
    }

    override fun showServerError() {
        snackbarComponent.showError(
            view = binding.root,
            title = R.string.policy_server_error_title,
            message = R.string.product_error_message,
        )
    }

    override fun showUnavailableError() {
        snackbarComponent.showError(
            view = binding.root,
            title = R.string.policy_service_unavailable_title,
            message = R.string.product_error_message,
        )
    }

    override fun showLoadFailed() {
        snackbarComponent.showError(
            view = binding.root,
            title = R.string.add_policy_failed_title,
            message = R.string.product_error_message,
        )
    }

    override fun showGenericError() {
        snackbarComponent.showError(
            view = binding.root,
            title = R.string.generic_error_title,
            message = R.string.error_message,
        )
    }

    override fun showNoNetworkError() {
        // Reads the field at retry time, so text edited after the failure is what gets resent.
        snackbarComponent.showShortRetry(view = binding.root) {
            lifecycleComponent.onPolicyNumberSubmitted(
                policyNumber = binding.inputField.text.toString(),
            )
        }
    }

    override fun showTimeoutError() {
        snackbarComponent.showShortRetryAlt(view = binding.root) {
            lifecycleComponent.onPolicyNumberSubmitted(
                policyNumber = binding.inputField.text.toString(),
            )
        }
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
        binding.inputFieldLayout.setOrClearErrors(errorList = errors)
    }

    override fun clearErrors() {
        HapticUtils.performConfirmHaptic(view = binding.root)
    }

    /**
     * True only when the input field reports no validation errors.
     */
    override fun canSubmit(): Boolean = binding.inputField.validationErrors.isEmpty()

    override fun navigateToSuccess() {
        hideKeyboard()
        // The result code is set before finish so that it reaches the result target, which with
        // the forward-result flag is the activity that started this one's launcher.
        setResult(101)
        finish()
    }

    override fun showSuccess() {
        HapticUtils.performRejectHaptic(view = binding.root)
    }

    override fun navigateBack() {
        // Starts FindMyPolicyActivity on top without finishing this one, so pressing back from
        // there returns to this form.
        startActivity(FindMyPolicyActivity.newIntent(context = this))
    }

    override fun navigateToUri(uri: URI) {
        // Opens the address in a custom tab instead of inside this activity.
        openInCustomTab(url = uri)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CoordinatorFormBinding.inflate(layoutInflater)
        setContentView(binding.root)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
            setHomeAsUpIndicator(R.drawable.ic_home_as_up)
            setHomeActionContentDescription(R.string.home_as_up_description)
        }
        // Validation changes go to the presenter instead of being written to inputFieldLayout
        // here.
        binding.inputField.setValidationChangeListener { errors ->
            lifecycleComponent.showValidationErrors(validationErrors = errors)
        }
        binding.actionButton.setOnClickListener { view ->
            handleSubmitClick(view = view)
        }
        // The description text acts as a second button, leading to the presenter's
        // navigate-after-add path.
        binding.descriptionText.setOnClickListener { view ->
            handleSecondaryClick(view = view)
        }
        loadingIndicator = OverlayView(context = this)
        // The typed overload of getSerializableExtra exists from API 33 on
        val serializableExtra: Serializable? =
            if (Build.VERSION.SDK_INT >= 33) {
                intent.getSerializableExtra("intent_extra_navigation_from", InsuranceScreen::class.java)
            } else {
                @Suppress("DEPRECATION")
                intent.getSerializableExtra("intent_extra_navigation_from") as InsuranceScreen?
            }
        // A missing extra, or the default null screen from createIntent, reaches the presenter as
        // null.
        lifecycleComponent.setScreen(
            screen = serializableExtra as? InsuranceScreen,
        )
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Up closes the screen without setting a result; other items fall through to the
        // superclass.
        if (item.itemId == /* homeAsUp */ android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun handleSubmitClick(view: View) {
        lifecycleComponent.submitPolicyNumber(
            policyNumber = binding.inputField.text.toString(),
        )
    }

    private fun handleSecondaryClick(view: View) {
        lifecycleComponent.navigateAfterAdd(
            refreshWhenAdded = resources.getBoolean(R.bool.navigate_after_add_flag),
        )
    }

    public companion object {
        public fun createIntent(
            context: Context,
            forwardResult: Boolean = true,
            screen: InsuranceScreen? = null,
        ): Intent =
            Intent(
                context,
                AddPolicyActivity::class.java,
            )
                .apply {
                    // Uses the same key that onCreate reads; changing one without the other makes
                    // the screen arrive as null.
                    putExtra("intent_extra_navigation_from", screen)
                    // addFlags keeps any other flags. Passing forwardResult = false lets a caller
                    // use startActivityForResult, which the platform rejects while this flag is
                    // set.
                    if (forwardResult) {
                        addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT)
                    }
                }
    }
}
