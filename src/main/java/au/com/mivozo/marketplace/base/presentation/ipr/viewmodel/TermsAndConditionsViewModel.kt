/*
 * Drives the terms-and-conditions step of a login auth tree. On creation it chooses update or
 * first-acceptance text for uiState, depending on whether the user is logged in, and publishes the
 * matching analytics page event. Screen actions arrive through onUiEvent as accept, cancel or
 * restart. For accept and cancel, the current auth node goes to the terms use case, and
 * processNode turns the returned AuthResult into a LoginNavigationEvent on events. Restart clears
 * shown errors and calls authenticate again. isLoading is raised before each launched coroutine
 * and lowered once its result has been handled.
 */
package au.com.mivozo.marketplace.base.presentation.ipr.viewmodel

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import au.com.mivozo.marketplace.base.domain.analytics.TermsAndConditionsAnalyticsEvents
import au.com.mivozo.marketplace.base.domain.analytics.usecase.PublishAnalyticsUseCase
import au.com.mivozo.marketplace.common.application.BaseViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import auth.callbacks.toValidationResult
import org.forgerock.android.auth.Node
import app.res.StringResources
import app.auth.AuthResult
import app.onboarding.state.DefaultErrorState
import app.onboarding.state.LoginNavigationEvent
import app.onboarding.state.TermsAndConditionsUserState
import ipr.usecase.AuthenticateUseCase
import ipr.usecase.LoggedInStatusChecker
import ipr.usecase.TermsAndConditionsUseCase

internal class TermsAndConditionsViewModel(
    private val saveTermsAndConditionsVersionUseCase: TermsAndConditionsUseCase,
    private val isExistingUserUseCase: LoggedInStatusChecker,
    private val authenticateUseCase: AuthenticateUseCase,
    private val publishAnalyticsUseCase: PublishAnalyticsUseCase,
) : BaseViewModel() {

    /**
     * Created with no replay, so an event emitted while no collector is subscribed is dropped
     * rather than delivered later.
     */
    private val _events: MutableSharedFlow<LoginNavigationEvent> = MutableSharedFlow()
    val events = _events.asSharedFlow()

    private val _uiState: MutableStateFlow<TermsAndConditionsUserState> =
        MutableStateFlow(TermsAndConditionsUserState())
    val uiState: StateFlow<TermsAndConditionsUserState> = _uiState.asStateFlow()

    /**
     * This is Compose state rather than a flow; every path that sets it true also sets it back to
     * false after its coroutine has emitted.
     */
    private val _isLoading = mutableStateOf(false)
    val isLoading: State<Boolean> = _isLoading

    init {
        showInitialPage()
    }

    // Runs one step of the auth tree and maps its result to a navigation event.
    private fun processNode(data: suspend () -> AuthResult?) {
        _isLoading.value = true
        viewModelScope.launch {
            val result = data()
            when (result) {
                is AuthResult.SuccessResult -> {
                    _events.emit(LoginNavigationEvent.NodeSuccess(result.node))
                    _isLoading.value = false
                }
                is AuthResult.SuccessLogin -> {
                    emitEvent(LoginNavigationEvent.Login)
                    _isLoading.value = false
                }
                else -> {
                    (result as? AuthResult.ErrorResult)?.let { emitEvent(it.toValidationResult()) }
                    _isLoading.value = false
                }
            }
        }
    }

    private fun restartAuthTree() {
        _isLoading.value = true
        viewModelScope.launch {
            // Clears any error shown before the tree is started again.
            _events.emit(
                LoginNavigationEvent.UiError(
                    DefaultErrorState(
                        showFullscreenGenericError = false,
                        showFullscreenNetworkError = false,
                    ),
                ),
            )
            // Each restart calls authenticate afresh. Any result other than SuccessResult is
            // reported through toValidationResult(true), unlike processNode, which calls it
            // without an argument.
            when (val result = authenticateUseCase.authenticate()) {
                is AuthResult.SuccessResult -> _events.emit(LoginNavigationEvent.NodeSuccess(result.node))
                else -> _events.emit((result as AuthResult.ErrorResult).toValidationResult(true))
            }
            _isLoading.value = false
        }
    }

    private fun showInitialPage() {
        // Checked only once, from init, so the page text stays the same if the login status
        // changes later.
        val isExistingUser = isExistingUserUseCase.isLoggedIn()
        if (isExistingUser) {
            publishAnalyticsUseCase.publish(
                TermsAndConditionsAnalyticsEvents.UPDATE_PAGE,
            )
            // Existing users get only the first constructor argument, so the other fields keep
            // their defaults.
            _uiState.value =
                TermsAndConditionsUserState(
                    StringResources.termsUpdatedText,
                )
        } else {
            publishAnalyticsUseCase.publish(
                TermsAndConditionsAnalyticsEvents.ACCEPTANCE_PAGE,
            )
            _uiState.value =
                TermsAndConditionsUserState(
                    title = StringResources.termsAcceptanceText,
                    disclaimer = StringResources.termsDescriptionText,
                )
        }
    }

    sealed class Event {
        data class OnAccept(val currentNode: Node?) : Event()
        data class OnCancel(val currentNode: Node?) : Event()
        data object RestartAuthTree : Event()
    }

    fun onUiEvent(event: Event) {
        when (event) {
            is Event.OnAccept -> {
                processNode {
                    // Accept passes 0 to processTermsAcceptance, while cancel passes 1; a null
                    // currentNode skips the call, and the lambda yields null.
                    event.currentNode?.let { saveTermsAndConditionsVersionUseCase.processTermsAcceptance(0, it) }
                }
            }
            is Event.OnCancel -> {
                processNode {
                    event.currentNode?.let { saveTermsAndConditionsVersionUseCase.processTermsAcceptance(1, it) }
                }
            }
            is Event.RestartAuthTree -> {
                restartAuthTree()
            }
        }
    }


    /**
     * Suspends like emit itself, so it can only be called from the coroutines launched above.
     */
    private suspend fun emitEvent(event: LoginNavigationEvent) {
        _events.emit(event)
    }

    private companion object
}
