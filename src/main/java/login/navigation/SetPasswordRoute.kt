/*
 * Builds the set password destination. It disables system back, gets a SetPasswordViewModel from
 * Hilt and shows the password screen, pushing whatever route the screen reports.
 */
package login.navigation

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import au.com.mivozo.marketplace.base.presentation.ipr.viewmodel.SetPasswordViewModel
import au.com.mivozo.marketplace.base.presentation.ipr.viewmodel.SharedViewModel

internal class SetPasswordRoute(
    private val sharedViewModel: SharedViewModel,
    private val navController: NavHostController,
) {
    @Composable
    fun AnimatedVisibilityScope.content(entry: NavBackStackEntry) {
        BackHandler(onBack = SetPasswordBackHandler)
        val viewModel: SetPasswordViewModel = hiltViewModel()
        // The variant is always RESET_PASSWORD on this route. It is passed by position, so it must
        // stay third in the argument list.
        SetPasswordScreen(
            setPasswordViewModel = viewModel,
            sharedViewModel,
            SetPasswordViewModel.PasswordVariant.RESET_PASSWORD,
            onNavigate = { navController.navigate(it.route) },
        )
    }
}
