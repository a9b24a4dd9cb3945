/*
 * Turns each configured state into a drive-state record, keeping a per-session trip counter in
 * shared preferences. Each driving state bumps the counter and gets a trip id, while other states
 * report the stored count with a null trip id. All counter access locks on one shared object.
 */
package app.sensor

import android.content.SharedPreferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DriveStateCollector(private val stateFlow: Flow<ConfiguredState>, private val driveStateProvider: DriveStateProvider) : Flow<DriveStateProvider.DriveState> {

    override suspend fun collect(collector: FlowCollector<DriveStateProvider.DriveState>) {
        stateFlow.collect(DriveStateFlowCollector(collector, driveStateProvider))
    }

    private class DriveStateFlowCollector(private val collector: FlowCollector<DriveStateProvider.DriveState>, private val driveStateProvider: DriveStateProvider) : FlowCollector<ConfiguredState> {
        override suspend fun emit(value: ConfiguredState) {
            val sharedPreferences = driveStateProvider.sharedPreferences
            // With 2 stored, a driving state writes 3 and emits 3, while a non-driving one emits
            // 2. The read-back sees the new value because apply updates the in-memory preferences
            // at once.
            val sessionTripCount =
                if (value.isDriving) {
                    val result = getSessionTripCount(sharedPreferences)
                    setSessionTripCount(sharedPreferences, result + 1)
                    getSessionTripCount(sharedPreferences)
                } else {
                    synchronized(Empty.INSTANCE){
                        // A missing key counts as 0.
                        sharedPreferences.getInt("session_trip_count", 0)
                    }
                }

            val tripId = if (value.isDriving) {
                // The trip id is the generator's name, read anew for each driving state.
                driveStateProvider.uuidGenerator.name
            } else {
                null
            }

            // Exact, case-sensitive match on the configured mode name.
            val isSgier = value.stateConfigParams.configuredMode.name == "NOLO"
            collector.emit(DriveStateProvider.DriveState(tripId, value.isDriving, isSgier, sessionTripCount))
        }

        private fun getSessionTripCount(sharedPreferences: SharedPreferences): Int =
            synchronized(Empty.INSTANCE) { sharedPreferences.getInt("session_trip_count", 0) }

        private fun setSessionTripCount(sharedPreferences: SharedPreferences, count: Int) {
            synchronized(Empty.INSTANCE) { sharedPreferences.edit().putInt("session_trip_count", count).apply() }
        }
    }
}
