/*
 * Shows the new-PIN screen in its profile-flow variant and connects its callbacks to the held
 * NavHostController, so forward events from the screen navigate to the event's route.
 */
package au.com.mivozo.marketplace.base.presentation.home.ui

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.auth4.AuthFlow
import au.com.mivozo.marketplace.base.presentation.ipr.viewmodel.EnableNewPinViewModel
import au.com.mivozo.marketplace.base.presentation.ipr.viewmodel.SharedViewModel
import login.navigation.EnableNewPinScreen

internal class EnableNewPinNavigation(
    private val sharedViewModel: SharedViewModel,
    private val navController: NavHostController
) {

    @Composable
    fun EnableNewPinNavigationContent(
        rowScope: AnimatedVisibilityScope,
        navBackStackEntry: NavBackStackEntry
    ) {
        // An enabled handler with an empty body consumes the system back press, so pressing back
        // leaves this screen in place.
        BackHandler(
            onBack = {
            }
        )
        val enableNewPinViewModel: EnableNewPinViewModel = hiltViewModel()
        EnableNewPinScreen(
            enableNewPinViewModel = enableNewPinViewModel,
            sharedViewModel = sharedViewModel,
            onNavigate = { navController.navigate(it.route) },
            onBack = { navController.navigate(IprRoute.ProfileRoute.route) },
            enableNewPinVariant = AuthFlow.PROFILE_FLOW
        )
    }

}
