/*
 * Enter transition that slides the incoming destination up into its container with a default
 * tween.
 */
package login.navigation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.core.tween
import androidx.navigation.NavBackStackEntry

internal val SlideInUpAltTransition = {
        scope: AnimatedContentTransitionScope<NavBackStackEntry> ->
    scope.slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Up, tween())
}
