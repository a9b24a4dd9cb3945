/*
 * Re-authenticates a returning user by PIN on a screen that also hosts a fingerprint dialog
 * controller. The injected presenter is attached in setupViews, with this activity as both its
 * view and its router. The PIN widget reports each entry through onNavigateNext to the presenter,
 * which answers through the router methods here. Those router methods read an optional login
 * status from the launch intent and pass it to the next screen. Lifecycle callbacks are forwarded
 * to both the PIN widget and the fingerprint controller.
 */
package au.com.mivozo.marketplace.base.presentation.login.view

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.animation.DecelerateInterpolator
import au.com.mivozo.marketplace.base.presentation.home.view.BottomNavigationActivity
import au.com.mivozo.marketplace.base.presentation.widget.pin.view.PinVerificationWidget
import app.auth6.FingerprintLoginPresenter
import app.auth5.AuthPromptType
import app.ui.binding.PinVerificationBinding
import app.util.addBackCallback
import app.di5.FingerprintDialogController
import javax.inject.Inject
import deeplink.QuickAction as LoginStatus
import chat.navigation.ChatNavigator
import app.res.ResourceIds
import app.res.StringResources

class ReauthWithPinActivity : BaseReauthWithPinActivity(),
    FingerprintLoginPresenter.FingerprintLoginView,
    FingerprintLoginPresenter.FingerprintLoginRouter,
    PinVerificationWidget.PinStatusListener,
    FingerprintDialogController.FingerprintStatusListener {

    @Inject
    lateinit var presenter: FingerprintLoginPresenter

    private lateinit var binding: PinVerificationBinding

    override val lifecycleComponent: FingerprintLoginPresenter
        get() = presenter

    /**
     * Built lazily because binding.contentFrame exists only after onCreate assigns binding, so it
     * is first created on the first lifecycle or prompt call that touches it.
     */
    private val pinSetupComponent: FingerprintDialogController by lazy {
        FingerprintDialogController(this, binding.contentFrame, this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = PinVerificationBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.includedLayout.toolbar)
        // The field is set only after setContentView, so anything reading binding, including the
        // lazy controller, must run after this line.
        this.binding = binding
        getSupportActionBar()?.let { actionBar ->
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.setHomeButtonEnabled(true)
            actionBar.setHomeAsUpIndicator(ResourceIds.reauthHomeAsUpIcon)
            actionBar.setHomeActionContentDescription(StringResources.navigateUpDescription)
            // Clears the toolbar title; the user's name goes into the PIN widget title through
            // showUsername instead.
            actionBar.setTitle("")
        }

        binding.pinWidget.setupPinStatusListener(this)
        presenter.loadUsername()

        // A decelerating interpolator with factor 2 slows the shared element's entry towards its
        // end.
        window.sharedElementEnterTransition.interpolator = DecelerateInterpolator(2.0F)
        postponeSharedTransition()
        // System back goes to the same presenter call as the toolbar up button, so both exits
        // share one route.
        addBackCallback { presenter.openExtensionsRouter() }
    }

    override fun onDestroy() {
        super.onDestroy()
        pinSetupComponent.stopPresenter()
        binding.pinWidget.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            presenter.openExtensionsRouter()
        }
        // Home still reaches super, and super's result is returned for every item.
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()
        pinSetupComponent.pausePresenter()
        binding.pinWidget.onPause()
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // The loading indicator is created in onPostCreate, once onCreate has built the layout.
        binding.pinWidget.createLoadingIndicator()
    }

    override fun onResume() {
        super.onResume()

        pinSetupComponent.resumePresenter()
        binding.pinWidget.onResume()
    }

    override fun onStart() {
        super.onStart()
        binding.pinWidget.onStart()
    }

    override fun showFingerprintPrompt() {
        pinSetupComponent.stopPresenterRequested()
    }

    /**
     * The status is null when the activity was started with createIntent's default, and that null
     * is passed on. This screen finishes, so back does not return to the PIN prompt.
     */
    override fun openHome() {
        // The typed overload only exists from API 33
        val loginStatus = if (Build.VERSION.SDK_INT >= 33) {
            intent.getSerializableExtra("extra_alternate_login_status", LoginStatus::class.java)
        } else {
            intent.getSerializableExtra("extra_alternate_login_status") as LoginStatus?
        }
        startActivity(BottomNavigationActivity.newIntentWithLoginStatus(this, loginStatus))
        finish()
    }

    override fun openFingerprintFailed() {
        // The typed overload only exists from API 33
        val loginStatus = if (Build.VERSION.SDK_INT >= 33) {
            intent.getSerializableExtra("extra_alternate_login_status", LoginStatus::class.java)
        } else {
            intent.getSerializableExtra("extra_alternate_login_status") as LoginStatus?
        }
        // Opens the terms screen with PIN_AUTH and the same status, and does not finish, so this
        // screen stays underneath.
        startActivity(UpdateTermsAndConditionsActivity.createIntent(this, AuthPromptType.PIN_AUTH, loginStatus))
    }

    override fun showPinEntry() {
        binding.pinWidget.clearPinInput()
    }

    override fun showUsername(firstName: String) {
        val userNameString = getString(StringResources.pinTitleFormat, firstName)
        binding.pinWidget.setTitle(userNameString)
    }

    override fun onNavigateNext(pin: String, proceedToNextScreen: Boolean) {
        // Both the PIN and the widget's proceed flag go unchanged to the presenter, which picks
        // the next route.
        presenter.onPinResult(pin, proceedToNextScreen)
    }

    override fun setInlineMessage(view: View, messageResId: Int) {
        announceResource(view, messageResId)
    }

    override fun onPinRejected() {
        applyDecorViewInsets()
    }

    override fun onFingerprintToggled(enabled: Boolean) {
        // The fingerprint enable choice from the controller is handed to the presenter.
        presenter.onFingerprintResult(enabled)
    }

    override fun openPinLogin(pin: String?) {
        // The typed overload only exists from API 33
        val loginStatus = if (Build.VERSION.SDK_INT >= 33) {
            intent.getSerializableExtra("extra_alternate_login_status", LoginStatus::class.java)
        } else {
            intent.getSerializableExtra("extra_alternate_login_status") as LoginStatus?
        }
        // Same launch as openHome, but this activity is not finished here.
        startActivity(BottomNavigationActivity.newIntentWithLoginStatus(this, loginStatus))
    }

    override fun openContextExtensions(contextExtensionsRouterComponent: ChatNavigator) {
        super.navigateToSignIn(contextExtensionsRouterComponent)
    }

    override fun setupViews() {
        // The presenter receives this activity twice, as view and as router.
        presenter.attach(this, this)
    }

    companion object {
        fun createIntent(
            context: Context,
            loginStatus: LoginStatus? = null
        ): Intent {
            // The extra key must match the one read in openHome, openFingerprintFailed and
            // openPinLogin.
            return Intent(context, ReauthWithPinActivity::class.java)
                .putExtra("extra_alternate_login_status", loginStatus)
        }
    }
}
