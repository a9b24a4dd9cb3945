/*
 * Turns a shared view model navigate event into a navigation to that event's route on the given
 * host controller.
 */
package login.navigation

import androidx.navigation.NavHostController
import au.com.mivozo.marketplace.base.presentation.ipr.viewmodel.SharedViewModel

internal class LoginFlowEventHandler(
    private val navHostController: NavHostController,
) : (SharedViewModel.NavigationEvent.Navigate) -> Unit {

    override fun invoke(navigateEvent: SharedViewModel.NavigationEvent.Navigate) {
        navHostController.navigate(navigateEvent.route)
    }
}
