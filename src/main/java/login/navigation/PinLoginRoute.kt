/*
 * Builds the PIN login destination. It disables system back, gets a PinLoginViewModel from the
 * current view model store owner and shows the PIN screen in login mode, with the screen's
 * callbacks turned into controller navigation.
 */
package login.navigation

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.auth4.PinMode
import au.com.mivozo.marketplace.base.presentation.ipr.viewmodel.PinLoginViewModel
import au.com.mivozo.marketplace.base.presentation.ipr.viewmodel.SharedViewModel

@Suppress("FunctionNaming", "ktlint:standard:function-naming")
internal class PinLoginRoute(
    private val sharedViewModel: SharedViewModel,
    private val navController: NavHostController,
) {
    @Composable
    fun AnimatedVisibilityScope.content(entry: NavBackStackEntry) {
        // System back does nothing here, so the screen's onBack callback is the only way to leave
        // through the welcome route.
        BackHandler(onBack = PinLoginBackHandler)
        // The view model lives as long as its store owner, not this composition, so its state
        // survives recomposition.
        val viewModel: PinLoginViewModel = hiltViewModel()
        // Runs in LOGIN_PIN mode. Forgot password pushes the login welcome route, and PIN setup pushes
        // whatever route the screen passes back.
        PinLoginScreen(
            pinLoginViewModel = viewModel,
            sharedViewModel,
            onBack = { navController.navigate(ScreenRoute.LoginWelcomeRoute.name) },
            onNavigate = { navController.navigate(it.route) },
            pinLoginVariant = PinMode.LOGIN_PIN,
        )
    }
}
