/*
 * Drives the screen shown after a verification email is sent. UI events enter through onEvent and
 * are mapped to authentication use cases, and the results return as LoginNavigationEvent emissions
 * on a shared flow. Loading and a hidden value are exposed as Compose state. Both click actions
 * and the tree restart go through processNode, which sets loading around a suspend action and
 * turns its AuthResult into an event. hiddenValue starts empty until setCurrentNode is called with
 * a node.
 */
package au.com.mivozo.marketplace.base.presentation.ipr.viewmodel

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import au.com.mivozo.marketplace.base.domain.analytics.ElvaVoAnalyticEvents
import au.com.mivozo.marketplace.base.domain.analytics.RegistrationAnalyticsEvents
import au.com.mivozo.marketplace.base.domain.analytics.usecase.PublishAnalyticsUseCase
import ipr.usecase.AlreadyVerifiedUseCase
import ipr.usecase.AuthenticateUseCase
import ipr.usecase.HiddenValueReader
import ipr.usecase.NavigateToChoiceUseCase
import auth.callbacks.toValidationResult
import au.com.mivozo.marketplace.common.application.BaseViewModel
import app.auth.AuthResult
import app.onboarding.state.DefaultErrorState
import app.onboarding.state.LoginNavigationEvent
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import org.forgerock.android.auth.Node
import app.auth8.NavigatedFromElvaVoSetter

class EmailVerificationSentViewModel(
    private val alreadyVerifiedUseCase: AlreadyVerifiedUseCase,
    private val getHiddenValueUseCase: HiddenValueReader,
    private val navigateToChoiceUseCase: NavigateToChoiceUseCase,
    private val authenticateUseCase: AuthenticateUseCase,
    setNavigatedFromElvaVoUseCase: NavigatedFromElvaVoSetter,
    private val publishAnalyticsUseCase: PublishAnalyticsUseCase,
) : BaseViewModel() {

    /**
     * Runs once per instance at construction, so the navigation flag and the screen-view analytics
     * event are recorded even if no user action follows.
     */
    init {
        setNavigatedFromElvaVoUseCase.setNavigatedFromElvaVo()
        publishAnalyticsUseCase.publish(ElvaVoAnalyticEvents.Registration.EMAIL_VERIFICATION_SENT_SCREEN)
    }

    private val _loading = mutableStateOf(false)
    val loading: State<Boolean> = _loading

    /**
     * Has no replay, so an event emitted while nothing collects is lost. A collector that starts
     * late will not see earlier navigation or error events.
     */
    private val _events = MutableSharedFlow<LoginNavigationEvent>()
    val events = _events.asSharedFlow()

    private val _hiddenValue = mutableStateOf<String>("")
    val hiddenValue: State<String> = _hiddenValue

    /**
     * Does nothing and returns null when currentNode is null. Index 0 goes to alreadyVerified, and
     * any other index goes to navigateToChoice, so resend passes 1. showError is only forwarded to
     * processNode, where it decides whether LOGIN_SUCCESSFUL is published.
     */
    private fun callClickAction(
        indice: Int,
        currentNode: Node?,
        showError: Boolean = false,
    ) = currentNode?.let {
        processNode(
            false,
            {
                if (indice == 0) {
                    alreadyVerifiedUseCase.alreadyVerified(indice, currentNode)
                } else {
                    navigateToChoiceUseCase.navigateToChoice(indice, currentNode)
                }
            },
            showError
        )
    }

    fun setCurrentNode(currentNode: Node) {
        // Overwrites the previous value on every call, so the state always reflects the last node
        // passed in.
        _hiddenValue.value = getHiddenValueUseCase.readHiddenValue(currentNode)
    }

    fun onEvent(event: AuthEvent) {
        when (event) {
            is AuthEvent.OnAlreadyVerifiedClick -> callClickAction(0, event.currentNode, true)
            is AuthEvent.OnResendEmailClick -> callClickAction(1, event.currentNode)
            AuthEvent.DismissAlertDialog -> hideAlertDialog()
            AuthEvent.RestartAuthTree -> restartAuthTree()
        }
    }

    /**
     * Closes the dialog by emitting an error state whose showAlertDialog is false.
     */
    private fun hideAlertDialog() = viewModelScope.launch {
        _events.emit(LoginNavigationEvent.UiError(DefaultErrorState(showAlertDialog = false)))
    }

    private fun processNode(
        silentLogin: Boolean = false,
        action: suspend () -> AuthResult,
        showError: Boolean = false
    ) {
        viewModelScope.launch {
            _loading.value = true
            // A success emits NodeSuccess with the returned node. Every other result is handled as
            // ErrorResult and converted with the silentLogin flag.
            when (val result = action()) {
                is AuthResult.SuccessResult -> {
                    if (showError) {
                        publishAnalyticsUseCase.publish(RegistrationAnalyticsEvents.LOGIN_SUCCESSFUL)
                    }
                    _events.emit(
                        LoginNavigationEvent.NodeSuccess(result.node)
                    )
                }
                else -> {
                    _events.emit(
                        (result as AuthResult.ErrorResult).toValidationResult(
                            silentLogin
                        )
                    )
                }
            }
            // Cleared only after the emit returns, so loading stays true until the resulting event
            // has been delivered.
            _loading.value = false
        }
    }

    /**
     * Restart Auth tree (full) from the beginning of the authentication tree.
     */
    private fun restartAuthTree() {
        viewModelScope.launch {
            _events.emit(
                LoginNavigationEvent.UiError(
                    DefaultErrorState(
                        showFullscreenNetworkError = false,
                        showFullscreenGenericError = false,
                    )
                )
            )
            // processNode launches its own coroutine, so the cleared error state is emitted first,
            // and only then does authentication restart in silent-login mode without publishing
            // success analytics.
            processNode(
                true,
                { authenticateUseCase.authenticate() },
                false
            )
        }
    }

    companion object {}

    /**
     * onEvent's when has one branch for each of these four subclasses, so it must be updated when
     * a case is added.
     */
    sealed class AuthEvent {
        data object DismissAlertDialog : AuthEvent()
        data object RestartAuthTree : AuthEvent()
        data class OnAlreadyVerifiedClick(val currentNode: Node?) : AuthEvent()
        data class OnResendEmailClick(val currentNode: Node?) : AuthEvent()
    }
}
