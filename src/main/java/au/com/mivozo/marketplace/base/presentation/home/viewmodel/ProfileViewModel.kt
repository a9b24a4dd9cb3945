/*
 * Drives the profile and settings screen. It builds a ProfileState from the login-preference,
 * biometric, guest and onboarding checks. UI actions enter through onEvent and onMenuAction, and
 * each launches a coroutine on viewModelScope that calls a use case and then emits on shared flows
 * (navigation, login, PIN dialog) or updates state flows. Biometric setup runs from onBioSuccess
 * through setupBio, whose callback marks isBioSetupInProgress so that handleBioSetupErrors can
 * choose between fullscreen and snackbar errors. The menu and biometricsNotEnrolled keep their
 * defaults until onExitHook runs.
 */
package au.com.mivozo.marketplace.base.presentation.home.viewmodel

import app.auth8.BiometricCryptoObjectProvider
import app.auth8.ConvertToFingerprintLogin
import app.auth8.ConvertToPinLogin
import app.auth8.FingerprintLoginChecker
import app.auth8.GuestStatusChecker
import app.auth8.IsBiometricSupportedUseCase
import app.auth8.IsBiometricsNotEnrolledUseCase
import app.auth8.LogoutCacheCleaner
import app.auth8.PinLoginChecker
import androidx.biometric.BiometricPrompt
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import au.com.mivozo.marketplace.base.domain.analytics.SettingsAnalyticsEvents.Companion.PROFILE_VIEW_EVENT
import au.com.mivozo.marketplace.base.domain.analytics.SettingsAnalyticsEvents.Companion.SETTINGS_PAGE
import au.com.mivozo.marketplace.base.domain.analytics.SettingsAnalyticsEvents.Companion.SETTINGS_PIN_ACCESS_OFF
import au.com.mivozo.marketplace.base.domain.analytics.SettingsAnalyticsEvents.Companion.SETTINGS_PIN_ACCESS_ON
import au.com.mivozo.marketplace.base.domain.analytics.SettingsAnalyticsEvents.Companion.SETTINGS_TOUCH_ID_OFF
import au.com.mivozo.marketplace.base.domain.analytics.SettingsAnalyticsEvents.Companion.SETTINGS_TOUCH_ID_ON
import au.com.mivozo.marketplace.base.domain.analytics.usecase.PublishAnalyticsUseCase
import au.com.mivozo.marketplace.common.application.AppConfig
import au.com.mivozo.marketplace.common.application.BaseViewModel
import au.com.mivozo.marketplace.common.application.ResourceHelper
import app.auth.callback.AuthErrorCode
import app.driving.OnboardingState
import ipr.usecase.AuthenticatePageUseCase
import ipr.usecase.AuthenticateUseCase
import ipr.usecase.EnableBiometricsLoginUseCase
import ipr.usecase.SoftLogoutUseCase
import app.auth.AuthResult
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import logging.Logger
import app.onboarding.state.DefaultErrorState
import app.onboarding.state.LoginNavigationEvent
import app.onboarding.state.PinErrorAction
import app.model3.LabelIcon
import app.account.state.ContextInitializer
import app.error.XmlFailure
import annotations.ObservedAnnotation
import org.forgerock.android.auth.Node
import org.forgerock.android.auth.FRUser
import profile.ProfileState
import app.res.MeltaTecResources
import chat.navigation.ChatNavigator
import chat.navigation.SessionRepository
import session.SessionInvalidatedException
import app.lifecycle.SingleSubscriber
import telematics.settings.GetOnboardingStateUseCase
import java.net.URI

/**
 * Parameters without val are read only by the property initializers below that build the first
 * state, so they are not kept as fields.
 */
