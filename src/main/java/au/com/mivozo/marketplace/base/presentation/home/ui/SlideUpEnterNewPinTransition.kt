/*
 * Enter transition object that slides the arriving entry upward into its container from below,
 * timed by a tween with the default duration and easing.
 */
package au.com.mivozo.marketplace.base.presentation.home.ui

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.core.tween
import androidx.navigation.NavBackStackEntry

internal object SlideUpEnterNewPinTransition :
    (AnimatedContentTransitionScope<NavBackStackEntry>) -> EnterTransition {
    override fun invoke(scope: AnimatedContentTransitionScope<NavBackStackEntry>): EnterTransition =
        scope.slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Up, animationSpec = tween())
}
