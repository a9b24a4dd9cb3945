/*
 * Adapts a NavHostController into a callback that navigates to the route carried by each Navigate
 * event.
 */
package login.navigation

import androidx.navigation.NavHostController
import au.com.mivozo.marketplace.base.presentation.ipr.viewmodel.SharedViewModel

internal fun NavigateOnLoginEvent(controller: NavHostController): (SharedViewModel.NavigationEvent.Navigate) -> Unit =
    { destination -> controller.navigate(destination.route) }
