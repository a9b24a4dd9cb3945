/*
 * Enter animation for the profile destination: within the navigation transition scope, it slides
 * the incoming screen upward into the container using a default tween.
 */
package au.com.mivozo.marketplace.base.presentation.home.ui

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.core.tween
import androidx.navigation.NavBackStackEntry

internal object ProfileEnterTransition : (AnimatedContentTransitionScope<NavBackStackEntry>) ->
EnterTransition {
    override fun invoke(scope: AnimatedContentTransitionScope<NavBackStackEntry>): EnterTransition = with(scope) {
            slideIntoContainer(
                towards = AnimatedContentTransitionScope.SlideDirection.Up,
                animationSpec = tween(),
            )
        }
}
