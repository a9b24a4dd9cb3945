/*
 * Hosts a password re-entry form for an already known user and serves as both the display and the
 * router for LoginReAuthPresenter. onCreate wires the field and two buttons to the presenter,
 * which answers through the show, hide and open callbacks below: these update the form, show
 * snackbars or dialogs, or start the next screen. A QuickAction passed to createIntent sets the
 * presenter's entry point and is read again when opening the terms or dashboard screen, so it
 * travels along the login flow. A lazily built FingerprintDialogController is paused, resumed and
 * stopped with the activity and reports back through onFingerprintToggled.
 */
package au.com.mivozo.marketplace.base.presentation.login.view

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AlertDialog
import au.com.mivozo.marketplace.base.presentation.home.view.BottomNavigationActivity
import au.com.mivozo.marketplace.base.presentation.elvavo.view.EmailVerificationSentActivity
import au.com.mivozo.marketplace.common.presentation.widget.validation.FormFieldTextInputLayout
import au.com.mivozo.marketplace.common.presentation.widget.validation.attachAllToScrollView
import au.com.mivozo.marketplace.common.presentation.widget.validation.hasNoWarnings
import au.com.mivozo.marketplace.common.presentation.widget.validation.scrollToFirstError
import app.auth6.LoginReAuthPresenter
import app.auth5.AuthPromptType
import app.ui.binding.WallpaperFormBinding
import app.util2.dialNumber
import app.di5.FingerprintDialogController
import java.io.Serializable
import deeplink.QuickAction
import chat.navigation.ChatNavigator
import app.dialog.OverlayView
import app.res.ResourceIds
import app.res.StringResources
import app.res.StyleResources
import app.ui.snackbar.SnackbarHelper
import app.util.addBackCallback

