/*
 * Turns each SharedViewModel Navigate event into controller.navigate(event.route).
 * PasswordResetRoute gives this to PasswordResetScreen as its onNavigate function.
 */
package login.navigation

import androidx.navigation.NavHostController

import au.com.mivozo.marketplace.base.presentation.ipr.viewmodel.SharedViewModel

// Forwards navigation events to the NavHost.
internal class NavigateOnAction2(
    private val controller: NavHostController,
) : (SharedViewModel.NavigationEvent.Navigate) -> Unit {

    override fun invoke(event: SharedViewModel.NavigationEvent.Navigate) {
        controller.navigate(event.route)
    }
}
