package login.navigation

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.createHiltViewModelFactory
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.auth4.PinMode
import au.com.mivozo.marketplace.base.presentation.ipr.viewmodel.PinLoginViewModel
import au.com.mivozo.marketplace.base.presentation.ipr.viewmodel.SharedViewModel

/**
 * Shows the PIN login in LOGIN_PIN mode. The caller supplies the shared view model, so every
 * screen given it sees one instance.
 */
internal class PinLoginScreen(
    private val sharedViewModel: SharedViewModel,
    private val navHostController: NavHostController,
) : @Composable (AnimatedVisibilityScope, NavBackStackEntry) -> Unit {

    @Composable
    override fun invoke(animVisScope: AnimatedVisibilityScope, navBackStackEntry: NavBackStackEntry) {
        // The empty handler consumes system back, so back cannot pop this screen.
        BackHandler {}
        // Throws IllegalStateException if composed with no owner.
        val viewModelStoreOwner = LocalViewModelStoreOwner.current
            ?: error("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
        PinLoginScreen(
            viewModel = viewModel<PinLoginViewModel>(viewModelStoreOwner, factory = createHiltViewModelFactory(viewModelStoreOwner)),
            sharedViewModel = sharedViewModel,
            onForgotPin = { navHostController.navigate(LoginRoutes.AuthRoutes.ForgotPasswordRoute.name) },
            onNavigate = { navigateEvent: SharedViewModel.NavigationEvent.Navigate ->
                navHostController.navigate(navigateEvent.route)
            },
            pinMode = PinMode.LOGIN_PIN,
        )
    }
}
