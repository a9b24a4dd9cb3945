/*
 * Starts the profile screen's background work in the given scope as four separate coroutines. One
 * runs collectSharedEvents with the navigation callback and the login status holder. One runs
 * collectProfileState with the PIN error holder. One runs collectSnackbarEvents with the snackbar
 * texts, the host state and the default error holder. The last may show the biometric prompt. The
 * function returns at once without waiting, and all four stay tied to the scope, so cancelling the
 * scope stops every one of them.
 */
package au.com.mivozo.marketplace.base.presentation.home.ui

import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.fragment.app.FragmentActivity
import app.onboarding.state.DefaultErrorState
import app.onboarding.state.PinErrorAction
import au.com.mivozo.marketplace.base.presentation.home.viewmodel.ProfileViewModel
import au.com.mivozo.marketplace.base.presentation.ipr.viewmodel.SharedViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.forgerock.android.auth.Node
import profile.ProfileState

internal fun ProfileScreenLaunchCoroutine(
    scope: CoroutineScope,
    sharedViewModel: SharedViewModel,
    onNavigate: (SharedViewModel.NavigationEvent.Navigate) -> Unit,
    loginStatusState: MutableState<State<Boolean>>,
    viewModel: ProfileViewModel,
    pinErrorState: MutableState<PinErrorAction>,
    snackbarHostState: SnackbarHostState,
    snackbarTitle: String,
    snackbarMessage: String,
    snackbarActionLabel: String,
    snackbarDismissLabel: String,
    defaultErrorState: MutableState<DefaultErrorState>,
    isBiometricsEnabled: Boolean,
    activity: FragmentActivity?,
    profileState: State<ProfileState>,
    promptTitle: String,
    promptSubtitle: String,
    promptDescription: String,
    promptNegativeText: String,
    errorState: MutableState<Node?>
) {
    // Each job has its own launch, so a collector that never finishes cannot block the others. The
    // launch order does not decide which one runs first.
    scope.launch {
        collectSharedEvents(sharedViewModel, onNavigate, loginStatusState)
    }
    scope.launch {
        collectProfileState(viewModel, pinErrorState)
    }
    scope.launch {
        collectSnackbarEvents(
            viewModel,
            sharedViewModel,
            snackbarHostState,
            snackbarTitle,
            snackbarMessage,
            snackbarActionLabel,
            snackbarDismissLabel,
            onNavigate,
            defaultErrorState
        )
    }
    // The prompt runs apart from the collectors, so waiting on it does not hold up navigation,
    // state or snackbar handling.
    scope.launch {
        ProfileScreenBiometricPromptCoroutine(
            isBiometricsEnabled,
            activity,
            profileState,
            viewModel,
            promptTitle,
            promptSubtitle,
            promptDescription,
            promptNegativeText,
            errorState
        )
    }
}
