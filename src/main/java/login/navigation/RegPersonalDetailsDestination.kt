/*
 * Renders the personal registration details destination: Content blocks back presses, obtains a
 * RegPersonalDetailsViewModel from Hilt and passes it, with a Navigate handler and the shared view
 * model, to RegPersonalDetailsScreen.
 */
package login.navigation

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import au.com.mivozo.marketplace.base.presentation.ipr.viewmodel.RegPersonalDetailsViewModel
import au.com.mivozo.marketplace.base.presentation.ipr.viewmodel.SharedViewModel

internal class RegPersonalDetailsDestination(private val sharedViewModel: SharedViewModel,
                                    private val navController : NavHostController) {
    @Composable
    fun Content(scope: AnimatedVisibilityScope, entry: NavBackStackEntry) {
        val onBackPressed = {}

        // The empty callback makes the enabled BackHandler swallow system back presses on this
        // screen.
        BackHandler(onBack = onBackPressed)

        // Scoped to the current LocalViewModelStoreOwner, not to the back stack entry
        val viewModel = hiltViewModel<RegPersonalDetailsViewModel>()
        // Argument order differs from LoginWelcomeScreen: view model, then handler, then the
        // shared view model.
        RegPersonalDetailsScreen(viewModel, NavigateActionHandler(navController), sharedViewModel)
    }

    class NavigateActionHandler (val navController: NavHostController) : (SharedViewModel.NavigationEvent.Navigate) -> Unit {
        override fun invoke(event: SharedViewModel.NavigationEvent.Navigate) {
            // Forwards the event's route unchanged; an unregistered route makes navigate throw
            // IllegalArgumentException.
            navController.navigate(event.route)
        }
    }
}