class ProfileViewModel(
    private val usecaseRouterComponent: SessionRepository,
    isUserGuestOrHardLoggedOutUseCase: GuestStatusChecker,
    private val isUserLoginPreferencePinUseCase: PinLoginChecker,
    private val cancelFingerprintSettingUseCase: ConvertToPinLogin,
    isUserLoginPreferenceFingerprintUseCase: FingerprintLoginChecker,
    isBiometricSupportedUseCase: IsBiometricSupportedUseCase,
    private val isBiometricsNotEnrolledUseCase: IsBiometricsNotEnrolledUseCase,
    private val softLogoutUseCase: SoftLogoutUseCase,
    private val publishAnalyticsUseCase: PublishAnalyticsUseCase,
    getOptedStateUseCase: GetOnboardingStateUseCase,
    resourceResolverComponent: ResourceHelper,
    private val configuration: AppConfig,
    val navigationComponent: ContextInitializer,
    private val cancelPinSettingUseCase: ConvertToFingerprintLogin,
    val contextExtensionsRouterComponent: ChatNavigator,
    private val authenticatePageUseCase: AuthenticatePageUseCase,
    private val enableBiometricsLoginUseCase: EnableBiometricsLoginUseCase,
    private val getBiometricCryptoObjectUseCase: BiometricCryptoObjectProvider,
    private val authenticateUseCase: AuthenticateUseCase,
    private val hardLogoutUseCase: LogoutCacheCleaner,
) : BaseViewModel() {

    // Tracks if bio setup error was due to bio success or login tree failling.
    private var isBioSetupInProgress: Boolean = false

    /**
     * The event streams are MutableSharedFlow with no replay and no buffer. An emit with no
     * collector is dropped, and with collectors it suspends until each one has taken the value, so
     * the screen must already be collecting when actions fire.
     */
    private val _loginNavigationEvents = MutableSharedFlow<LoginNavigationEvent>()
    val loginNavigationEvents = _loginNavigationEvents.asSharedFlow()

    /**
     * Carries screen-to-screen navigation requests, while loginNavigationEvents carries errors,
     * node results and returns to the profile from the login flows.
     */
    private val _navigationEvents = MutableSharedFlow<NavigationEvent>()
    val navigationEvents = _navigationEvents.asSharedFlow()

    /**
     * Emits true when a biometric setup attempt ends in a fullscreen error; nothing in this class
     * emits false.
     */
    private val _bioSetupResult = MutableSharedFlow<Boolean>()
    val bioSetupResult = _bioSetupResult.asSharedFlow()

    /**
     * The biometric toggle, seeded from the stored fingerprint preference and switched off by the
     * cancel, too-many-attempts, crypto failure and setup error paths below.
     */
    private val _fingerprintEnabled: MutableStateFlow<Boolean> =
        MutableStateFlow(isUserLoginPreferenceFingerprintUseCase.isFingerprintLoginEnabled())
    val fingerprintEnabled = _fingerprintEnabled.asStateFlow()

    /**
     * Stays false until onExitHook reads the enrolment check.
     */
    private val _biometricsNotEnrolled: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val biometricsNotEnrolled: StateFlow<Boolean>
        get() = _biometricsNotEnrolled

    /**
     * Compose state rather than a flow, so the screen recomposes when it changes; authenticatePage
     * and restartAuthTree set it.
     */
    private val _loading: MutableState<Boolean> = mutableStateOf(false)
    val loading: State<Boolean> = _loading

    /**
     * Drives the PIN dialog during biometric setup: Retry when setup starts, Confirm on
     * SuccessLogin, and Dismiss on any setup error.
     */
    private val _pinErrorActions = MutableSharedFlow<PinErrorAction>()
    val pinErrorActions = _pinErrorActions.asSharedFlow()

    /**
     * Hands each Boolean it receives to onIsUnreadNotificationPresentSuccess and ignores errors,
     * so a failed stream leaves the current menu in place.
     */
    @field:ObservedAnnotation
    private val unreadSubscriber = SingleSubscriber<Boolean>(
        onSuccess = ::onIsUnreadNotificationPresentSuccess,
        onError = {},
    )

    /**
     * Subscribes to observeLoginState and rereads enrolment state; each call subscribes again and
     * repeats the check.
     */
    override fun onExitHook() {
        unreadSubscriber.subscribe(usecaseRouterComponent.observeLoginState())
        _biometricsNotEnrolled.value = isBiometricsNotEnrolledUseCase.isBiometricsNotEnrolled()
    }

    /**
     * Read once at construction, and only menuActions and isPinEnabled change later. The starting
     * menu matches the false case of onIsUnreadNotificationPresentSuccess; for example,
     * asyncChatFlag true gives [Pause, Stop]. With the two fixed literals in isDevSettingsVisible,
     * both sides of the or evaluate to false. isBiometricVisible is true if either check passes,
     * so the row shows even when isBiometricsSupported is false, as long as the not-enrolled check
     * is true.
     */
    private val _profileState = MutableStateFlow(
            ProfileState(
                    menuActions = if (configuration.asyncChatFlag) pauseStopMenu else pauseStartMenu,
                    isPinEnabled = isUserLoginPreferencePinUseCase.isPinLoginEnabled(),
                    isMarketingPrefVisible = !isUserGuestOrHardLoggedOutUseCase.isGuestOrLoggedOut(),
                    isMotorConnectOptOutVisible = resourceResolverComponent.getBoolean(MeltaTecResources.ONBOARDING_FLAG)
                            && getOptedStateUseCase.getOnboardingState() == OnboardingState.ONBOARDED,
                    // Build type of this build is "release": visible on debug builds, or on other non-release builds with the flag set.
                    isDevSettingsVisible = "release".contentEquals("debug") || !"release".contentEquals("release") && resourceResolverComponent.getBoolean(MeltaTecResources.ONBOARDING_FLAG),
                    isBiometricVisible = isBiometricSupportedUseCase.isBiometricSupported() || isBiometricsNotEnrolledUseCase.isBiometricsNotEnrolled(),
                    isBiometricsSupported = isBiometricSupportedUseCase.isBiometricSupported(),
            ),
    )

    /**
     * Exposed read-only by upcasting; writes go through copy so the other fields keep their
     * values.
     */
    val profileState: StateFlow<ProfileState> = _profileState

    /**
     * Publishes both settings analytics events, in this order, each time the hook runs.
     */
    override fun onReleaseHook() {
        publishAnalyticsUseCase.publish(SETTINGS_PAGE)
        publishAnalyticsUseCase.publish(PROFILE_VIEW_EVENT)
    }

    /**
     * Chooses one of the four two-item menus. The Boolean picks Resume over Pause for the first
     * item, and asyncChatFlag picks Stop over Start for the second. For example, flag false with
     * true received gives [Resume, Start].
     */
    private fun onIsUnreadNotificationPresentSuccess(hasUnreadNotifications: Boolean) {
        val menuItems = if (configuration.asyncChatFlag) {
            if (hasUnreadNotifications) {
                resumeStopMenu
            } else {
                pauseStopMenu
            }
        } else {
            if (hasUnreadNotifications) {
                resumeStartMenu
            } else {
                pauseStartMenu
            }
        }

        // copy keeps every other field, including a PIN state set in the meantime.
        _profileState.value = _profileState.value.copy(menuActions = menuItems)
    }

    // Override use case to use for BIO setup.
    private suspend fun authenticateWithBioSetup(): AuthResult {
        // onBioSuccess clears the flag before each setup attempt, so it is true only when the
        // current attempt reached the login tree, and its errors take the fullscreen branch.
        isBioSetupInProgress = true
        // Called only as the callback passed to setupBio in onBioSuccess.
        return authenticateUseCase.authenticate()
    }

    /**
     * When PIN access is on, this records the off event, switches the login preference to
     * fingerprint and rereads the stored PIN flag. When it is off, this only requests the PIN
     * setup screen and records the on event.
     */
    private suspend fun onPINAccessClick() {
        if (_profileState.value.isPinEnabled) {
            publishAnalyticsUseCase.publish(SETTINGS_PIN_ACCESS_OFF)
            cancelPinSettingUseCase.convertToFingerprintLogin()
            refreshPinState()
        } else {
            _navigationEvents.emit(NavigationEvent.NavEnablePINAccess)
            publishAnalyticsUseCase.publish(SETTINGS_PIN_ACCESS_ON)
            _profileState.value = _profileState.value.copy(isPinEnabled = !isUserLoginPreferencePinUseCase.isPinLoginEnabled())
        }
    }

    /**
     * Runs an authentication page and reports through loginNavigationEvents. resetFingerprint and
     * refreshPin choose what to undo on failure; for example, refreshPin true rereads the PIN
     * flag, so the toggle falls back to the stored value.
     */
    fun authenticatePage(pageName: String, resetFingerprint: Boolean = false, refreshPin: Boolean = false) {
        _loading.value = true

        // An empty DefaultErrorState is emitted first, so an earlier error is cleared before the
        // new result arrives.
        viewModelScope.launch {
            // Clear previous errors.
            _loginNavigationEvents.emit(
                LoginNavigationEvent.UiError(DefaultErrorState())
            )
            // Only SuccessResult counts as success; every other result is handled as
            // AuthResult.ErrorResult and split by its exception.
            when (val result = authenticatePageUseCase.authenticatePage(pageName)) {
                is AuthResult.SuccessResult -> {
                    Logger.log("IPR Authenticate Page $result")
                    _loginNavigationEvents.emit(
                        LoginNavigationEvent.NodeSuccess(result.node)
                    )
                }

                else -> {
                    if (refreshPin) refreshPinState()
                    if (resetFingerprint) _fingerprintEnabled.value = false
                    when ((result as AuthResult.ErrorResult).exception) {
                        is SessionInvalidatedException -> {
                            // SessionInvalidatedException clears all cached data and then starts
                            // the soft logout coroutine, which emits NavLogout.
                            hardLogoutUseCase.clearAllCachedData()
                            logout()
                        }

                        is XmlFailure -> {
                            // XmlFailure shows a network snackbar; every other exception is logged
                            // and shows a generic snackbar.
                            _loginNavigationEvents.emit(
                                LoginNavigationEvent.UiError(DefaultErrorState(snackbarType = AuthErrorCode.NETWORK))
                            )
                        }

                        else -> {
                            Logger.log("IPR Authenticate Page error $result")
                            _loginNavigationEvents.emit(
                                LoginNavigationEvent.UiError(DefaultErrorState(snackbarType = AuthErrorCode.GENERIC))
                            )
                        }
                    }
                }
            }
            // Reached after every branch, so loading ends even on session invalidation, whose
            // logout continues in its own coroutine.
            _loading.value = false
        }
    }

    // Wrapper function for accessing CryptoObject needed in fingerprint setup.
    suspend fun getCryptoObject(): BiometricPrompt.CryptoObject? = try {
        // Passes true to the provider. Any Throwable switches the biometric toggle off and returns
        // null, so callers must treat null as a failed setup.
        getBiometricCryptoObjectUseCase.getCryptoObject(true)
    } catch (th: Throwable) {
        _fingerprintEnabled.value = false

        null
    }

    /**
     * Each event runs in a new coroutine, so a suspended emit does not block the caller; there is
     * a branch for every UiEvent subclass.
     */
    fun onEvent(event: UiEvent) {
        viewModelScope.launch {
            when (event) {
                is UiEvent.BiometricAccessClicked -> onBiometricAccessClicked()
                is UiEvent.ChangeAppPINClick -> _navigationEvents.emit(NavigationEvent.NavChangeAppPIN)
                is UiEvent.Logout -> logout()
                is UiEvent.ManageYourPrefClick -> _navigationEvents.emit(NavigationEvent.NavManageYourPref)
                is UiEvent.MarketingPrefClick -> _navigationEvents.emit(NavigationEvent.NavMarketingPref)
                is UiEvent.NotificationsClick -> _navigationEvents.emit(NavigationEvent.NavNotifications)
                is UiEvent.WallPaperClick -> _navigationEvents.emit(NavigationEvent.NavWallPaper)
                is UiEvent.EnablePINAccessClick -> onPINAccessClick()
                is UiEvent.OnBioSuccess -> onBioSuccess(event.node)
                is UiEvent.OnBioSetupCancelled -> {
                    // Cancelling setup turns the toggle off before returning to the profile.
                    _fingerprintEnabled.value = false
                    _loginNavigationEvents.emit(LoginNavigationEvent.NavigateToProfile)
                }

                is UiEvent.OnTooManyBioAttempts -> {
                    // The snackbar error is emitted before the navigation, and the toggle is
                    // turned off last.
                    _loginNavigationEvents.emit(
                        LoginNavigationEvent.UiError(DefaultErrorState(snackbarType = AuthErrorCode.TOO_MANY_BIOMETRIC_ATTEMPTS)),
                    )
                    _loginNavigationEvents.emit(LoginNavigationEvent.NavigateToProfile)
                    _fingerprintEnabled.value = false
                }
                is UiEvent.NavigateToUrl -> _navigationEvents.emit(NavigationEvent.NavigateToUrl(event.uri))
                is UiEvent.RestartAuthTree -> restartAuthTree()
            }
        }
    }

    /**
     * Pause and Resume both open the toolbar notification screen, Start opens the chat bot and
     * Stop opens help; any other LabelIcon does nothing.
     */
    fun onMenuAction(menuItem: LabelIcon) {
        viewModelScope.launch {
            when (menuItem) {
                LabelIcon.Start -> _navigationEvents.emit(NavigationEvent.NavChatBot)
                LabelIcon.Stop -> _navigationEvents.emit(NavigationEvent.NavHelp)
                LabelIcon.Pause -> _navigationEvents.emit(NavigationEvent.NavToolBarNotification)
                LabelIcon.Resume -> _navigationEvents.emit(NavigationEvent.NavToolBarNotification)
                else -> {
                    // no-op
                }
            }
        }
    }

    /**
     * Rereads the stored PIN preference into state; onPINAccessClick and failed authenticatePage
     * runs with refreshPin also call it.
     */
    fun refreshPinState() {
        _profileState.value = _profileState.value.copy(isPinEnabled = isUserLoginPreferencePinUseCase.isPinLoginEnabled())
    }

    /*
     * Get auth errors that can happen during bio set up and handle accordingly.
     */
    private fun handleBioSetupErrors(result: AuthResult) {
        viewModelScope.launch {
            // Every setup error first turns the biometric toggle off and dismisses the PIN dialog.
            _fingerprintEnabled.value = false
            _pinErrorActions.emit(PinErrorAction.Dismiss)
            when ((result as AuthResult.ErrorResult).exception) {
                is XmlFailure -> {
                    // A false flag means setupBio failed before calling authenticateWithBioSetup,
                    // so a snackbar is shown and the screen returns to the profile. A true flag
                    // means the login tree was reached, so a fullscreen error and bioSetupResult
                    // true are emitted without navigation. For example, XmlFailure after the
                    // callback ran gives the fullscreen network error.
                    if (!isBioSetupInProgress) {
                        _loginNavigationEvents.emit(
                            LoginNavigationEvent.UiError(DefaultErrorState(snackbarType = AuthErrorCode.NETWORK)),
                        )
                        _loginNavigationEvents.emit(LoginNavigationEvent.NavigateToProfile)
                    } else {
                        _loginNavigationEvents.emit(
                            LoginNavigationEvent.UiError(DefaultErrorState(showFullscreenNetworkError = true)),
                        )
                        _bioSetupResult.emit(true)
                    }
                }
                else -> {
                    // Show fullscreen error during bio setup.
                    if (isBioSetupInProgress) {
                        _loginNavigationEvents.emit(
                            LoginNavigationEvent.UiError(
                                DefaultErrorState(
                                    showFullscreenGenericError = true,
                                )
                            )
                        )
                        _bioSetupResult.emit(true)
                    } else {
                        _loginNavigationEvents.emit(
                            LoginNavigationEvent.UiError(DefaultErrorState(snackbarType = AuthErrorCode.GENERIC)),
                        )
                        _loginNavigationEvents.emit(LoginNavigationEvent.NavigateToProfile)
                    }
                }
            }
        }
    }

    /**
     * Returns the Job; the soft logout finishes before NavLogout is emitted.
     */
    private fun logout() = viewModelScope.launch {
        softLogoutUseCase.performSoftLogout()
        _navigationEvents.emit(NavigationEvent.NavLogout)
    }

    /**
     * Takes the node delivered with a UiEvent.OnBioSuccess.
     */
    private fun onBioSuccess(node: Node) {
        viewModelScope.launch {
            _pinErrorActions.emit(PinErrorAction.Retry)
            // Enable biometric login, authenticating through the bio setup flow.
            isBioSetupInProgress = false
            // The flag is cleared just above, so only this attempt's callback can set it. Passes
            // null as the first argument, then the node and FRUser::class.
            val result = enableBiometricsLoginUseCase.setupBio(null, node, FRUser::class) { authenticateWithBioSetup() }
            when (result) {
                is AuthResult.SuccessResult -> {
                    // SuccessResult carries a node that the screen receives in HardLogout;
                    // SuccessLogin confirms the PIN dialog and returns to the profile.
                    _navigationEvents.emit(NavigationEvent.HardLogout(result.node))
                }
                is AuthResult.SuccessLogin -> {
                    _pinErrorActions.emit(PinErrorAction.Confirm)
                    _loginNavigationEvents.emit(LoginNavigationEvent.NavigateToProfile)
                }
                else -> {
                    // Any other result goes to handleBioSetupErrors, which treats it as
                    // ErrorResult.
                    handleBioSetupErrors(result)
                }
            }
        }
    }

    /**
     * Flips the toggle first and then acts on the new value. Turning it off converts the login
     * preference to PIN at once. Turning it on only opens the fingerprint setup screen and records
     * the event, without changing the stored preference here.
     */
    private fun onBiometricAccessClicked() = viewModelScope.launch {
        _fingerprintEnabled.value = !_fingerprintEnabled.value
        if (!_fingerprintEnabled.value) {
            cancelFingerprintSettingUseCase.convertToPinLogin()
            publishAnalyticsUseCase.publish(SETTINGS_TOUCH_ID_OFF)
        } else {
            _navigationEvents.emit(NavigationEvent.NavFingerPrintAccess)
            publishAnalyticsUseCase.publish(SETTINGS_TOUCH_ID_ON)
        }
    }

    /**
     * Restarts authentication. On SuccessResult it emits HardLogout with the node and leaves
     * loading as set. Failures clear loading and show a fullscreen network error for XmlFailure,
     * or a fullscreen generic error otherwise.
     */
    private fun restartAuthTree() {
        viewModelScope.launch {
            _loading.value = true
            when (val result = authenticateUseCase.authenticate()) {
                is AuthResult.SuccessResult -> _navigationEvents.emit(NavigationEvent.HardLogout(result.node))
                else -> {
                    _loading.value = false
                    if ((result as AuthResult.ErrorResult).exception is XmlFailure) {
                        _loginNavigationEvents.emit(
                            LoginNavigationEvent.UiError(DefaultErrorState(showFullscreenNetworkError = true)),
                        )
                    } else {
                        _loginNavigationEvents.emit(
                            LoginNavigationEvent.UiError(DefaultErrorState(showFullscreenGenericError = true)),
                        )
                    }
                }
            }
        }
    }

    /**
     * Actions sent into onEvent; OnBioSuccess carries the biometric node, and NavigateToUrl
     * carries the target URI.
     */
    sealed class UiEvent {
        data object BiometricAccessClicked : UiEvent()
        data object ChangeAppPINClick : UiEvent()
        data object EnablePINAccessClick : UiEvent()
        data object Logout : UiEvent()
        data object ManageYourPrefClick : UiEvent()
        data object MarketingPrefClick : UiEvent()
        data class OnBioSuccess(val node: Node) : UiEvent()
        data object OnBioSetupCancelled : UiEvent()
        data object OnTooManyBioAttempts : UiEvent()
        data object NotificationsClick : UiEvent()
        data class NavigateToUrl(val uri: URI) : UiEvent()
        data object WallPaperClick : UiEvent()
        data object RestartAuthTree : UiEvent()
    }

    /**
     * Requests read from navigationEvents; NavigateToUrl forwards the URI from the matching
     * UiEvent, and HardLogout carries the node from a successful auth result.
     */
    sealed class NavigationEvent {
        data object NavFingerPrintAccess : NavigationEvent()
        data object NavChangeAppPIN : NavigationEvent()
        data object NavEnablePINAccess : NavigationEvent()
        data object NavHelp : NavigationEvent()
        data object NavLogout : NavigationEvent()
        data object NavManageYourPref : NavigationEvent()
        data object NavMarketingPref : NavigationEvent()
        data object NavNotifications : NavigationEvent()
        data object NavChatBot : NavigationEvent()
        data object NavToolBarNotification : NavigationEvent()
        data object NavWallPaper : NavigationEvent()
        data class NavigateToUrl(val uri: URI) : NavigationEvent()
        data class HardLogout(val node: Node) : NavigationEvent()
    }

    /**
     * Shared fixed menus from which onIsUnreadNotificationPresentSuccess and the initial state
     * choose.
     */
    companion object {
        private val pauseStopMenu = listOf(
            LabelIcon.Pause,
            LabelIcon.Stop,
        )
        private val resumeStopMenu = listOf(
            LabelIcon.Resume,
            LabelIcon.Stop,
        )
        private val pauseStartMenu = listOf(
            LabelIcon.Pause,
            LabelIcon.Start,
        )
        private val resumeStartMenu = listOf(
            LabelIcon.Resume,
            LabelIcon.Start,
        )
    }
}
