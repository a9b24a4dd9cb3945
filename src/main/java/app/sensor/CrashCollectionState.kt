package app.sensor

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Whether crash events are being collected.
 */
interface CrashCollectionState {
    val enabledState: MutableStateFlow<Boolean>
}
