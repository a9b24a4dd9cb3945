/*
 * Hosts the profile area's inner navigation graph: an animated host maps each route string to a
 * screen helper with its own slide transitions, and every helper gets the same controller so
 * screens navigate within this graph. A destination listener tells the caller whether the bottom
 * bar should show, which happens only on the profile route and the ENABLE_BIO_OPTS route. The
 * listener reads the callback through updated state, so a new callback from recomposition takes
 * effect without re-registering.
 */
package au.com.mivozo.marketplace.base.presentation.home.ui

import app.actions.TemplateId
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import au.com.mivozo.marketplace.base.presentation.home.viewmodel.ProfileViewModel
import au.com.mivozo.marketplace.base.presentation.ipr.viewmodel.SharedViewModel
import au.com.mivozo.marketplace.base.presentation.support.viewmodel.SupportInformationViewModel
import com.google.accompanist.navigation.animation.AnimatedNavHost
import com.google.accompanist.navigation.animation.composable
import com.google.accompanist.navigation.animation.rememberAnimatedNavController

/**
 * The opt-in is required by the Accompanist animated host and its composable builder;
 * startDestination must equal one of the routes registered below.
 */
@OptIn(ExperimentalAnimationApi::class)
@Composable
internal fun ProfileNavigation(
    profileViewModel: ProfileViewModel,
    sharedViewModel: SharedViewModel,
    supportInformationViewModel: SupportInformationViewModel,
    modifier: Modifier = Modifier,
    controller: NavHostController = rememberAnimatedNavController(),
    startDestination: String,
    changeBottomBarVisibility: (Boolean) -> Unit,
    fragmentNavController: NavController
) {
    // Wrapped so the long-lived listener below always calls the latest callback passed in, without
    // restarting the effect when only the lambda changes.
    val currentChangeBottomBarVisibility = rememberUpdatedState(changeBottomBarVisibility)
    // Keyed on controller: a new controller removes the old listener and registers a fresh one,
    // and leaving composition removes it too, so no callback fires afterwards.
    DisposableEffect(controller) {
        // A destination with a null route matches neither route, so the bar is hidden; for
        // example, moving to SupportRoute passes false and returning to ProfileRoute passes true.
        val listener = NavController.OnDestinationChangedListener { _, destination, _ ->
            currentChangeBottomBarVisibility.value.invoke(destination.route == IprRoute.ProfileRoute.route || destination.route == TemplateId.ENABLE_BIO_OPTS.name)
        }
        controller.addOnDestinationChangedListener(listener)
        onDispose { controller.removeOnDestinationChangedListener(listener) }
    }
    // Each destination lambda receives the animated scope as this and the back stack entry as it,
    // and several helpers take both; a new helper instance is built each time a destination
    // composes.
    AnimatedNavHost(
        navController = controller,
        startDestination = startDestination,
        modifier = modifier,
    ) {
        // Only this destination receives fragmentNavController in addition to the inner
        // controller.
        composable(route = IprRoute.ProfileRoute.route, enterTransition = PinLoginEnterTransition, exitTransition = SlideDownExitHomeTransition) {
            ProfileScreenWithBackNavigation(sharedViewModel, profileViewModel, fragmentNavController, controller).ProfileScreenWithBackNavigationContent(this, it)
        }
        composable(route = IprRoute.SupportRoute.route, enterTransition = SlideUpEnterSupportTransition.instance, exitTransition = SlideDownExitSupportTransition.instance) {
            SupportInformationContent(supportInformationViewModel, controller).Content()
        }
        composable(route = TemplateId.PASSWORD_RESET_REQ.name, enterTransition = SlideUpEnterTransitionSecond, exitTransition = SlideDownExitTransitionSecond) {
            with(PasswordResetNavigation(sharedViewModel, controller)) { PasswordResetContent(it) }
        }
        composable(route = TemplateId.RESET_PASSWORD_EMAIL_SENT.name, enterTransition = SlideUpEnterTransition, exitTransition = SlideDownExitTransition) {
            ResetPasswordEmailSentContent(sharedViewModel, controller).Content()
        }
        // ThirdPartyLicensesRoute is the target of the support screen's licenses action.
        composable(route = IprRoute.ThirdPartyLicensesRoute.route, enterTransition = SlideUpEnterTransitionThird, exitTransition = ProfileExitTransition) {
            with(SupportInformationNavigation(supportInformationViewModel, controller)) { SupportInformationContent(it) }
        }
        composable(route = IprRoute.DevSettingsRoute.route, enterTransition = ProfileEnterTransition, exitTransition = ProfileExitTransitionSecondary) {
            with(NavigateRouteNavigation(controller)) { NavigateRouteContent(it) }
        }
        composable(route = TemplateId.EXISTING_PIN_OPTS.name, enterTransition = NavigateRouteEnterTransition, exitTransition = PinLoginExitTransition) {
            with(PinLoginNavigation(sharedViewModel, controller)) { PinLoginContent(it) }
        }
        composable(route = TemplateId.ENABLE_NEW_PIN_OPTS.name, enterTransition = SlideUpEnterNewPinTransition, exitTransition = SlideDownExitNewPinTransition) {
            EnableNewPinNavigation(sharedViewModel, controller).EnableNewPinNavigationContent(this, it)
        }
        composable(route = TemplateId.ENABLE_BIO_OPTS.name, enterTransition = SlideUpEnterRouteTransition, exitTransition = SlideDownExitRouteTransition) {
            ProfileScreenNavigation(sharedViewModel, profileViewModel, controller).ProfileScreenNavigationContent(this, it)
        }
        composable(route = TemplateId.FORGOT_PIN.name, enterTransition = SlideUpEnterProfileTransition, exitTransition = SlideDownExitProfileTransition) {
            ForgotPinRouteContent(sharedViewModel, controller).RenderForgotPin(this, it)
        }
    }
}
