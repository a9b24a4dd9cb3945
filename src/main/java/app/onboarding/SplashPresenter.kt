/*
 * Decides which screen the splash step opens next. onStart sets up feature access and starts
 * loading the current Australian state. Each onResume or openDeepLink call fetches config and
 * feature toggles, and the result picks the route. Incoming deep links become a QuickAction held
 * in deepLinkType, with their parameters kept in repositories or fields for the routing that
 * follows. attachViews must run before any callback uses display or router. After a failure,
 * errorType records the step that onDisplayReady retries.
 */
package app.onboarding

import app.analytics.Analytics2
import androidx.compose.runtime.internal.StabilityInferred
import annotations.ObservedAnnotation
import au.com.mivozo.marketplace.common.application.AppConfig
import au.com.mivozo.marketplace.common.application.LifecycleListener
import au.com.mivozo.marketplace.common.application.ResourceHelper
import au.com.mivozo.marketplace.common.presentation.chat.model.ChatStartDestination
import ipr.usecase.ActiveSessionChecker
import ipr.usecase.AuthenticateDeepLinkUseCase
import ipr.usecase.AuthenticateUseCase
import deeplink.QuickAction
import deeplink.QuickAction.DEEP_LINK_ASYNC
import deeplink.QuickAction.DEEP_LINK_CLAIMS
import deeplink.QuickAction.DEEP_LINK_CLAIM_DETAILS
import deeplink.QuickAction.DEEP_LINK_EMAIL_VERIFICATION
import deeplink.QuickAction.DEEP_LINK_IPR_NAVIGATION
import deeplink.QuickAction.DEEP_LINK_MANAGE_INSURANCE
import deeplink.QuickAction.DEEP_LINK_MOTOR_CONNECT
import deeplink.QuickAction.DEEP_LINK_NOTIFICATION_DETAILS
import deeplink.QuickAction.DEEP_LINK_RESET_PASSWORD
import deeplink.QuickAction.DEEP_LINK_WEATHER_ALERT
import formatting.NavigationLabel
import app.error.RenewalFailure
import app.error.XmlFailure
import xd.ServerException
import app.target.AppTarget
import app.config.api.FeatureArea
import app.config.features.FeatureAvailabilityUseCase
import app.auth.AuthResult
import java.net.URI
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import app.datetime.BuildVariant
import app.datetime.resolveDeepLink
import app.datetime.toUri
import app.location.AustralianStateProvider
import app.account.state.ContextInitializer
import onboarding3.OnboardingStatusUseCase
import org.forgerock.android.auth.Node
import app.res.MeltaTecResources
import chat.navigation.ChatNavigator
import chat.navigation.SessionRepository
import app.lifecycle.SingleSubscriber
import app.links.AppUrl
import app.auth8.EncryptionUpgrader
import app.auth8.FeatureAccessSetup
import app.auth8.GuestStatusChecker
import app.auth8.PinLoginChecker
import app.auth8.SessionActiveChecker
import app.auth8.SetEmailVerificationTokenUseCase

/**
 * Presenter holding all routing state; the use cases it takes are queried at decision time rather
 * than cached, so each routing pass reads current session, onboarding and PIN state.
 */
