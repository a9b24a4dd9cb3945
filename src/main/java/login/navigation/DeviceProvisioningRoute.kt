/*
 * Builds the device provisioning destination. On each composition it blocks system back, gets the
 * screen's view model from Hilt and passes each navigation request from the screen to the
 * controller as a push of that request's route.
 */
package login.navigation

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import au.com.mivozo.marketplace.base.presentation.ipr.viewmodel.DeviceProvisioningViewModel
import au.com.mivozo.marketplace.base.presentation.ipr.viewmodel.SharedViewModel

@Suppress("FunctionNaming", "ktlint:standard:function-naming")
internal class DeviceProvisioningRoute(
    private val sharedViewModel: SharedViewModel,
    private val navController: NavHostController,
) {
    @Composable
    fun AnimatedVisibilityScope.content(entry: NavBackStackEntry) {
        // It is composed before the screen, so any enabled back handler that the screen registers
        // later takes precedence over this one.
        BackHandler(onBack = DeviceProvisioningBackHandler)
        val viewModel: DeviceProvisioningViewModel = hiltViewModel()
        // Each request is pushed with no pop options, so the earlier entries stay on the back
        // stack below the new one.
        DeviceProvisioningScreen(
            deviceProvisioningViewModel = viewModel,
            sharedViewModel,
            onNavigate = { navController.navigate(it.route) },
        )
    }
}
