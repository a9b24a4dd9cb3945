/*
 * Implements CrashManager while holding a CrashManager delegate and a TrackerComponents instance,
 * and declares no members of its own.
 */
package app.sensor

import app.core.CrashManager

class DispatchingDelegate(
    val delegate: CrashManager,
    val dispatcherProvider: TrackerComponents
) : CrashManager {
}
