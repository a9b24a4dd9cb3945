/*
 * Shows the set-password screen in its assisted password change variant, using the shared view
 * model and nav controller given at construction. Content first blocks back presses. It then gets
 * a screen-level view model from Hilt and passes it, the shared view model, the fixed variant and
 * a handler built on the same controller to SetPasswordScreen.
 */
package login.navigation

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import au.com.mivozo.marketplace.base.presentation.ipr.viewmodel.SetPasswordViewModel
import au.com.mivozo.marketplace.base.presentation.ipr.viewmodel.SharedViewModel

internal class AssistedSetPasswordRoute(
    private val sharedViewModel: SharedViewModel,
    private val controller: NavHostController,
) {

    @Composable
    fun Content(
        animatedVisibilityScope: AnimatedVisibilityScope,
        backStackEntry: NavBackStackEntry,
    ) {
        // Block back navigation: back presses are consumed with a no-op.
        BackHandler {}

        // Hilt resolves this against the current view-model store owner, so recompositions reuse
        // one instance rather than creating a new one.
        val viewModel = hiltViewModel<SetPasswordViewModel>()

        SetPasswordScreen(
            setPasswordViewModel = viewModel,
            sharedViewModel = sharedViewModel,
            passwordVariant = SetPasswordViewModel.PasswordVariant.ASSISTED_PASSWORD_CHANGE,
            onNavigate = LoginFlowEventHandler(navHostController = controller),
        )
    }
}
