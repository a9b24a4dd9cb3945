/*
 * Supplies an enter animation for navigation destinations, in which the incoming screen slides
 * upward into its container.
 */
package login.navigation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.core.tween
import androidx.navigation.NavBackStackEntry

internal object EnterSlideUpTransitionB : (AnimatedContentTransitionScope<NavBackStackEntry>) -> EnterTransition {

    override fun invoke(scope: AnimatedContentTransitionScope<NavBackStackEntry>): EnterTransition {
        // A tween() with no arguments uses the library default of 300 ms with FastOutSlowIn
        // easing.
        return scope.slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Up, animationSpec = tween())
    }
}