class ReauthWithPasswordActivity :
    BaseReauthWithPasswordActivity(),
    LoginReAuthPresenter.LoginReAuthView,
    LoginReAuthPresenter.LoginReAuthRouter,
    FingerprintDialogController.FingerprintStatusListener {
    /**
     * Must be assigned before onCreate reaches setEntryPoint, or the lateinit access throws.
     */
    lateinit var presenter: LoginReAuthPresenter
    private lateinit var binding: WallpaperFormBinding
    lateinit var snackbarComponent: SnackbarHelper
    /**
     * Returns the same presenter, so every lifecycleComponent call in this class reaches that one
     * object.
     */
    override val lifecycleComponent: LoginReAuthPresenter
        get() = presenter
    /**
     * Built on first use, which here is onResume, after onCreate has inflated binding; reading it
     * earlier would hit the uninitialised lateinit binding.
     */
    private val component by lazy {
        FingerprintDialogController(
            context = this,
            baseView = binding.container,
            fingerprintStatusListener = this
        )
    }

    // region Lifecycle Methods
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before any listener, fieldList or the lazy controller touches binding.
        binding = WallpaperFormBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.includedBinding.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
            setHomeAsUpIndicator(ResourceIds.homeAsUpIcon)
            setHomeActionContentDescription(StringResources.navigateUpDescription)
            // An empty title leaves only the up indicator on the toolbar.
            title = ""
        }
        // Each validation change goes to the presenter, which sends the errors back through
        // showFieldErrors.
        binding.inputField.setValidationChangeListener {
            lifecycleComponent.showValidationErrors(it)
        }
        binding.secondButton.setOnClickListener {
            // The field text is read at click time; the timeout and no-network retries below read
            // it the same way.
            lifecycleComponent.submitPassword(binding.inputField.text.toString())
        }
        binding.firstButton.setOnClickListener {
            lifecycleComponent.openCachedEmailEdit()
        }
        // The list holds only the password layout, so scrollToFirstError and hasNoWarnings check
        // this one field.
        fieldList = listOf(binding.inputLayout)
        fieldList.attachAllToScrollView(binding.scrollView)
        // Created here, so showLoginStarted or hideLoading called before onCreate would throw.
        loadingIndicator = OverlayView(this)
        setupSharedElementTransitions()
        // If the extra is absent, for example when createIntent used its default, null is passed.
        presenter.setEntryPoint(intent.getSerializableExtraCompat(EXTRA_ALTERNATE_LOGIN_STATUS))

        // Back presses and the toolbar up button both route to continueWithContext, so both exits
        // go through the presenter.
        addBackCallback(this) {
            lifecycleComponent.continueWithContext()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        component.stopPresenter()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            lifecycleComponent.continueWithContext()
        }
        // The result still comes from super, even after continueWithContext has run for the up
        // button.
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()
        component.pausePresenter()
    }

    override fun onResume() {
        super.onResume()
        component.resumePresenter()
    }
    // endregion

    private lateinit var loadingIndicator: OverlayView
    private lateinit var fieldList: List<FormFieldTextInputLayout>

    override fun showFieldErrors(errors: MutableList<Int>) = binding.inputLayout.setOrClearErrors(errors)
    override fun hideSensitiveContent() {
        // The safe call skips clearing when the field has no text object.
        binding.inputField.text?.clear()
    }

    override fun showLoading() {
        hideKeyboard()
    }

    override fun showUsername(userName: String) {
        binding.label.text = getString(StringResources.usernameGreeting, userName)
    }

    override fun showLoginStarted() {
        loadingIndicator.show()
    }

    override fun showPasswordUnsuccessful() {
        // The action only dismisses the snackbar; unlike the timeout and no-network cases, it does
        // not resubmit the password.
        snackbarComponent.showShortWithAction(
            binding.container,
            StringResources.genericErrorMessage,
            StringResources.retryLabel
        ) { snackbarComponent.dismiss() }
    }

    override fun showEmptyPassword() {
        hideKeyboard()
        // Scrolls the single password field into view so its error is visible.
        fieldList.scrollToFirstError()
    }

    override fun hideLoading() {
        loadingIndicator.hide()
    }

    override fun showSessionExpired() {
        AlertDialog.Builder(this, StyleResources.alertDialogStyle)
            .setTitle(StringResources.sessionExpiredTitle)
            .setMessage(StringResources.sessionExpiredMessage)
            .setPositiveButton(StringResources.sessionExpiredConfirm) { _, _ ->
                lifecycleComponent.openCachedEmail()
            }
            .setNegativeButton(StringResources.cancelButton, null)
            .show()
    }

    override fun showDeviceLocked() {
        AlertDialog.Builder(this, StyleResources.alertDialogStyle)
            .setTitle(StringResources.deviceLockedTitle)
            .setMessage(StringResources.deviceLockedMessage)
            .setPositiveButton(StringResources.deviceLockedPositive) { _, _ ->
                lifecycleComponent.openForgotPassword()
            }
            .setNegativeButton(StringResources.cancelButton, null)
            .show()
    }

    override fun setupViews() {
        // Registers this activity as both router and display, so presenter callbacks come back to
        // the methods here.
        lifecycleComponent.attach(
            router = this,
            display = this
        )
    }

    override fun openForgotPasswordScreen() {
        // Dials the support number from string resources instead of opening a reset screen.
        val phone = getString(StringResources.supportPhoneNumber)
        dialNumber(phone)
    }

    override fun openEmailVerification(showResend: Boolean) {
        startActivity(EmailVerificationSentActivity.createIntent(this, showResend))
        // Finishing removes this screen, so back from the verification screen does not return to
        // the form.
        finish()
    }

    /**
     * A null email is forwarded unchanged to the forgot-password intent.
     */
    override fun openEmailEdit(email: String?) {
        startActivity(
            ForgotPasswordActivity.createIntentWithDetails(
                context = this,
                emailAddress = email
            )
        )
    }

    override fun showTimeoutError() {
        snackbarComponent.showShortRetryAlt(binding.container) {
            lifecycleComponent.submitPassword(binding.inputField.text.toString())
        }
    }

    override fun showNoNetworkError() {
        snackbarComponent.showShortRetry(binding.container) {
            lifecycleComponent.submitPassword(binding.inputField.text.toString())
        }
    }

    override fun showGenericError() {
        snackbarComponent.showShortDismissible(binding.container)
    }

    override fun hideSubmitting() {
        binding.image.presenter.showContent()
    }

    override fun openHome() {
        // Goes to the terms screen with origin LOGIN and forwards the same QuickAction extra; this
        // activity is not finished.
        startActivity(
            UpdateTermsAndConditionsActivity.createIntent(
                context = this,
                origin = AuthPromptType.LOGIN,
                alternateLoginStatus = intent.getSerializableExtraCompat(
                    EXTRA_ALTERNATE_LOGIN_STATUS
                )
            )
        )
    }

    override fun showFingerprintPrompt() {
        component.stopPresenterRequested()
    }

    /**
     * True only when the single password field has no warnings.
     */
    override fun isPasswordFieldValid() = fieldList.hasNoWarnings()

    override fun openDashboard() {
        startActivity(
            BottomNavigationActivity.newIntentWithLoginStatus(
                context = this,
                alternateLoginStatus = intent.getSerializableExtraCompat(
                    EXTRA_ALTERNATE_LOGIN_STATUS
                )
            )
        )
    }

    override fun onFingerprintToggled(enabled: Boolean) {
        // The fingerprint toggle state becomes the isHardLoggedIn flag for the presenter's
        // post-login step.
        lifecycleComponent.proceedAfterLogin(isHardLoggedIn = enabled)
    }

    override fun openContextExtensions(contextExtensionsRouterComponent: ChatNavigator) {
        super.navigateToSignIn(contextExtensionsRouterComponent)
    }

    companion object {
        private const val EXTRA_ALTERNATE_LOGIN_STATUS = "extra_alternate_login_status"
        /**
         * The status defaults to null; a null extra reads back as null in
         * getSerializableExtraCompat.
         */
        fun createIntent(context: Context, status: QuickAction? = null): Intent =
            Intent(context, ReauthWithPasswordActivity::class.java)
                .putExtra(EXTRA_ALTERNATE_LOGIN_STATUS, status)
    }
}

// Reads a serializable extra, using the typed lookup on API 33 and later.
private inline fun <reified T : Serializable> Intent.getSerializableExtraCompat(key: String): T? =
    if (Build.VERSION.SDK_INT >= 33) {
        getSerializableExtra(key, T::class.java)
    } else {
        // Below API 33 the untyped lookup is cast to the reified T, so a stored value of another
        // type throws ClassCastException here, while the typed call above returns null.
        @Suppress("DEPRECATION")
        getSerializableExtra(key) as T?
    }
