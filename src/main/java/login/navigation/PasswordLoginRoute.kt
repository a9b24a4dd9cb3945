/*
 * Shows the biometrics-or-password login screen as an animated navigation destination.
 * PasswordLoginRoute keeps the shared view model and nav controller and hands them to a private
 * composable extension. That extension resolves two Hilt view models from the current
 * ViewModelStoreOwner and passes them to BioOrPasswordLoginScreen. Navigation requests from the
 * screen go to the controller by route.
 */
package login.navigation

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import au.com.mivozo.marketplace.base.presentation.commonui.viewmodel.WallpaperViewModel
import au.com.mivozo.marketplace.base.presentation.ipr.viewmodel.PasswordLoginViewModel
import au.com.mivozo.marketplace.base.presentation.ipr.viewmodel.SharedViewModel

@Composable
private fun AnimatedVisibilityScope.PasswordLoginContent(
    sharedViewModel: SharedViewModel,
    navController: NavHostController,
    entry: NavBackStackEntry
) {
    // Swallows the system back press on this screen.
    BackHandler {}

    // checkNotNull throws IllegalStateException with this message when the composition provides no
    // owner, so hiltViewModel never receives null.
    val viewModel = hiltViewModel<PasswordLoginViewModel>(
        viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
            "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
        }
    )
    // Resolved from the same owner as the login view model, so both share that owner's lifetime.
    val wallpaperViewModel = hiltViewModel<WallpaperViewModel>(
        viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
            "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
        }
    )

    // The screen's back action calls navigate on the welcome route's name, which adds a
    // destination to the stack rather than popping this one.
    BioOrPasswordLoginScreen(
        passwordViewModel = viewModel,
        wallpaperViewModel = wallpaperViewModel,
        sharedViewModel = sharedViewModel,
        onNavigate = { destination -> navController.navigate(destination.route) },
        onBack = {
            navController.navigate(ScreenRoute.LoginWelcomeRoute.name)
        }
    )
}

/**
 * The biometrics-or-password destination of the login graph.
 */
internal class PasswordLoginRoute(
    private val sharedViewModel: SharedViewModel,
    private val navController: NavHostController
) {
    @Composable
    fun Content(scope: AnimatedVisibilityScope, entry: NavBackStackEntry) {
        // The scope becomes the receiver, so the content runs inside this destination's animated
        // visibility scope.
        scope.PasswordLoginContent(sharedViewModel, navController, entry)
    }
}
