/*
 * Supplies the exit transition for a leaving destination. It slides the content down out of its
 * container with a default tween.
 */
package au.com.mivozo.marketplace.base.presentation.home.ui

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.tween
import androidx.navigation.NavBackStackEntry

internal class SlideDownExitSupportTransition : (AnimatedContentTransitionScope<NavBackStackEntry>) -> ExitTransition {
    override fun invoke(scope: AnimatedContentTransitionScope<NavBackStackEntry>): ExitTransition {
        // The slide helper is only available inside the transition scope, so the scope is used as
        // the receiver.
        return with(scope) {
            slideOutOfContainer(
                towards = AnimatedContentTransitionScope.SlideDirection.Down,
                animationSpec = tween()
            )
        }
    }

    companion object {
        /**
         * The class holds no state, so one shared instance can serve every destination.
         */
        val instance = SlideDownExitSupportTransition()
    }
}
