/*
 * Passes each collector failure to the wrapped SensorCollector's logCollectorError. handleError
 * adds nothing beyond that call.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData

class HardwareCollectorErrorHandler(
   private val errorHandler: SensorCollector
) {
   suspend fun handleError(throwable: Throwable) {
      errorHandler.logCollectorError(throwable)
   }
}
