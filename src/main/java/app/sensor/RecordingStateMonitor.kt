/*
 * Turns the recording manager's status stream into a driving flag and shares one upstream
 * collection among all subscribers.
 */
package app.sensor

import app.core.RecordingManager

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.shareIn

class RecordingStateMonitor(
    recordingManager: InternalRecordingManager,
    private val recordingStateManager: RecordingStateManager,
    private val heartbeatCoordinator: Refresher,
    private val noLoManager: ProviderSet,
    private val enhancedTripManager: ConfigProvider2,
    private val recordingDelegate: UploadComponents,
    coroutineScope: CoroutineScope
) : RecordingManager {
    /**
     * Collection starts at construction in coroutineScope, and late subscribers get the latest
     * value replayed; distinctUntilChanged comes after shareIn, so each subscriber drops repeats
     * on its own.
     */
    val recordingActive: Flow<Boolean> = recordingManager.statusFlow
        .map { it.isDriving }
        .shareIn(coroutineScope, SharingStarted.Eagerly, 1)
        .distinctUntilChanged()

}
