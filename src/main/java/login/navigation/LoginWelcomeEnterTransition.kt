/*
 * Gives the login welcome destination an enter transition that moves the incoming content upward
 * from the container's bottom edge over a default 300 ms tween.
 */
package login.navigation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.core.tween
import androidx.navigation.NavBackStackEntry

internal object LoginWelcomeEnterTransition : (AnimatedContentTransitionScope<NavBackStackEntry>) -> EnterTransition {
    override fun invoke(s: AnimatedContentTransitionScope<NavBackStackEntry>): EnterTransition =
        s.slideIntoContainer(
            AnimatedContentTransitionScope.SlideDirection.Up,
            animationSpec = tween(),
        )
}
