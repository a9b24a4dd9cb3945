/*
 * Function object that wraps the held controller so it can be passed wherever a plain event
 * callback is expected.
 */
package au.com.mivozo.marketplace.base.presentation.home.ui

import androidx.navigation.NavHostController
import au.com.mivozo.marketplace.base.presentation.ipr.viewmodel.SharedViewModel

/** Navigates to the route of a [SharedViewModel.NavigationEvent.Navigate] event. */
internal class NavigateHomeOnEventAction(
    private val navController: NavHostController,
) : (SharedViewModel.NavigationEvent.Navigate) -> Unit {
    override fun invoke(event: SharedViewModel.NavigationEvent.Navigate) {
        // This uses the default navigation options, so a repeated event pushes another copy of the
        // route.
        navController.navigate(event.route)
    }
}
