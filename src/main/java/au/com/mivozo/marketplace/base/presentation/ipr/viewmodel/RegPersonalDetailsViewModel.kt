/*
 * Holds the state of a registration personal-details form and moves the user through the auth tree
 * from it. Views send ViewEvents to onEvent, which updates four Compose input states or starts a
 * node step. Next validates all four fields and then submits their values with the current node.
 * Back submits a different choice, and restart begins authentication again. Each step runs through
 * processNode, which shows loading, turns the AuthResult into a LoginNavigationEvent on the shared
 * flow and clears loading. populateFields can prefill the fields from a node before the user edits
 * them.
 */
package au.com.mivozo.marketplace.base.presentation.ipr.viewmodel

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import au.com.mivozo.marketplace.base.domain.analytics.RegistrationAnalyticsEvents
import au.com.mivozo.marketplace.base.domain.analytics.usecase.PublishAnalyticsUseCase
import au.com.mivozo.marketplace.common.application.BaseViewModel
import app.auth.AuthResult
import app.auth.callback.AuthCallback
import app.auth.callback.AuthErrorCode
import auth.callbacks.toValidationResult
import ipr.usecase.AuthenticateUseCase
import ipr.usecase.NameCallbackValueReader
import ipr.usecase.RegPersonalUseCase
import app.onboarding.state.DefaultErrorState
import app.onboarding.state.LoginNavigationEvent
import app.res.StringResources
import commonui.FieldValidators
import app.model3.InputState
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import org.forgerock.android.auth.Node

