/*
 * Supplies ExitTransition.None, so a destination that uses it disappears at once with no exit
 * animation.
 */
package login.navigation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ExitTransition
import androidx.navigation.NavBackStackEntry

internal object NoneExitTransition : (
    AnimatedContentTransitionScope<NavBackStackEntry>,
) -> ExitTransition {
    override fun invoke(
        scope: AnimatedContentTransitionScope<NavBackStackEntry>,
    ): ExitTransition = ExitTransition.None
}
