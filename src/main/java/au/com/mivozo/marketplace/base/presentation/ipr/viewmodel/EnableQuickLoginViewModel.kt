/*
 * Runs the quick-login setup step of an auth tree: onUiEvent receives a UI event with the current
 * Node and launches a coroutine in viewModelScope that calls enableQuickLoginUseCase,
 * enableBiometricsLoginUseCase or authenticateUseCase. Each AuthResult is turned into a
 * LoginNavigationEvent on navigationResults, and biometric setup progress also goes out on
 * setupNodes as PinErrorAction values. Loading is a Compose State that each path sets and clears
 * itself. The screen content is picked in init from the biometric support flag. Results other than
 * SuccessResult and SuccessLogin go to handleExceptions, which casts them to ErrorResult.
 */
package au.com.mivozo.marketplace.base.presentation.ipr.viewmodel

import androidx.biometric.BiometricPrompt
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import au.com.mivozo.marketplace.base.domain.analytics.LoginReAuthenticationAnalyticsEvents
import au.com.mivozo.marketplace.base.domain.analytics.RegistrationAnalyticsEvents
import au.com.mivozo.marketplace.base.domain.analytics.usecase.PublishAnalyticsUseCase
import au.com.mivozo.marketplace.common.application.BaseViewModel
import app.auth.callback.AuthErrorCode
import ipr.usecase.AuthenticateUseCase
import ipr.usecase.EnableBiometricsLoginUseCase
import ipr.usecase.EnableQuickLoginUseCase
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import auth.callbacks.toValidationResult
import org.forgerock.android.auth.FRUser
import logging.Logger
import org.forgerock.android.auth.Node
import app.res.ResourceIds
import app.res.StringResources
import app.auth.AuthResult
import app.onboarding.state.DefaultErrorState
import app.onboarding.state.EnableQuickLoginUserState
import app.onboarding.state.LoginNavigationEvent
import app.onboarding.state.PinErrorAction
import app.auth8.BiometricCryptoObjectProvider
import app.auth8.IsBiometricSupportedUseCase
import app.auth8.ElvaVoNavigationChecker

