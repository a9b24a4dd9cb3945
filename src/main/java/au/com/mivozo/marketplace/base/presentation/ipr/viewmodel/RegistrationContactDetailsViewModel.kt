/*
 * Backs the contact-details step of registration, keeping the email and mobile number inputs and a
 * loading flag in Compose state for the UI to observe. The UI sends every action through onEvent.
 * Next validates both fields and then passes the values to the contact-detail use case together
 * with the current Node. Back and restart go through the same processNode helper, which runs a
 * suspending step, turns the AuthResult into a LoginNavigationEvent on navigationFlow, and toggles
 * loadingState around the work. A page analytics event is published once, when the view model is
 * built.
 */
package au.com.mivozo.marketplace.base.presentation.ipr.viewmodel

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import app.auth.callback.AuthErrorCode
import app.model3.InputState
import app.onboarding.state.DefaultErrorState
import app.onboarding.state.LoginNavigationEvent
import app.res.StringResources
import au.com.mivozo.marketplace.base.domain.analytics.RegistrationAnalyticsEvents
import au.com.mivozo.marketplace.base.domain.analytics.usecase.PublishAnalyticsUseCase
import au.com.mivozo.marketplace.common.application.BaseViewModel
import app.auth.AuthResult
import auth.callbacks.toValidationResult
import commonui.FieldValidators
import ipr.usecase.AuthenticateUseCase
import ipr.usecase.NavigateToChoiceUseCase
import ipr.usecase.RegistrationContactDetailUseCase
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import org.forgerock.android.auth.Node

class RegistrationContactDetailsViewModel(
    private val registrationContactDetailUseCase: RegistrationContactDetailUseCase,
    private val navigateToChoiceUseCase: NavigateToChoiceUseCase,
    private val authenticateUseCase: AuthenticateUseCase,
    publishAnalyticsUseCase: PublishAnalyticsUseCase
) : BaseViewModel() {

    /**
     * Has no replay, so events emitted while nothing collects are not stored for later collectors.
     */
    private val _navigationFlow = MutableSharedFlow<LoginNavigationEvent>()
    val navigationFlow: SharedFlow<LoginNavigationEvent> = _navigationFlow.asSharedFlow()

    private val _emailState = mutableStateOf(InputState())
    val emailState: State<InputState> get() = _emailState

    private val _mobileNumberState = mutableStateOf(InputState())
    val mobileNumberState: State<InputState> get() = _mobileNumberState

    private val _loadingState = mutableStateOf(false)
    val loadingState: State<Boolean> get() = _loadingState

    private val restartChannel = MutableSharedFlow<Any>()
    private val restartFlow = restartChannel.asSharedFlow()

    init {
        val event = RegistrationAnalyticsEvents.buildContactDetailsPageAnalyticsEvent()
        publishAnalyticsUseCase.publish(event)
    }

    /**
     * Each field's errorIds is reset to an empty list before its validator runs, so errors from an
     * earlier attempt do not pile up.
     */
    private fun validateInputs(): Boolean {
        _emailState.value =
            with(FieldValidators) {
                _emailState.value.copy(errorIds = mutableListOf())
                    .validateEmail(StringResources.emailErrorMessage)
            }
        // The mobile field is validated even when the email fails, so both fields can show errors
        // after one click.
        _mobileNumberState.value =
            with(FieldValidators) {
                _mobileNumberState.value.copy(errorIds = mutableListOf())
                    .validateRequiredMobile(StringResources.mobileNumberErrorMessage)
            }
        // Returns true only when neither validator added an error id.
        return _emailState.value.errorIds.isEmpty() && _mobileNumberState.value.errorIds.isEmpty()
    }

    private fun onNextButtonClicked(node: Node?) {
        // A failed validation changes only the field states; no request is made and loading is
        // never set.
        if (validateInputs()) {
            processNode {
                // With a null node the block returns null, which processNode treats as a no-op
                // apart from setting and clearing the loading flag.
                node?.let {
                    registrationContactDetailUseCase.processRegistrationContactDetails(
                        _emailState.value.value,
                        _mobileNumberState.value.value,
                        0,
                        it
                    )
                }
            }
        }
    }

    fun onEvent(event: ContactDetailsEvent) {
        when (event) {
            is ContactDetailsEvent.OnEmailChange -> {
                // Editing changes only the value and keeps the old errorIds until the next
                // validation.
                _emailState.value = _emailState.value.copy(value = event.email)
            }

            is ContactDetailsEvent.OnMobileNumberChange -> {
                _mobileNumberState.value =
                    _mobileNumberState.value.copy(value = event.mobileNumber)
            }

            is ContactDetailsEvent.OnNextClicked -> onNextButtonClicked(event.currentNode)
            is ContactDetailsEvent.OnBackClicked -> onBackButtonClicked(event.currentNode)
            ContactDetailsEvent.RestartAuthTree -> restartAuthTree()
        }
    }

    /**
     * Skips validation, so the user can leave the step with invalid input.
     */
    private fun onBackButtonClicked(node: Node?) {
        processNode {
            node?.let {
                navigateToChoiceUseCase.navigateToChoice(
                    1,
                    it
                )
            }
        }
    }

    sealed class ContactDetailsEvent {
        data class OnEmailChange(val email: String) : ContactDetailsEvent()
        data class OnMobileNumberChange(val mobileNumber: String) : ContactDetailsEvent()
        data class OnNextClicked(val currentNode: Node?) : ContactDetailsEvent()
        data class OnBackClicked(val currentNode: Node?) : ContactDetailsEvent()
        data object RestartAuthTree : ContactDetailsEvent()
    }

    /**
     * Loading is set before the coroutine starts, so the UI can show it on the same frame as the
     * click.
     */
    private fun processNode(
        forceError: Boolean = false,
        block: suspend () -> AuthResult?
    ) {
        _loadingState.value = true
        viewModelScope.launch {
            // Results: SuccessResult gives NodeSuccess with its node, null emits nothing, and
            // anything else is handled as an ErrorResult.
            when (val next = block()) {
                is AuthResult.SuccessResult -> {
                    _navigationFlow.emit(LoginNavigationEvent.NodeSuccess(next.node))
                }

                null -> Unit

                else -> {
                    next as AuthResult.ErrorResult
                    // A null or empty message goes through toValidationResult with forceError. A
                    // non-empty message is replaced by a generic snackbar error that still carries
                    // the result's node.
                    if (next.message.isNullOrEmpty())
                        _navigationFlow.emit(
                            next.toValidationResult(
                                forceError
                            )
                        )
                    else
                        _navigationFlow.emit(
                            LoginNavigationEvent.UiError(
                                DefaultErrorState(snackbarType = AuthErrorCode.GENERIC),
                                next.node
                            )
                        )
                }
            }
            // Runs after the emit returns. With no buffer, emit waits for any active collectors to
            // take the event.
            _loadingState.value = false
        }
    }

    /**
     * Uses forceError = true, so an error result with no message is mapped with forcing turned on.
     */
    private fun restartAuthTree() {
        processNode(true) {
            // Emitted before authenticate() is called, so collectors get this error state while
            // the new tree starts.
            _navigationFlow.emit(LoginNavigationEvent.UiError(DefaultErrorState(false, false)))
            authenticateUseCase.authenticate()
        }
    }
}
