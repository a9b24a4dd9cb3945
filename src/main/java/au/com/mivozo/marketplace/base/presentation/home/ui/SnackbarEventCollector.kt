/*
 * Handles login navigation events. On a UI error it updates the shared model's current node and
 * the stored error state, then shows a snackbar chosen by the error code. A node success sets the
 * shared current node, and a profile request navigates to the profile route. The error holder is
 * shared state that is read after it may have been written, so an error state that is not a
 * DefaultErrorState leaves the earlier one in place, and the snackbar then reflects that older
 * error. Messages and the action label arrive already resolved as strings.
 */
package au.com.mivozo.marketplace.base.presentation.home.ui

import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.MutableState
import app.auth.callback.AuthErrorCode
import au.com.mivozo.marketplace.base.presentation.ipr.viewmodel.SharedViewModel
import kotlinx.coroutines.flow.FlowCollector
import app.onboarding.state.DefaultErrorState
import app.onboarding.state.LoginNavigationEvent

internal class SnackbarEventCollector(
    private val sharedModel: SharedViewModel,
    private val snackbarHostState: SnackbarHostState,
    private val networkMessage: String,
    private val actionLabel: String,
    private val genericMessage: String,
    private val tooManyAttemptsMessage: String,
    private val onNavigate: (SharedViewModel.NavigationEvent.Navigate) -> Unit,
    private val errorStateHolder: MutableState<DefaultErrorState>,
) : FlowCollector<LoginNavigationEvent> {
    override suspend fun emit(value: LoginNavigationEvent) {
        // Any event other than these three kinds is ignored.
        when (value) {
            is LoginNavigationEvent.UiError -> {
                // A null node skips the update, so the shared model keeps the node it already
                // holds.
                value.node?.let { sharedModel.onStateUpdate(SharedViewModel.NodeEvent.UpdateCurrentNode(it)) }
                val current = value.errorState
                if (current is DefaultErrorState)
                    errorStateHolder.value = current
                // The snackbar message depends on the kind of error held in the current state
                when (errorStateHolder.value.snackbarType) {
                    // showSnackbar suspends until the snackbar is dismissed or its action is
                    // pressed, so later events wait behind it in this collector.
                    AuthErrorCode.NETWORK -> snackbarHostState.showSnackbar(networkMessage, actionLabel)
                    AuthErrorCode.GENERIC -> snackbarHostState.showSnackbar(genericMessage, actionLabel)
                    AuthErrorCode.TOO_MANY_BIOMETRIC_ATTEMPTS ->
                        snackbarHostState.showSnackbar(tooManyAttemptsMessage, actionLabel)
                    else -> {}
                }
            }

            is LoginNavigationEvent.NodeSuccess -> sharedModel.onStateUpdate(SharedViewModel.NodeEvent.SetCurrentNode(value.node))
            is LoginNavigationEvent.NavigateToProfile ->
                onNavigate(SharedViewModel.NavigationEvent.Navigate(IprRoute.ProfileRoute.route))

            else -> {}
        }
    }
}
