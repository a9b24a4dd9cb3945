/*
 * Renders the PIN login screen in existing-PIN mode as a navigation destination. It passes the
 * shared view model through and turns each of its navigate events into a route navigation on the
 * host controller.
 */
package login.navigation

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.auth4.PinMode
import au.com.mivozo.marketplace.base.presentation.ipr.viewmodel.PinLoginViewModel
import au.com.mivozo.marketplace.base.presentation.ipr.viewmodel.SharedViewModel

internal class ExistingPinScreen(
    private val sharedViewModel: SharedViewModel,
    private val navHostController: NavHostController,
) : @Composable (AnimatedVisibilityScope, NavBackStackEntry) -> Unit {

    @Composable
    override fun invoke(animVisScope: AnimatedVisibilityScope, navBackStackEntry: NavBackStackEntry) {
        // The empty handler consumes system back presses, so pressing back does nothing while this
        // screen is composed.
        BackHandler {}
        // Throws IllegalStateException when no owner is in scope, and the PIN view model is
        // created or reused within this owner.
        val viewModelStoreOwner = LocalViewModelStoreOwner.current
            ?: error("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
        // Like the back handler, onBack does nothing here.
        PinLoginScreen(
            pinLoginViewModel = hiltViewModel<PinLoginViewModel>(viewModelStoreOwner),
            sharedViewModel = sharedViewModel,
            onBack = {},
            onNavigate = { navigateEvent: SharedViewModel.NavigationEvent.Navigate ->
                navHostController.navigate(navigateEvent.route)
            },
            pinLoginVariant = PinMode.EXISTING_PIN,
        )
    }
}
