/*
 * Starts device provisioning for the current session once the screen's lifecycle reaches STARTED,
 * and draws a full-screen error or loading overlay above it. Inside that lifecycle block, two
 * collectors run alongside each other: one forwards shared navigation events to the caller, and
 * one turns provisioning results into haptic feedback plus either a shared-state update or a
 * stored error. Both collectors are launched before onProvision is called. Because all of this
 * sits inside repeatOnLifecycle, each return to STARTED restarts the collectors and calls
 * onProvision again.
 */
package login.navigation

import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.links.AppUrl
import app.onboarding.state.DefaultErrorState
import app.onboarding.state.LoginNavigationEvent
import app.ui.util.HapticUtils
import au.com.mivozo.marketplace.base.presentation.ipr.viewmodel.DeviceProvisioningViewModel
import au.com.mivozo.marketplace.base.presentation.ipr.viewmodel.SharedViewModel
import commonui.ErrorScreen
import commonui.LoadingProgressOverlay
import commonui.NoNetworkErrorScreen
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

@Composable
internal fun DeviceProvisioningScreen(
    deviceProvisioningViewModel: DeviceProvisioningViewModel,
    sharedViewModel: SharedViewModel,
    onNavigate: (SharedViewModel.NavigationEvent.Navigate) -> Unit,
) {
    val view = LocalView.current
    val lifecycleOwner = LocalLifecycleOwner.current
    // Remembered across recompositions and replaced only by UiError results whose error state is a
    // DefaultErrorState. It starts as a fresh DefaultErrorState.
    val uiState = remember { mutableStateOf(DefaultErrorState()) }
    val sessionState = sharedViewModel.getCurrentState()
    val isLoading by deviceProvisioningViewModel.isLoading.collectAsState()

    // Keyed on Unit, so the effect is launched once per composition of this screen, not on each
    // recomposition.
    LaunchedEffect(Unit) {
        lifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            // coroutineScope keeps the block suspended until both collectors finish, so leaving
            // STARTED cancels them together.
            coroutineScope {
                launch {
                    sharedViewModel.getNavigationState().collect { navEvent ->
                        when(navEvent) {
                            is SharedViewModel.NavigationEvent.Navigate -> {
                                // Only the route is passed on, wrapped in a new Navigate event.
                                onNavigate(
                                    SharedViewModel.NavigationEvent.Navigate(navEvent.route)
                                )
                            }
                            // StopLoading needs no handling on this screen.
                            SharedViewModel.NavigationEvent.StopLoading -> {}
                        }
                    }
                }

                launch {
                    deviceProvisioningViewModel.results.collect { result ->
                        when(result) {
                            is LoginNavigationEvent.NodeSuccess -> {
                                HapticUtils.performConfirmHaptic(view)
                                // On success the provisioned node becomes the current node in the
                                // shared view model.
                                sharedViewModel.onStateUpdate(
                                    SharedViewModel.NodeEvent.SetCurrentNode(
                                        result.node
                                    )
                                )
                            }
                            is LoginNavigationEvent.UiError -> {
                                HapticUtils.performRejectHaptic(view)
                                val uiError = result.errorState
                                // Error states of any other type are ignored, leaving the previous
                                // uiState in place.
                                if (uiError is DefaultErrorState) {
                                    uiState.value = uiError
                                }
                            }
                            else -> {}
                        }
                    }
                }

                // The session value is read when this line runs, so every restart of the lifecycle
                // block provisions with the session's current value.
                deviceProvisioningViewModel.onProvision(sessionState.value)
            }
        }

    }

    // When there is no full-screen error and nothing is loading, this screen draws nothing of its
    // own.
    if(uiState.value.hasFullscreenError || isLoading) {
        DeviceProvisioningError(
            uiState.value,
            isLoading,{
                // Both error screens share these two callbacks: retry provisioning, or open the
                // brands URL through the shared view model.
                deviceProvisioningViewModel.restart()
            }, {
                sharedViewModel.processUiEvent(
                    SharedViewModel.UiEvent.NavigateToUrl(
                        AppUrl.OUR_BRANDS.toUri()
                    )
                )
            }
        )
    }


}

/**
 * Chooses what to show in a fixed order: the network error first, then the generic error,
 * otherwise the loading overlay. If both error flags are true, for example, only
 * NoNetworkErrorScreen appears.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
private fun DeviceProvisioningError(
    errorState: DefaultErrorState,
    isLoading: Boolean,
    onRestart: () -> Unit,
    onOurBrands: () -> Unit,
) {
    Scaffold(
        modifier = Modifier
            .semantics {
                // Exposes test tags as resource IDs so UI automation tools can find these
                // elements. This API needs the ExperimentalComposeUiApi opt-in.
                testTagsAsResourceId = true
            },
        content = { paddingValues ->
            val topPadding = paddingValues.calculateTopPadding()
            when {
                errorState.showFullscreenNetworkError -> {
                    NoNetworkErrorScreen(
                        onTryAgain = onRestart,
                        onVisitWebsite = onOurBrands
                    )
                }
                errorState.showFullscreenGenericError ->
                    ErrorScreen(
                        onTryAgain = onRestart,
                        onVisitWebsite = onOurBrands
                    )
                else -> {
                    // This branch is reached only when neither error flag is set, so the overlay's
                    // visibility follows isLoading.
                    LoadingProgressOverlay(show = isLoading)
                }
            }
        }
    )

}
