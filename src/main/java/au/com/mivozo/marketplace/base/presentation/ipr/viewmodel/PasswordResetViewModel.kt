/*
 * Runs the email-entry step of a password-reset flow driven by an auth tree of Node objects.
 * Screen events arrive through onEvent, and the entered email is kept in Compose state. Actions
 * that reach the auth service go through processNode, which runs a suspend provider returning an
 * AuthResult and turns success or error into a LoginNavigationEvent on a shared flow, with
 * isLoading raised meanwhile. errorStateFor must run before alertTitleRes or alertMessageRes,
 * because it stores the error code they read.
 */
package au.com.mivozo.marketplace.base.presentation.ipr.viewmodel

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import app.auth.AuthResult
import app.auth.callback.AuthCallback
import app.model3.InputState
import app.onboarding.state.DefaultErrorState
import app.onboarding.state.LoginNavigationEvent
import app.res.MeltaTecResources
import app.res.StringResources
import au.com.mivozo.marketplace.base.domain.analytics.ResetPasswordAnalyticsPageEvents
import au.com.mivozo.marketplace.base.domain.analytics.usecase.PublishAnalyticsUseCase
import au.com.mivozo.marketplace.common.application.BaseViewModel
import au.com.mivozo.marketplace.common.application.ResourceHelper
import auth.callbacks.toValidationResult
import commonui.FieldValidators
import ipr.usecase.AuthenticateUseCase
import ipr.usecase.NameCallbackValueReader
import ipr.usecase.NavigateToChoiceUseCase
import ipr.usecase.PasswordResetUseCase
import ipr.usecase.TextOutputMessageReader
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import org.forgerock.android.auth.Node

