/*
 * Slides the entering navigation destination up into the container, using a tween with default
 * settings.
 */
package login.navigation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.core.tween
import androidx.navigation.NavBackStackEntry

internal val SlideInUpTransition = {
        scope: AnimatedContentTransitionScope<NavBackStackEntry> ->
    scope.slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Up, tween())
}
