/*
 * Tests removal of rows from the state table through the by-name DAO of an in-memory
 * SensorEngineDatabase. Two state rows are inserted, and after each call the test checks which
 * remain by id range.
 */
package app.sensor

import android.content.Context
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.StateData
import com.dratetec.mobilesdk.sensorengine.internal.database.SensorEngineDatabase
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The engine's sensor tables: rows leave by time when collect-only ends and by id once uploaded. */
@RunWith(RobolectricTestRunner::class)
class SensorEngineDatabaseTest {
    /**
     * Each test instance gets its own empty in-memory database.
     */
    private val database = Room.inMemoryDatabaseBuilder(
        ApplicationProvider.getApplicationContext<Context>(), SensorEngineDatabase::class.java).build()

    /**
     * Only the timestamp varies between rows.
     */
    private fun state(time: Long) = StateData(0.5f, 10f, -33.89, 151.18, 100f, "geofence_exit", "ON", time, 0)

    @Test
    fun stateRowsLeaveByTimeAfterCollectOnlyAndByIdAfterUpload() = runBlocking {
        // The test expects these rows to get ids 1 and 2 in insert order.
        database.stateDao().insert(state(1_000L), state(5_000L))
        val states = database.getDaoForTable("StateData")!!

        // Afterwards, the row at 1 000 no longer appears, so this call removes rows whose
        // timestamps fall in 900 to 1 100.
        states.queryByRange(900L, 1_100L) // the collect-only period's rows
        assertEquals(listOf(5_000L), states.getRange(1L, 2L).map { (it as StateData).timestamp })

        // Removing ids 2 to 2 takes out the last row, so both range ends are inclusive.
        states.deleteRange(2L, 2L) // the uploaded range
        assertEquals(emptyList<Any>(), states.getRange(1L, 2L))
    }
}
