/*
 * Slides the exiting navigation destination down out of the container, using a tween with default
 * settings.
 */
package login.navigation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.core.tween
import androidx.navigation.NavBackStackEntry

internal val SlideOutDownTransition = {
        scope: AnimatedContentTransitionScope<NavBackStackEntry> ->
    scope.slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Down, tween())
}
