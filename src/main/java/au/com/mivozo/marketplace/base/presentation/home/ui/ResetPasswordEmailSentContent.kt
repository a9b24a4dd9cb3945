/*
 * Shows the password-reset email-sent screen with system back swallowed, so the user can leave
 * only through the screen's own navigation requests, which go to the inner profile controller.
 */
package au.com.mivozo.marketplace.base.presentation.home.ui

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import au.com.mivozo.marketplace.base.presentation.ipr.viewmodel.PasswordResetViewModel
import au.com.mivozo.marketplace.base.presentation.ipr.viewmodel.SharedViewModel
import login.navigation.PasswordResetEmailScreen

internal class ResetPasswordEmailSentContent(
    private val sharedViewModel: SharedViewModel,
    private val controller: NavHostController
)  {
    @Composable
    fun Content() {
        BackHandler {
            //ignore this back press
        }
        // Resolved through Hilt from the current view model store owner, which inside a nav
        // destination is its back stack entry.
        val passwordResetViewModel = hiltViewModel<PasswordResetViewModel>()
        PasswordResetEmailScreen(
            sharedViewModel,
            passwordResetViewModel,
            onNavigate = { navigate -> controller.navigate(navigate.route) })
    }
}
