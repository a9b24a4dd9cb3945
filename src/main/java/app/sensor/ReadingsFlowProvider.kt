package app.sensor

import kotlinx.coroutines.flow.Flow

/** The display's state over time (user present flag and display state), live or played back. */
interface ReadingsFlowProvider {
    fun getReadings(): Flow<StateSource>
}
