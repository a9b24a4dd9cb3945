/*
 * Gives the forgot-PIN destination an enter animation: the content slides up into the container
 * from the bottom edge with a default tween (300 ms, FastOutSlowIn easing).
 */
package login.navigation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.core.tween
import androidx.navigation.NavBackStackEntry

internal object ForgotPinEnterTransition : (AnimatedContentTransitionScope<NavBackStackEntry>) -> EnterTransition {
    override fun invoke(s: AnimatedContentTransitionScope<NavBackStackEntry>): EnterTransition =
        s.slideIntoContainer(
            AnimatedContentTransitionScope.SlideDirection.Up,
            animationSpec = tween(),
        )
}
