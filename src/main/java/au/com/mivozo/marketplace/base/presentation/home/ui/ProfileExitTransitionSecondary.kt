/*
 * Secondary exit animation for the profile destination. Its body matches the other profile exit:
 * the outgoing screen slides downward out of the container with a default tween.
 */
package au.com.mivozo.marketplace.base.presentation.home.ui

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.tween
import androidx.navigation.NavBackStackEntry

internal object ProfileExitTransitionSecondary : (AnimatedContentTransitionScope<NavBackStackEntry>) ->
ExitTransition {
    override fun invoke(scope: AnimatedContentTransitionScope<NavBackStackEntry>): ExitTransition =
        with(scope) {
            slideOutOfContainer(
                towards = AnimatedContentTransitionScope.SlideDirection.Down,
                animationSpec = tween(),
            )
        }
}