class PasswordResetViewModel(
    private val getTextOutputCallbackUseCase: TextOutputMessageReader,
    private val navigateToChoiceUseCase: NavigateToChoiceUseCase,
    private val passwordResetUseCase: PasswordResetUseCase,
    private val getNameCallBackDataUseCase: NameCallbackValueReader,
    private val authenticateUseCase: AuthenticateUseCase,
    private val resourceResolverComponent: ResourceHelper,
    publishAnalyticsUseCase: PublishAnalyticsUseCase
) : BaseViewModel() {

    /**
     * Set only by errorStateFor with a non-null node; while it is null or holds any other code,
     * the alert resource getters return 0.
     */
    private var errorCode: String? = null

    private val _inputState = mutableStateOf(InputState())
    val inputState: State<InputState> = _inputState

    private val _navigationEvents = MutableSharedFlow<LoginNavigationEvent>()
    /**
     * With no replay, an event emitted while nothing collects is dropped, and emit suspends until
     * every current collector has taken it.
     */
    var navigationEvents: SharedFlow<LoginNavigationEvent> = _navigationEvents.asSharedFlow()
        private set

    private val _isLoading = mutableStateOf(false)
    val isLoading: State<Boolean> = _isLoading

    /**
     * Runs once per view model instance, so the page event is published on construction rather
     * than on each recomposition.
     */
    init {
        publishAnalyticsUseCase.publish(ResetPasswordAnalyticsPageEvents.ENTER_DETAILS_PAGE)
    }

    private fun validateInput(): Boolean {
        // Errors are cleared first so the final isEmpty check reflects only this run; each
        // validator then works on the state returned by the one before it.
        _inputState.value = _inputState.value.copy(errorIds = mutableListOf())
        _inputState.value = with(FieldValidators) { _inputState.value.validateEmail(StringResources.invalidEmailError) }
        _inputState.value = with(FieldValidators) { _inputState.value.validateMaxLength(MAX_LENGTH, StringResources.maxLengthError) }
        return _inputState.value.errorIds.isEmpty()
    }

    /**
     * When validation fails nothing is launched and isLoading stays false; a null node makes the
     * provider return null, so processNode only toggles loading and emits nothing.
     */
    private fun onNextClicked(node: Node?) {
        if (validateInput()) {
            processNode({
                node?.let {
                    passwordResetUseCase.processPasswordReset(
                        _inputState.value.value,
                        PASSWORD_RESET_EMAIL_ENTRY,
                        it
                    )
                }
            })
        }
    }

    /**
     * Builds a new state on each call; for example, a node whose message is "Error_OTPExpired"
     * gives showAlertDialog true and makes alertTitleRes return otpExpiredTitle, while a null node
     * leaves errorCode unchanged.
     */
    fun errorStateFor(node: Node?): MutableState<DefaultErrorState> {
        return node?.let {
            val messageId = getTextOutputCallbackUseCase.readTextOutputMessage(it)
            errorCode = messageId
            val showAlertDialog = messageId == "Error_UserLocked" || messageId == "Error_OTPExpired"
            mutableStateOf(DefaultErrorState(showAlertDialog = showAlertDialog))
        } ?: mutableStateOf(DefaultErrorState())
    }

    fun alertTitleRes() = when (errorCode) {
        "Error_UserLocked" -> StringResources.userLockedTitle
        "Error_OTPExpired" -> StringResources.otpExpiredTitle
        else -> 0
    }

    fun alertMessageRes() = when (errorCode) {
        "Error_UserLocked" -> StringResources.userLockedMessage
        "Error_OTPExpired" -> StringResources.otpExpiredMessage
        else -> 0
    }

    /**
     * A missing callback value becomes an empty string, replacing whatever the user had typed;
     * existing error ids are kept.
     */
    fun updateEmailFromCallback(node: Node?) {
        val email = getNameCallBackDataUseCase.findNameCallbackValue(node, AuthCallback.InputUsernameCallback.value)
        _inputState.value = _inputState.value.copy(value = email ?: "")
    }

    fun onEvent(event: PasswordResetEvent) {
        when (event) {
            is PasswordResetEvent.OnEmailChange -> {
                onEmailChange(event.email)
            }

            is PasswordResetEvent.OnNextClicked -> {
                onNextClicked(event.currentNode)
            }

            is PasswordResetEvent.OnCancelClick -> {
                onCancelClicked(event.currentNode)
            }

            PasswordResetEvent.RestartAuthTree -> restartAuthTree()
            // The flag only matters if the restart fails, since it is passed to toValidationResult
            // in the error branch.
            PasswordResetEvent.RestartAuthTreeFullscreenError -> restartAuthTree(showAlertDialog = true)
            PasswordResetEvent.DismissUserLockedDialog -> hideAlertDialog()
        }
    }

    /**
     * A null result or any AuthResult other than success or error emits nothing; isLoading is
     * cleared only after the emit returns, so it stays true while a slow collector is receiving.
     */
    private fun processNode(nodeProvider: suspend () -> AuthResult?, showAlertDialog: Boolean = false) {
        _isLoading.value = true
        viewModelScope.launch {
            val authResult: AuthResult? = nodeProvider.invoke()
            if (authResult is AuthResult.SuccessResult) {
                _navigationEvents.emit(LoginNavigationEvent.NodeSuccess(authResult.node))
            } else if (authResult is AuthResult.ErrorResult) {
                _navigationEvents.emit(
                    authResult.toValidationResult(
                        showAlertDialog
                    )
                )
            }
            _isLoading.value = false
        }
    }

    private fun restartAuthTree(showAlertDialog: Boolean = false) {
        processNode({
            authenticateUseCase.authenticate()
        }, showAlertDialog)
    }

    /**
     * Emits a UiError whose state hides the dialog, letting the screen close the locked or expired
     * alert.
     */
    private fun hideAlertDialog(): Job = viewModelScope.launch {
        emitNavigationEvent(LoginNavigationEvent.UiError(DefaultErrorState(showAlertDialog = false)))
    }

    private suspend fun emitNavigationEvent(event: LoginNavigationEvent) {
        _navigationEvents.emit(event)
    }

    /**
     * Cancel skips input validation and moves the tree on through the choice use case using the
     * cancel index.
     */
    private fun onCancelClicked(node: Node?) {
        processNode({
            node?.let {
                navigateToChoiceUseCase.navigateToChoice(PASSWORD_RESET_CANCEL_NODE, it)
            }
        })
    }

    /**
     * Only the value changes; error ids from the last validation remain until the next
     * validateInput.
     */
    private fun onEmailChange(email: String) {
        _inputState.value = _inputState.value.copy(value = email)
    }

    /**
     * Reads a boolean resource flag through the injected helper each time it is called.
     */
    fun isMeltaTecEnabled(): Boolean = resourceResolverComponent.getBoolean(MeltaTecResources.meltaTecEnabled)

    sealed class PasswordResetEvent {
        data class OnEmailChange(val email: String) : PasswordResetEvent()
        data class OnNextClicked(val currentNode: Node?) : PasswordResetEvent()
        data class OnCancelClick(val currentNode: Node?) : PasswordResetEvent()
        data object RestartAuthTree : PasswordResetEvent()
        data object RestartAuthTreeFullscreenError : PasswordResetEvent()
        data object DismissUserLockedDialog : PasswordResetEvent()
    }

    private companion object {
        /**
         * Passed to validateMaxLength, so emails longer than 100 characters get maxLengthError.
         */
        private const val MAX_LENGTH = 100
        private const val PASSWORD_RESET_CANCEL_NODE = 0
        private const val PASSWORD_RESET_EMAIL_ENTRY = 1
    }
}
