/*
 * Hosts the password login destination: the shared view model and navigation controller come from
 * the constructor, while the login and wallpaper view models are obtained through Hilt when
 * Content composes.
 */
package login.navigation

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import au.com.mivozo.marketplace.base.presentation.commonui.viewmodel.WallpaperViewModel
import au.com.mivozo.marketplace.base.presentation.ipr.viewmodel.PasswordLoginViewModel
import au.com.mivozo.marketplace.base.presentation.ipr.viewmodel.SharedViewModel

internal class PasswordLoginScreen(
    private val sharedViewModel: SharedViewModel,
    private val navController: NavHostController
) {
    @Composable
    fun AnimatedVisibilityScope.Content(backStackEntry: NavBackStackEntry) {
        // The empty handler consumes system back presses, so they do not leave this screen.
        BackHandler(onBack = { })

        // Navigate events go to their route, while the screen's own back action navigates to the
        // welcome route.
        PasswordLoginScreen(
            passwordLoginViewModel = hiltViewModel<PasswordLoginViewModel>(),
            wallpaperViewModel = hiltViewModel<WallpaperViewModel>(),
            sharedViewModel = sharedViewModel,
            onNavigate = { navController.navigate(it.route) },
            onBack = { navController.navigate(ScreenRoute.LoginWelcomeRoute.name) }
        )
    }
}
