/*
 * Singleton enter transition: invoking it with the scope brings incoming content up into the
 * container from its bottom edge over a default 300 ms tween.
 */
package au.com.mivozo.marketplace.base.presentation.home.ui

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.core.tween
import androidx.navigation.NavBackStackEntry

internal object SlideUpEnterProfileTransition :
    (AnimatedContentTransitionScope<NavBackStackEntry>) -> EnterTransition {
    override fun invoke(scope: AnimatedContentTransitionScope<NavBackStackEntry>): EnterTransition =
        scope.slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Up, animationSpec = tween())
}
