/*
 * Shows the profile screen with a back action that returns to a home destination, and uses two
 * controllers: navController handles back presses and hostController handles the screen's
 * navigation events. The navigation to home runs even when the pop finds nothing to remove.
 */
package au.com.mivozo.marketplace.base.presentation.home.ui

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import au.com.mivozo.marketplace.base.presentation.home.viewmodel.ProfileViewModel
import au.com.mivozo.marketplace.base.presentation.ipr.viewmodel.SharedViewModel
import app.res.ViewIds

class ProfileScreenWithBackNavigation(
    private val sharedViewModel: SharedViewModel,
    private val profileViewModel: ProfileViewModel,
    private val navController: NavController,
    private val hostController: NavHostController
) {

    @Composable
    fun ProfileScreenWithBackNavigationContent(
        rowScope: AnimatedVisibilityScope,
        navBackStackEntry: NavBackStackEntry
    ) {
        // Back first pops up to and including popToDestination, then navigates to the home
        // destination. If that destination is absent, popBackStack returns false and pops
        // nothing.
        BackHandler(
            onBack = {
                navController.popBackStack(ViewIds.popToDestination, true)
                navController.navigate(ViewIds.homeDestination)
            }
        )
        ProfileScreen(
            sharedViewModel = sharedViewModel,
            profileViewModel = profileViewModel
        ) {
            // Screen events go to hostController rather than navController, and each is pushed
            // with the default options; if the two are different controllers, back and forward
            // navigation act on separate back stacks.
            hostController.navigate(it.route)
        }
    }
}
