/*
 * Renders the developer settings screen for one navigation destination. Both the system back
 * gesture and the screen's own close callback send the user to the profile route.
 */
package au.com.mivozo.marketplace.base.presentation.home.ui

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.devsettings.ui.DevelopSettingsScreen

internal class NavigateRouteNavigation(
    private val controller: NavHostController,
) {
    @Composable
    fun AnimatedVisibilityScope.NavigateRouteContent(backStackEntry: NavBackStackEntry) {
        // Back navigates forward to the profile route rather than popping this entry, so each back
        // press adds that route to the stack.
        BackHandler {
            controller.navigate(IprRoute.ProfileRoute.route)
        }
        DevelopSettingsScreen {
            controller.navigate(IprRoute.ProfileRoute.route)
        }
    }
}
