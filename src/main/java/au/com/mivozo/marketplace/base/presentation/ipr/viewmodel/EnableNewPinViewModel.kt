/*
 * Runs a four-digit PIN creation screen: keypad presses build the PIN, a first full entry is
 * checked for format and held for confirmation, a matching second entry is submitted against the
 * stored auth node, and the outcome is reported back to the screen. Compose state holders carry
 * what the screen draws (loading, processing, typed digits, screen step), while a shared flow
 * carries one-shot errors and navigation. setAuthNodeAndVariant must be called before submitting,
 * since both submit paths send no request and emit no event while the node is null. Once the step
 * is PinSetupComplete, saveConfigAndNavigate stores the PIN login choice and picks a destination
 * by flow variant.
 */
package au.com.mivozo.marketplace.base.presentation.ipr.viewmodel

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import au.com.mivozo.marketplace.base.domain.analytics.LoginReAuthenticationAnalyticsEvents
import au.com.mivozo.marketplace.base.domain.analytics.usecase.PublishAnalyticsUseCase
import app.auth4.AuthFlow
import ipr.usecase.AuthenticateUseCase
import ipr.usecase.EnableNewPinUseCase
import app.auth8.IsPinCorrectlyFormattedUseCase
import app.auth8.ElvaVoNavigationChecker
import auth.SetLoginAsPinUseCase
import app.onboarding.state.EnableNewPinErrorState
import app.onboarding.state.LoginNavigationEvent
import app.onboarding.state.PinErrorState
import au.com.mivozo.marketplace.common.application.BaseViewModel
import app.account.repository.UserLocalStore
import app.auth.callback.AuthCallback
import app.auth.callback.AuthErrorCode
import app.auth.AuthResult
import app.error.ConnectionFailure
import app.error.ValidationException
import xd.ServerException
import logging.Logger
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import org.forgerock.android.auth.Node

