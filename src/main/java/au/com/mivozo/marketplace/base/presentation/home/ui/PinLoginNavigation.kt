/*
 * Hosts the PIN login screen for its navigation destination, combining a per-entry Hilt view model
 * with the shared view model. System back is swallowed, the screen's own back callback goes to the
 * profile route, and any other outcome navigates to whatever route the screen reports.
 */
package au.com.mivozo.marketplace.base.presentation.home.ui

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.auth4.PinMode
import au.com.mivozo.marketplace.base.presentation.ipr.viewmodel.PinLoginViewModel
import au.com.mivozo.marketplace.base.presentation.ipr.viewmodel.SharedViewModel
import login.navigation.PinLoginScreen

internal class PinLoginNavigation(
    private val model: SharedViewModel,
    private val controller: NavHostController,
) {
    @Composable
    fun AnimatedVisibilityScope.PinLoginContent(backStackEntry: NavBackStackEntry) {
        // Passing the no-op object means system back does nothing here, so leaving goes only
        // through the screen's callbacks.
        BackHandler(onBack = PinLoginBackHandler)
        val hsm = hiltViewModel<PinLoginViewModel>()
        PinLoginScreen(hsm, model,
            onBack = {
                controller.navigate(IprRoute.ProfileRoute.route)
            },
            onNavigate = { controller.navigate(it.route) },
            pinLoginVariant = PinMode.EXISTING_PIN_OPTS,
        )
    }

}
