/*
 * Exit animation for the PASSWORD_RESET_REQ destination: the outgoing screen slides down out of
 * the container with a default tween. Implementing the function type lets this object stand in for
 * an exitTransition lambda.
 */
package au.com.mivozo.marketplace.base.presentation.home.ui

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.tween
import androidx.navigation.NavBackStackEntry

object SlideDownExitTransitionSecond: (AnimatedContentTransitionScope<NavBackStackEntry>) -> ExitTransition {
    override fun invoke(
        transitionScope: AnimatedContentTransitionScope<NavBackStackEntry>
    ): ExitTransition {
        return transitionScope.slideOutOfContainer(
            towards = AnimatedContentTransitionScope.SlideDirection.Down,
            animationSpec = tween()
        )
    }
}
