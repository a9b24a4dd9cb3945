/*
 * Shows the profile screen as a navigation destination, passes it the held shared and profile view
 * models, and sends its navigation events through the held NavHostController.
 */
package au.com.mivozo.marketplace.base.presentation.home.ui

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import au.com.mivozo.marketplace.base.presentation.home.viewmodel.ProfileViewModel
import au.com.mivozo.marketplace.base.presentation.ipr.viewmodel.SharedViewModel

class ProfileScreenNavigation(
    private val sharedViewModel: SharedViewModel,
    private val profileViewModel: ProfileViewModel,
    private val navController: NavHostController
) {


    @Composable
    fun ProfileScreenNavigationContent(
        rowScope: AnimatedVisibilityScope,
        navBackStackEntry: NavBackStackEntry
    ) {
        // The empty handler consumes the system back press, so this destination stays shown.
        BackHandler(
            onBack = {
            }
        )
        ProfileScreen(
            sharedViewModel = sharedViewModel,
            profileViewModel = profileViewModel
        ) {
            // Each event's route is pushed with the default navigation options.
            navController.navigate(it.route)
        }
    }
}
