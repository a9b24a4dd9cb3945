/*
 * Enter animation for the ThirdPartyLicensesRoute destination: the licenses screen slides up into
 * the container over a default tween. Implementing the function type lets this object be passed as
 * enterTransition.
 */
package au.com.mivozo.marketplace.base.presentation.home.ui

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.core.tween
import androidx.navigation.NavBackStackEntry

object SlideUpEnterTransitionThird: (AnimatedContentTransitionScope<NavBackStackEntry>) -> EnterTransition {
    override fun invoke(
        transitionScope: AnimatedContentTransitionScope<NavBackStackEntry>
    ): EnterTransition {
        return transitionScope.slideIntoContainer(
            towards = AnimatedContentTransitionScope.SlideDirection.Up,
            animationSpec = tween()
        )
    }
}
