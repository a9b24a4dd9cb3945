package login.navigation

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import au.com.mivozo.marketplace.base.presentation.ipr.viewmodel.EnableQuickLoginViewModel
import au.com.mivozo.marketplace.base.presentation.ipr.viewmodel.SharedViewModel

/**
 * Hosts the enable quick login prompt; its own view model is per entry, the shared one is not.
 */
class EnableQuickLoginScreen(
    private val sharedViewModel: SharedViewModel,
    private val navController: NavHostController
) {
    @Composable
    fun AnimatedVisibilityScope.Content(backStackEntry: NavBackStackEntry) {
        // Back presses are consumed and ignored while this screen shows.
        BackHandler(onBack = EnableQuickLoginNoOpAction)

        EnableQuickLoginScreen(
            viewModel = hiltViewModel<EnableQuickLoginViewModel>(),
            sharedViewModel = sharedViewModel,
            onNavigate = { navController.navigate(it.route) }
        )
    }
}
