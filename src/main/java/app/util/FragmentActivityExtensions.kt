/*
 * Adds an always-enabled back callback that is removed when this activity is destroyed.
 */
package app.util

import androidx.fragment.app.FragmentActivity

internal fun FragmentActivity.addBackCallback(action: () -> Unit) {
    onBackPressedDispatcher.addCallback(this, backPressCallback(action))
}
