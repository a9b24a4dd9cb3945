/*
 * Shows the password reset screen, using the shared view model and nav controller given at
 * construction. Content registers PasswordResetBackHandler so back presses are consumed and do
 * nothing. It then gets a PasswordResetViewModel from Hilt and passes it with the shared view
 * model to PasswordResetScreen, whose Navigate events go through NavigateOnAction2 to
 * controller.navigate.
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

internal class PasswordResetRoute(
    private val sharedViewModel: SharedViewModel,
    private val controller: NavHostController,
) {

    @Composable
    fun Content(
        animatedVisibilityScope: AnimatedVisibilityScope,
        backStackEntry: NavBackStackEntry,
    ) {
        // Block back navigation.
        BackHandler(onBack = PasswordResetBackHandler)

        // Scoped by Hilt to the current view-model store owner, so one instance is kept across
        // recompositions of this destination.
        val viewModel = hiltViewModel<PasswordResetViewModel>()

        PasswordResetScreen(
            passwordResetViewModel = viewModel,
            sharedViewModel = sharedViewModel,
            onNavigate = NavigateOnAction2(controller = controller),
        )
    }
}
