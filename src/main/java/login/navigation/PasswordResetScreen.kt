/*
 * Hosts the password reset destination, wiring the shared view model, a Hilt-provided reset view
 * model and route navigation into the email reset screen.
 */
package login.navigation

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import au.com.mivozo.marketplace.base.presentation.ipr.viewmodel.PasswordResetViewModel
import au.com.mivozo.marketplace.base.presentation.ipr.viewmodel.SharedViewModel

internal class PasswordResetScreen(
    private val sharedViewModel: SharedViewModel,
    private val navController: NavHostController
) {
    @Composable
    fun AnimatedVisibilityScope.Content(backStackEntry: NavBackStackEntry) {
        // Back presses are consumed by the no-op action, so the system back gesture does nothing
        // here.
        BackHandler(onBack = PasswordResetNoOpAction)

        // Only navigation events are wired here; no back callback is passed.
        PasswordResetEmailScreen(
            sharedViewModel = sharedViewModel,
            passwordResetViewModel = hiltViewModel<PasswordResetViewModel>(),
            onNavigate = { navController.navigate(it.route) }
        )
    }
}
