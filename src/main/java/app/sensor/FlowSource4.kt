package app.sensor

import kotlinx.coroutines.flow.Flow

/**
 * The device's GPS state as drive detection sees it, as a flow of its changes.
 */
interface FlowSource4 {
    val state: Flow<GpsState>
}
