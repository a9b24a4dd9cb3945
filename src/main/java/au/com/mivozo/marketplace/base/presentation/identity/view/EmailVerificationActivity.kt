/*
 * Shows the user's email verification state and lets them resend the verification email or reload
 * the state, passing both actions to an injected EmailVerificationPresenter. The activity acts as
 * the presenter's Display and Router. setupViews attaches it, and lifecycleComponent hands the
 * presenter to the base class. The Display methods fill in the email, toggle the loading overlay
 * and raise snackbar errors. Every Router method finishes this activity, and only
 * openEmailVerified returns RESULT_OK.
 */
package au.com.mivozo.marketplace.base.presentation.identity.view

import android.app.Activity
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import au.com.mivozo.marketplace.common.application.applyWindowInsets
import app.auth3.EmailVerificationPresenter
import dagger.hilt.android.AndroidEntryPoint
import databinding.EmailVerificationBinding
import app.dialog.OverlayView
import javax.inject.Inject
import res.ButtonResources
import app.res.StringResources
import app.ui.snackbar.SnackbarHelper

/**
 * Screen displayed that indicates what the Email Verification state is.
 */
@AndroidEntryPoint
class EmailVerificationActivity :
    HiltEmailVerificationActivity(),
    EmailVerificationPresenter.Display,
    EmailVerificationPresenter.Router {

    @Inject
    lateinit var presenter: EmailVerificationPresenter

    @Inject
    lateinit var snackbarComponent: SnackbarHelper

    /**
     * Created in onCreate, so showLoading and hideLoading throw
     * UninitializedPropertyAccessException if they are called before it.
     */
    private lateinit var loadingIndicator: OverlayView
    private lateinit var binding: EmailVerificationBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = EmailVerificationBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.includedToolbar.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
            setHomeAsUpIndicator(ButtonResources.icBack)
            setHomeActionContentDescription(StringResources.back)
            setTitle(null)
            title?.toString()
        }

        applyWindowInsets()
        applyTranslucentStatusPadding(binding.includedToolbar.toolbar)

        loadingIndicator = OverlayView(this)
        binding.resendButton.setOnClickListener { presenter.resendEmail() }
        // Refresh calls load directly, separate from the snackbar retry paths below.
        binding.refreshButton.setOnClickListener { presenter.load() }
    }

    /**
     * Redirect the view to the resend verification email success view.
     */
    override fun openVerificationSuccess() {
        startActivity(ResendVerificationEmailSuccessActivity.createIntent(this))
        // Finishing drops this screen, so pressing back on the success screen does not return to
        // it.
        finish()
    }

    override fun showEmail(userEmail: String) {
        binding.emailLabel.visibility = View.VISIBLE
        binding.emailText.visibility = View.VISIBLE
        binding.emailText.text = userEmail
    }

    override fun openEmailVerified() {
        // RESULT_OK tells the launching activity that verification succeeded. The other exits
        // finish without setting a result, which Android reports as RESULT_CANCELED.
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Up goes to navigateBack and then on to super, whose result is returned.
        if (item.itemId == android.R.id.home) {
            presenter.navigateBack()
        }

        return super.onOptionsItemSelected(item)
    }

    override fun showUnavailableError() {
        // Unavailable and no-connection errors retry through onRetryClicked, while the server and
        // network errors below retry through onResendClicked.
        snackbarComponent.showShortRetry(binding.emailVerificationLayout) {
            presenter.onRetryClicked()
        }
    }

    override fun setupViews() {
        presenter.attach(display = this, router = this)
    }

    override fun showGenericError() {
        // Generic errors offer only dismissal, with no retry action.
        snackbarComponent.showShortDismissible(binding.emailVerificationLayout)
    }

    override fun showNoConnectionError() {
        snackbarComponent.showShortRetryAlt(binding.emailVerificationLayout) {
            presenter.onRetryClicked()
        }
    }

    override fun hideLoading() {
        loadingIndicator.hide()
    }

    override fun showLoading() {
        loadingIndicator.show()
    }

    override fun showServerError() {
        // Uses the same short retry snackbar as the unavailable error, but retrying calls
        // onResendClicked.
        snackbarComponent.showShortRetry(binding.emailVerificationLayout) {
            presenter.onResendClicked()
        }
    }

    override fun close() {
        finish()
    }

    override val lifecycleComponent: EmailVerificationPresenter
        get() = presenter

    override fun showNetworkError() {
        snackbarComponent.showShortRetryAlt(binding.emailVerificationLayout) {
            presenter.onResendClicked()
        }
    }

    companion object
}
