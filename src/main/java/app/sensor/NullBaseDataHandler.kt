/*
 * A function object that ignores its BaseData argument and always returns null.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData

object NullBaseDataHandler : (BaseData) -> Any? {
	override fun invoke(it: BaseData): Any? = null
}
