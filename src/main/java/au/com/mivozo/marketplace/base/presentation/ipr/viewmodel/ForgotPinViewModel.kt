/*
 * Runs the forgot-PIN step of an authentication tree: it holds the typed password, submits it to
 * the current node with an action index, and reports each outcome as a navigation event. The UI
 * sends every interaction through onUiEvent along with the current node. processNode and
 * restartAuthTree both turn the loading flag on before launching a coroutine and turn it off once
 * that coroutine finishes emitting. The variant decides how the first node of a restarted tree is
 * emitted. Creating the instance publishes one analytics event.
 */
package au.com.mivozo.marketplace.base.presentation.ipr.viewmodel

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope

import au.com.mivozo.marketplace.base.domain.analytics.LoginReAuthenticationAnalyticsEvents
import au.com.mivozo.marketplace.base.domain.analytics.usecase.PublishAnalyticsUseCase
import au.com.mivozo.marketplace.common.application.BaseViewModel
import app.auth.AuthResult

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

import app.auth.callback.AuthFlowType
import app.auth8.LogoutCacheCleaner
import app.error.ValidationException
import app.model3.InputState
import app.onboarding.state.DefaultErrorState
import app.onboarding.state.LoginNavigationEvent
import app.res.StringResources

import auth.callbacks.toValidationResult

import commonui.FieldValidators

import ipr.usecase.AuthenticateUseCase
import ipr.usecase.PasswordLoginUseCase

import kotlinx.coroutines.launch

import org.forgerock.android.auth.Node

import xd.TooManyAttemptsException

import logging.Logger

