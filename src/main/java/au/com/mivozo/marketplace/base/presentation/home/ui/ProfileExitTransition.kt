/*
 * Exit animation for the profile destination: a function object that slides the outgoing screen
 * downward out of the container with a default tween.
 */
package au.com.mivozo.marketplace.base.presentation.home.ui

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.tween
import androidx.navigation.NavBackStackEntry

internal object ProfileExitTransition : (AnimatedContentTransitionScope<NavBackStackEntry>) ->
ExitTransition {
    override fun invoke(scope: AnimatedContentTransitionScope<NavBackStackEntry>): ExitTransition =
        with(scope) {
            slideOutOfContainer(
                towards = AnimatedContentTransitionScope.SlideDirection.Down,
                animationSpec = tween(),
            )
        }
}
