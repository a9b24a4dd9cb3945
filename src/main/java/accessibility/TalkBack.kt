package accessibility

import android.content.Context
import android.view.accessibility.AccessibilityManager

/**
 * True when a screen reader such as TalkBack is on: accessibility is enabled with touch
 * exploration.
 */
fun Context.isTalkBackEnabled(): Boolean {
    val manager = getSystemService(Context.ACCESSIBILITY_SERVICE) as? AccessibilityManager ?: return false
    return TouchExplorationChecker(manager).isTouchExplorationActive()
}
