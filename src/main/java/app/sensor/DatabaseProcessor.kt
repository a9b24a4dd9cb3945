/*
 * Writes each item of a data stream to the sensor engine database and then hands it on unchanged.
 * transform first moves upstream items through a channel flow with a 1024-slot buffer, so database
 * writes run apart from the producer. It then passes that buffered flow to the inherited
 * transform.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.CollectorData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.Persisted
import com.dratetec.mobilesdk.sensorengine.internal.database.SensorEngineDatabase
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.channelFlow

class DatabaseProcessor(
    private val databaseGetter: Provider<SensorEngineDatabase>,
    coroutineScope: CoroutineScope,
) : AbstractFlowProcessor<DatabaseConfiguration>(coroutineScope) {

    override fun transform(): (Flow<out BaseData>) -> Flow<BaseData> = { upstream ->
            val flow = channelFlow {
                // trySend never suspends. An item arriving while all 1024 slots are full is not
                // queued, and its failed result goes to trySendOrLog.
                upstream.collect { data ->
                    trySendOrLog(trySend(data), logSource = "DatabaseProcessor")
                }
            }.buffer(1024)
            super.transform()(flow)
        }

    override suspend fun process(
        config: DatabaseConfiguration,
        data: BaseData
    ): BaseData? {
        // Persisted is tested first, so an item that is both Persisted and CollectorData is
        // written. Every other type is only logged.
        when (data) {
            is Persisted -> data.persist(db = databaseGetter.get())
            is CollectorData ->
                logDebug(this::class.java, "Collector data is not persisted")
            else ->
                Logger.logWarning(
                    tag = this::class.java.simpleName,
                    message = "Unknown data type",
                    attributes = hashMapOf("data_type" to data.javaClass.simpleName)
                )
        }
        // The item is returned in every branch, so this step never removes data from the stream.
        return data
    }

}
