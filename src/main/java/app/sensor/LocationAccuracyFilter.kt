/*
 * Exposes SensorCheckerHolder2's nextState as a function from BaseData to a nullable
 * StateTransition, through delegation.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData

typealias LastKnownCheckResult = StateTransition?

class LocationAccuracyFilter(
    sensorCheckerHolder: SensorCheckerHolder2
) : Function1<BaseData, LastKnownCheckResult> by sensorCheckerHolder::nextState
