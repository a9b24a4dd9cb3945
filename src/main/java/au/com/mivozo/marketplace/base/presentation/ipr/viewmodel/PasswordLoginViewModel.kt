/*
 * Runs a password or biometric re-authentication screen that advances an auth-tree Node. The UI
 * sends PasswordLoginEvent values to onEvent, which routes each one to a private handler. Login
 * and reset actions go through processNode. It sets the loading flag, runs a suspend use-case call
 * on the current node and turns the AuthResult into a LoginNavigationEvent on showNodeError,
 * publishing analytics along the way. Compose State fields hold the password input, dialog data,
 * loading and biometric support, and forceSecondaryOption picks which option index the password
 * calls send.
 */
package au.com.mivozo.marketplace.base.presentation.ipr.viewmodel

import app.auth8.BiometricCryptoObjectProvider
import app.auth8.CachedUserProfileProvider
import app.auth8.ConvertToPinLogin
import app.auth8.IsBiometricSupportedUseCase
import android.security.keystore.KeyPermanentlyInvalidatedException
import androidx.biometric.BiometricPrompt
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import app.auth.AuthResult
import au.com.mivozo.marketplace.base.domain.analytics.LoginReAuthenticationAnalyticsEvents
import au.com.mivozo.marketplace.base.domain.analytics.usecase.PublishAnalyticsUseCase
import au.com.mivozo.marketplace.common.application.BaseViewModel
import commonui.FieldValidators
import app.auth.callback.AuthErrorCode
import xd.UserLockedException
import app.model3.InputState
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import logging.Logger
import org.forgerock.android.auth.Node
import app.res.StringResources
import app.onboarding.state.DefaultErrorState
import app.onboarding.state.LoginNavigationEvent
import app.onboarding.state.PasswordLoginState
import ipr.usecase.AuthenticateUseCase
import ipr.usecase.BiometricsLoginUseCase
import ipr.usecase.PasswordLoginUseCase
import auth.callbacks.toValidationResult

/**
 * getCachedUserProfileUseCase and isBiometricSupportedUseCase are not kept as properties; init
 * reads them once.
 */
