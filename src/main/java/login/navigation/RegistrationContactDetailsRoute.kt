/*
 * Shows the registration contact details screen as an animated navigation destination.
 * RegistrationContactDetailsRoute keeps the shared view model and nav controller and passes them
 * to a private composable extension. That extension resolves the screen's view model through Hilt
 * and forwards navigation events to the controller by route.
 */
package login.navigation

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import au.com.mivozo.marketplace.base.presentation.ipr.viewmodel.RegistrationContactDetailsViewModel
import au.com.mivozo.marketplace.base.presentation.ipr.viewmodel.SharedViewModel

@Composable
private fun AnimatedVisibilityScope.RegistrationContactDetailsContent(
    sharedViewModel: SharedViewModel,
    navController: NavHostController,
    entry: NavBackStackEntry
) {
    // Swallows the system back press on this screen.
    BackHandler {}
    // The owner is passed positionally as the first argument, and checkNotNull fails with this
    // message when none is provided.
    val viewModel = hiltViewModel<RegistrationContactDetailsViewModel>(
        checkNotNull(LocalViewModelStoreOwner.current) {
            "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
        }
    )
    RegistrationContactDetailsScreen(
        model = viewModel,
        sharedViewModel = sharedViewModel,
        onNavigate = { destination -> navController.navigate(destination.route) }
    )
}

/**
 * The contact details destination of the registration graph.
 */
internal class RegistrationContactDetailsRoute(
    private val sharedViewModel: SharedViewModel,
    private val navController: NavHostController
) {
    @Composable
    fun RegistrationContactDetailsContent(scope: AnimatedVisibilityScope, entry: NavBackStackEntry) {
        // The explicit scope receiver and three arguments select the private extension here, not
        // this two-parameter member, so the call does not recurse.
        scope.RegistrationContactDetailsContent(sharedViewModel, navController, entry)
    }
}
