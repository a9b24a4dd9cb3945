/*
 * Drives a re-login welcome screen. On creation it shows the cached username and publishes a
 * welcome analytics event. Screen actions arrive through onLoginEvent and become dialog changes,
 * logout or authentication. Results reach the screen through three channels: Compose State for the
 * username and dialog, a StateFlow for the loading flag, and a SharedFlow of one-off navigation
 * events. Both authentication coroutines raise the loading flag before their work and lower it
 * once the result has been handled.
 */
package au.com.mivozo.marketplace.base.presentation.ipr.viewmodel

import androidx.annotation.StringRes
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import app.auth.AuthResult
import app.auth.callback.AuthErrorCode
import app.auth8.CachedUserProfileProvider
import app.auth8.LogoutCacheCleaner
import app.driving.OnboardingState
import app.error.XmlFailure
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import logging.Logger
import app.onboarding.state.DefaultErrorState
import app.onboarding.state.LoginNavigationEvent
import app.res.MeltaTecResources
import app.res.StringResources
import au.com.mivozo.marketplace.base.domain.analytics.LoginReAuthenticationAnalyticsEvents
import au.com.mivozo.marketplace.base.domain.analytics.usecase.PublishAnalyticsUseCase
import au.com.mivozo.marketplace.common.application.BaseViewModel
import au.com.mivozo.marketplace.common.application.ResourceHelper
import ipr.usecase.AuthenticateUseCase
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import telematics.settings.DeauthorizeDeviceUseCase
import telematics.settings.GetOnboardingStateUseCase

