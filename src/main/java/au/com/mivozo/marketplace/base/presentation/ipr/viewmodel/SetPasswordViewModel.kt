/*
 * Holds the state for a screen where the user types and confirms a new password, then submits it
 * as the next step of a node-based auth flow. The UI sends PasswordEvent values to onEvent, and
 * each one updates the Compose State fields or the StateFlows the screen observes. A submit click
 * validates both fields. If they are valid and a Node is present, it runs SetPasswordUseCase
 * through processNode, which toggles loadingState and emits a LoginNavigationEvent on
 * authNodeFlow. The variant set through setPasswordVariant picks the title, button text and
 * current-password requirement, and decides whether the saved login preference is cleared after
 * success.
 */
package au.com.mivozo.marketplace.base.presentation.ipr.viewmodel

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope

import app.auth.AuthResult
import app.auth8.LoginPreferenceClearer
import app.model3.InputState
import app.onboarding.state.LoginNavigationEvent
import app.res.MeltaTecResources
import app.res.StringResources

import au.com.mivozo.marketplace.base.domain.analytics.LoginReAuthenticationAnalyticsEvents
import au.com.mivozo.marketplace.base.domain.analytics.RegistrationAnalyticsEvents
import au.com.mivozo.marketplace.base.domain.analytics.ResetPasswordAnalyticsPageEvents
import au.com.mivozo.marketplace.base.domain.analytics.usecase.PublishAnalyticsUseCase
import au.com.mivozo.marketplace.common.application.BaseViewModel
import au.com.mivozo.marketplace.common.application.ResourceHelper

import auth.callbacks.toValidationResult

import commonui.FieldValidators.validateHasDigit
import commonui.FieldValidators.validateHasLowercase
import commonui.FieldValidators.validateHasUppercase
import commonui.FieldValidators.validateMatches
import commonui.FieldValidators.validateMinLength
import commonui.FieldValidators.validateNotBlank
import commonui.FieldValidators.validatePassword

import ipr.usecase.AuthenticateUseCase
import ipr.usecase.SetPasswordUseCase

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

import org.forgerock.android.auth.Node

