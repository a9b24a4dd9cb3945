/*
 * Exit transition that slides the outgoing destination down out of its container with a default
 * tween.
 */
package login.navigation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.core.tween
import androidx.navigation.NavBackStackEntry

internal val SlideOutDownAltTransition = {
        scope: AnimatedContentTransitionScope<NavBackStackEntry> ->
    scope.slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Down, tween())
}
