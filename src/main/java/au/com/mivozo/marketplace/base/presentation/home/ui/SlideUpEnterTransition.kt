/*
 * Enter animation for the RESET_PASSWORD_EMAIL_SENT destination: the incoming screen slides up
 * into the container from below with tween's default duration and easing, passed as a function
 * object.
 */
package au.com.mivozo.marketplace.base.presentation.home.ui

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.core.tween
import androidx.navigation.NavBackStackEntry

object SlideUpEnterTransition: (AnimatedContentTransitionScope<NavBackStackEntry>) -> EnterTransition {
    override fun invoke(
        transitionScope: AnimatedContentTransitionScope<NavBackStackEntry>
    ): EnterTransition {
        return transitionScope.slideIntoContainer(
            towards = AnimatedContentTransitionScope.SlideDirection.Up,
            animationSpec = tween()
        )
    }
}
