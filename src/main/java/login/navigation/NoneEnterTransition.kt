/*
 * Supplies EnterTransition.None, so a destination that uses it appears at once with no enter
 * animation.
 */
package login.navigation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.navigation.NavBackStackEntry

internal object NoneEnterTransition : (
    AnimatedContentTransitionScope<NavBackStackEntry>,
) -> EnterTransition {
    override fun invoke(
        scope: AnimatedContentTransitionScope<NavBackStackEntry>,
    ): EnterTransition = EnterTransition.None
}