class RegPersonalDetailsViewModel(
    private val regPersonalUseCase: RegPersonalUseCase,
    private val getNameCallBackDataUseCase: NameCallbackValueReader,
    private val authenticateUseCase: AuthenticateUseCase,
    private val publishAnalyticsUseCase: PublishAnalyticsUseCase

) : BaseViewModel() {

    /**
     * Built with no replay and no extra buffer, so emit waits until every current collector takes
     * the event, and an event emitted while nothing collects is lost.
     */
    private val eventFlow = MutableSharedFlow<LoginNavigationEvent>()
    val sharedEvents: SharedFlow<LoginNavigationEvent> = eventFlow.asSharedFlow()

    /**
     * True while a processNode coroutine runs, from before its node function starts until its
     * events have been emitted.
     */
    private val _isLoadingState = mutableStateOf(false)
    val isLoading: State<Boolean> = _isLoadingState

    private val _firstNameState = mutableStateOf(InputState())
    val firstName: State<InputState> = _firstNameState

    private val _lastNameState = mutableStateOf(InputState())
    val lastName: State<InputState> = _lastNameState

    private val _dobState = mutableStateOf(InputState())
    val dob: State<InputState> = _dobState

    private val _postcodeState = mutableStateOf(InputState())
    val postcode: State<InputState> = _postcodeState

    /**
     * The page analytics event is published once for each ViewModel instance, at construction, not
     * on each screen display.
     */
    init {
        publishAnalyticsUseCase.publish(RegistrationAnalyticsEvents.buildPersonalDetailsPageAnalyticsEvent())
    }

    /**
     * All four fields are validated and written back before the combined check runs, so every
     * invalid field shows its errors at once. The result is true only when all four error lists
     * are empty.
     */
    private fun validateForm(): Boolean {
        // previous errors are cleared before each field is validated again
        _firstNameState.value = with(FieldValidators) { _firstNameState.value.copy(errorIds = ArrayList()).validateNameWithLength(emptyMessageId = StringResources.firstNameError) }
        _lastNameState.value = with(FieldValidators) { _lastNameState.value.copy(errorIds = ArrayList()).validateNameWithLength(emptyMessageId = StringResources.lastNameError) }
        _dobState.value = with(FieldValidators) { _dobState.value.copy(errorIds = ArrayList()).validateDateOfBirth(requiredMessageId = StringResources.dobError) }
        _postcodeState.value = with(FieldValidators) { _postcodeState.value.copy(errorIds = ArrayList()).validateYear(requiredMessageId = StringResources.postcodeError) }
        return _firstNameState.value.errorIds.isEmpty() &&
                _lastNameState.value.errorIds.isEmpty() &&
                _dobState.value.errorIds.isEmpty() &&
                _postcodeState.value.errorIds.isEmpty()
    }

    private fun onNextClicked(
        node: Node?
    ) {
        // An invalid form submits nothing and leaves the loading flag alone, so the only visible
        // effect is the new error ids.
        if (validateForm()) {
            processNode {
                // With a null node the coroutine still runs and toggles loading, but the function
                // returns null and no event is emitted.
                node?.let {
                    // Choice 0 submits the form forward, while the back path sends choice 1 with
                    // no field values.
                    regPersonalUseCase.processRegistrationContactDetails(
                        firstName = _firstNameState.value.value,
                        surname = _lastNameState.value.value,
                        dob = _dobState.value.value,
                        postCode = _postcodeState.value.value,
                        choice = 0,
                        node = it
                    )
                }
            }
        }
    }

    /**
     * The change handlers replace only the value and keep any earlier errorIds, so errors stay
     * visible until the next validation.
     */
    fun onEvent(event: ViewEvent): Any =
        when (event) {

            is ViewEvent.OnFirstNameChange -> {
                _firstNameState.value = _firstNameState.value.copy(value = event.firstname)
            }

            is ViewEvent.OnLastNameChange -> {
                _lastNameState.value = _lastNameState.value.copy(value = event.lastname)
            }

            is ViewEvent.OnDobChange -> {
                _dobState.value = _dobState.value.copy(value = event.dob)
            }

            is ViewEvent.OnPostcodeChange -> {
                _postcodeState.value = _postcodeState.value.copy(value = event.postcode)
            }

            is ViewEvent.OnBackClicked -> onBackButtonClicked(event.currentNode)
            is ViewEvent.OnNextClicked -> onNextClicked(event.currentNode)
            ViewEvent.RestartAuthTree -> restartAuthTree()
        }

    sealed class ViewEvent {
        data class OnNextClicked(val currentNode: Node?) : ViewEvent()
        data class OnFirstNameChange(val firstname: String) : ViewEvent()
        data class OnLastNameChange(val lastname: String) : ViewEvent()
        data class OnDobChange(val dob: String) : ViewEvent()
        data class OnPostcodeChange(val postcode: String) : ViewEvent()
        data class OnBackClicked(val currentNode: Node?) : ViewEvent()
        data object RestartAuthTree : ViewEvent()
    }

    /**
     * Each field is read from the node's callback of that type. A missing value becomes an empty
     * string, and existing errorIds are kept.
     */
    fun populateFields(node: Node?) {
        _firstNameState.value = _firstNameState.value.copy(
            value = getNameCallBackDataUseCase.findNameCallbackValue(
                node, AuthCallback.InputFirstNameCallback.value
            ).orEmpty()
        )
        _lastNameState.value = _lastNameState.value.copy(
            value = getNameCallBackDataUseCase.findNameCallbackValue(
                node, AuthCallback.InputSurnameCallback.value
            ).orEmpty()
        )
        // Hyphens are removed from the date, so "1990-01-31" becomes "19900131".
        _dobState.value = _dobState.value.copy(
            value = getNameCallBackDataUseCase.findNameCallbackValue(
                node, AuthCallback.InputDobCallback.value
            )?.replace("-", "").orEmpty()
        )
        _postcodeState.value = _postcodeState.value.copy(
            value = getNameCallBackDataUseCase.findNameCallbackValue(
                node, AuthCallback.InputPostCodeCallback.value
            ).orEmpty()
        )
    }

    private fun restartAuthTree() {
        // navigateUp is true only here, and it is passed to toValidationResult when the restart
        // fails.
        processNode(navigateUp = true) {
            // A UiError with both flags false is emitted before authenticate is called, so the UI
            // gets it before any result of the new attempt.
            eventFlow.emit(
                LoginNavigationEvent.UiError(DefaultErrorState(false, false))
            )
            authenticateUseCase.authenticate()
        }
    }

    private fun onBackButtonClicked(node: Node?) {
        processNode {
            node?.let {
                regPersonalUseCase.processRegistrationContactDetails(
                    choice = 1,
                    node = it
                )
            }
        }
    }

    /**
     * Every node step goes through here, and each call launches its own coroutine in
     * viewModelScope. A null result emits nothing.
     */
    private fun processNode(
        navigateUp: Boolean = false,
        nodeFunction: suspend () -> AuthResult?,
    ) {
        viewModelScope.launch {
            _isLoadingState.value = true
            // Any non-null result that is not a success goes to the error branch.
            nodeFunction()?.let {
                if (it is AuthResult.SuccessResult) {
                    eventFlow.emit(LoginNavigationEvent.NodeSuccess(it.node))
                } else {
                    it as AuthResult.ErrorResult
                    it.message?.let { message ->
                        if (message.isNotEmpty()) {
                            eventFlow.emit(
                                LoginNavigationEvent.UiError(
                                    DefaultErrorState(snackbarType = AuthErrorCode.GENERIC),
                                    it.node
                                )
                            )
                        } else {
                            eventFlow.emit(it.toValidationResult(navigateUp))
                        }
                    } ?: run {
                        eventFlow.emit(it.toValidationResult(navigateUp))
                    }
                }
            }
            _isLoadingState.value = false
        }
    }

    companion object
}
