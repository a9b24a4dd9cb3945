/*
 * Builds the terms and conditions destination. It overrides system back, gets the screen's view
 * model from Hilt and hands navigation to a NavigateOnLoginEvent built around the controller.
 */
package login.navigation

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import au.com.mivozo.marketplace.base.presentation.ipr.viewmodel.SharedViewModel
import au.com.mivozo.marketplace.base.presentation.ipr.viewmodel.TermsAndConditionsViewModel

@Suppress("FunctionNaming", "ktlint:standard:function-naming")
internal class TermsAndConditionsRoute(
    private val sharedViewModel: SharedViewModel,
    private val navController: NavHostController,
) {
    @Composable
    fun AnimatedVisibilityScope.content(entry: NavBackStackEntry) {
        // System back is routed to EmptyBackHandlerB, so this entry is not popped by the default
        // back behaviour.
        BackHandler(onBack = EmptyBackHandlerB)
        val viewModel: TermsAndConditionsViewModel = hiltViewModel()
        // Navigation goes through a NavigateOnLoginEvent that wraps the same controller, not
        // through an inline route-push lambda like the other routes use.
        TermsAndConditionsScreen(
            viewModel,
            sharedViewModel,
            NavigateOnLoginEvent(navController),
        )
    }
}
