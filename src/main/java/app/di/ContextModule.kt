/*
 * Builds an AccessibilityAnnouncer from a supplied Context.
 */
package app.di

import accessibility.AccessibilityAnnouncer
import android.content.Context

class ContextModule {

    /**
     * Keeps the unmangled JVM name for this internal function.
     */
    @JvmName("createContextRepository")
    internal fun createContextRepository(context: Context): AccessibilityAnnouncer {
        return AccessibilityAnnouncer(context)
    }
}
