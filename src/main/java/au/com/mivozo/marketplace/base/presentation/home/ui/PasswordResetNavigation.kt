/*
 * Hosts the password reset screen for its navigation destination. It pairs a view model that Hilt
 * scopes to the current back stack entry with a shared view model passed in by the caller.
 */
package au.com.mivozo.marketplace.base.presentation.home.ui

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import au.com.mivozo.marketplace.base.presentation.ipr.viewmodel.PasswordResetViewModel
import au.com.mivozo.marketplace.base.presentation.ipr.viewmodel.SharedViewModel
import login.navigation.PasswordResetScreen

internal class PasswordResetNavigation(
    private val model: SharedViewModel,
    private val controller: NavHostController,
) {
    @Composable
    fun AnimatedVisibilityScope.PasswordResetContent(backStackEntry: NavBackStackEntry) {
        // The empty handler consumes system back presses, so the user cannot go back from this
        // screen; only the screen's callback moves on.
        BackHandler { }
        val hsm = hiltViewModel<PasswordResetViewModel>()
        // The screen reports a destination object, and its route string is navigated to directly.
        PasswordResetScreen(hsm, model) { controller.navigate(it.route) }
    }
}
