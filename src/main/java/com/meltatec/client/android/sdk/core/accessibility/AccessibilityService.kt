/*
 * Wraps the system AccessibilityManager, taken from the context that ApplicationCache holds. It
 * reports whether accessibility and touch exploration are enabled, and lets callers add or remove
 * listeners for changes to either. Every method forwards straight to the manager, so this class
 * keeps no state of its own.
 */
package com.meltatec.client.android.sdk.core.accessibility

import android.content.Context
import android.view.accessibility.AccessibilityManager
import android.view.accessibility.AccessibilityManager.AccessibilityStateChangeListener
import android.view.accessibility.AccessibilityManager.TouchExplorationStateChangeListener

import com.meltatec.client.android.sdk.core.ApplicationCache

internal class AccessibilityService(applicationCache: ApplicationCache) {
    /**
     * The manager is looked up once, at construction, so applicationCache.get() must already
     * return a usable context by then; the cast assumes the system returns an
     * AccessibilityManager.
     */
    private val accessibilityManager =
        applicationCache.get().getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager

    fun addAccessibilityStateChangeListener(listener: AccessibilityStateChangeListener) {
        accessibilityManager.addAccessibilityStateChangeListener(listener)
    }

    fun addTouchExplorationStateChangeListener(listener: TouchExplorationStateChangeListener) {
        accessibilityManager.addTouchExplorationStateChangeListener(listener)
    }

    fun isAccessibilityEnabled(): Boolean {
        return accessibilityManager.isEnabled
    }

    fun isTouchExplorationEnabled(): Boolean {
        return accessibilityManager.isTouchExplorationEnabled
    }

    /**
     * Pass the same listener instance that was added, or it stays registered with the manager.
     */
    fun removeAccessibilityStateChangeListener(listener: AccessibilityStateChangeListener) {
        accessibilityManager.removeAccessibilityStateChangeListener(listener)
    }

    fun removeTouchExplorationStateChangeListener(listener: TouchExplorationStateChangeListener) {
        accessibilityManager.removeTouchExplorationStateChangeListener(listener)
    }
}
