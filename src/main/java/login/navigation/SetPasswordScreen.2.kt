package login.navigation

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.createHiltViewModelFactory
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import au.com.mivozo.marketplace.base.presentation.ipr.viewmodel.SetPasswordViewModel
import au.com.mivozo.marketplace.base.presentation.ipr.viewmodel.SharedViewModel

/**
 * Shows the form with the SET_PASSWORD variant. Each navigation event pushes its route onto the
 * back stack.
 */
internal class SetPasswordScreen(
    private val sharedViewModel: SharedViewModel,
    private val navHostController: NavHostController,
) : @Composable (AnimatedVisibilityScope, NavBackStackEntry) -> Unit {

    @Composable
    override fun invoke(animVisScope: AnimatedVisibilityScope, navBackStackEntry: NavBackStackEntry) {
        // The empty handler swallows system back while this screen is composed, so the user cannot
        // go back.
        BackHandler {  }
        // Fails with IllegalStateException if no owner is provided.
        val viewModelStoreOwner = LocalViewModelStoreOwner.current
            ?: error("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
        SetPasswordScreen(
            viewModel = viewModel<SetPasswordViewModel>(viewModelStoreOwner, factory = createHiltViewModelFactory(viewModelStoreOwner)),
            sharedViewModel = sharedViewModel,
            passwordVariant = SetPasswordViewModel.PasswordVariant.SET_PASSWORD,
        ) { navigateEvent: SharedViewModel.NavigationEvent.Navigate ->
            navHostController.navigate(navigateEvent.route)
        }
    }
}
