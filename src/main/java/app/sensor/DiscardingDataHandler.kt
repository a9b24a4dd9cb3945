/*
 * A stateless function object that accepts any BaseData and returns null.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData

object DiscardingDataHandler : Function1<BaseData, Any?> {

    override fun invoke(it: BaseData): Any? {
        // Discards the data.
        return null
    }

}
