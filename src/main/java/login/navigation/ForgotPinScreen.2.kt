package login.navigation

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.auth.callback.AuthFlowType
import au.com.mivozo.marketplace.base.presentation.ipr.viewmodel.ForgotPinViewModel
import au.com.mivozo.marketplace.base.presentation.ipr.viewmodel.SharedViewModel

/**
 * Hosts forgot PIN inside login, so flowType is always LOGIN_FLOW here.
 */
class ForgotPinScreen(
    private val sharedViewModel: SharedViewModel,
    private val navController: NavHostController
) {
    @Composable
    fun AnimatedVisibilityScope.Content(backStackEntry: NavBackStackEntry) {
        // The no-op handler consumes system back, so back presses do nothing here.
        BackHandler(
            onBack = ForgotPinNoOpAction
        )

        ForgotPinScreen(
            viewModel = hiltViewModel<ForgotPinViewModel>(),
            sharedViewModel = sharedViewModel,
            onNavigate = { navController.navigate(it.route) },
            flowType = AuthFlowType.LOGIN_FLOW
        )
    }
}
