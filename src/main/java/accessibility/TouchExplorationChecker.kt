/*
 * Reports whether touch exploration is on, treating any error thrown while querying the manager as
 * off.
 */
package accessibility

import android.view.accessibility.AccessibilityManager

class TouchExplorationChecker(private val accessibilityManager: AccessibilityManager) {

	fun isTouchExplorationActive(): Boolean = try {
		accessibilityManager.isEnabled && accessibilityManager.isTouchExplorationEnabled
	} catch (_: Throwable) {
		false
	}

}
