/*
 * Builds a TouchExplorationChecker around a supplied AccessibilityManager.
 */
package app.di

import accessibility.TouchExplorationChecker
import android.view.accessibility.AccessibilityManager

class AccessibilityModule {

    /**
     * Sets a plain JVM name, which an internal function would otherwise get in mangled form.
     */
    @JvmName("createAccessibilityRepository")
    internal fun createAccessibilityRepository(accessibilityManager: AccessibilityManager): TouchExplorationChecker {
        return TouchExplorationChecker(accessibilityManager)
    }
}
