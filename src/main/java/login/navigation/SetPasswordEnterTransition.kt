/*
 * Supplies the set password enter animation: the incoming screen slides upward into its container
 * using the default tween timing.
 */
package login.navigation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.core.tween
import androidx.navigation.NavBackStackEntry

@Suppress("ktlint:standard:function-naming")
internal object SetPasswordEnterTransition : (
    AnimatedContentTransitionScope<NavBackStackEntry>,
) -> EnterTransition {
    /**
     * With no offset given, the slide covers the container's full height.
     */
    override fun invoke(
        scope: AnimatedContentTransitionScope<NavBackStackEntry>,
    ): EnterTransition = scope.slideIntoContainer(
        towards = AnimatedContentTransitionScope.SlideDirection.Up,
        animationSpec = tween(),
    )
}
