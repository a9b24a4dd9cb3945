/*
 * Packet function that drops every packet by always returning null.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData

object DiscardBaseData : (BaseData) -> BaseData? {
    override fun invoke(packet: BaseData): BaseData? = null
}
