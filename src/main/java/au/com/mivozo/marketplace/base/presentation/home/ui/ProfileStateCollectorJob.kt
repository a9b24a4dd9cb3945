/*
 * Copies every PIN error action that the profile view model emits into a Compose state, so
 * composables reading it recompose.
 */
package au.com.mivozo.marketplace.base.presentation.home.ui

import androidx.compose.runtime.MutableState
import au.com.mivozo.marketplace.base.presentation.home.viewmodel.ProfileViewModel
import kotlinx.coroutines.flow.collectLatest
import app.onboarding.state.PinErrorAction

internal suspend fun collectProfileState(
    model: ProfileViewModel,
    state: MutableState<PinErrorAction>,
) {
    // This suspends the caller until the flow completes or the coroutine is cancelled.
    model.pinErrorActions.collectLatest { state.value = it }
}
