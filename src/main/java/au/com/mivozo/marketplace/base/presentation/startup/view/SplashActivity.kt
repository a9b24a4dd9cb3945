/*
 * Acts as both display and router of SplashPresenter: the activity only shows progress and
 * snackbars and starts screens, while the presenter decides which router method to call. Deep-link
 * data arrives three ways: as a QuickAction name, a screen name and a data Uri. It is read from
 * the launch intent in onCreate or from a later intent in onNewIntent. Nearly every router method
 * starts one screen and finishes the splash through open; openUri alone keeps the splash open.
 * Several destinations are started by class name with shared extra keys.
 */
package au.com.mivozo.marketplace.base.presentation.startup.view

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import app.account.state.ContextInitializer
import app.account.state.ScreenState
import app.onboarding.SplashPresenter
import app.res.ResourceIds2
import app.res.StringResources
import app.res.ViewIds
import app.util2.startActivityIfResolvable
import au.com.mivozo.marketplace.base.presentation.ipr.view.IprLoginActivity
import au.com.mivozo.marketplace.common.application.LocationFetcher
import au.com.mivozo.marketplace.shared.chat.presentation.view.ChatbotWebViewActivity
import au.com.mivozo.marketplace.common.presentation.chat.model.ChatStartDestination
import chat.navigation.ChatNavigator
import com.google.android.material.snackbar.Snackbar
import deeplink.QuickAction
import java.net.URI
import org.forgerock.android.auth.Node

/**
 * The app's first screen: loads the config and sends the user on to login, home, onboarding or
 * the screen a deep link names. A notification or widget opens it with newIntent.
 */
class SplashActivity : SplashBaseActivity(), SplashPresenter.Display, SplashPresenter.Router {

    lateinit var locationComponent: LocationFetcher
    /**
     * Must be set before onCreate, which may call handleDeepLink on it.
     */
    lateinit var presenter: SplashPresenter

    override val lifecycleComponent: SplashPresenter
        get() = presenter

    private lateinit var rootView: View
    private lateinit var progress: ProgressBar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(ResourceIds2.activity_splash)
        rootView = findViewById(ViewIds.splashRoot)
        progress = findViewById(ViewIds.splashProgress)
        // The link is stored before onResume loads the config, so the first navigation sees it.
        if (isDeepLinkFlow()) {
            // Example: a link carrying only a data Uri passes an empty screen name, the router
            // QuickAction as read by QuickAction.fromName, and the Uri as a string.
            presenter.handleDeepLink(deepLinkScreenName(intent), deepLinkRouter(intent), vendorLink(intent))
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replaced first so that later reads of intent, such as isDeepLinkFlow, see the new
        // extras; openDeepLink receives no data Uri.
        setIntent(intent)
        presenter.openDeepLink(deepLinkScreenName(intent), deepLinkRouter(intent))
    }

    override fun setupViews() {
        // Attaches this activity as both display and router, so presenter calls land on the
        // methods below.
        presenter.attachViews(display = this, router = this)
    }

    // Display

    override fun showNetworkError() {
        // Indefinite and without an action, so it stays until dismissed or replaced.
        Snackbar.make(rootView, StringResources.splashNetworkError, Snackbar.LENGTH_INDEFINITE).show()
    }

    /**
     * Try again re-runs the step that failed (config or IPR) through onDisplayReady.
     */
    override fun showError() {
        Snackbar.make(rootView, StringResources.splashGenericError, Snackbar.LENGTH_INDEFINITE)
            .setAction(StringResources.splashTryAgain) {
                // hideLoading may have hidden it; the retry shows progress while the step runs
                // again.
                progress.visibility = View.VISIBLE
                presenter.onDisplayReady()
            }
            .show()
    }

    override fun showIprError() {
        Snackbar.make(rootView, StringResources.splashIprError, Snackbar.LENGTH_INDEFINITE).show()
    }

    /**
     * True when any one source is present: a router extra, a screen-name extra or a data Uri; a
     * plain newIntent(context) carries none of them.
     */
    override fun isDeepLinkFlow(): Boolean =
        intent.hasExtra(EXTRA_DEEP_LINK_ROUTER) || intent.hasExtra(EXTRA_DEEP_LINK_SCREEN_NAME) || intent.data != null

    override fun hideLoading() {
        progress.visibility = View.GONE
    }

    // Router

    override fun openDocument(customerId: String) {
        // The given id is sent under the claim-id extra.
        open(Intent().setClassName(this, CLAIM_DETAILS).putExtra(EXTRA_CLAIM_ID, customerId))
    }

    override fun openDeepLink(customQuickAction: QuickAction) {
        open(loginIntent().putExtra(EXTRA_LOGIN_STATUS, customQuickAction))
    }

    override fun openAsyncChat(
        navigationComponent: ChatNavigator,
        isMotorEnabled: Boolean,
        startDestination: ChatStartDestination
    ) {
        // The chat navigator starts the chat screen itself, so open is not used and the splash
        // finishes here.
        navigationComponent.navigateToChatHelp(this, isMotorEnabled, startDestination, null)
        finish()
    }

    override fun openLogin() {
        open(loginIntent())
    }

    override fun openDeepLinkLogin(customQuickAction: QuickAction) {
        open(loginIntent().putExtra(EXTRA_LOGIN_STATUS, customQuickAction))
    }

    override fun openHome() {
        open(homeIntent())
    }