class LoginWelcomeViewModel(
    getCachedUserProfileUseCase: CachedUserProfileProvider,
    private val authenticateUseCase: AuthenticateUseCase,
    private val getOptedStateUseCase: GetOnboardingStateUseCase,
    private val hardLogoutUseCase: LogoutCacheCleaner,
    private val deregisterTelematicsUserUseCase: DeauthorizeDeviceUseCase,
    private val resourceResolverComponent: ResourceHelper,
    publishAnalyticsUseCase: PublishAnalyticsUseCase
) : BaseViewModel() {

    private val mutableUsername = mutableStateOf("")
    val username: State<String> = mutableUsername

    /**
     * Created with no replay, so an event emitted while nothing is collecting is dropped rather
     * than held for a later collector.
     */
    private val navigationEvents = MutableSharedFlow<LoginNavigationEvent>()
    val navigationEventsFlow = navigationEvents.asSharedFlow()

    private val loadingState = MutableStateFlow(false)
    val loadingStateFlow = loadingState.asStateFlow()

    private val mutableDialogState = mutableStateOf<DialogState>(DialogState.Hidden)
    val dialogState: State<DialogState> = mutableDialogState

    sealed class LoginEvent {
        object ConfirmEvent : LoginEvent()
        object LogoutEvent : LoginEvent()
        object ClearErrorEvent : LoginEvent()
        object AuthenticateEvent : LoginEvent()
        object RetryAuthenticateEvent : LoginEvent()
    }

    sealed class DialogState {
        object Hidden : DialogState()
        /**
         * The default of 0 is never used here, because showConfirmDialog always passes one of two
         * string resources.
         */
        data class ShowConfirmDialog(@StringRes val message: Int = 0) : DialogState()
    }

    init {
        // A null cached username leaves the empty string set at construction.
        getCachedUserProfileUseCase.getCachedUserProfile().username?.let { user ->
            mutableUsername.value = user
        }

        publishAnalyticsUseCase.publish(LoginReAuthenticationAnalyticsEvents.WELCOME)
    }

    private fun showConfirmDialog() {
        // Onboarded telematics users get a different logout confirmation message, since their
        // logout also deauthorizes the device.
        mutableDialogState.value = DialogState.ShowConfirmDialog(
            if (isOnboarded()) StringResources.confirmLogoutTelematicsMessage else StringResources.confirmLogoutMessage
        )
    }

    private fun logout() {
        mutableDialogState.value = DialogState.Hidden
        // Cached data is cleared before either branch runs, so both the telematics path and
        // startAuthentication authenticate against an emptied cache.
        hardLogoutUseCase.clearAllCachedData()

        if (isOnboarded()) {
            loadingState.value = true
            // Onboarded users are deregistered from telematics before authenticating again
            viewModelScope.launch {
                try {
                    // A failed deauthorization is only logged, and authentication still proceeds
                    // afterwards.
                    deregisterTelematicsUserUseCase.deauthorizeDevice()
                } catch (ex: Exception) {
                    Logger.log("Could not de-register ADR user: $ex")
                }
                // This path passes 0 explicitly, while startAuthentication calls authenticate with
                // its default argument.
                when (val result = authenticateUseCase.authenticate(0)) {
                    is AuthResult.SuccessResult -> {
                        navigationEvents.emit(
                            LoginNavigationEvent.NodeSuccess(result.node)
                        )
                    }
                    is AuthResult.ErrorResult -> {
                        // This path has no retry variant, so a network failure here always shows
                        // the snackbar and never the fullscreen network error.
                        if (result.exception is XmlFailure) {
                            navigationEvents.emit(
                                LoginNavigationEvent.UiError(
                                    DefaultErrorState(snackbarType = AuthErrorCode.NETWORK)
                                )
                            )
                        } else {
                            Logger.log("IPR Pass Restart Authentication error $result")
                            navigationEvents.emit(
                                LoginNavigationEvent.UiError(
                                    DefaultErrorState(showFullscreenGenericError = true)
                                )
                            )
                        }
                    }
                    // Other results carry no node and no error to show.
                    else -> Unit
                }
                loadingState.value = false
            }
            // Returning here stops the non-telematics startAuthentication from launching a second
            // authentication.
            return
        }

        startAuthentication()
    }

    private fun isOnboarded(): Boolean {
        // Both conditions must hold, so with the telematics resource flag false a user counts as
        // not onboarded whatever their onboarding state is.
        return resourceResolverComponent.getBoolean(MeltaTecResources.telematicsEnabled) &&
            getOptedStateUseCase.getOnboardingState() == OnboardingState.ONBOARDED
    }

    /**
     * isRetriable changes only the network-failure case. For example, RetryAuthenticateEvent
     * followed by an XmlFailure shows the fullscreen network error, while AuthenticateEvent with
     * the same failure shows the network snackbar. Non-network errors show the fullscreen generic
     * error either way.
     */
    private fun startAuthentication(isRetriable: Boolean = false) {
        loadingState.value = true
        viewModelScope.launch {
            when (val result = authenticateUseCase.authenticate()) {
                is AuthResult.SuccessResult -> {
                    Logger.log("IPR ReauthWelcome startAuthentication $result")
                    navigationEvents.emit(LoginNavigationEvent.NodeSuccess(result.node))
                }
                is AuthResult.ErrorResult -> {
                    if (result.exception is XmlFailure) {
                        if (isRetriable) {
                            navigationEvents.emit(
                                LoginNavigationEvent.UiError(
                                    DefaultErrorState(showFullscreenNetworkError = true)
                                )
                            )
                        } else {
                            navigationEvents.emit(
                                LoginNavigationEvent.UiError(
                                    DefaultErrorState(snackbarType = AuthErrorCode.NETWORK)
                                )
                            )
                        }
                    } else {
                        Logger.log("IPR Pass Restart Authentication error $result")
                        navigationEvents.emit(
                            LoginNavigationEvent.UiError(
                                DefaultErrorState(showFullscreenGenericError = true)
                            )
                        )
                    }
                }
                else -> Unit
            }
            loadingState.value = false
        }
    }

    /**
     * Every screen action enters through this method. ConfirmEvent only opens the dialog, and
     * LogoutEvent does the actual work, so the screen is expected to send LogoutEvent from the
     * dialog's confirm action.
     */
    fun onLoginEvent(loginEvent: LoginEvent) {
        when (loginEvent) {
            LoginEvent.AuthenticateEvent -> startAuthentication()
            LoginEvent.ConfirmEvent -> showConfirmDialog()
            LoginEvent.ClearErrorEvent -> clearDialog()
            LoginEvent.LogoutEvent -> logout()
            LoginEvent.RetryAuthenticateEvent -> startAuthentication(isRetriable = true)
        }
    }

    private fun clearDialog() {
        // Hides the dialog in the same way logout does as its first step, but without clearing
        // data or authenticating.
        mutableDialogState.value = DialogState.Hidden
    }
}
