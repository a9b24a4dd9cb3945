/*
 * Collects the profile view model's login navigation events and hands each one to a
 * SnackbarEventCollector built from the given shared model, snackbar host, message strings and
 * navigation callback.
 */
package au.com.mivozo.marketplace.base.presentation.home.ui

import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.MutableState
import au.com.mivozo.marketplace.base.presentation.home.viewmodel.ProfileViewModel
import au.com.mivozo.marketplace.base.presentation.ipr.viewmodel.SharedViewModel
import app.onboarding.state.DefaultErrorState

internal suspend fun collectSnackbarEvents(
    model: ProfileViewModel,
    sharedModel: SharedViewModel,
    snackbarHostState: SnackbarHostState,
    networkMessage: String,
    actionLabel: String,
    genericMessage: String,
    tooManyAttemptsMessage: String,
    onNavigate: (SharedViewModel.NavigationEvent.Navigate) -> Unit,
    errorStateHolder: MutableState<DefaultErrorState>,
) {
    // Each call builds a fresh collector, and collect suspends until the flow completes or the
    // caller is cancelled. Events are handled in order and showing a snackbar suspends, so one
    // visible snackbar delays the next event. The collector writes into errorStateHolder, so any
    // reader of that state sees the latest DefaultErrorState it stored.
    model.loginNavigationEvents.collect(
        SnackbarEventCollector(
            sharedModel = sharedModel,
            snackbarHostState = snackbarHostState,
            networkMessage = networkMessage,
            actionLabel = actionLabel,
            genericMessage = genericMessage,
            tooManyAttemptsMessage = tooManyAttemptsMessage,
            onNavigate = onNavigate,
            errorStateHolder = errorStateHolder,
        ),
    )
}
