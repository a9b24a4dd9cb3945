/*
 * Wraps a navigation controller as a function object, so any Navigate event can be handled by
 * navigating straight to the route the event carries.
 */
package login.navigation

import androidx.navigation.NavHostController
import au.com.mivozo.marketplace.base.presentation.ipr.viewmodel.SharedViewModel

/**
 * Navigate callback for SharedViewModel.NavigationEvent.Navigate.
 */
internal class LoginFlowNavigateAction(private val navController: NavHostController) :
    (SharedViewModel.NavigationEvent.Navigate) -> Unit {
    override fun invoke(event: SharedViewModel.NavigationEvent.Navigate) {
        navController.navigate(event.route)
    }
}
