/*
 * A composable that runs one PIN-or-biometric login step, using a PIN login view model for the
 * login logic and a shared view model for the current node and navigation. On start it gives the
 * shared view model's current node to the PIN view model. It then collects two event streams and,
 * if the biometric flag is set, shows a biometric prompt. Navigation events go to onNavigate or
 * stop the spinner. Login events update the shared node, the error UI, snackbars and haptics, or
 * trigger home navigation. PinLoginScreenContent draws the view-model state, and its callbacks
 * send user actions back to the two view models.
 */
package login.navigation

import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.FragmentActivity
import app.auth.callback.AuthErrorCode
import app.auth4.PinMode
import app.links.AppUrl
import app.onboarding.state.LoginNavigationEvent
import app.onboarding.state.PinErrorState
import app.res.StringResources
import app.ui.util.HapticUtils
import app.ui.util.authenticate2
import au.com.mivozo.marketplace.base.presentation.commonui.viewmodel.ViewModelDisposableEffect
import au.com.mivozo.marketplace.base.presentation.ipr.viewmodel.AuthEvent
import au.com.mivozo.marketplace.base.presentation.ipr.viewmodel.PinLoginViewModel
import au.com.mivozo.marketplace.base.presentation.ipr.viewmodel.SharedViewModel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

@Composable
internal fun BioOrPinLoginScreen(
    pinLoginViewModel: PinLoginViewModel,
    sharedViewModel: SharedViewModel,
    onBack: () -> Unit,
    onNavigate: (SharedViewModel.NavigationEvent.Navigate) -> Unit,
    pinLoginVariant: PinMode,
) {

    val pinLoginTitle by pinLoginViewModel.titleState
    val pinLoginMessage by pinLoginViewModel.messageState
    val shouldShowBit by pinLoginViewModel.pinEnabledState
    // The State object itself is remembered, not its value, so it is captured once and later
    // recompositions keep reading that same object through .value.
    val isLoading: State<Boolean> = remember { pinLoginViewModel.loadingState }
    var loadingStopped by remember { mutableStateOf(false) }
    // Keyed on the loading value, so every change clears loadingStopped. For example, isLoading is
    // true and StopLoading arrives, so the spinner hides. If isLoading then goes false and back to
    // true, the spinner shows again until another StopLoading.
    LaunchedEffect(isLoading.value) { loadingStopped = false }
    val shouldShowBioDialog by pinLoginViewModel.biometricFlagState
    val currentNode by sharedViewModel.getCurrentState()

    var pinUiState by remember { mutableStateOf(PinErrorState()) }
    val snackbarHostState = remember { SnackbarHostState() }
    val view = LocalView.current
    val haptics = LocalHapticFeedback.current
    // The cast throws if the host is not a FragmentActivity, and authenticate2 below is called on
    // this activity.
    val context = LocalContext.current as FragmentActivity
    val lifecycleOwner = LocalLifecycleOwner.current

    // Strings are resolved here because stringResource is composable and cannot be called inside
    // the coroutines below that show snackbars and the prompt.
    val okLabel = stringResource(id = android.R.string.ok)
    val networkMsg = stringResource(id = StringResources.noNetworkErrorMessage)
    val genericMsg = stringResource(id = StringResources.genericErrorMessage)
    val tooManyMsg = stringResource(id = StringResources.tooManyAttemptsMessage)

    // Biometric prompt strings
    val biometricTitle = stringResource(id = StringResources.biometricPromptTitle)
    val biometricSubtitle = stringResource(id = StringResources.biometricPromptSubtitle)
    val cancelText = stringResource(id = android.R.string.cancel)

    // The init step runs handleLoginNode with isFirstLogin set to true, using the node read from
    // the shared view model.
    ViewModelDisposableEffect(
        lifecycleOwner = lifecycleOwner,
        viewModel = pinLoginViewModel,
        init = {
            pinLoginViewModel.handleLoginNode(
                node = currentNode,
                pinMode = pinLoginVariant,
                isFirstLogin = true
            )
        }
    )

    // Keyed on a constant, so the effect starts once when the screen enters composition and is not
    // restarted by recomposition.
    LaunchedEffect(true) {
        // coroutineScope keeps the effect suspended while its three children run, and they are
        // cancelled together when the effect leaves composition.
        coroutineScope {

            launch {
                // A Navigate event is rebuilt with the same route and passed to onNavigate.
                // StopLoading only hides the spinner, as traced above.
                sharedViewModel.getNavigationState().collect { event ->
                    when(event) {
                        is SharedViewModel.NavigationEvent.Navigate -> onNavigate(
                            SharedViewModel.NavigationEvent.Navigate(
                                event.route
                            )
                        )

                        SharedViewModel.NavigationEvent.StopLoading -> {
                            loadingStopped = true
                        }
                    }
                }
            }

            launch {
                pinLoginViewModel.loginEvents.collect { event ->
                    when (event) {
                        is LoginNavigationEvent.UiError -> {
                            // When an error carries a node, that node becomes the shared current
                            // node and is handled again with isFirstLogin set to false. This
                            // happens before the haptic and the error display.
                            event.node?.let {
                                sharedViewModel.onStateUpdate(SharedViewModel.NodeEvent.UpdateCurrentNode(it))
                                pinLoginViewModel.handleLoginNode(it, pinMode = pinLoginVariant, isFirstLogin = false)
                            }
                            haptics.performHapticFeedback(HapticFeedbackType.LongPress)
                            // Only a PinErrorState replaces pinUiState. Any other state keeps the
                            // previous one, so the snackbar check below may use an older
                            // snackbarType.
                            when (val errorState = event.errorState) {
                                is PinErrorState -> pinUiState = errorState
                                else -> {
                                    //Do Nothing
                                }
                            }
                            when(pinUiState.snackbarType) {
                                // showSnackbar suspends until the snackbar is dismissed or its
                                // action is pressed, so this collector handles no further login
                                // events until then.
                                AuthErrorCode.NETWORK -> snackbarHostState.showSnackbar(networkMsg, okLabel)
                                AuthErrorCode.GENERIC ->snackbarHostState.showSnackbar(genericMsg, okLabel)
                                AuthErrorCode.TOO_MANY_BIOMETRIC_ATTEMPTS -> snackbarHostState.showSnackbar(tooManyMsg, okLabel)
                                else -> {
                                    //Do nothing
                                }
                            }

                        }

                        is LoginNavigationEvent.NodeSuccess -> {
                            HapticUtils.performConfirmHaptic(view)
                            // Success sets the current node with SetCurrentNode, while the error
                            // path uses UpdateCurrentNode.
                            sharedViewModel.onStateUpdate((SharedViewModel.NodeEvent.SetCurrentNode(event.node)))
                        }

                        LoginNavigationEvent.Login -> {
                            HapticUtils.performConfirmHaptic(view)
                            sharedViewModel.processUiEvent(SharedViewModel.UiEvent.NavigateHome)
                        }
                    }
                }
            }

            launch {
                // The flag is read only once, when the effect starts. If it is false then, no
                // prompt is shown later, because the effect never restarts.
                if (shouldShowBioDialog) {
                    val cryptoObject = pinLoginViewModel.getCryptoObject()

                    context.authenticate2(
                        cryptoObject,
                        onSuccess = { pinLoginViewModel.onAuthEvent(
                            AuthEvent.OnBioSuccess(currentNode)) },
                        onError = { pinLoginViewModel.onAuthEvent(AuthEvent.OnTooManyBioAttempts)},
                        title = biometricTitle,
                        subtitle = biometricSubtitle,
                        cancelText = cancelText
                    )
                }
            }

        }
    }

    // The spinner shows only while loading is true and no StopLoading has arrived since the
    // loading value last changed. The message state is passed in as qrCodeUrl.
    PinLoginScreenContent(
        onKeyPadAction = { pinLoginViewModel.onKeyPadAction(keyPadAction = it) },
        qrCodeUrl = pinLoginMessage,
        snackBarHostState = snackbarHostState,
        isLoading = isLoading.value && !loadingStopped,
        errorUiState = pinUiState,
        onStartOverButton = { pinLoginViewModel.onAuthEvent(AuthEvent.RestartAuthTree) },
        onViewBrandsButton = { sharedViewModel.processUiEvent(SharedViewModel.UiEvent.NavigateToUrl(AppUrl.OUR_BRANDS.toUri())) },
        onViewBrandsDialogDismiss = { pinLoginViewModel.onAuthEvent(AuthEvent.OnUserDeactivatedDialogDismiss) },
        onContactSunBrokerDialogDismiss = { pinLoginViewModel.onAuthEvent(AuthEvent.OnPinAttemptsExceeded(currentNode)) },
        onRingDialerClick = { sharedViewModel.processUiEvent(SharedViewModel.UiEvent.LaunchDialler) },
        onContactTeamDialogDismiss = { pinLoginViewModel.onAuthEvent(AuthEvent.OnUserLockedDialogDismiss) },
        onBackPressed = onBack,
        pinLoginTitle = pinLoginTitle,
        pinMode = pinLoginVariant,
        shouldShowBit = shouldShowBit,
        onCancelButtonClick = { pinLoginViewModel.onCancel() },
    )
}
