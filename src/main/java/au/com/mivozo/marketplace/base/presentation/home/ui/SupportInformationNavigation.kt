/*
 * Shows the third-party licences screen for the support information destination, using a view
 * model supplied by the caller. Both system back and the screen's close callback pop this entry
 * off the back stack, which returns to the previous destination.
 */
package au.com.mivozo.marketplace.base.presentation.home.ui

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.support.licences.ThirdPartyLicencesScreen
import au.com.mivozo.marketplace.base.presentation.support.viewmodel.SupportInformationViewModel

internal class SupportInformationNavigation(
    private val model: SupportInformationViewModel,
    private val controller: NavHostController,
) {
    @Composable
    fun AnimatedVisibilityScope.SupportInformationContent(backStackEntry: NavBackStackEntry) {
        BackHandler { controller.popBackStack() }
        ThirdPartyLicencesScreen(model) { controller.popBackStack() }
    }
}
