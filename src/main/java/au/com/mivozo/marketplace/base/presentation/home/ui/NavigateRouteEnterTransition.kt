/*
 * Supplies the enter animation for the navigate route destination as a function object: given the
 * navigation transition scope, it slides the incoming screen up into the container using a default
 * tween.
 */
package au.com.mivozo.marketplace.base.presentation.home.ui

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.core.tween
import androidx.navigation.NavBackStackEntry

internal object NavigateRouteEnterTransition : (AnimatedContentTransitionScope<NavBackStackEntry>) ->
EnterTransition {
    override fun invoke(scope: AnimatedContentTransitionScope<NavBackStackEntry>): EnterTransition =
        with(scope) {
            slideIntoContainer(
                towards = AnimatedContentTransitionScope.SlideDirection.Up,
                animationSpec = tween(),
            )
        }
}
