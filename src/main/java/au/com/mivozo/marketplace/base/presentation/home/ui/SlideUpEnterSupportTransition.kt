/*
 * Supplies the enter transition for an arriving destination. It slides the content up into its
 * container with a default tween.
 */
package au.com.mivozo.marketplace.base.presentation.home.ui

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.core.tween
import androidx.navigation.NavBackStackEntry

internal class SlideUpEnterSupportTransition : (AnimatedContentTransitionScope<NavBackStackEntry>) -> EnterTransition {
    override fun invoke(scope: AnimatedContentTransitionScope<NavBackStackEntry>): EnterTransition {
        // The slide helper is only available inside the transition scope, so the scope is used as
        // the receiver.
        return with(scope) {
            slideIntoContainer(
                towards = AnimatedContentTransitionScope.SlideDirection.Up,
                animationSpec = tween()
            )
        }
    }

    companion object {
        /**
         * The class holds no state, so one shared instance can serve every destination.
         */
        val instance = SlideUpEnterSupportTransition()
    }
}
