/*
 * Hosts a navigation destination that ignores system back, gets its own view model from Hilt, and
 * passes it to the screen along with the caller's shared view model; each navigation event the
 * screen emits is pushed onto the held controller by route.
 */
package login.navigation

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import au.com.mivozo.marketplace.base.presentation.ipr.viewmodel.EmailVerificationSentViewModel
import au.com.mivozo.marketplace.base.presentation.ipr.viewmodel.SharedViewModel

internal class EmailVerificationSentRoute(
    private val sharedViewModel: SharedViewModel,
    private val navController: NavHostController,
) {
    @Composable
    fun EmailVerificationSentContent(
        scope: AnimatedVisibilityScope,
        entry: NavBackStackEntry,
    ) {
        // Swallows the system back press on this screen
        BackHandler { }

        val localNavController = navController

        // With no owner given, hiltViewModel() scopes this view model to the current back stack
        // entry, so it lives as long as this destination stays on the stack.
        val accountViewModel: EmailVerificationSentViewModel =
            hiltViewModel()

        // Navigating by route alone pushes the new destination on top of this one without popping
        // it.
        EmailVerificationSentScreen(
            sharedViewModel = sharedViewModel,
            emailVerificationSentViewModel = accountViewModel,
            onNavigate = { navigate ->
                localNavController.navigate(navigate.route)
            },
        )
    }
}
