/*
 * Backs a developer settings screen: the UI sends every action through onEvent, which validates
 * form input, toggles opt-in state and launches viewModelScope coroutines for registration, focus
 * requests, the spinner timeout and URL emission. Results reach the UI through a StateFlow of
 * settings, a Compose State holding the form, and shared flows for auth messages and focus
 * targets. onReleaseHook fills the settings from the token, a resource flag and the onboarding
 * state, and startTracking clears the held result and cancels the pending auth and focus jobs.
 */
package au.com.mivozo.marketplace.base.presentation.config.viewmodel

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import au.com.mivozo.marketplace.common.application.BaseViewModel
import au.com.mivozo.marketplace.common.application.ResourceHelper
import com.talvario.sdk.types.AppServerResponseException
import commonui.FieldValidators
import app.driving.OnboardingState
import app.firebase.TokenFetcher
import app.insights.DisposableHolder
import java.time.Duration
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.time.delay
import logging.Logger
import app.model3.InputState
import onboarding3.FeaturePromotionSaver
import onboarding3.PromotionUseCase
import app.res.MeltaTecResources
import app.res.StringResources
import app.ui.result.UiResult
import app.state.DevelopSettingsEventState
import app.state.DevelopSettingsState
import telematics.settings.GetOnboardingStateUseCase
import telematics.settings.OptInResetter
import telematics.settings.OptInSetter
import telematics.settings.PinAuthenticator

/**
 * Takes its collaborators through the constructor and talks to them only from onEvent,
 * onReleaseHook and the private helpers below.
 */
