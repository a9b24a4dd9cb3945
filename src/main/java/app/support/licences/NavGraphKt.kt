/*
 * Hosts navigation between the support information screen and the third-party licences screen,
 * which share one view model. Routes are the labels of LicenceSection values.
 */
package app.support.licences

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import au.com.mivozo.marketplace.base.presentation.support.viewmodel.SupportInformationViewModel

@Composable
fun SupportInformationNavGraph(
    viewModel: SupportInformationViewModel,
    modifier: Modifier = Modifier,
    controller: NavHostController = rememberNavController(),
    section: LicenceSection = LicenceSection.SupportSection,
) {
    // The start route comes from the section parameter. When a caller starts on
    // ThirdPartyLicencesSection, the licences screen is at the bottom of the stack instead of
    // above support.
    NavHost(
        navController = controller,
        startDestination = section.label,
        modifier = modifier
    ) {
        composable(LicenceSection.SupportSection.label) {
            SupportInformationScreen(
                viewModel,
                {
                    // Back from support goes to the view model as an event rather than to the
                    // controller.
                    viewModel.onEvent(SupportInformationViewModel.SupportInformationEvent.BackEvent)
                },
                {
                    // This pushes licences on top of support, so the pop in the licences route
                    // returns here.
                    controller.navigate(LicenceSection.ThirdPartyLicencesSection.label)
                }
            )
        }
        composable(LicenceSection.ThirdPartyLicencesSection.label) {
            ThirdPartyLicencesScreen(
                viewModel,
                {
                    controller.popBackStack()
                }
            )
        }
    }
}
