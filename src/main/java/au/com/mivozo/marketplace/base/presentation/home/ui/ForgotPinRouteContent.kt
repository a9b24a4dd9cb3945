/*
 * Shows the forgot-PIN screen as a navigation destination. The class holds the shared view model
 * and nav controller for the graph, and each composition gets its own ForgotPinViewModel. All
 * three are passed to ForgotPinScreen, which runs in the profile flow and navigates home through
 * NavigateHomeOnEventAction.
 */
package au.com.mivozo.marketplace.base.presentation.home.ui

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.auth.callback.AuthFlowType
import au.com.mivozo.marketplace.base.presentation.ipr.viewmodel.ForgotPinViewModel
import au.com.mivozo.marketplace.base.presentation.ipr.viewmodel.SharedViewModel
import login.navigation.ForgotPinScreen

internal class ForgotPinRouteContent(
    private val sharedViewModel: SharedViewModel,
    private val navController: NavHostController
){
    @Composable
    fun RenderForgotPin(
        animatedVisibilityScope: AnimatedVisibilityScope,
        backStackEntry: NavBackStackEntry,
    ){
        // Back presses are consumed while this screen is shown
        BackHandler{}
        // hiltViewModel() scopes this view model to the current back stack entry, so it survives
        // recomposition and is cleared when the entry is popped.
        val forgotPinViewModel: ForgotPinViewModel = hiltViewModel()
        ForgotPinScreen(
            forgotPinViewModel,
            sharedViewModel,
            NavigateHomeOnEventAction(navController),
            flowVariant = AuthFlowType.PROFILE_FLOW
        )
    }
}
