/*
 * Supplies the terms exit animation: the outgoing screen slides downward out of its container
 * using the default tween timing.
 */
package login.navigation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.tween
import androidx.navigation.NavBackStackEntry

@Suppress("ktlint:standard:function-naming")
internal object TermsExitTransition : (
    AnimatedContentTransitionScope<NavBackStackEntry>,
) -> ExitTransition {
    /**
     * With no offset given, the screen travels the container's full height and ends fully off
     * view.
     */
    override fun invoke(
        scope: AnimatedContentTransitionScope<NavBackStackEntry>,
    ): ExitTransition = scope.slideOutOfContainer(
        towards = AnimatedContentTransitionScope.SlideDirection.Down,
        animationSpec = tween(),
    )
}
