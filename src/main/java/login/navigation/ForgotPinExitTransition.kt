/*
 * Gives the forgot-PIN destination an exit animation: the content slides down out of the container
 * past the bottom edge with a default 300 ms tween.
 */
package login.navigation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.tween
import androidx.navigation.NavBackStackEntry

internal object ForgotPinExitTransition : (AnimatedContentTransitionScope<NavBackStackEntry>) -> ExitTransition {
    override fun invoke(s: AnimatedContentTransitionScope<NavBackStackEntry>): ExitTransition =
        s.slideOutOfContainer(
            AnimatedContentTransitionScope.SlideDirection.Down,
            animationSpec = tween(),
        )
}