class EnableNewPinViewModel(
    private val isPinCorrectlyFormattedUseCase: IsPinCorrectlyFormattedUseCase,
    private val enableNewPinUseCase: EnableNewPinUseCase,
    private val authenticateUseCase: AuthenticateUseCase,
    private val setLoginAsPinUseCase: SetLoginAsPinUseCase,
    private val userRepository: UserLocalStore,
    private val isNavigatedFromElvaVoUseCase: ElvaVoNavigationChecker,
    private val publishAnalyticsUseCase: PublishAnalyticsUseCase
) : BaseViewModel() {
    /**
     * Created with no replay and no buffer, so an event emitted while nothing collects is dropped,
     * and an emit waits until every current collector has taken it.
     */
    private val _events = MutableSharedFlow<LoginNavigationEvent>()
    var events: SharedFlow<LoginNavigationEvent> = _events.asSharedFlow()
        private set
    /**
     * The node that both the close and set-PIN submissions answer; it stays null until
     * setAuthNodeAndVariant sets it.
     */
    private var _authNode: Node? = null

    /**
     * Set by the close request, restartAuthTree and saveConfigAndNavigate; the set-PIN success
     * path also clears it.
     */
    private val _isLoading = mutableStateOf(false)
    val isLoading: State<Boolean> = _isLoading

    /**
     * Covers only the set-PIN request, and is cleared on every outcome of it, including a null
     * result.
     */
    private val _isProcessing = mutableStateOf(false)
    val isProcessing: State<Boolean> = _isProcessing

    private val _pinInput: MutableState<String> = mutableStateOf("")
    val pinInput: State<String> = _pinInput
    /**
     * The first step is Init, and handlePinValidation ignores Init, so four digits typed there
     * fill the input without being checked. resetToEnterPin moves the screen to EnterPin.
     */
    private val _screenState = mutableStateOf<EnableNewPinScreenState>(EnableNewPinScreenState.Init)
    val screenState: State<EnableNewPinScreenState> = _screenState

    /**
     * Stays MOB_AUTH_OPTS_FLOW unless setAuthNodeAndVariant overrides it. It is passed to the use
     * case, chooses the error presentation in handleErrors and picks the destination in
     * saveConfigAndNavigate.
     */
    private var flowVariant: AuthFlow = AuthFlow.MOB_AUTH_OPTS_FLOW

    /**
     * Drops the last digit if there is one. It emits a default EnableNewPinErrorState either way,
     * the same event each typed digit sends, even when the input was already empty.
     */
    private fun handlePinCharDeletion() {
        if (_pinInput.value.isNotEmpty()) {
            _pinInput.value =
                _pinInput.value.dropLast(1)
        }
        viewModelScope.launch {
            _events.emit(
                LoginNavigationEvent.UiError(
                    errorState = EnableNewPinErrorState(),
                )
            )
        }
    }

    /**
     * Runs when the input reaches four digits. In EnterPin, a well-formed PIN moves to VerifyPin
     * through onEvent; a badly formed one clears the input and reports low complexity. In
     * VerifyPin, the new entry is compared with the held one. Example: 1234 then 1234 submits the
     * PIN, but 1234 then 1243 returns to EnterPin with a not-same error, so both entries must be
     * typed again.
     */
    private fun handlePinValidation() {
        when (val currentState = screenState.value) {
            is EnableNewPinScreenState.EnterPin -> {
                if (isPinCorrectlyFormattedUseCase.isPinCorrectlyFormatted(pinInput.value)) {
                    onEvent(ScreenEvent.OnVerifyPin)
                } else {
                    _screenState.value = EnableNewPinScreenState.EnterPin
                    _pinInput.value = ""
                    viewModelScope.launch {
                        _events.emit(
                            LoginNavigationEvent.UiError(
                                errorState = EnableNewPinErrorState(showLowComplexityError = true),
                            )
                        )
                    }
                }
            }

            is EnableNewPinScreenState.VerifyPin -> {
                val newPinToVerify = pinInput.value
                if (newPinToVerify == currentState.pin) {
                    // The input is not cleared before this call, so setNewPin submits the
                    // confirmed digits, which equal currentState.pin.
                    onEvent(ScreenEvent.OnSetPin)
                } else {
                    _screenState.value = EnableNewPinScreenState.EnterPin
                    _pinInput.value = ""
                    viewModelScope.launch {
                        _events.emit(
                            LoginNavigationEvent.UiError(
                                errorState = EnableNewPinErrorState(showNotSamePinError = true),
                            )
                        )
                    }
                }
            }

            else -> return
        }
    }

    /**
     * Submits the close request with the loading flag on. A null result (no auth node) emits
     * nothing. A SuccessResult passes its node on, and any other result is handled as an
     * ErrorResult. An error with a message returns the screen to Init with a generic snackbar,
     * while an error without one goes to handleErrors.
     */
    private fun processCloseRequest(requestBlock: suspend () -> AuthResult?) {
        _isLoading.value = true
        viewModelScope.launch {
            val result = requestBlock()
            if (result is AuthResult.SuccessResult) {
                _events.emit(
                    LoginNavigationEvent.NodeSuccess(result.node)
                )
            } else if (result != null) {
                val errorResult = result as AuthResult.ErrorResult
                val message = errorResult.message
                if (!message.isNullOrEmpty()) {
                    _pinInput.value = ""
                    _screenState.value = EnableNewPinScreenState.Init
                    _events.emit(
                        LoginNavigationEvent.UiError(
                            errorState = PinErrorState(
                                snackbarType = AuthErrorCode.GENERIC,
                            )
                        )
                    )
                } else {
                    handleErrors(errorResult)
                }
            }
            _isLoading.value = false
        }
    }

    /**
     * Submits the new PIN with the processing flag on. Either success type ends in
     * PinSetupComplete and the completion analytics event. An error message equal to the password
     * complexity callback value brings back the low-complexity error with the returned node, and
     * any other message shows a generic snackbar without a node. Both message cases return to
     * EnterPin with an empty input, and an error without a message goes to handleErrors.
     */
    private fun processSetPinRequest(requestBlock: suspend () -> AuthResult?) {
        _isProcessing.value = true
        viewModelScope.launch {
            val result = requestBlock()
            if (result is AuthResult.SuccessResult || result is AuthResult.SuccessLogin) {
                // New pin is successfully set up
                _isProcessing.value = false
                _isLoading.value = false
                _screenState.value = EnableNewPinScreenState.PinSetupComplete
                publishAnalyticsUseCase.publish(LoginReAuthenticationAnalyticsEvents.PIN_COMPLETED)
            } else if (result != null) {
                val errorResult = result as AuthResult.ErrorResult
                val message = errorResult.message
                if (!message.isNullOrEmpty()) {
                    if (message == AuthCallback.PasswordComplexityCallback.value) {
                        // PIN doesn't meet the password complexity requirements
                        _pinInput.value = ""
                        _screenState.value = EnableNewPinScreenState.EnterPin
                        _events.emit(
                            LoginNavigationEvent.UiError(
                                errorState = EnableNewPinErrorState(showLowComplexityError = true),
                                node = errorResult.node
                            )
                        )
                    } else {
                        _pinInput.value = ""
                        _screenState.value = EnableNewPinScreenState.EnterPin
                        _events.emit(
                            LoginNavigationEvent.UiError(
                                errorState = EnableNewPinErrorState(
                                    snackbarType = AuthErrorCode.GENERIC
                                ),
                            )
                        )
                    }
                } else {
                    handleErrors(errorResult)
                }
            }
            _isProcessing.value = false
        }
    }

    init {
        // Published once for each ViewModel instance, when it is created.
        publishAnalyticsUseCase.publish(LoginReAuthenticationAnalyticsEvents.PIN_STARTED)
    }

    /**
     * First emits an error state with both full-screen flags off, then restarts authentication.
     * Success passes the new node on. On failure, a ValidationException shows the full-screen
     * network error and any other exception shows the full-screen generic error, both carrying the
     * returned node.
     */
    private fun restartAuthTree() {
        _isLoading.value = true
        viewModelScope.launch {
            // Sent before the request so that a full-screen error from an earlier attempt is
            // replaced while the restart runs.
            _events.emit(
                LoginNavigationEvent.UiError(
                    errorState = EnableNewPinErrorState(
                        showFullscreenGenericError = false,
                        showFullscreenNetworkError = false
                    ),
                )
            )
            val result = authenticateUseCase.authenticate()
            if (result is AuthResult.SuccessResult) {
                Logger.log("IPR Pass Restart Authentication $result")
                _events.emit(
                    LoginNavigationEvent.NodeSuccess(result.node)
                )
            } else {
                val errorResult = result as AuthResult.ErrorResult
                if (errorResult.exception is ValidationException) {
                    // No network connection
                    _events.emit(
                        LoginNavigationEvent.UiError(
                            errorState = EnableNewPinErrorState(
                                showFullscreenNetworkError = true
                            ),
                            node = errorResult.node
                        )
                    )
                } else {
                    // Fall back to generic error
                    Logger.log("IPR Pass Restart Authentication error $result")
                    _events.emit(
                        LoginNavigationEvent.UiError(
                            errorState = EnableNewPinErrorState(
                                showFullscreenGenericError = true
                            ),
                            node = errorResult.node
                        )
                    )
                }
            }
            _isLoading.value = false
        }
    }

    /**
     * Adds the digit only while fewer than four are held, so a fifth press is ignored. Example:
     * "123" plus 4 gives "1234", which starts validation at once.
     */
    private fun updateChangePinInput(typedNumber: Int) {
        if (_pinInput.value.length < 4) {
            _pinInput.value =
                "${_pinInput.value}$typedNumber"
            viewModelScope.launch {
                _events.emit(
                    LoginNavigationEvent.UiError(
                        errorState = EnableNewPinErrorState(),
                    )
                )
            }
            if (_pinInput.value.length == 4) {
                handlePinValidation()
            }
        }
    }

    /**
     * Keeps the first entry inside the VerifyPin step and empties the input for the confirmation
     * entry.
     */
    private fun moveToVerifyPin() {
        _screenState.value = EnableNewPinScreenState.VerifyPin(pinInput.value)
        _pinInput.value = ""
    }

    /**
     * Keypad actions other than Number and Delete are ignored.
     */
    fun onKeyPadAction(keyPadAction: PinPadAction) {
        if (keyPadAction is PinPadAction.Number)
            updateChangePinInput(keyPadAction.number)
        else if (keyPadAction is PinPadAction.Delete)
            handlePinCharDeletion()
    }

    /**
     * Each branch returns Unit, and the when covers every ScreenEvent subtype. The node carried by
     * OnClose is not read here, because the close request submits the stored _authNode instead.
     */
    fun onEvent(event: ScreenEvent): Any = when (event) {
        is ScreenEvent.OnClose -> {
            // call onClose use case
            onCloseNewPinScreen()
        }

        is ScreenEvent.OnVerifyPin -> {
            moveToVerifyPin()
        }

        is ScreenEvent.OnSetPin -> {
            setNewPin()
        }

        is ScreenEvent.RestartAuthTree -> {
            restartAuthTree()
        }
    }

    /**
     * Has to be called before a PIN is submitted or the screen is closed, because both requests
     * read these two values.
     */
    fun setAuthNodeAndVariant(authNode: Node?, variant: AuthFlow) {
        this._authNode = authNode
        this.flowVariant = variant
    }

    /**
     * Answers the node with index 1 and an empty PIN, reusing the same use case as setting a PIN.
     */
    private fun onCloseNewPinScreen() {
        // submit node with index 1
        processCloseRequest {
            _authNode?.let {
                // An empty PIN is passed when closing
                enableNewPinUseCase.setNewPin("", 1, it, flowVariant)
            }
        }
    }

    /**
     * Answers the node with index 0 and the current input, which at this point holds the confirmed
     * PIN.
     */
    private fun setNewPin() {
        // submit node with index 0
        processSetPinRequest {
            _authNode?.let {
                enableNewPinUseCase.setNewPin(_pinInput.value, 0, it, flowVariant)
            }
        }
    }


    /**
     * Used for errors with no message. It clears the input but leaves the screen step as it is. In
     * PROFILE_FLOW, only snackbars are shown: network for a ValidationException and generic
     * otherwise. In other flows, a ConnectionFailure or ServerException leads to the full-screen
     * generic error instead. Each event carries the returned node.
     */
    private fun handleErrors(errorResult: AuthResult.ErrorResult) {
        viewModelScope.launch {
            _pinInput.value = ""
            if (flowVariant == AuthFlow.PROFILE_FLOW) {
                if (errorResult.exception is ValidationException) {
                    // No network connection
                    _events.emit(
                        LoginNavigationEvent.UiError(
                            errorState = EnableNewPinErrorState(
                                snackbarType = AuthErrorCode.NETWORK
                            ),
                            node = errorResult.node
                        )
                    )
                } else {
                    // Snack bar with generic error
                    _events.emit(
                        LoginNavigationEvent.UiError(
                            errorState = EnableNewPinErrorState(
                                snackbarType = AuthErrorCode.GENERIC
                            ),
                            node = errorResult.node
                        )
                    )
                }
            } else {
                when (errorResult.exception) {
                    is ValidationException -> {
                        // No network connection
                        // Snack bar with network error
                        _events.emit(
                            LoginNavigationEvent.UiError(
                                errorState = EnableNewPinErrorState(
                                    snackbarType = AuthErrorCode.NETWORK
                                ),
                                node = errorResult.node
                            )
                        )
                    }

                    is ConnectionFailure, is ServerException -> {
                        // Redirect user to full screen generic error screen
                        _events.emit(
                            LoginNavigationEvent.UiError(
                                errorState = EnableNewPinErrorState(
                                    showFullscreenGenericError = true
                                ),
                                node = errorResult.node
                            )
                        )
                    }

                    else -> {
                        // otherwise, show snack bar with generic error
                        _events.emit(
                            LoginNavigationEvent.UiError(
                                errorState = EnableNewPinErrorState(
                                    snackbarType = AuthErrorCode.GENERIC
                                ),
                                node = errorResult.node
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * Records that the user has a PIN and uses it for login, in that order, before navigating.
     * MOB_AUTH_OPTS_FLOW goes to ElvaVo or Login depending on the checker, PROFILE_FLOW goes to
     * the profile, and any other variant emits nothing.
     */
    fun saveConfigAndNavigate() {
        viewModelScope.launch {
            _isLoading.value = true
            userRepository.setUserHasPin()
            setLoginAsPinUseCase.setLoginAsPin()
            when (flowVariant) {
                AuthFlow.MOB_AUTH_OPTS_FLOW -> {
                    if (isNavigatedFromElvaVoUseCase.isNavigatedFromElvaVo())
                        _events.emit(LoginNavigationEvent.NavigateToElvaVo)
                    else _events.emit(LoginNavigationEvent.Login)
                }

                AuthFlow.PROFILE_FLOW -> {
                    _events.emit(LoginNavigationEvent.NavigateToProfile)
                }

                else -> {
                    // do nothing
                }
            }
        }
    }

    /**
     * Changes only the step and leaves any typed digits in place.
     */
    fun resetToEnterPin() {
        _screenState.value = EnableNewPinScreenState.EnterPin
    }

    companion object {}

    /**
     * Validation acts only in EnterPin and VerifyPin; Init and PinSetupComplete make it return
     * without doing anything.
     */
    sealed class EnableNewPinScreenState {
        data object Init : EnableNewPinScreenState()
        data object EnterPin : EnableNewPinScreenState()
        /**
         * Holds the first entry, so the confirmation entry can be compared against it.
         */
        data class VerifyPin(val pin: String) : EnableNewPinScreenState()
        data object PinSetupComplete : EnableNewPinScreenState()
    }

    /**
     * Sent to onEvent by the screen, and by handlePinValidation internally for OnVerifyPin and
     * OnSetPin.
     */
    sealed class ScreenEvent {
        data class OnClose(val currentNode: Node? = null) : ScreenEvent()
        data object OnVerifyPin : ScreenEvent()
        data object OnSetPin : ScreenEvent()
        data object RestartAuthTree : ScreenEvent()
    }
}
