/*
 * Runs a username/password sign-in screen: it holds Compose state for the two input fields and a
 * loading flag, and turns UI events into calls on auth use cases. Each outcome is pushed out as a
 * one-shot navigation or error event. Login checks both fields first, then passes the current
 * auth-tree node to a use case through processNode, which maps the AuthResult to an effect.
 * Restarting the auth tree clears the error display before authenticating again. Onboarding
 * completion is read once at construction and can afterwards only be set to true.
 */
package au.com.mivozo.marketplace.base.presentation.ipr.viewmodel

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import au.com.mivozo.marketplace.base.domain.analytics.LoginAnalyticsEvents
import au.com.mivozo.marketplace.base.domain.analytics.LoginReAuthenticationAnalyticsEvents
import au.com.mivozo.marketplace.base.domain.analytics.usecase.PublishAnalyticsUseCase
import au.com.mivozo.marketplace.common.application.BaseViewModel
import xd.UserLockedException
import app.model3.InputState
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import app.auth8.NavigationFromElvaVoResetter
import app.account.GetCachedUsername
import logging.Logger
import auth.callbacks.toValidationResult
import onboarding3.OnboardingCompletionUseCase
import onboarding3.OnboardingStatusUseCase
import org.forgerock.android.auth.Node
import app.res.StringResources
import app.auth.AuthResult
import app.onboarding.state.DefaultErrorState
import app.onboarding.state.LoginNavigationEvent
import ipr.usecase.AuthenticateUseCase
import ipr.usecase.NavigateToChoiceUseCase
import ipr.usecase.UsernamePasswordLoginUseCase
import commonui.FieldValidators.validateEmail
import commonui.FieldValidators.validateNotBlank