internal class DevelopSettingsViewModel(
    private val getFirebaseTokenUseCase: TokenFetcher,
    private val resourceResolverComponent: ResourceHelper,
    private val registerTelematicsUserUseCase: PinAuthenticator,
    private val setOptInUseCase: OptInSetter,
    private val resetOptInUseCase: OptInResetter,
    private val getOptedStateUseCase: GetOnboardingStateUseCase,
    private val setNewFeaturePromotedUseCase: FeaturePromotionSaver,
) : BaseViewModel() {

    /**
     * Holds the latest registration coroutine so startTracking can cancel it; a new click replaces
     * it without cancelling the old one.
     */
    private var authJob: Job? = null
    private var focusJob: Job? = null
    /**
     * Set to the registration result once the PIN call returns, and cleared through startTracking.
     */
    private var disposableHolder: DisposableHolder? = null

    /**
     * Every write replaces the whole value using copy, so a field is never changed in place.
     */
    private val settingsState = MutableStateFlow(DevelopSettingsState())
    sealed class Event {
        data class AmcAccountIdChanged(val accountId: String) : Event()
        data class AmcAuthCodeChanged(val authCode: String) : Event()
        object AuthCodeButtonClicked : Event()

        data class WhatsNewLevelChanged(val level: String) : Event()
        object SubmitClicked : Event()

        data class NavigateExternalUrl(val url: String) : Event()
        data class OptIn(val enabled: Boolean) : Event()
        object OptOut : Event()

        object ShowSpinnerClicked : Event()

        data class FullScreenError(val show: Boolean) : Event()

        data class MandatoryFieldChanged(val input: String) : Event()
    }

    val settings: StateFlow<DevelopSettingsState> get() = settingsState
    /**
     * Compose snapshot state, so a new value assigned here triggers recomposition of readers of
     * formUiState.
     */
    private val formState = mutableStateOf(DevelopSettingsEventState())
    val formUiState: State<DevelopSettingsEventState> get() = formState

    /**
     * Has no replay, so a message emitted while nothing collects is dropped, and a later collector
     * does not see it.
     */
    private val authMessages = MutableSharedFlow<UiResult<String>>()
    val authMessageEvents = authMessages.asSharedFlow()

    private val _focusRequests = MutableSharedFlow<FocusTarget>()
    val focusTargets: SharedFlow<FocusTarget> = _focusRequests.asSharedFlow()

    private val _spinnerVisibility = MutableStateFlow(false)
    val spinnerVisible: StateFlow<Boolean> get() = _spinnerVisibility

    private val navigationUrls = MutableSharedFlow<String>()
    private val navigationUrlEvents = navigationUrls.asSharedFlow()


    /**
     * A new FeatureIdProvider is built on each call, so the form picks up the promotion version as
     * it stands at that moment. A blank token ends up as an empty string.
     */
    override fun onReleaseHook() {
        settingsState.value = DevelopSettingsState(
            firebaseToken = getFirebaseTokenUseCase.fetchToken().takeUnless { it.isBlank() }.orEmpty(),
            connectEnabled = resourceResolverComponent.getBoolean(MeltaTecResources.connectEnabled),
            amcOptedIn = getOptedStateUseCase.getOnboardingState() == OnboardingState.ONBOARDED
        )
        formState.value = formState.value.copy(
            newFeatureLevel = InputState(FeatureIdProvider().promotionVersion.toString())
        )
    }

    /**
     * Uses safe calls, so nothing fails when no registration or focus request has happened yet.
     */
    override fun startTracking() {
        disposableHolder?.clearDisposable()
        authJob?.cancel()
        focusJob?.cancel()
    }

    fun onEvent(event: Event) {
        when (event) {
            is Event.AmcAccountIdChanged -> onAccountIdChanged(event.accountId)
            is Event.AmcAuthCodeChanged -> onAuthCodeChanged(event.authCode)
            // Re-runs both validators on the current values, so fields the user never touched
            // still get their errors before any network call is made.
            Event.AuthCodeButtonClicked -> {
                onAuthCodeChanged(formState.value.amcAuthCode.value)
                onAccountIdChanged(formState.value.amcAccountId.value)

                if (formState.value.amcAuthCode.errorIds.isNotEmpty()) {
                    requestFocus(FocusTarget.FocusAccountId) // auth code errors are checked before account id errors
                } else if (formState.value.amcAccountId.errorIds.isNotEmpty()){
                    requestFocus(FocusTarget.FocusAuthCode)
                } else {
                    onAuthCodeButtonClicked(formState.value.amcAuthCode.value, formState.value.amcAccountId.value)
                }
            }

            is Event.OptIn -> {
                // The local flag is set before the use case runs, so the UI reflects the toggle
                // even while the write is still in progress.
                settingsState.value = settingsState.value.copy(amcOptedIn = event.enabled)
                setOptInUseCase.setOptIn(event.enabled)
            }
            Event.OptOut -> {
                // Here the order is reversed: the reset runs first and the flag is then forced to
                // false.
                resetOptInUseCase.resetOptIn()
                settingsState.value = settingsState.value.copy(amcOptedIn = false)
            }
            is Event.WhatsNewLevelChanged -> {
                // Runs the not-blank check and then the numeric check, so an entry like "abc" gets
                // only the numeric error and "" is checked by both.
                formState.value = formState.value.copy(
                    newFeatureLevel = event.level.let(::InputState)
                        .let(FieldValidators::validateNotBlank)
                        .let(FieldValidators::validateNumeric)
                )
            }
            Event.SubmitClicked -> {
                val level = formState.value.newFeatureLevel
                // toInt runs only when the validators left no errors, so the value has already
                // passed the not-blank and numeric checks.
                if(level.errorIds.isEmpty()) {
                    setNewFeaturePromotedUseCase.setPromotedVersion(level.value.toInt())
                } else {
                    requestFocus(FocusTarget.FocusLevel)
                }

            }
            is Event.MandatoryFieldChanged -> {
                formState.value = formState.value.copy(
                    inputField = event.input.let(::InputState)
                        .let(FieldValidators::validateNotBlank)
                )
            }
            Event.ShowSpinnerClicked -> {
                // Shown at once; the coroutine started next hides it again after four seconds.
                _spinnerVisibility.value = true
                onShowSpinnerClicked()
            }
            is Event.FullScreenError -> {
                settingsState.value = settingsState.value.copy(fullScreenError = event.show)
            }
            is Event.NavigateExternalUrl -> viewModelScope.launch {
                navigationUrls.emit(event.url)
            }
        }
    }

    private fun onAuthCodeButtonClicked(authCode: String, accountId: String) {
        // Emits Hidden first so any earlier success or error message is cleared before the new
        // attempt.
        authJob = viewModelScope.launch {
            // clear any previous messages
            authMessages.emit(UiResult.Hidden)

            // attempt registration
            val result = registerTelematicsUserUseCase.authenticatePin(authCode, accountId)
            when (result) {
                is PinAuthenticator.PinAuthResult.Success -> {
                    authMessages.emit(UiResult.SuccessResult("Registered telematics user"))
                }
                is PinAuthenticator.PinAuthResult.Failure -> {
                    authMessages.emit(UiResult.ErrorResult(errorTitle = "Error", errorMessage = formatRegistrationError(result.throwable))
                    )
                }
            }
            // Stored only after the matching message has been emitted, in both the success and
            // failure cases.
            disposableHolder = result
        }
    }


    private fun onAccountIdChanged(accountId: String) {
        formState.value = formState.value.copy(
            amcAccountId = accountId.let(::InputState).let(FieldValidators::validateNotBlank)
        )
    }

    /**
     * Example: "12345" passes the numeric check but fails the 9..9 range, so it gets the
     * invalidAuthCodeLength error, while a nine-digit entry gets no errors.
     */
    private fun onAuthCodeChanged(authCode: String) {
        formState.value = formState.value.copy(
            amcAuthCode = authCode.let(::InputState)
                .let(FieldValidators::validateNumeric)
                .let { FieldValidators.validateLength(it, 9..9, StringResources.invalidAuthCodeLength) }
        )
    }

    /**
     * Each click starts its own timer, so after overlapping clicks the first timer to finish hides
     * the spinner.
     */
    private fun onShowSpinnerClicked() {
        viewModelScope.launch {
            delay(Duration.ofSeconds(4L))
            _spinnerVisibility.value = false
        }
    }

    /**
     * The "AMC:" text is only logged with the exception; the value returned is the "Failed to
     * register user" message, built from errorMessage for AppServerResponseException and from
     * message for anything else.
     */
    private fun formatRegistrationError(e: Throwable): String {
        return if (e is AppServerResponseException) {
            "AMC: ${e.errorMessage}".also { Logger.warn(it, e) }
            "Failed to register user ${e.errorMessage}"
        } else {
            "AMC: Cannot authenticate user".also { Logger.warn(it, e) }
            "Failed to register user ${e.message}"
        }

    }

    private fun requestFocus(target: FocusTarget) {
        // Launched in a coroutine because emit can suspend, and kept in focusJob so startTracking
        // can cancel it if it is still pending.
        focusJob = viewModelScope.launch {
            _focusRequests.emit(target)
        }
    }


    /**
     * Lets onEvent tell the UI which field should take focus after a validation error.
     */
    sealed class FocusTarget {
        object FocusAuthCode : FocusTarget()
        object FocusAccountId : FocusTarget()
        object FocusLevel : FocusTarget()
    }

    fun onPause() {
        Logger.debug("Received ON_PAUSE")
    }
}

// Reads the promotion version once, when constructed
private class FeatureIdProvider : PromotionUseCase() {
    /**
     * JvmName only renames the getter seen from Java; the value itself is read once, when the
     * object is created.
     */
    @get:JvmName("readPromotionVersion")
    val promotionVersion = getPromotionVersion()
}
