/*
 * Supplies an exit animation for navigation destinations, in which the outgoing screen slides
 * downward out of its container.
 */
package login.navigation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.tween
import androidx.navigation.NavBackStackEntry

internal object ExitSlideDownTransitionAlt : (AnimatedContentTransitionScope<NavBackStackEntry>) -> ExitTransition {

    override fun invoke(scope: AnimatedContentTransitionScope<NavBackStackEntry>): ExitTransition {
        // A tween() with no arguments uses the library default of 300 ms with FastOutSlowIn
        // easing.
        return scope.slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Down, animationSpec = tween())
    }
}
