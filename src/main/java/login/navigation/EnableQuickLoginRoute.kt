/*
 * Hosts a navigation destination that ignores system back, gets its own view model from Hilt
 * scoped to the back stack entry, and shows the screen with the caller's shared view model,
 * pushing each emitted event's route onto the held controller.
 */
package login.navigation

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import au.com.mivozo.marketplace.base.presentation.ipr.viewmodel.EnableQuickLoginViewModel
import au.com.mivozo.marketplace.base.presentation.ipr.viewmodel.SharedViewModel

internal class EnableQuickLoginRoute(
    private val sharedViewModel: SharedViewModel,
    private val navController: NavHostController,
) {
    @Composable
    fun EnableQuickLoginContent(
        scope: AnimatedVisibilityScope,
        entry: NavBackStackEntry,
    ) {
        // Swallows the system back press on this screen
        BackHandler { }

        val localNavController = navController
        val viewModel: EnableQuickLoginViewModel =
            hiltViewModel()

        // This route always passes isFromElvaVo as true, and each navigation event pushes its
        // route without popping this destination.
        EnableQuickLoginScreen(
            enableQuickLoginViewModel = viewModel,
            sharedViewModel = sharedViewModel,
            onNavigate = { event ->
                localNavController.navigate(event.route)
            },
            isFromElvaVo = true,
        )
    }
}
