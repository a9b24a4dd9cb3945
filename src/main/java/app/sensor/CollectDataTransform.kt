/*
 * Turns a flow of drive-state and count pairs into BaseData, sending two items downstream for each
 * pair: a config tuple and then a StartStopTuple. transform collects the source flow through a
 * TupleEmitter, which holds the downstream collector and the DriveStateProvider and reads config
 * and time from the provider on every pair.
 */
package app.sensor

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.tuple.StartStopTuple

class CollectDataTransform(
    private val flow: Flow<Pair<DriveStateProvider.DriveState, Int>>,
    private val config: DriveStateProvider
) {
    /**
     * Suspends until the source flow completes, handling pairs one at a time, so output order
     * follows upstream order.
     */
    suspend fun transform(collector: FlowCollector<BaseData>) {
        flow.collect(TupleEmitter(collector, config))
    }

    class TupleEmitter(
        private val collector: FlowCollector<BaseData>,
        private val config: DriveStateProvider
    ) : FlowCollector<Pair<DriveStateProvider.DriveState, Int>> {
        override suspend fun emit(value: Pair<DriveStateProvider.DriveState, Int>) {
            // Every start/stop tuple is preceded by the current config tuple
            collector.emit(config.configTupleProvider.configTuple)
            // Recording level is HIGH only while driving; the method is always AUTOMATIC, and the
            // pair's Int becomes the count.
            val stateTuple = StartStopTuple(
                driveId = value.first.driveId,
                recordingLevel = if (value.first.isDriving) StartStopTuple.RecordingLevel.HIGH else StartStopTuple.RecordingLevel.LOW,
                driveStartStopMethod = StartStopTuple.DriveStartStopMethod.AUTOMATIC,
                noLo = value.first.noLocation,
                sessionTripCount = value.first.sessionTripCount,
                systemBootTime = config.timeProvider.nowMillis(),
                count = value.second,
                timestamp = config.timeProvider.microsToMillis()
            )
            // If emitting the config tuple throws, this emit is never reached and the exception
            // ends the collection.
            collector.emit(stateTuple)
        }
    }
}