    override fun openDeepLinkAuthenticated(customQuickAction: QuickAction) {
        // Carries the QuickAction to the PIN login screen under the same extra as the login
        // intents.
        open(Intent().setClassName(this, PIN_LOGIN).putExtra(EXTRA_LOGIN_STATUS, customQuickAction))
    }

    override fun openMaintenance() {
        open(AppMaintenanceActivity.createIntent(this))
    }

    override fun openIprResult(node: Node, customQuickAction: QuickAction?) {
        open(IprLoginActivity.createIntentWithNode(this, node, customQuickAction))
    }

    override fun openUri(uri: String) {
        // Unlike openExternalUri, this leaves the splash open.
        startActivityIfResolvable(Intent(Intent.ACTION_VIEW, Uri.parse(uri)))
    }

    override fun openNavigation(navigationComponent: ContextInitializer) {
        // The navigation component is initialised from this context with a success state, then the
        // splash finishes.
        navigationComponent.initialize(this, ScreenState.SuccessState())
        finish()
    }

    override fun openExternalUri(uri: URI) {
        startActivityIfResolvable(Intent(Intent.ACTION_VIEW, Uri.parse(uri.toString())))
        finish()
    }

    /**
     * Kept in the app: the page opens in the app's own web view screen.
     */
    override fun openUriInApp(uri: URI) {
        open(ChatbotWebViewActivity.createIntent(this, uri, null))
    }

    override fun openOnboarding() {
        // Goes to the welcome screen; openGuestFlow is the one that opens OnboardingActivity.
        open(WelcomeActivity.createIntent(this))
    }

    override fun openPinSetup() {
        open(Intent().setClassName(this, PIN_SETUP))
    }

    override fun openDeepLinkScreen(deepLink: QuickAction) {
        // The home screen receives the QuickAction under the same extra key that login and PIN
        // login use.
        open(homeIntent().putExtra(EXTRA_LOGIN_STATUS, deepLink))
    }

    override fun openGuestFlow() {
        open(OnboardingActivity.createIntent(this))
    }

    override fun openLoginSuccess() {
        // Same intent as openHome.
        open(homeIntent())
    }

    override fun openResetPassword(token: String) {
        open(Intent().setClassName(this, NEW_PASSWORD).putExtra(EXTRA_RESET_PASSWORD_TOKEN, token))
    }

    override fun openMotorConnect() {
        open(Intent().setClassName(this, MOTOR_CONNECT_ONBOARDING))
    }

    /**
     * The class name must match an activity declared in the app, or startActivity throws
     * ActivityNotFoundException.
     */
    private fun loginIntent() = Intent().setClassName(this, LOGIN)

    private fun homeIntent() = Intent().setClassName(this, HOME)

    /**
     * The splash is left behind: back from the next screen leaves the app.
     */
    private fun open(intent: Intent) {
        startActivity(intent)
        finish()
    }

    companion object {
        private const val EXTRA_DEEP_LINK_ROUTER = "deeplinkRouter"
        private const val EXTRA_DEEP_LINK_SCREEN_NAME = "deeplinkScreenName"
        /**
         * Shared by the login, PIN login and home intents, so each receiving screen must read this
         * same key.
         */
        private const val EXTRA_LOGIN_STATUS = "extra_alternate_login_status"
        private const val EXTRA_CLAIM_ID = "intent_extra_claim_id"
        private const val EXTRA_RESET_PASSWORD_TOKEN = "intent_extra_access_token"

        // Screens of parts that are not in this build yet, opened by class name.
        private const val LOGIN = "au.com.mivozo.marketplace.base.presentation.login.view.LoginActivity"
        private const val PIN_LOGIN = "au.com.mivozo.marketplace.base.presentation.login.view.ReauthWithPinActivity"
        private const val PIN_SETUP = "au.com.mivozo.marketplace.base.presentation.login.view.EnablePinPromptActivity"
        private const val NEW_PASSWORD = "au.com.mivozo.marketplace.base.presentation.login.view.NewPasswordActivity"
        private const val HOME = "au.com.mivozo.marketplace.base.presentation.home.view.BottomNavigationActivity"
        private const val CLAIM_DETAILS = "au.com.mivozo.marketplace.base.presentation.claim.view.ClaimDetailsActivity"
        private const val MOTOR_CONNECT_ONBOARDING = "au.com.mivozo.marketplace.base.presentation.motorconnect.view.OnboardingActivity"

        /**
         * deeplinkRouter is the name of a QuickAction; the caller may add the screen name under
         * "deeplinkScreenName".
         */
        fun newIntent(context: Context, deeplinkRouter: String? = null): Intent =
            Intent(context, SplashActivity::class.java).apply {
                // Added only when given, so a null router leaves isDeepLinkFlow false unless other
                // extras or data are present.
                deeplinkRouter?.let { putExtra(EXTRA_DEEP_LINK_ROUTER, it) }
            }

        /**
         * Same intent as newIntent.
         */
        fun createIntent(context: Context, deeplinkRouter: String? = null): Intent =
            newIntent(context, deeplinkRouter)

        private fun deepLinkRouter(intent: Intent): QuickAction? =
            QuickAction.fromName(intent.getStringExtra(EXTRA_DEEP_LINK_ROUTER))

        /**
         * A missing extra becomes an empty string, so the presenter always receives a non-null
         * name.
         */
        private fun deepLinkScreenName(intent: Intent): String =
            intent.getStringExtra(EXTRA_DEEP_LINK_SCREEN_NAME).orEmpty()

        // An app link that opened the splash directly.
        private fun vendorLink(intent: Intent): String? = intent.data?.toString()
    }
}