internal class ForgotPinViewModel(
    private val passwordLoginUseCase: PasswordLoginUseCase,
    private val authenticateUseCase: AuthenticateUseCase,
    private val hardLogoutUseCase: LogoutCacheCleaner,
    private val publishAnalyticsUseCase: PublishAnalyticsUseCase,
) : BaseViewModel() {

    /**
     * Created with no replay or buffer, so an event emitted while nothing collects is dropped, and
     * emit suspends until collectors take the event.
     */
    private val navigationEventsFlow = MutableSharedFlow<LoginNavigationEvent>()
    var navigationEvents: SharedFlow<LoginNavigationEvent> = navigationEventsFlow.asSharedFlow()
        private set

    private val loadingState = mutableStateOf(false)
    val isLoading: State<Boolean> = loadingState

    private val passwordState = mutableStateOf(InputState())
    val inputState: State<InputState> = passwordState

    /**
     * Defaults to LOGIN_FLOW, so a successful restart emits NodeSuccess unless setVariant chose
     * PROFILE_FLOW; any other value emits nothing on success.
     */
    private var variant = AuthFlowType.LOGIN_FLOW

    init {
        publishAnalyticsUseCase.publish(LoginReAuthenticationAnalyticsEvents.FORGOT_PIN)
    }

    companion object {}

    sealed class Event {
        data class OnPasswordChange(val password: String) : Event()
        data object OnForgotPasswordClicked : Event()
        data object OnBackClicked : Event()
        data object OnNextClicked : Event()
        data object RestartAuthTree : Event()
        data object OnTooManyAttemptsOkClicked : Event()
    }

    /**
     * Errors are cleared before validating so stale errors don't linger, and the result is written
     * back so the UI shows any new error; for example, a blank password gains the passwordRequired
     * error and this returns false.
     */
    private fun isPasswordValid(): Boolean {
        passwordState.value = with(FieldValidators) {
            passwordState.value.copy(errorIds = mutableListOf()).validateNotBlank(
                StringResources.passwordRequired,
            )
        }

        return passwordState.value.errorIds.isEmpty()
    }

    /**
     * A null node or an invalid password does nothing, and the loading flag is left unchanged.
     */
    private fun onNextClicked(forgotPinNode: Node?) {
        if (isPasswordValid()) {
            forgotPinNode?.let { node ->
                // The second argument picks the node action: 0 next, 1 forgot password, 2 back
                processNode { passwordLoginUseCase.login(inputState.value.value, 0, node) }
            }
        }
    }

    /**
     * Loading is reset only after the event is emitted, so it stays on while emit waits for
     * collectors.
     */
    private fun processNode(block: suspend () -> AuthResult) {
        loadingState.value = true
        viewModelScope.launch {
            val result = block()
            if (result is AuthResult.SuccessResult) {
                navigationEventsFlow.emit(LoginNavigationEvent.NodeSuccess(result.node))
            } else {
                // Every result that isn't a success is cast to ErrorResult, which lets the next
                // line read its exception.
                navigationEventsFlow.emit((result as AuthResult.ErrorResult).toValidationResult(true))
                // The too-many-attempts analytics event is sent after the error event has already
                // been emitted.
                if (result.exception is TooManyAttemptsException) {
                    publishAnalyticsUseCase.publish(LoginReAuthenticationAnalyticsEvents.FORGOT_PIN_TOO_MANY_ATTEMPTS)
                }
            }
            loadingState.value = false
        }
    }

    /**
     * A default UiError is emitted before authenticating, and cached data is cleared only when the
     * flag is true.
     */
    private fun restartAuthTree(shouldRestartAuthenticate: Boolean = false) {
        loadingState.value = true
        viewModelScope.launch {
            navigationEventsFlow.emit(LoginNavigationEvent.UiError(DefaultErrorState()))
            if (shouldRestartAuthenticate) {
                hardLogoutUseCase.clearAllCachedData()
            }
            val result = authenticateUseCase.authenticate()
            if (result is AuthResult.SuccessResult) {
                Logger.log("IPR Pass Restart Authentication $result")
                // On success the flow decides the event: LOGIN_FLOW gives NodeSuccess and
                // PROFILE_FLOW gives NavigateToNode for the same node.
                when (variant) {
                    AuthFlowType.LOGIN_FLOW ->  navigationEventsFlow.emit(LoginNavigationEvent.NodeSuccess(result.node))
                    AuthFlowType.PROFILE_FLOW -> navigationEventsFlow.emit(LoginNavigationEvent.NavigateToNode(result.node))
                    else -> Unit
                }

            } else {
                // A ValidationException maps to the fullscreen network error; any other failure is
                // logged and maps to the generic error.
                if ((result as AuthResult.ErrorResult).exception is ValidationException) {
                    navigationEventsFlow.emit(LoginNavigationEvent.UiError(DefaultErrorState(showFullscreenNetworkError = true)))
                } else {
                    Logger.log("IPR Pass Restart Authentication error $result")
                    navigationEventsFlow.emit(LoginNavigationEvent.UiError(DefaultErrorState(showFullscreenGenericError = true)))
                }
            }
            loadingState.value = false
        }
    }

    /**
     * The node is passed in on each call; only the password and restart events work without one,
     * and node events with a null node are ignored.
     */
    fun onUiEvent(event: Event, forgotPinNode: Node?) {
        when (event) {
            is Event.OnPasswordChange -> {
                // Clearing errorIds on every keystroke hides the previous error while the user
                // types.
                passwordState.value = passwordState.value.copy(value = event.password, errorIds = mutableListOf())
            }

            is Event.OnNextClicked -> onNextClicked(forgotPinNode)
            is Event.OnForgotPasswordClicked -> forgotPinNode?.let { node ->
                processNode { passwordLoginUseCase.login("", 1, node) }
            }

            is Event.OnBackClicked -> forgotPinNode?.let { node ->
                processNode { passwordLoginUseCase.login("", 2, node) }
            }

            is Event.RestartAuthTree -> restartAuthTree()

            is Event.OnTooManyAttemptsOkClicked -> restartAuthTree(false)
        }
    }

    /**
     * Only affects restarts that begin after this call.
     */
    fun setVariant(variant: AuthFlowType) {
        this.variant = variant
    }
}
