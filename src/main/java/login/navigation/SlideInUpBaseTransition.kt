/*
 * Enter transition that slides the incoming destination upward into the container, animated by
 * tween().
 */
package login.navigation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.core.tween
import androidx.navigation.NavBackStackEntry

internal val SlideInUpBaseTransition = {
        scope: AnimatedContentTransitionScope<NavBackStackEntry> ->
    scope.slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Up, tween())
}
