/*
 * Implements RecordingManager only by forwarding every call to the wrapped delegate.
 */
package app.sensor

import app.core.RecordingManager

class DispatcherAwareEngine(
    private val delegate: RecordingManager,
    private val dispatcherProvider: TrackerComponents
) : RecordingManager by delegate {

}
