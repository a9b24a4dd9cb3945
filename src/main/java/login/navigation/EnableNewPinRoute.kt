/*
 * Shows the enable-new-PIN screen for the AuthFlow.MOB_AUTH_OPTS_FLOW variant. Content registers
 * EmptyBackCallback so back presses do nothing, and gets an EnableNewPinViewModel from Hilt. It
 * passes that and the shared view model to EnableNewPinScreen, whose onNavigate is a
 * NavigateOnAction sending each Navigate event's route to the controller given at construction.
 */
package login.navigation

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import app.auth4.AuthFlow
import au.com.mivozo.marketplace.base.presentation.ipr.viewmodel.EnableNewPinViewModel
import au.com.mivozo.marketplace.base.presentation.ipr.viewmodel.SharedViewModel

internal class EnableNewPinRoute(
    private val sharedViewModel: SharedViewModel,
    private val controller: NavHostController,
) {

    @Composable
    fun Content(
        animatedVisibilityScope: AnimatedVisibilityScope,
        backStackEntry: NavBackStackEntry,
    ) {
        // Block back navigation.
        BackHandler(onBack = EmptyBackCallback)

        val viewModel = hiltViewModel<EnableNewPinViewModel>()

        EnableNewPinScreen(
            enableNewPinViewModel = viewModel,
            sharedViewModel = sharedViewModel,
            onNavigate = NavigateOnAction(controller = controller),
            enableNewPinVariant = AuthFlow.MOB_AUTH_OPTS_FLOW,
        )
    }
}