class PasswordLoginViewModel(
    getCachedUserProfileUseCase: CachedUserProfileProvider,
    isBiometricSupportedUseCase: IsBiometricSupportedUseCase,
    private val passwordLoginUseCase: PasswordLoginUseCase,
    private val authenticateUseCase: AuthenticateUseCase,
    private val getBiometricCryptoObjectUseCase: BiometricCryptoObjectProvider,
    private val biometricsLoginUseCase: BiometricsLoginUseCase,
    private val cancelFingerprintSettingUseCase: ConvertToPinLogin,
    private val publishAnalyticsUseCase: PublishAnalyticsUseCase,
) : BaseViewModel() {

    companion object

    // When set, selectIndex returns the secondary index instead of the primary one
    private val _forceSecondaryOption = mutableStateOf(false)
    /**
     * processNode reads this through selectIndex inside its coroutine, so the index sent is the
     * one in effect when the call runs, not when the button was pressed.
     */
    val forceSecondaryOption: State<Boolean> = _forceSecondaryOption

    /**
     * Holds the typed password and its validation error ids; the login calls read the password
     * from here.
     */
    private val _uiState = mutableStateOf(InputState())
    val uiState: State<InputState> = _uiState

    /**
     * Only init changes this, adding the cached first name when one exists.
     */
    private val _dialogState = mutableStateOf(PasswordLoginState())
    val dialogState: State<PasswordLoginState> = _dialogState

    /**
     * Default MutableSharedFlow, with no replay and no buffer: an event emitted while nothing
     * collects is dropped, and emit suspends until the current collectors take it.
     */
    private val _showNodeError = MutableSharedFlow<LoginNavigationEvent>()
    val showNodeError: SharedFlow<LoginNavigationEvent> = _showNodeError.asSharedFlow()

    /**
     * Set true by processNode and restartAuthTree. Both clear it at the end, except after a
     * SuccessLogin, where it stays true.
     */
    private val _showLoading = mutableStateOf(false)
    val showLoading: State<Boolean> = _showLoading

    private val _biometricSupported = mutableStateOf(false)
    val biometricSupported: State<Boolean> = _biometricSupported

    private suspend fun emitNode(node: LoginNavigationEvent) {
        _showNodeError.emit(node)
    }

    /**
     * Exhaustive over the sealed event class; handlers return Unit or Job, and the result is not
     * used.
     */
    fun onEvent(event: PasswordLoginEvent) = when (event) {
        is PasswordLoginEvent.OnLoginClicked -> onLoginClick(event.currentNode)
        is PasswordLoginEvent.OnResetClicked -> onResetClick(event.currentNode)
        is PasswordLoginEvent.OnPasswordChange -> onPasswordChange(event.password)
        is PasswordLoginEvent.RestartAuthTree -> restartAuthTree()
        is PasswordLoginEvent.DismissAlertDialog -> hideAlertDialog()
        is PasswordLoginEvent.OnBioSuccess -> loginWithBio(event)
        is PasswordLoginEvent.OnTooManyBioAttempts -> onTooManyBioAttempts()
    }

    /**
     * Returns the biometric crypto object, or null when it can't be created.
     *
     * If the key has been permanently invalidated, the fingerprint setting is cancelled and a fingerprint error is
     * emitted.
     */
    suspend fun getCryptoObject(): BiometricPrompt.CryptoObject? {
        // Any Throwable yields null. Only a KeyPermanentlyInvalidatedException also triggers the
        // PIN conversion and the dialog event.
        return try {
            getBiometricCryptoObjectUseCase.getCryptoObject()
        } catch (tr: Throwable) {
            if (tr is KeyPermanentlyInvalidatedException) {
                // Launched separately, so null is returned before the conversion and the emit
                // finish.
                viewModelScope.launch {
                    cancelFingerprintSettingUseCase.convertToPinLogin()
                    emitNode(
                        LoginNavigationEvent.UiError(
                            errorState = DefaultErrorState(showNewBiometricsEnrolledDialog = true),
                        )
                    )
                }
            }
            null
        }
    }

    private fun restartAuthTree() {
        _showLoading.value = true
        viewModelScope.launch {
            // Emits a UiError built with two false flags before the tree call starts, so
            // collectors get it first.
            emitNode(
                LoginNavigationEvent.UiError(
                    DefaultErrorState(false, false),
                )
            )
            // Any result other than SuccessResult is cast to ErrorResult and mapped with
            // inclAdditionalInfo = true.
            when (val authResult = authenticateUseCase.authenticate()) {
                is AuthResult.SuccessResult -> {
                    Logger.log("IPR Pass Restart Authentication $authResult")
                    emitNode(LoginNavigationEvent.NodeSuccess(authResult.node))
                }
                else -> emitNode(
                    (authResult as AuthResult.ErrorResult).toValidationResult(
                        inclAdditionalInfo = true,
                    )
                )
            }
            _showLoading.value = false
        }
    }

    private fun loginWithBio(event: PasswordLoginEvent.OnBioSuccess) {
        publishAnalyticsUseCase.publish(LoginReAuthenticationAnalyticsEvents.FINGERPRINT_STARTED)
        // Always sends index 0, whatever forceSecondaryOption holds. A null node makes the block
        // return null, which processNode ignores apart from clearing loading.
        processNode({ event.currentNode?.let { biometricsLoginUseCase.login(0, node = it) } })
    }

    private fun onPasswordChange(password: String) {
        // Editing the password clears any earlier validation errors.
        _uiState.value = _uiState.value.copy(value = password, errorIds = arrayListOf())
    }

    private fun onLoginClick(currentNode: Node?) {
        with(_uiState.value) {
            // Errors are cleared before validateNotBlank, so only the current check counts. A
            // blank password gets the passwordRequired id and no login call is made.
            _uiState.value = with(FieldValidators) { copy(errorIds = arrayListOf()).validateNotBlank(StringResources.passwordRequired) }
            if (_uiState.value.errorIds.isEmpty()) {
                // passwordLogin = true makes a SuccessLogin publish PASSWORD_COMPLETED.
                processNode(
                    {
                        currentNode?.let {
                            passwordLoginUseCase.login(
                                password = _uiState.value.value,
                                selectIndex(0, 1),
                                node = it
                            )
                        }
                    },
                    passwordLogin = true,
                )
            }
        }
    }

    /**
     * No blank check here. With forceSecondaryOption false, login sends index 0 and reset sends 1;
     * with it true, login sends 1 and reset sends 2.
     */
    private fun onResetClick(currentNode: Node?) {
        processNode(
            {
                currentNode?.let {
                    passwordLoginUseCase.login(
                        password = _uiState.value.value,
                        selectIndex(1, 2),
                        node = it
                    )
                }
            },
        )
    }

    private fun onTooManyBioAttempts() = viewModelScope.launch {
        emitNode(
            LoginNavigationEvent.UiError(
                errorState = DefaultErrorState(
                    snackbarType = AuthErrorCode.TOO_MANY_BIOMETRIC_ATTEMPTS
                ),
            )
        )
    }

    private fun hideAlertDialog() = viewModelScope.launch {
        emitNode(
            LoginNavigationEvent.UiError(
                errorState = DefaultErrorState(showAlertDialog = false),
            )
        )
    }

    /**
     * nodeBlock runs inside the launched coroutine, so its reads of state happen after loading is
     * set.
     */
    private fun processNode(nodeBlock: suspend () -> AuthResult?, passwordLogin: Boolean = false) {
        viewModelScope.launch {
            _showLoading.value = true
            val result = nodeBlock()
            // A null result (missing node) falls to the empty else branch.
            when (result) {
                is AuthResult.SuccessResult -> {
                    emitNode(LoginNavigationEvent.NodeSuccess(result.node))
                }
                is AuthResult.SuccessLogin -> {
                    if (passwordLogin) {
                        publishAnalyticsUseCase.publish(LoginReAuthenticationAnalyticsEvents.PASSWORD_COMPLETED)
                    } else {
                        publishAnalyticsUseCase.publish(LoginReAuthenticationAnalyticsEvents.FINGERPRINT_COMPLETED)
                    }
                    emitNode(LoginNavigationEvent.Login)
                    // Leaves the coroutine before loading is reset.
                    return@launch
                }
                is AuthResult.ErrorResult -> {
                    // The error event goes out first. The lock analytics event follows only when
                    // the exception is a UserLockedException.
                    emitNode(result.toValidationResult())

                    if (result.exception is UserLockedException) {
                        publishAnalyticsUseCase.publish(LoginReAuthenticationAnalyticsEvents.PASSWORD_LOCKED)
                    }
                }
                else -> {
                    // no-op
                }
            }
            _showLoading.value = false
        }
    }

    /**
     * Example: selectIndex(1, 2) returns 2 when forceSecondaryOption is true, otherwise 1.
     */
    private fun selectIndex(primaryIndex: Int, secondaryIndex: Int): Int {
        return if (_forceSecondaryOption.value) secondaryIndex else primaryIndex
    }

    fun setForceSecondaryOption(forceSecondary: Boolean) {
        _forceSecondaryOption.value = forceSecondary
    }

    init {
        // A null firstName leaves the default dialog state.
        getCachedUserProfileUseCase.getCachedUserProfile().firstName?.let {
            _dialogState.value = _dialogState.value.withName(it)
        }
        // Read once at construction and not refreshed later.
        _biometricSupported.value = isBiometricSupportedUseCase.isBiometricSupported()
        publishAnalyticsUseCase.publish(LoginReAuthenticationAnalyticsEvents.PASSWORD_STARTED)
    }

    /**
     * Node is nullable; handlers do nothing with a null node beyond toggling loading.
     */
    sealed class PasswordLoginEvent {
        data class OnPasswordChange(val password: String) : PasswordLoginEvent()
        data class OnLoginClicked(val currentNode: Node?) : PasswordLoginEvent()
        data class OnResetClicked(val currentNode: Node?) : PasswordLoginEvent()
        data class OnBioSuccess(val currentNode: Node?) : PasswordLoginEvent()
        data object DismissAlertDialog : PasswordLoginEvent()
        data object RestartAuthTree : PasswordLoginEvent()
        data object OnTooManyBioAttempts : PasswordLoginEvent()
    }

    /**
     * Unlike onPasswordChange, this keeps any existing errorIds.
     */
    fun clearPassword() {
        _uiState.value = _uiState.value.copy(value = "")
    }
}
