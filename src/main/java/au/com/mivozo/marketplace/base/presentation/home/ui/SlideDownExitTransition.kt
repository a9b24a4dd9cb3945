/*
 * Exit animation that slides the leaving screen downward out of its container, using tween's
 * default 300 ms duration and easing. Because the object implements the function type, it can be
 * passed directly as a destination's exitTransition.
 */
package au.com.mivozo.marketplace.base.presentation.home.ui

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.tween
import androidx.navigation.NavBackStackEntry

object SlideDownExitTransition: (AnimatedContentTransitionScope<NavBackStackEntry>) -> ExitTransition {
    override fun invoke(
        transitionScope: AnimatedContentTransitionScope<NavBackStackEntry>
    ): ExitTransition {
        return transitionScope.slideOutOfContainer(
            towards = AnimatedContentTransitionScope.SlideDirection.Down,
            animationSpec = tween()
        )
    }
}
