/*
 * Watches the session status stream and clears stored data each time a session disappears.
 * Statuses go through LogoutSignalMapper, which turns a null session into true, then
 * distinctUntilChanged, so a run of nulls fires once, then LogoutSignalFilter, which drops false.
 * Only a change from present to absent, or a null as the first status, reaches the handler.
 */
package app.sensor

import android.content.SharedPreferences
import app.core.SensorStatusSource
import app.core.SessionInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged

class LogoutDataReset2(
    private val idProvider: SensorStatusSource,
    private val tickFileUploadFacade: SuspendDataSource,
    private val sharedPreferences: SharedPreferences
) : SuspendAction2 {

    override suspend fun run() {
        // A missing session means the user logged out
        LogoutSignalFilter(LogoutSignalMapper(idProvider.statuses).distinctUntilChanged()).collect {
            Logger.logError(
                this::class.java.simpleName,
                "Logout detected, clearing all data.",
                emptyMap(),
                null
            )
            // Runs inside collect, so the next status waits until the upload and reset finish.
            clearData()
        }
    }

    private suspend fun clearData() {
        // If uploadNow throws, the trip count is not reset and run ends with that exception.
        tickFileUploadFacade.uploadNow()
        sharedPreferences.sessionTripCount = 0
    }

    class LogoutSignalMapper(private val source: Flow<SessionInfo?>) : Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            source.collect(MappingCollector(collector))
        }

        class MappingCollector(private val downstream: FlowCollector<Boolean>) : FlowCollector<SessionInfo?> {
            override suspend fun emit(value: SessionInfo?) {
                downstream.emit(value == null)
            }
        }
    }

    class LogoutSignalFilter(private val source: Flow<Boolean>) : Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            source.collect(FilteringCollector(collector))
        }

        class FilteringCollector(private val downstream: FlowCollector<Boolean>) : FlowCollector<Boolean> {
            override suspend fun emit(value: Boolean) {
                if (value) downstream.emit(value)
            }
        }
    }

}
