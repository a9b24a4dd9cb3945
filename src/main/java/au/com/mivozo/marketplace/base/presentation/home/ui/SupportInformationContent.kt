/*
 * Shows the support information screen inside the profile graph. Both system back and the screen's
 * own back action navigate forward to ProfileRoute, and the licenses action opens
 * ThirdPartyLicensesRoute.
 */
package au.com.mivozo.marketplace.base.presentation.home.ui

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import au.com.mivozo.marketplace.base.presentation.support.viewmodel.SupportInformationViewModel
import app.support.licences.SupportInformationScreen

class SupportInformationContent(
    private val supportInformationViewModel: SupportInformationViewModel,
    private val controller: NavHostController
) {
    @Composable
    fun Content() {
        BackHandler {
            controller.navigate(route = IprRoute.ProfileRoute.route) // navigate back to Profile page manually
        }
        // ProfileNavigation passes this same view model instance to the licenses destination, so
        // both screens share it.
        SupportInformationScreen(viewModel = supportInformationViewModel, onBack = {
            controller.navigate(route = IprRoute.ProfileRoute.route) // navigate back to Profile page manually
        }, onNavigateLicenses = {
            controller.navigate(route = IprRoute.ThirdPartyLicensesRoute.route)
        })
    }
}