class UsernamePasswordLoginViewModel(
    private val usernamePasswordLoginUseCase: UsernamePasswordLoginUseCase,
    private val authenticateUseCase: AuthenticateUseCase,
    private val navigateToChoiceUseCase: NavigateToChoiceUseCase,
    isOnboardingCompletedUseCase: OnboardingStatusUseCase,
    private val setOnboardingCompletedUseCase: OnboardingCompletionUseCase,
    resetNavigationFromElvaVoUseCase: NavigationFromElvaVoResetter,
    private val publishAnalyticsUseCase: PublishAnalyticsUseCase,
    private val getCachedUsername: GetCachedUsername,
) : BaseViewModel() {

    /**
     * Each field's error list is rebuilt only by validateForm; typing through onEvent changes only
     * the value, so old errors stay until the next login attempt.
     */
    private val usernameFormState = mutableStateOf(InputState())
    val usernameState: State<InputState> = usernameFormState

    private val passwordFormState = mutableStateOf(InputState())
    val passwordState: State<InputState> = passwordFormState

    /**
     * The value is read once when the view model is built and changes only through the
     * OnboardingComplete event.
     */
    private val _onboardingCompleted =
        MutableStateFlow(isOnboardingCompletedUseCase.isOnboardingCompleted())

    val onboardingCompleted: StateFlow<Boolean>
        get() = _onboardingCompleted

    /**
     * With no replay and no buffer, emit waits for the current collectors to take the event, and
     * an event emitted while nothing collects is lost.
     */
    private val effects = MutableSharedFlow<LoginNavigationEvent>()
    var effectFlow: SharedFlow<LoginNavigationEvent> = effects.asSharedFlow()
        private set

    private val loading = mutableStateOf(false)
    val loadingState: State<Boolean> = loading

    /**
     * The page analytics event is sent once per view model instance, not once per screen display.
     */
    init {
        resetNavigationFromElvaVoUseCase.resetNavigationFromElvaVo()
        publishAnalyticsUseCase.publish(LoginAnalyticsEvents.PAGE)
    }

    sealed class UiEvent {
        data class OnLoginClicked(val currentNode: Node?) : UiEvent()
        data class OnUsernameChange(val username: String) : UiEvent()
        data class OnPasswordChange(val password: String) : UiEvent()
        data object RestartAuthTree : UiEvent()
        data object DismissAlertDialog : UiEvent()
        data object OnboardingComplete : UiEvent()
        data class OnForgotPassword(val currentNode: Node?) : UiEvent()
        data class OnRegisterNow(val currentNode: Node?) : UiEvent()
    }

    /**
     * Both fields are always validated, with no short-circuit between them, so both can show
     * errors at once. Each field's error list is cleared before its validator runs, so errors from
     * an earlier attempt do not pile up.
     */
    private fun validateForm(): Boolean {
        // Step 1: Call the field validators here and get error IDs to be localised
        val validatedEmail = usernameFormState.value.copy(
            value = usernameState.value.value.trim(),
            errorIds = mutableListOf()
        ).validateEmail(StringResources.invalidEmailError)
        usernameFormState.value = validatedEmail

        val validPassword = passwordFormState.value.copy(
            errorIds = mutableListOf()
        ).validateNotBlank(StringResources.blankPasswordError)
        passwordFormState.value = validPassword

        // Step 2: Return true or false if form input is valid or not
        return (validatedEmail.errorIds.isEmpty() &&
            validPassword.errorIds.isEmpty())
    }

    /**
     * This is the single entry point for screen actions; the branches for field changes, restart,
     * dismiss and onboarding run without waiting for any result.
     */
    fun onEvent(event: UiEvent) = when (event) {
        is UiEvent.OnLoginClicked -> {
            login(event.currentNode)
        }

        is UiEvent.OnUsernameChange -> {
            val updatedState = usernameFormState.value.copy(value = event.username)
            usernameFormState.value = updatedState
        }

        is UiEvent.OnPasswordChange -> {
            val updatedState = passwordFormState.value.copy(value = event.password)
            passwordFormState.value = updatedState
        }

        UiEvent.RestartAuthTree -> {
            restartAuthTree()
        }

        UiEvent.DismissAlertDialog -> {
            hideAlertDialog()
        }

        UiEvent.OnboardingComplete -> {
            setOnboardingCompletedUseCase.completeOnboarding()
            _onboardingCompleted.value = true
        }

        is UiEvent.OnForgotPassword -> onForgotPassword(event.currentNode)
        is UiEvent.OnRegisterNow -> onRegisterNow(event.currentNode)
    }

    /**
     * Fills the username field with the username remembered from the last log-in, when there is
     * one.
     */
    fun getUsernameFromRememberMe() {
        // When nothing is cached the field keeps whatever it already holds.
        getCachedUsername.getCachedUsername()?.let { username ->
            usernameFormState.value = usernameFormState.value.copy(value = username)
        }
    }

    fun clearPassword() {
        passwordFormState.value = passwordFormState.value.copy(value = "")
    }

    /**
     * If validation fails nothing is launched and the loading flag is not touched; only the field
     * errors change.
     */
    private fun login(node: Node?) {
        if (validateForm()) {
            processNode {
                // With no node, processNode gets null, so no effect is emitted and loading goes
                // true and then straight back to false.
                node ?: return@processNode null
                usernamePasswordLoginUseCase.login(
                    username = usernameState.value.value,
                    password = passwordState.value.value,
                    0,
                    callback = node
                )
            }
        }
    }

    /**
     * Clears the shown error, authenticates again and emits the resulting node or error.
     */
    private fun restartAuthTree() {
        // The loading flag is set before the coroutine starts, so the UI shows loading at once,
        // even before the reset event below is delivered.
        loading.value = true
        viewModelScope.launch {
            // This event sets both fullscreen error flags to false, so an error from the previous
            // attempt is hidden before the new authentication.
            effects.emit(
                LoginNavigationEvent.UiError(
                    errorState = DefaultErrorState(
                        showFullscreenGenericError = false,
                        showFullscreenNetworkError = false
                    )
                )
            )
            val result = authenticateUseCase.authenticate()
            when (result) {
                is AuthResult.SuccessResult -> {
                    Logger.debug("IPR UserPass Restart Authentication $result")
                    effects.emit(LoginNavigationEvent.NodeSuccess(result.node))
                }

                else -> {
                    // Unlike processNode, this passes true to toValidationResult and publishes no
                    // locked-account analytics.
                    effects.emit((result as AuthResult.ErrorResult).toValidationResult(true))
                }
            }
            loading.value = false
        }
    }

    /**
     * The dialog-hide event is emitted before restartAuthTree is called, so collectors see it
     * first; the restart then launches its own separate coroutine.
     */
    private fun hideAlertDialog() = viewModelScope.launch {
        effects.emit(
            LoginNavigationEvent.UiError(
                errorState = DefaultErrorState(
                    showAlertDialog = false
                )
            )
        )
        restartAuthTree()
    }

    private fun onForgotPassword(currentNode: Node?) {
        processNode {
            currentNode ?: return@processNode null
            // Forgot-password and register-now share this path and differ only in the number
            // passed along with the node.
            navigateToChoiceUseCase.navigateToChoice(1, currentNode)
        }
    }

    private fun onRegisterNow(currentNode: Node?) {
        processNode {
            currentNode ?: return@processNode null
            navigateToChoiceUseCase.navigateToChoice(2, currentNode)
        }
    }

    /**
     * This is shared by login, forgot-password and register-now. A success emits the node to move
     * to, an error emits a validation result, and null means there was no node, so nothing is
     * emitted.
     */
    private fun processNode(block: suspend () -> AuthResult?) {
        viewModelScope.launch {
            loading.value = true
            when (val result = block()) {
                is AuthResult.SuccessResult -> effects.emit(LoginNavigationEvent.NodeSuccess(result.node))
                // no node was available to process
                null -> {}
                else -> {
                    effects.emit((result as AuthResult.ErrorResult).toValidationResult())
                    // The locked-account analytics event is sent after the error effect has been
                    // emitted.
                    if (result.exception is UserLockedException) {
                        publishAnalyticsUseCase.publish(LoginReAuthenticationAnalyticsEvents.PASSWORD_LOCKED)
                    }
                }
            }
            // Loading is reset here for every outcome except an exception thrown by the block or
            // during emit, which would leave it true.
            loading.value = false
        }
    }

    private companion object
}
