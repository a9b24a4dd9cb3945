/*
 * Renders the login welcome destination. Content blocks the back press and obtains
 * LoginWelcomeViewModel and WallpaperViewModel from Hilt, scoped to the given back stack entry. It
 * then passes them, with the shared view model and a Navigate handler, to LoginWelcomeScreen.
 */
package login.navigation

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import au.com.mivozo.marketplace.base.presentation.commonui.viewmodel.WallpaperViewModel
import au.com.mivozo.marketplace.base.presentation.ipr.viewmodel.LoginWelcomeViewModel
import au.com.mivozo.marketplace.base.presentation.ipr.viewmodel.SharedViewModel

internal class LoginWelcomeDestination(private val sharedViewModel: SharedViewModel,
                              private val navController : NavHostController) {
    @Composable
    fun Content(scope: AnimatedVisibilityScope, entry: NavBackStackEntry) {
        // An empty lambda handed to an enabled BackHandler consumes system back presses, so back
        // does nothing on this screen.
        val onBackPressed = {}
        BackHandler(onBack = onBackPressed)
        // Keyed to the entry, so these view models live as long as this back stack entry.
        val loginWelcomeViewModel = hiltViewModel<LoginWelcomeViewModel>(entry)
        val wallpaperViewModel = hiltViewModel<WallpaperViewModel>(entry)
        LoginWelcomeScreen(loginWelcomeViewModel, wallpaperViewModel, sharedViewModel , NavigateActionHandler(navController))
    }

    class NavigateActionHandler (val navController: NavHostController) : (SharedViewModel.NavigationEvent.Navigate) -> Unit {
        override fun invoke(event: SharedViewModel.NavigationEvent.Navigate) {
            // The event's route goes straight to navigate, so it must be a route string registered
            // in the graph, or navigate throws IllegalArgumentException.
            navController.navigate(event.route)
        }
    }
}
