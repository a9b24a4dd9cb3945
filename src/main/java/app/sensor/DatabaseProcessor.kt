package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.CollectorData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.Persisted
import com.dratetec.mobilesdk.sensorengine.internal.database.SensorEngineDatabase
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.channelFlow

class DatabaseProcessor(
    private val databaseGetter: Provider<SensorEngineDatabase>,
    coroutineScope: CoroutineScope,
) : AbstractFlowProcessor<DatabaseConfiguration>(coroutineScope) {

    override val transformer: Transform
        get() = { upstream ->
            val flow = channelFlow {
                upstream.collect { data ->
                    trySend(data).logIfFailed(processorName = "DatabaseProcessor")
                }
            }.buffer(1024)
            super.transformer(flow)
        }

    override suspend fun process(
        config: DatabaseConfiguration,
        data: BaseData
    ): BaseData? {
        // Only Persisted data is written, with the database fetched from the provider for each
        // item.
        when (data) {
            is Persisted -> data.persist(db = databaseGetter.get())
            is CollectorData ->
                LogHelper.logTagged(
                    type = this::class.java,
                    log = log,
                    message = "Collector data is not persisted",
                    data = emptyMap()
                )
            else ->
                log.logWarning(
                    tag = this::class.java.simpleName,
                    message = "Unknown data type",
                    data = hashMapOf("data_type" to data.javaClass.simpleName)
                )
        }
        // Every branch passes the item downstream, whether or not it was stored.
        return data
    }

}
