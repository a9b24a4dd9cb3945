/*
 * Acts as both the view and the router of EmailVerificationPresenter. onCreate builds the layout
 * and toolbar, hands the pending-verification flag from the launching intent to the presenter, and
 * sends the resend and refresh buttons to it. setupViews attaches this activity in both roles. The
 * presenter then drives the screen through the show and hide callbacks, which share one overlay
 * for every progress state, and through the navigate callbacks, each of which starts the next
 * screen and finishes this one.
 */
package au.com.mivozo.marketplace.base.presentation.elvavo.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AlertDialog
import app.dialog.OverlayView
import app.elvavo.EmailVerificationPresenter
import app.res.StringResources
import app.res.StyleResources
import app.ui.snackbar.SnackbarHelper
import au.com.mivozo.marketplace.base.presentation.home.view.BottomNavigationActivity
import au.com.mivozo.marketplace.common.application.applyWindowInsets
import databinding.EmailVerificationBinding
import deeplink.QuickAction
import javax.inject.Inject
import res.ButtonResources

/**
 * Shown after a sign-in or a registration whose e-mail address is not verified yet: the address
 * the link went to, a resend, and a check that lets the customer go on once it is verified.
 */
class EmailVerificationSentActivity :
    HiltEmailVerificationSentActivity(),
    EmailVerificationPresenter.EmailVerificationView,
    EmailVerificationPresenter.EmailVerificationRouter {

    @Inject
    lateinit var presenter: EmailVerificationPresenter

    @Inject
    lateinit var snackbarComponent: SnackbarHelper

    private lateinit var loadingIndicator: OverlayView
    private lateinit var binding: EmailVerificationBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // binding is lateinit, so any callback that reads it before this line throws
        // UninitializedPropertyAccessException.
        binding = EmailVerificationBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.includedToolbar.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
            setHomeAsUpIndicator(ButtonResources.icBack)
            setHomeActionContentDescription(StringResources.back)
            // A null title leaves only the back arrow in the toolbar.
            setTitle(null)
        }

        applyWindowInsets()
        applyTranslucentStatusPadding(binding.includedToolbar.toolbar)

        // One overlay serves showChecking, showLoading and showResendInProgress, so either
        // hideProgress or hideResendProgress hides it, whichever call showed it.
        loadingIndicator = OverlayView(this)
        // A link opened from the e-mail leaves a token that is checked when the screen starts.
        presenter.setPendingVerification(intent.getBooleanExtra(EXTRA_VERIFICATION_PENDING, false))
        binding.resendButton.setOnClickListener { presenter.resendVerificationEmail() }
        binding.refreshButton.setOnClickListener { presenter.checkEmailVerified() }
    }

    override fun setupViews() {
        // Both roles go to the same object, so screen updates and navigation requests both land on
        // this activity.
        presenter.attachView(display = this, router = this)
    }

    override val lifecycleComponent: EmailVerificationPresenter
        get() = presenter

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // The presenter handles the home arrow, and the call still falls through to super, so
            // the base class also sees every selected item.
            presenter.navigateBack()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Both the label and the text are made visible here, and nothing in this class hides them
     * again.
     */
    override fun showEmail(email: String) {
        binding.emailLabel.visibility = View.VISIBLE
        binding.emailText.visibility = View.VISIBLE
        binding.emailText.text = email
    }

    override fun showResendSuccess() {
        snackbarComponent.showText(binding.emailVerificationLayout, StringResources.emailVerificationResent)
    }

    /** The customer confirms to go on; the presenter picks where. */
    override fun showVerifiedAction(action: () -> Unit) {
        // The dialog is not cancelable, so its button, which runs action, is the only way out.
        AlertDialog.Builder(this, StyleResources.alertDialogTheme)
            .setTitle(StringResources.emailVerifiedTitle)
            .setMessage(StringResources.emailVerifiedMessage)
            .setPositiveButton(StringResources.emailVerifiedContinue) { _, _ -> action() }
            .setCancelable(false)
            .show()
    }

    override fun showNotVerified() {
        // This dialog is cancelable and OK has no listener, so closing it leaves the customer on
        // this screen to check again.
        AlertDialog.Builder(this, StyleResources.alertDialogTheme)
            .setTitle(StringResources.emailNotVerifiedTitle)
            .setMessage(StringResources.emailNotVerifiedMessage)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }

    override fun showChecking() = loadingIndicator.show()

    override fun showLoading() = loadingIndicator.show()

    override fun hideProgress() = loadingIndicator.hide()

    /**
     * Resend is disabled until hideResendProgress, which restores the button and hides the shared
     * overlay.
     */
    override fun showResendInProgress() {
        binding.resendButton.isEnabled = false
        loadingIndicator.show()
    }

    override fun hideResendProgress() {
        binding.resendButton.isEnabled = true
        loadingIndicator.hide()
    }

    override fun showNetworkError() {
        // The retry action always calls checkEmailVerified, even when the failure came from a
        // resend.
        snackbarComponent.showShortRetryAlt(binding.emailVerificationLayout) { presenter.checkEmailVerified() }
    }

    override fun showGenericError() {
        snackbarComponent.showShortDismissible(binding.emailVerificationLayout)
    }

    override fun navigateToHome() {
        // INITIAL_LOGIN is passed to the home screen, and finish removes this screen from the back
        // stack.
        startActivity(BottomNavigationActivity.createIntent(this, QuickAction.INITIAL_LOGIN))
        finish()
    }

    /** The log-in and fingerprint screens are opened by name, as the app's navigator opens them. */
    override fun navigateBackToLogin() {
        // FLAG_ACTIVITY_CLEAR_TOP brings an existing log-in activity in the task back to the top
        // and clears the screens above it.
        startActivity(Intent().setClassName(this, LOGIN).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
        finish()
    }

    override fun navigateToFingerprintSetup() {
        // Unlike the log-in route, no flags are set here, so the fingerprint screen is simply
        // added before this one finishes.
        startActivity(Intent().setClassName(this, FINGERPRINT_SETUP))
        finish()
    }

    companion object {
        /**
         * onCreate reads this extra with a default of false, so an intent built without
         * createIntent counts as not pending.
         */
        private const val EXTRA_VERIFICATION_PENDING = "extra_email_verification_pending"
        private const val LOGIN = "au.com.mivozo.marketplace.base.presentation.login.view.LoginActivity"
        private const val FINGERPRINT_SETUP =
            "au.com.mivozo.marketplace.base.presentation.login.view.EnableFingerprintPromptActivity"

        /**
         * This is the only place that writes the pending extra, and its key stays private to this
         * class.
         */
        fun createIntent(context: Context, emailVerificationPending: Boolean): Intent =
            Intent(context, EmailVerificationSentActivity::class.java)
                .putExtra(EXTRA_VERIFICATION_PENDING, emailVerificationPending)
    }
}
