/*
 * Enter animation for the PIN login destination: a function object that, within the navigation
 * transition scope, slides the incoming screen upward into the container using a default tween.
 */
package au.com.mivozo.marketplace.base.presentation.home.ui

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.core.tween
import androidx.navigation.NavBackStackEntry

internal object PinLoginEnterTransition : (AnimatedContentTransitionScope<NavBackStackEntry>) ->
EnterTransition {
    override fun invoke(scope: AnimatedContentTransitionScope<NavBackStackEntry>): EnterTransition =
        with(scope) {
            slideIntoContainer(
                towards = AnimatedContentTransitionScope.SlideDirection.Up,
                animationSpec = tween(),
            )
        }
}
