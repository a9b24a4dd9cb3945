/*
 * Builds the login flow's navigation graph as an AnimatedNavHost. Its destinations are keyed by
 * TemplateId constant names, plus one ScreenRoute name. Every destination builds a fresh wrapper
 * from the same SharedViewModel and NavHostController, so state held in the shared view model is
 * seen by every screen. Navigation from any screen also goes through this one controller. The
 * caller's startDestination has to equal one of the registered route strings for the host to
 * start. The navController defaults to one remembered here, and each route may attach its own
 * enter and exit transition objects.
 */
package login.navigation

import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import com.google.accompanist.navigation.animation.AnimatedNavHost
import com.google.accompanist.navigation.animation.composable
import com.google.accompanist.navigation.animation.rememberAnimatedNavController
import app.actions.TemplateId
import au.com.mivozo.marketplace.base.presentation.ipr.viewmodel.SharedViewModel

/**
 * Login Navigation Graph
 */

@OptIn(ExperimentalAnimationApi::class)
@Composable
internal fun LoginNavigation(
    sharedViewModel: SharedViewModel,
    modifier: Modifier = Modifier,
    navController: NavHostController = rememberAnimatedNavController(),
    startDestination: String
) {
    // The builder lambda registers routes by string, and each route is an enum constant's name.
    // Renaming a TemplateId constant therefore changes its route, and any navigate call or
    // startDestination still holding the old string no longer matches.
    AnimatedNavHost(
        navController = navController,
        startDestination = startDestination,
        modifier = modifier
    ) {
        
        // üîê Core Login Screens

        composable(
            route = TemplateId.PASSWORD.name,
            enterTransition = PasswordLoginEnterTransition,
            exitTransition = PasswordLoginExitTransition
        ) {
            // Inside with, the wrapper becomes the receiver that resolves Content while the
            // destination's AnimatedVisibilityScope stays an implicit receiver; it is the
            // NavBackStackEntry for this route.
            with(PasswordLoginScreen(sharedViewModel, navController)) { Content(it) }
        }

        // This route's name comes from ScreenRoute, not TemplateId, so navigating by a TemplateId
        // name never reaches this destination.
        composable(
            route = ScreenRoute.LoginWelcomeRoute.name,
            enterTransition = LoginWelcomeEnterTransition,
            exitTransition = SlideDownExitTransition
        ) {
            // The AnimatedVisibilityScope is passed explicitly as this, and the entry lets
            // LoginWelcomeDestination scope its view models to this back stack entry.
            LoginWelcomeDestination(sharedViewModel, navController).Content(this, it)
        }

        composable(
            route = TemplateId.USERNAME_PASSWORD.name,
            enterTransition = SlideInUpTransition,
            exitTransition = SlideOutDownAltTransition
        ) {
            UsernamePasswordLoginRoute(sharedViewModel, navController).Content(this, it)
        }

        // üìù Registration Screens

        composable(
            route = TemplateId.REGISTRATION_CONTACT.name,
            enterTransition = SlideUpEnterTransition,
            exitTransition = SlideDownExitTransitionAlt
        ) {
            // Wrappers expose differently named render methods (Content, content,
            // RegistrationContactDetailsContent and others), so each call must match the class it
            // builds.
            RegistrationContactDetailsRoute(sharedViewModel, navController).RegistrationContactDetailsContent(this, it)
        }

        composable(
            route = TemplateId.TERMS_AND_CONDITIONS.name,
            enterTransition = SlideInUpAltTransition,
            exitTransition = SlideOutDownBaseTransition
        ) {
            with(TermsAndConditionsRoute(sharedViewModel, navController)) { content(it) }
        }

        // üîß Device Provisioning

        composable(
            route = TemplateId.HIDDEN_DEVICE_PROVISIONING.name,
            enterTransition = NoneEnterTransition,
            exitTransition = NoneExitTransition
        ) {
            with(DeviceProvisioningRoute(sharedViewModel, navController)) { content(it) }
        }

        // üîê PIN Authentication

        composable(
            route = TemplateId.PIN_LOGIN.name,
            enterTransition = DeviceProvisioningEnterTransition,
            exitTransition = ExitSlideDownTransition
        ) {
            // The wrapper object is called directly with the scope and entry, which requires its
            // class to define invoke taking both.
            PinLoginScreen(sharedViewModel, navController)(this, it)
        }

        composable(
            route = TemplateId.EXISTING_PIN.name,
            enterTransition = EnterSlideUpTransitionB,
            exitTransition = ExitSlideDownTransitionB
        ) {
            ExistingPinScreen(sharedViewModel, navController)(this, it)
        }

        composable(
            route = TemplateId.ENABLE_NEW_PIN.name,
            enterTransition = SlideUpEnter,
            exitTransition = SlideDownExit
        ) {
            EnableNewPinRoute(sharedViewModel, navController).Content(this, it)
        }

        composable(
            route = TemplateId.FORGOT_PIN.name,
            enterTransition = ForgotPinEnterTransition,
            exitTransition = ForgotPinExitTransition
        ) {
            with(ForgotPinScreen(sharedViewModel, navController)) { Content(it) }
        }

        // üõ°Ô∏è Quick Login / Biometrics

        composable(route = TemplateId.TEMPLATE_MOB_AUTHORISATION_OPTS.name) {
            // This route and ENABLE_BIO pass no transitions, so they use whatever transitions the
            // AnimatedNavHost itself is given, here its defaults.
            with(EnableQuickLoginScreen(sharedViewModel, navController)) { Content(it) }
        }

        composable(route = TemplateId.ENABLE_BIO.name) {
            EnableQuickLoginRoute(sharedViewModel, navController).EnableQuickLoginContent(this, it)
        }

        // üë§ Personal Registration

        composable(route = TemplateId.TEMPLATE_REGPERSONAL.name) {
            RegPersonalDetailsDestination(sharedViewModel, navController).Content(this, it)
        }

        // üßë‚Äçüíº Quick Login and PIN Login
        composable(
            route = TemplateId.BIO_OR_PASSWORD.name,
            enterTransition = SlideUpEnterTransitionAlt,
            exitTransition = SlideOutDownTransition
        ) {
            // BIO_OR_PASSWORD renders PasswordLoginRoute, a different class from the
            // PasswordLoginScreen behind the PASSWORD route.
            PasswordLoginRoute(sharedViewModel, navController).Content(this, it)
        }

        composable(
            route = TemplateId.BIO_OR_PIN.name,
            enterTransition = SlideInUpBaseTransition,
            exitTransition = TermsExitTransition
        ) {
            // BIO_OR_PIN likewise uses PinLoginRoute rather than the PinLoginScreen registered
            // under PIN_LOGIN.
            with(PinLoginRoute(sharedViewModel, navController)) { content(it) }
        }
            // üí° Password Management

        composable(
            route = TemplateId.TEMPLATE_PWDRESETSET.name,
            enterTransition = SetPasswordEnterTransition,
            exitTransition = DeviceProvisioningExitTransition
        ) {
            // TEMPLATE_PWDRESETSET and PASSWORD_VERIFY_SET render different classes,
            // SetPasswordRoute and SetPasswordScreen, so a change to the set-password flow may
            // need both.
            with(SetPasswordRoute(sharedViewModel, navController)) { content(it) }
        }

        composable(
            route = TemplateId.PASSWORD_VERIFY_SET.name,
            enterTransition = EnterSlideUpTransition,
            exitTransition = ExitSlideDownTransitionAlt
        ) {
            SetPasswordScreen(sharedViewModel, navController)(this, it)
        }

        composable(
            route = TemplateId.ASSISTED_PASSWORD_RESET.name,
            enterTransition = EnterSlideUpTransitionAlt,
            exitTransition = ExitSlideDownTransitionC

        ) {
            AssistedSetPasswordRoute(sharedViewModel, navController).Content(this, it)
        }

        composable(route = TemplateId.PASSWORD_RESET_REQ.name,
            enterTransition = PasswordResetEnterTransition,
            exitTransition = PasswordResetExitTransition) {
            PasswordResetRoute(sharedViewModel, navController).Content(this, it)
        }

        // The email-sent route renders PasswordResetScreen, while the request route above renders
        // PasswordResetRoute.
        composable(route = TemplateId.RESET_PASSWORD_EMAIL_SENT.name,
            enterTransition = ResetPasswordEmailSentEnterTransition,
            exitTransition = ResetPasswordEmailSentExitTransition) {
            with(PasswordResetScreen(sharedViewModel, navController)) { Content(it) }
        }

        composable(
            route = TemplateId.REGISTRATION_VERIFY.name,
            enterTransition = EmailVerificationSentEnterTransition,
            exitTransition = EmailVerificationSentExitTransition
        ) {
            // Each route string can be registered only once here, so a new screen needs its own
            // TemplateId or ScreenRoute name.
            EmailVerificationSentRoute(sharedViewModel, navController).EmailVerificationSentContent(this, it)
        }


    }
}
