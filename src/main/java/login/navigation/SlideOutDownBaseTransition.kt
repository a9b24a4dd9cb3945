/*
 * Exit transition that slides the leaving destination downward out of the container, animated by
 * tween().
 */
package login.navigation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.core.tween
import androidx.navigation.NavBackStackEntry

internal val SlideOutDownBaseTransition = {
        scope: AnimatedContentTransitionScope<NavBackStackEntry> ->
    scope.slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Down, tween())
}