@StabilityInferred(parameters = 0)
class SplashPresenter(
    private val isUserGuestOrHardLoggedOutUseCase: GuestStatusChecker,
    private val setupFeatureAccessControlUseCase: FeatureAccessSetup,
    private val isOnboardingCompletedUseCase: OnboardingStatusUseCase,
    private val isUserLoginPreferencePinUseCase: PinLoginChecker,
    private val isUserSessionActiveUseCase: SessionActiveChecker,
    private val resourceResolverComponent: ResourceHelper,
    private val storeEmailVerificationTokenUseCase: SetEmailVerificationTokenUseCase,
    private val getConfigAndFeatureTogglesUseCase: FeatureAvailabilityUseCase,
    private val navigationComponent: ContextInitializer,
    private val contextExtensionsRouterComponent: ChatNavigator,
    private val usecaseRouterComponent: SessionRepository,
    private val dynatraceRepository: Analytics2,
    private val upgradeEncryptionUserUseCase: EncryptionUpgrader,
    private val authenticateUseCase: AuthenticateUseCase,
    private val authenticateDeepLinkUseCase: AuthenticateDeepLinkUseCase,
    private val config: AppConfig,
    private val getCurrentAustralianStateOrTerritoryUseCase: AustralianStateProvider,
    private val isForgeRockUserSessionActiveUseCase: ActiveSessionChecker,
) : LifecycleListener {

    /**
     * Output side of the presenter: every route decision made below ends in one of these calls, or
     * in none when a stored value is missing.
     */
    interface Router {

        fun openDocument(customerId: String)
        fun openDeepLink(customQuickAction: QuickAction)
        fun openAsyncChat(
            navigationComponent: ChatNavigator,
            isMotorEnabled: Boolean,
            startDestination: ChatStartDestination
        )

        fun openLogin()
        fun openDeepLinkLogin(customQuickAction: QuickAction)
        fun openHome()
        fun openDeepLinkAuthenticated(customQuickAction: QuickAction)
        fun openMaintenance()
        fun openIprResult(node: Node, customQuickAction: QuickAction?)
        fun openUri(uri: String)
        fun openNavigation(navigationComponent: ContextInitializer)
        fun openExternalUri(uri: URI)
        fun openUriInApp(uri: URI)
        fun openOnboarding()
        fun openPinSetup()
        fun openDeepLinkScreen(deepLink: QuickAction)
        fun openGuestFlow()
        fun openLoginSuccess()
        fun openResetPassword(token: String)
        fun openMotorConnect()
    }

    /**
     * Screen callbacks; isDeepLinkFlow is only consulted to choose between opening the weather
     * alert URI in-app or externally.
     */
    interface Display {
        fun showNetworkError()
        fun showError()
        fun showIprError()
        fun isDeepLinkFlow(): Boolean
        fun hideLoading()
    }

    /**
     * Both lateinit, so any lifecycle or config callback reaching them before attachViews throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var display: Display
    private lateinit var router: Router
    /**
     * Kept here rather than in a repository; navigateNext consumes it and clears it back to empty.
     */
    private var resetPasswordToken: String = ""
    /**
     * Null means no deep link; every handleDeepLink call overwrites it, even with null.
     */
    private var deepLinkType: QuickAction? = null
    /**
     * otp, cmpId and pageName are assigned only in the ClaimResource branch of handleDeepLink;
     * reading them before that throws UninitializedPropertyAccessException.
     */
    private lateinit var otp: String
    private lateinit var cmpId: String
    private lateinit var pageName: String
    /**
     * APP_ADMIN after a config failure, IPR after a non-server authentication failure;
     * onDisplayReady reads it to decide what to retry.
     */
    private var errorType: AppTarget? = null

    fun attachViews(
        display: Display,
        router: Router,
    ) {
        this.router = router
        this.display = display
    }

    /**
     * The state load runs on a new MainScope coroutine and is not awaited, so config routing can
     * proceed before it finishes.
     */
    override fun onStart() {
        setupFeatureAccessControlUseCase.setup()
        MainScope().launch {
            getCurrentAustralianStateOrTerritoryUseCase.loadCurrentState()
        }
    }

    /**
     * Every resume fetches config again, so returning to this screen re-runs the whole routing
     * decision.
     */
    override fun onResume() {
        loadConfig()
    }

    /**
     * Resolves the screen name or vendor to a label plus parameter list, maps the label to a
     * QuickAction and stores any parameters the later route needs. If nothing resolves, the passed
     * deepLink is used instead. params.first() throws on an empty list, and ClaimResource needs at
     * least two entries.
     */
    fun handleDeepLink(deepLinkScreenName: String, deepLink: QuickAction?, vendor: String? = null) {
        // Runs on every call, before any token or id from the link is stored.
        upgradeEncryptionUserUseCase.upgradeEncryption()

        deepLinkType = getDeepLinkDestination(deepLinkScreenName, vendor)?.let { (navigationLabel, params) ->
            when (navigationLabel) {
                NavigationLabel.InternalWebView -> {
                    // Read back by routeStoredUri once a signed-in user reaches
                    // DEEP_LINK_WEATHER_ALERT.
                    usecaseRouterComponent.storeWeatherAlertDeepLinkUri(params.first().toUri())
                    DEEP_LINK_WEATHER_ALERT
                }

                NavigationLabel.Claims -> DEEP_LINK_CLAIMS
                NavigationLabel.ClaimDetails -> {
                    usecaseRouterComponent.storeClaimNumber(params.first())
                    DEEP_LINK_CLAIM_DETAILS
                }

                NavigationLabel.CommonResource -> {
                    storeEmailVerificationTokenUseCase.setEmailVerificationToken(params.first())
                    DEEP_LINK_EMAIL_VERIFICATION
                }

                NavigationLabel.NotificationResource -> {
                    // Consumed by navigateNext, which routes reset-password links before any other
                    // check.
                    resetPasswordToken = params.first()
                    DEEP_LINK_RESET_PASSWORD
                }

                NavigationLabel.NotificationDetail -> {
                    usecaseRouterComponent.storeNotificationId(params.first())
                    DEEP_LINK_NOTIFICATION_DETAILS
                }

                NavigationLabel.ClaimResource -> {
                    otp = params.first()
                    cmpId = params[1]
                    // Fixed page name passed to the IPR deep-link authentication as its dob
                    // argument.
                    pageName = "set-new-password"
                    DEEP_LINK_IPR_NAVIGATION
                }

                NavigationLabel.AsyncChat -> DEEP_LINK_ASYNC
                NavigationLabel.ManageInsurance -> DEEP_LINK_MANAGE_INSURANCE
            }
        } ?: deepLink
    }

    // Falls back to the vendor link only when no screen name was given.
    private fun getDeepLinkDestination(deepLinkScreenName: String, vendor: String?) =
        if (deepLinkScreenName.isBlank() && !vendor.isNullOrBlank()) {
            // Example: screen name "  " with vendor "v" resolves "v"; screen name "s" with vendor
            // "v" resolves "s". The lambda lets the resolver look up string resources by id.
            vendor.resolveDeepLink { resId -> resourceResolverComponent.getString(resId) }
        } else {
            deepLinkScreenName.resolveDeepLink { resId -> resourceResolverComponent.getString(resId) }
        }

    /**
     * handleDeepLink must run first so the config callback triggered by loadConfig routes with the
     * new deepLinkType.
     */
    fun openDeepLink(deeplinkScreenName: String, deepLink: QuickAction?) {
        handleDeepLink(deeplinkScreenName, deepLink)
        loadConfig()
    }

    /**
     * Hides loading first, then retries only the step recorded in errorType; with no recorded
     * error nothing happens.
     */
    fun onDisplayReady() {
        display.hideLoading()
        when (errorType) {
            AppTarget.APP_ADMIN -> loadConfig()
            AppTarget.IPR -> navigateIpr()
            else -> Unit
        }
    }

    /**
     * A reset-password link wins over guest or session checks; the token is cleared after routing
     * so it is passed on only once.
     */
    private fun navigateNext() {
        when {
            deepLinkType == DEEP_LINK_RESET_PASSWORD -> {
                router.openResetPassword(resetPasswordToken)
                resetPasswordToken = ""
            }

            else -> if (isUserGuestOrHardLoggedOutUseCase.isGuestOrLoggedOut()) {
                navigateAfterOnboarding()
            } else {
                navigateDeepLinkForUser()
            }
        }
    }

    /**
     * Order matters. Unfinished onboarding always goes to the guest flow, even with a deep link.
     * Next, mandatory PIN setup applies unless the link is email verification. Only then is the
     * stored link or onboarding opened.
     */
    private fun navigateAfterOnboarding() {
        when {
            isOnboardingCompletedUseCase.isOnboardingCompleted().not() -> {
                router.openGuestFlow()
            }

            resourceResolverComponent.getBoolean(MeltaTecResources.pinSetupOptional)
                .not() && QuickAction.DEEP_LINK_EMAIL_VERIFICATION != deepLinkType -> {
                router.openPinSetup()
            }

            else -> deepLinkType?.let { router.openDeepLink(it) } ?: router.openOnboarding()
        }
    }

    /**
     * An inactive session sends the user to login (carrying any deep link); an active one opens
     * the link's target directly.
     */
    private fun navigateDeepLinkForUser() {
        if (!isUserSessionActiveUseCase.isSessionActive()) {
            routeDeepLinkOrHome()
        } else {
            when (deepLinkType) {
                // The notification id was stored in the repository by handleDeepLink before this
                // route.
                DEEP_LINK_NOTIFICATION_DETAILS -> router.openNavigation(navigationComponent)
                DEEP_LINK_WEATHER_ALERT -> routeStoredUri()
                DEEP_LINK_CLAIMS -> routeDeepLinkClaims()
                DEEP_LINK_CLAIM_DETAILS -> routeStoredDeepLink()
                DEEP_LINK_MOTOR_CONNECT -> router.openDeepLinkScreen(DEEP_LINK_MOTOR_CONNECT)
                DEEP_LINK_MANAGE_INSURANCE -> router.openDeepLinkScreen(DEEP_LINK_MANAGE_INSURANCE)
                DEEP_LINK_ASYNC -> router.openAsyncChat(
                    contextExtensionsRouterComponent,
                    !config.asyncChatFlag,
                    ChatStartDestination.ASYNC_CHAT
                )

                DEEP_LINK_EMAIL_VERIFICATION -> router.openMotorConnect()
                else -> routeDeepLinkOrHome()
            }
        }
    }

    /**
     * With no stored URI nothing is opened and the splash stays on screen.
     */
    private fun routeStoredUri() {
        usecaseRouterComponent.getWeatherAlertDeepLinkUri()?.let {
            if (display.isDeepLinkFlow()) {
                router.openUriInApp(it)
            } else {
                router.openExternalUri(it)
            }
        }
    }

    private fun routeDeepLinkClaims() {
        if (resourceResolverComponent.getBoolean(MeltaTecResources.claimsDeepLinkEnabled)) {
            router.openDeepLinkScreen(DEEP_LINK_CLAIMS)
        } else {
            router.openHome()
        }
    }

    /**
     * Opens the document for the stored customer id; a null id leads to no navigation.
     */
    private fun routeStoredDeepLink() {
        usecaseRouterComponent.getCustomerId()?.let {
            router.openDocument(it)
        }
    }

    /**
     * With a deep link, PIN-login users go straight to the authenticated link and others log in
     * first. Without one, openLogin is called.
     */
    private fun routeDeepLinkOrHome() {
        deepLinkType?.let {
            if (isUserLoginPreferencePinUseCase.isPinLoginEnabled()) {
                router.openDeepLinkAuthenticated(it)
            } else {
                router.openDeepLinkLogin(it)
            }
        } ?: router.openLogin()
    }

    /**
     * Precedence: an APP feature present means logged in; otherwise the IPR flag sends routing
     * through IPR authentication, else the normal guest/user routing.
     */
    private fun navigateAfterConfig(isLoggedIn: Boolean) {
        when {
            isLoggedIn -> router.openLoginSuccess()
            config.iprFlag -> navigateIpr()
            else -> navigateNext()
        }
    }

    /**
     * IPR links authenticate with their stored parameters. Other links open directly when a
     * ForgeRock session is active, otherwise after full authentication. No link also means full
     * authentication.
     */
    private fun navigateIpr() {
        deepLinkType?.let { deepLink ->
            if (deepLink == DEEP_LINK_IPR_NAVIGATION) {
                navigateIprDeepLink(otp, cmpId, pageName)
            } else if (isForgeRockUserSessionActiveUseCase.isSessionActive()) {
                navigateLoginDeepLink(deepLink)
            } else {
                MainScope().launch {
                    handleIprResult(authenticateUseCase.authenticate())
                }
            }
        } ?: run {
            MainScope().launch {
                handleIprResult(authenticateUseCase.authenticate())
            }
        }
    }

    /**
     * Email verification deliberately routes nowhere here; any QuickAction not listed throws
     * IllegalStateException through error().
     */
    private fun navigateLoginDeepLink(deepLink: QuickAction) {
        when (deepLink) {
            DEEP_LINK_NOTIFICATION_DETAILS,
            DEEP_LINK_WEATHER_ALERT,
            DEEP_LINK_CLAIMS,
            DEEP_LINK_CLAIM_DETAILS,
            DEEP_LINK_MOTOR_CONNECT,
            DEEP_LINK_MANAGE_INSURANCE,
            DEEP_LINK_ASYNC -> router.openDeepLinkScreen(deepLink)

            DEEP_LINK_EMAIL_VERIFICATION -> {}
            DEEP_LINK_IPR_NAVIGATION -> navigateIprDeepLink(otp, cmpId, pageName)
            else -> error("Deeplink $deepLink is not a valid login deeplink")
        }
    }

    /**
     * Runs on a new MainScope coroutine, so handleIprResult and the router are called on the main
     * thread.
     */
    private fun navigateIprDeepLink(
        otp: String,
        cmpId: String,
        pageName: String,
    ) {
        MainScope().launch {
            // The use case hands these on in order as IprService's otp, pageName and cmpId.
            val result = authenticateDeepLinkUseCase.authenticateDeepLink(
                naturallyPersonId = otp,
                dob = pageName,
                customerSessionToken = cmpId
            )
            handleIprResult(result)
        }
    }

    /**
     * A success carries deepLinkType into the IPR result screen so the link can be opened after
     * authentication.
     */
    private fun handleIprResult(result: AuthResult) {
        when (result) {
            is AuthResult.SuccessResult -> router.openIprResult(result.node, deepLinkType)
            else -> {
                // Treats every non-success result as AuthResult.ErrorResult. An IPR ServerException shows the
                // IPR error and sets no retry. Any other failure records IPR so onDisplayReady
                // runs navigateIpr again.
                if ((result as AuthResult.ErrorResult).exception is ServerException) {
                    display.showIprError()
                } else {
                    errorType = AppTarget.IPR
                    display.showError()
                }
            }
        }
    }

    /**
     * Each call subscribes again; the release-build flag is passed so the feature query depends on
     * the build type.
     */
    private fun loadConfig() {
        configPublisher.subscribe(
            getConfigAndFeatureTogglesUseCase.getFeatures(FeatureArea.APP, BuildVariant.isReleaseBuild())
        )
    }

    /**
     * Created during construction, so it exists before onResume first calls loadConfig.
     */
    @ObservedAnnotation
    private val configPublisher = SingleSubscriber(
        ::onGetConfigSuccess,
        ::onGetConfigError
    )

    /**
     * Example: features [APP] gives isLoggedIn true and openLoginSuccess; an empty list falls
     * through to the IPR flag check.
     */
    private fun onGetConfigSuccess(features: List<FeatureArea>) {
        navigateAfterConfig(FeatureArea.APP in features)
    }

    /**
     * Renewal failures open maintenance and record no retry.
     */
    private fun onGetConfigError(error: Throwable) {
        when (error) {
            is RenewalFailure -> router.openMaintenance()
            else -> showConfigError(error)
        }
    }

    /**
     * Network failures show the network error without setting errorType, so onDisplayReady does
     * not reload config for them; other errors mark APP_ADMIN for a retry.
     */
    private fun showConfigError(error: Throwable) {
        when (error) {
            is XmlFailure -> display.showNetworkError()
            else -> {
                errorType = AppTarget.APP_ADMIN
                display.showError()
            }
        }
    }

    /**
     * Independent of all routing state; it only opens the fixed brands URL.
     */
    fun openOurBrands() {
        router.openUri(AppUrl.OUR_BRANDS.url)
    }
}
