/*
 * Runs as a task that builds an Upload client event, encodes it with the number encoder and
 * inserts it through the database's client event DAO.
 */
package app.sensor

import javax.inject.Provider
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.ClientEventData
import com.dratetec.mobilesdk.sensorengine.internal.database.SensorEngineDatabase

class ClientEventUploader(
    databaseGetter: Provider<SensorEngineDatabase>,
    private val clientEventDataFactory: ClientEventFactory2,
    private val numberEncoder: FixedFloatEncoder
) : SuspendTask {

    /**
     * The database is taken from the provider on first use, not at construction, and reused on
     * later runs.
     */
    private val sensorEngineDatabase by lazy {
        databaseGetter.get()
    }

    override suspend fun run() {
        clientEventDataFactory.createEvent(ClientEventData.Companion.Type.Upload)
            .also { it.encode(numberEncoder) }
            .let {
                sensorEngineDatabase.clientEventDao().insertClientEventData(it)
            }
    }
}