class SetPasswordViewModel(
    private val setPasswordUseCase: SetPasswordUseCase,
    private val authenticateUseCase: AuthenticateUseCase,
    private val resourceResolverComponent: ResourceHelper,
    private val clearUserLoginPreferenceUseCase: LoginPreferenceClearer,
    publishAnalyticsUseCase: PublishAnalyticsUseCase,
) : BaseViewModel() {

    enum class PasswordVariant {
        RESET_PASSWORD, SET_PASSWORD, ASSISTED_PASSWORD_CHANGE
    }

    /**
     * Each input keeps its text in value and its error message ids in errorIds; the validators
     * below rebuild it through copy instead of mutating it.
     */
    private val _passwordState = mutableStateOf(InputState())
    val passwordState: State<InputState> = _passwordState
    private val _confirmPasswordState = mutableStateOf(InputState())
    val confirmPasswordState: State<InputState> = _confirmPasswordState
    /**
     * Starts true so no length hint shows before typing; recomputed on every password change, not
     * on submit.
     */
    private val _passwordLengthValid = MutableStateFlow(true)
    val passwordLengthValidFlow: StateFlow<Boolean> = _passwordLengthValid.asStateFlow()
    /**
     * Has no replay or buffer, so emit suspends until current collectors take the event, and an
     * event emitted with no collector is lost.
     */
    private val submitResultChannel = MutableSharedFlow<LoginNavigationEvent>()
    var authNodeFlow: SharedFlow<LoginNavigationEvent> = submitResultChannel.asSharedFlow()
        private set
    private val _loadingState = mutableStateOf(false)
    val loadingState: State<Boolean> = _loadingState
    /**
     * Defaults to RESET_PASSWORD until setPasswordVariant runs; getTitleRes, getButtonTextRes,
     * isCurrentPasswordRequired and clearPreferenceIfNeeded all read it at call time.
     */
    private var _passwordType: PasswordVariant = PasswordVariant.RESET_PASSWORD

    /**
     * Publishes one analytics event per instance, chosen by _passwordType as it stands while the
     * constructor runs.
     */
    init {
        when (_passwordType) {
            PasswordVariant.RESET_PASSWORD -> publishAnalyticsUseCase.publish(
                LoginReAuthenticationAnalyticsEvents.PASSWORD_STARTED
            )

            PasswordVariant.SET_PASSWORD -> publishAnalyticsUseCase.publish(RegistrationAnalyticsEvents.SET_PASSWORD)
            PasswordVariant.ASSISTED_PASSWORD_CHANGE -> publishAnalyticsUseCase.publish(
                ResetPasswordAnalyticsPageEvents.NEW_PASSWORD_PAGE
            )
        }
    }

    fun setPasswordVariant(passwordVariant: PasswordVariant) {
        _passwordType = passwordVariant
    }

    fun getTitleRes(): Int = when (_passwordType) {
        PasswordVariant.RESET_PASSWORD -> StringResources.resetPasswordTitle
        PasswordVariant.SET_PASSWORD -> StringResources.setPasswordTitle
        PasswordVariant.ASSISTED_PASSWORD_CHANGE -> StringResources.assistedPasswordChangeTitle
    }

    fun getButtonTextRes(): Int = when (_passwordType) {
        PasswordVariant.RESET_PASSWORD -> StringResources.setPasswordButton
        PasswordVariant.ASSISTED_PASSWORD_CHANGE -> StringResources.assistedPasswordChangeButton
        PasswordVariant.SET_PASSWORD -> StringResources.setPasswordButton
    }

    /**
     * Only the reset and assisted variants consult the configured resource flag; SET_PASSWORD
     * always returns false.
     */
    fun isCurrentPasswordRequired(): Boolean = when (_passwordType) {
        PasswordVariant.RESET_PASSWORD, PasswordVariant.ASSISTED_PASSWORD_CHANGE -> resourceResolverComponent.getBoolean(
            MeltaTecResources.currentPasswordRequired
        )
        else -> false
    }

    /**
     * Starts true and is set only from the callbacks of validatePassword in updatePasswordMatch,
     * after each password change.
     */
    private val _passwordsMatch = MutableStateFlow(true)
    val passwordsMatchFlow: StateFlow<Boolean> = _passwordsMatch.asStateFlow()

    /**
     * Errors are replaced only when the field is empty; otherwise existing errorIds are left as
     * they were. The flag compares raw length with 8: "abc" gives 3 and false, "abcdefgh" gives 8
     * and true, and an empty string gives false.
     */
    private fun validatePasswordLength() {
        if (_passwordState.value.value.isEmpty()) {
            _passwordState.value =
                _passwordState.value.copy(errorIds = mutableListOf()).validateNotBlank(
                    messageIdIfInvalid = StringResources.passwordRequiredError
                )
        }
        //password length validation
        val min = 8
        _passwordLengthValid.value = _passwordState.value.value.length >= min
    }

    /**
     * Trims before the blank check, so "   " gets the required error. Any other text starts from
     * an empty error list and runs the length, uppercase, lowercase and digit rules in order, so
     * errorIds reflects only the current text. Returns true only when no rule left an error.
     */
    fun validateNewPassword(): Boolean {
        if (_passwordState.value.value.trim().isEmpty()) {
            _passwordState.value =
                _passwordState.value.copy(errorIds = mutableListOf()).validateNotBlank(
                    messageIdIfInvalid = StringResources.passwordRequiredError
                )
        } else {
            _passwordState.value =
                _passwordState.value.copy(errorIds = mutableListOf()).validateMinLength(
                    min = 8, messageIdIfInvalid = StringResources.passwordMinLengthError
                ).validateHasUppercase(messageIdIfInvalid = StringResources.passwordUppercaseError)
                    .validateHasLowercase(messageIdIfInvalid = StringResources.passwordLowercaseError)
                    .validateHasDigit(messageIdIfInvalid = StringResources.passwordDigitError)
        }
        return _passwordState.value.errorIds.isEmpty()
    }

    /**
     * The empty check here is not trimmed, so spaces count as input and go on to the match check
     * against the current new password text.
     */
    fun validateConfirmPassword(): Boolean {
        if (_confirmPasswordState.value.value.isEmpty()) {
            _confirmPasswordState.value =
                _confirmPasswordState.value.copy(errorIds = mutableListOf()).validateNotBlank(
                    messageIdIfInvalid = StringResources.confirmPasswordRequiredError
                )
        } else {
            _confirmPasswordState.value =
                _confirmPasswordState.value.copy(errorIds = mutableListOf()).validateMatches(
                    _passwordState.value.value, messageIdIfMismatch = StringResources.passwordMismatchError
                )
        }
        return _confirmPasswordState.value.errorIds.isEmpty()
    }

    private fun onPasswordSetClick(currentNode: Node?) {
        // Both results are stored before the if, so both fields show their errors together even
        // when the first one fails.
        val isNewPasswordValid = validateNewPassword()
        val isConfirmPasswordValid = validateConfirmPassword()
        // A null node submits nothing, but the validation errors above are still shown.
        if (isNewPasswordValid && isConfirmPasswordValid && currentNode != null) {
            // Passes true, so a successful result clears the login preference unless the variant
            // is SET_PASSWORD.
            processNode({
                setPasswordUseCase.processSetPassword(
                    _passwordState.value.value, currentNode
                )
            }, true)
        }
    }

    // Runs the auth step and publishes the resulting navigation event; loading stays on after a successful login.
    private fun processNode(
        action: suspend () -> AuthResult,
        shouldClearPasswordPreference: Boolean = false
    ) {
        // Set before launching, so the spinner shows while the suspend action runs.
        _loadingState.value = true
        viewModelScope.launch {
            when (val result = action()) {
                is AuthResult.SuccessResult -> {
                    // The preference is cleared before the event is emitted, so it is already gone
                    // when the screen reacts.
                    clearPreferenceIfNeeded(shouldClearPasswordPreference)
                    submitResultChannel.emit(LoginNavigationEvent.NodeSuccess(result.node))
                    _loadingState.value = false
                }

                is AuthResult.SuccessLogin -> {
                    clearPreferenceIfNeeded(shouldClearPasswordPreference)
                    submitResultChannel.emit(LoginNavigationEvent.Login)
                }

                is AuthResult.ErrorResult -> {
                    // toValidationResult turns the error into the navigation event the screen
                    // handles.
                    submitResultChannel.emit(result.toValidationResult())
                    _loadingState.value = false
                }
                else -> Unit
            }
        }
    }

    /**
     * Both conditions must hold: restartAuthTree passes false and SET_PASSWORD never clears, so
     * only a submitted reset or assisted change reaches the clearer.
     */
    private fun clearPreferenceIfNeeded(shouldClear: Boolean) {
        if (_passwordType != PasswordVariant.SET_PASSWORD && shouldClear) {
            clearUserLoginPreferenceUseCase.clearUserLoginPreference()
        }
    }

    /**
     * UI actions routed through onEvent.
     */
    sealed class PasswordEvent {
        data class OnPasswordChange(val password: String) : PasswordEvent()
        data class OnConfirmPasswordChange(val confirmPassword: String) : PasswordEvent()
        data class OnPasswordSetClick(val currentNode: Node?) : PasswordEvent()
        object RestartAuthTree : PasswordEvent()
    }

    fun onEvent(event: PasswordEvent) {
        when (event) {
            is PasswordEvent.OnPasswordChange -> {
                // Each keystroke refreshes the length flag and the match flag; the full rule set
                // runs only on submit.
                _passwordState.value = _passwordState.value.copy(value = event.password)
                validatePasswordLength()
                updatePasswordMatch()
            }

            is PasswordEvent.OnConfirmPasswordChange -> {
                // Only stores the text; confirmation is validated on submit by
                // validateConfirmPassword.
                _confirmPasswordState.value =
                    _confirmPasswordState.value.copy(value = event.confirmPassword)
            }

            is PasswordEvent.OnPasswordSetClick -> {
                onPasswordSetClick(event.currentNode)
            }

            is PasswordEvent.RestartAuthTree -> {
                restartAuthTree()
            }
        }
    }

    /**
     * Re-runs authenticate through the same loading and event path, with no field validation and
     * without clearing the login preference.
     */
    private fun restartAuthTree() {
        processNode({
            authenticateUseCase.authenticate()
        }, false)
    }

    private fun updatePasswordMatch() {
        // Maps the outcome of validatePassword on the current password text onto _passwordsMatch.
        _passwordState.value.validatePassword(whenPasswordIsInvalid = {
            _passwordsMatch.value = false
        }, whenPasswordIsValid = {
            _passwordsMatch.value = true
        })
    }
}
