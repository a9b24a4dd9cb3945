/*
 * Shows the username and password login screen as an animated navigation destination.
 * UsernamePasswordLoginRoute keeps the shared view model and nav controller and forwards them to a
 * private composable extension. That extension resolves the screen's view model through Hilt from
 * the current ViewModelStoreOwner. It then routes each navigation request from the screen to the
 * controller.
 */
package login.navigation

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import au.com.mivozo.marketplace.base.presentation.ipr.viewmodel.SharedViewModel
import au.com.mivozo.marketplace.base.presentation.ipr.viewmodel.UsernamePasswordLoginViewModel

@Composable
private fun AnimatedVisibilityScope.UsernamePasswordLoginContent(
    sharedViewModel: SharedViewModel,
    navController: NavHostController,
    entry: NavBackStackEntry
) {
    // Swallows the system back press on this screen.
    BackHandler {}

    // Fails with this message instead of resolving a view model when no ViewModelStoreOwner is
    // available in composition.
    val viewModel = hiltViewModel<UsernamePasswordLoginViewModel>(
        checkNotNull(LocalViewModelStoreOwner.current) {
            "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
        }
    )

    // The screen has no back callback, so its only way out is through onNavigate.
    UsernamePasswordLoginScreen(
        usernamePasswordLoginViewModel = viewModel,
        sharedViewModel = sharedViewModel,
        onNavigate = { destination -> navController.navigate(destination.route) }
    )
}

/**
 * The username and password destination of the login graph.
 */
internal class UsernamePasswordLoginRoute(
    private val sharedViewModel: SharedViewModel,
    private val navController: NavHostController
) {
    @Composable
    fun Content(scope: AnimatedVisibilityScope, entry: NavBackStackEntry) {
        // Runs the private extension with the given scope as receiver, so the content composes
        // inside that scope.
        scope.UsernamePasswordLoginContent(sharedViewModel, navController, entry)
    }
}