public class EnableQuickLoginViewModel(
    isBiometricSupportedUseCase: IsBiometricSupportedUseCase,
    private val authenticateUseCase: AuthenticateUseCase,
    private val enableQuickLoginUseCase: EnableQuickLoginUseCase,
    private val getBiometricCryptoObjectUseCase: BiometricCryptoObjectProvider,
    private val enableBiometricsLoginUseCase: EnableBiometricsLoginUseCase,
    private val isNavigatedFromElvaVoUseCase: ElvaVoNavigationChecker,
    private val publishAnalyticsUseCase: PublishAnalyticsUseCase,
) : BaseViewModel() {
    /**
     * No single place resets this: each result branch below sets or clears it, so any new branch
     * has to decide what loading should show afterwards.
     */
    private val loadingState: MutableState<Boolean> = mutableStateOf(
        false
    )

    public val loading: State<Boolean> = loadingState

    /**
     * With no replay and no buffer, emit suspends until every current collector has the event, and
     * an event emitted while nothing collects is lost.
     */
    private val navigationResults:
        MutableSharedFlow<LoginNavigationEvent> =
        MutableSharedFlow()

    /**
     * Callers can read this flow but only this class can replace it, because the setter is
     * private.
     */
    public var navigationResultsFlow:
        SharedFlow<LoginNavigationEvent> =
        navigationResults.asSharedFlow()
        private set

    /**
     * Holds a default EnableQuickLoginUserState only until init calls updateScreenState.
     */
    private val mutableScreenState: MutableStateFlow<EnableQuickLoginUserState> = MutableStateFlow(EnableQuickLoginUserState())

    public val screenState: StateFlow<EnableQuickLoginUserState> = mutableScreenState.asStateFlow()

    /**
     * The use case is asked once, at construction; no shown code changes this value afterwards.
     */
    private val isBiometricSupported: MutableState<Boolean> = mutableStateOf(isBiometricSupportedUseCase.isBiometricSupported())

    public val isBiometricSupportedState: State<Boolean> = isBiometricSupported

    /**
     * Initializers and init blocks run in textual order, so anything updateScreenState reads must
     * be declared above this block; setupNodes below is not touched here.
     */
    init {
        updateScreenState()
        publishAnalyticsUseCase.publish(RegistrationAnalyticsEvents.FASTER_WAY_TO_LOG_IN)
    }

    /**
     * Biometric setup emits Retry when it starts, then Confirm on SuccessLogin or Dismiss on an
     * error result.
     */
    private val setupNodes: MutableSharedFlow<PinErrorAction> = MutableSharedFlow()

    public val setupNodesFlow: SharedFlow<PinErrorAction> = setupNodes.asSharedFlow()

    // Runs one auth tree step and routes its result to navigation or error handling.
    private fun processNode(action: suspend () -> AuthResult) {
        // This is set before the coroutine starts, so loading shows at once; the SuccessResult
        // branch and handleExceptions clear it, while the SuccessLogin branch leaves it as it is.
        loadingState.value = true
        viewModelScope.launch {
            val forgeResult = action()
            // SuccessResult carries the next tree node, which goes to the UI unchanged inside
            // NodeSuccess.
            if (forgeResult is AuthResult.SuccessResult) {
                navigationResults.emit(
                    LoginNavigationEvent.NodeSuccess(
                        forgeResult.node,
                    ),
                )
                loadingState.value = false
            } else if (forgeResult is AuthResult.SuccessLogin) {
                // The same check in processBioSetupNode picks the same two destinations after a
                // finished login.
                if (isNavigatedFromElvaVoUseCase.isNavigatedFromElvaVo()) {
                    navigationResults.emit(
                        LoginNavigationEvent.NavigateToElvaVo,
                    )
                } else {
                    navigationResults.emit(
                        LoginNavigationEvent.Login,
                    )
                }
            } else {
                // Any result other than the two success types must be an AuthResult.ErrorResult, because
                // handleExceptions casts it.
                handleExceptions(forgeResult)
            }
        }
    }

    /**
     * The UiError with DefaultErrorState(false, false) is emitted before authenticate() is called,
     * so collectors get it first; on SuccessResult the fresh node follows as NodeSuccess.
     */
    private fun restartAuthTree() {
        loadingState.value = true
        viewModelScope.launch {
            navigationResults.emit(
                LoginNavigationEvent.UiError(
                    DefaultErrorState(false, false),
                ),
            )
            val result = authenticateUseCase.authenticate()
                if (result is AuthResult.SuccessResult) {
                    Logger.log("IPR Pass Restart Authentication $result")
                    navigationResults.emit(
                        LoginNavigationEvent.NodeSuccess(
                            result.node,
                        ),
                    )
                } else {
                    // The cast requires every non-SuccessResult from authenticate() to be an
                    // AuthResult.ErrorResult.
                    navigationResults.emit(
                        (result as AuthResult.ErrorResult).toValidationResult(true),
                    )
                }
            // Unlike processNode, loading is cleared here after either outcome, once the result
            // has been emitted.
            loadingState.value = false
        }
    }

    private fun updateScreenState() {
        // There are only two resource sets, for supported and unsupported biometrics; nothing in
        // the shown code calls this again after init.
        mutableScreenState.value = if (isBiometricSupported.value) {
            EnableQuickLoginUserState(
                image = ResourceIds.biometricSupportedImage,
                description = StringResources.biometricSupportedTitle,
                primaryButton = StringResources.biometricSupportedSubtitle,
            )
        } else {
            EnableQuickLoginUserState(
                image = ResourceIds.biometricUnsupportedImage,
                description = StringResources.biometricUnsupportedTitle,
                primaryButton = StringResources.biometricUnsupportedSubtitle,
            )
        }
    }

    /**
     * FINGERPRINT_STARTED is published before the coroutine starts; setupBio gets
     * pinEntryAuthMethodIndex 0, the current node, FRUser::class and a hardLogout lambda that
     * restarts authentication through authenticate().
     */
    private fun processBioSetupNode(currentNode: Node) {
        publishAnalyticsUseCase.publish(LoginReAuthenticationAnalyticsEvents.FINGERPRINT_STARTED)
        viewModelScope.launch {
            setupNodes.emit(PinErrorAction.Retry)

            when (val forgeResult = enableBiometricsLoginUseCase.setupBio(
                pinEntryAuthMethodIndex = 0,
                node = currentNode,
                event = FRUser::class,
                hardLogout = {
                    authenticateUseCase.authenticate()
                },
            )) {
                is AuthResult.SuccessResult -> {
                    // SuccessResult means another node follows, so it returns before
                    // FINGERPRINT_COMPLETED and the final navigation, and loading is cleared for
                    // the next step.
                    navigationResults.emit(
                        LoginNavigationEvent.NodeSuccess(
                            forgeResult.node,
                        ),
                    )
                    loadingState.value = false
                    return@launch
                }

                is AuthResult.SuccessLogin -> {
                    // After Confirm, control leaves the when and goes on to FINGERPRINT_COMPLETED
                    // and the final navigation below.
                    setupNodes.emit(PinErrorAction.Confirm)
                }

                else -> {
                    // Dismiss goes out before the error event, and handleExceptions launches its
                    // own coroutine, so this return runs before that error is emitted.
                    setupNodes.emit(PinErrorAction.Dismiss)

                    handleExceptions(
                        authResult = forgeResult,
                        showExceptionDialog = true,
                    )

                    return@launch
                }
            }
            // Only the SuccessLogin branch reaches this point, because the other two branches
            // return from the launch.
            publishAnalyticsUseCase.publish(LoginReAuthenticationAnalyticsEvents.FINGERPRINT_COMPLETED)

            if (isNavigatedFromElvaVoUseCase.isNavigatedFromElvaVo()) {
                navigationResults.emit(
                    LoginNavigationEvent.NavigateToElvaVo,
                )
            } else {
                navigationResults.emit(
                    LoginNavigationEvent.Login,
                )
            }
            loadingState.value = true
        }
    }

    /**
     * If creating the crypto object throws anything, this returns null and, when a node is given,
     * falls back through processBioCancelledNode with no error code, as OnBioSetupCancelled does;
     * with a null node it only returns null.
     */
    public suspend fun getCryptoObject(currentNode: Node?): BiometricPrompt.CryptoObject? {
        return try {
            getBiometricCryptoObjectUseCase.getCryptoObject(true)
        } catch (exception: Throwable) {
            currentNode?.let {
                processBioCancelledNode(
                    errorCode = null,
                    node = it,
                )
            }
            (null)
        }
    }

    public fun onUiEvent(
        uiEvent: UiEvent,
        currentNode: Node?,
    ) {
        // A null currentNode drops every event, including RestartAuthTree, even though
        // restartAuthTree does not use the node.
        currentNode?.let { node ->
            when (uiEvent) {
                is UiEvent.OnEnableBiometricsAccess -> processNode {
                    // The three quickLogin calls differ only by index: 0 here, 1 for
                    // OnEnablePinAccess and 2 for OnMaybeLater; processBioCancelledNode also
                    // passes 1.
                    enableQuickLoginUseCase.quickLogin(
                        0,
                        node,
                    )
                }

                is UiEvent.OnEnablePinAccess -> processNode {
                    enableQuickLoginUseCase.quickLogin(
                        1,
                        node,
                    )
                }

                is UiEvent.OnMaybeLater ->
                    processNode {

                        enableQuickLoginUseCase.quickLogin(
                            2,
                            node,
                        )
                    }

                is UiEvent.RestartAuthTree -> {
                    restartAuthTree()
                }

                is UiEvent.OnBioSuccess -> {
                    processBioSetupNode(node)
                }

                is UiEvent.OnBioSetupCancelled -> {
                    processBioCancelledNode(
                        errorCode = null,
                        node = node,
                    )
                }

                // This when covers every UiEvent subtype, so adding a subtype means adding a
                // branch here.
                UiEvent.OnTooManyBioAttempts -> {
                    processBioCancelledNode(
                        errorCode = AuthErrorCode.TOO_MANY_BIOMETRIC_ATTEMPTS,
                        node = node,
                    )
                }
            }
        }
    }

    /**
     * This starts its own coroutine and returns the Job, so callers continue before the error is
     * emitted and loading is cleared. authResult must be an AuthResult.ErrorResult or the cast throws.
     */
    private fun handleExceptions(authResult: AuthResult, showExceptionDialog: Boolean = false) =
        viewModelScope.launch {
            // processNode uses the default showExceptionDialog of false, while processBioSetupNode
            // and processBioCancelledNode pass true.
            navigationResults.emit(
                authResult.let {
                    (it as AuthResult.ErrorResult).toValidationResult(showExceptionDialog)
                },
            )
            loadingState.value = false
        }

    /**
     * Sets loading inside the coroutine and calls quickLogin with index 1; on SuccessResult it
     * emits a UiError that carries the next node, and every other result goes to handleExceptions
     * with showExceptionDialog set to true.
     */
    private fun processBioCancelledNode(errorCode: AuthErrorCode?, node: Node) {
        viewModelScope.launch {
            loadingState.value = true
            when (val forgeResult = enableQuickLoginUseCase.quickLogin(
                loginIndex = 1,
                node = node,
            )) {
                is AuthResult.SuccessResult -> {
                    loadingState.value = false
                    // errorCode becomes the snackbar type: OnTooManyBioAttempts gives
                    // TOO_MANY_BIOMETRIC_ATTEMPTS, while a cancelled setup or a failed
                    // getCryptoObject gives null.
                    navigationResults.emit(
                        LoginNavigationEvent.UiError(
                            DefaultErrorState(
                                snackbarType = errorCode,
                            ),
                            forgeResult.node,
                        ),
                    )
                }

                else -> {
                    handleExceptions(forgeResult, true)
                }
            }
        }
    }

    /**
     * Every event is a data object carrying no fields; the node always comes through the separate
     * currentNode parameter of onUiEvent.
     */
    public sealed class UiEvent {
        public data object OnEnableBiometricsAccess : UiEvent()

        public data object OnEnablePinAccess : UiEvent()

        public data object OnMaybeLater : UiEvent()

        public data object OnTooManyBioAttempts : UiEvent()

        public data object RestartAuthTree : UiEvent()

        public data object OnBioSuccess : UiEvent()

        public data object OnBioSetupCancelled : UiEvent()
    }

    private companion object
}
