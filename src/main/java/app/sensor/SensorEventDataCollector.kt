/*
 * Accelerometer collector: gives SensorCollector its provider, converter and clock, and turns each
 * SensorEvent into BaseData through toAccelerometerData.
 */
package app.sensor

import android.hardware.Sensor
import android.hardware.SensorEvent
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData

class SensorEventDataCollector(
  sensorProvider: SensorProvider,
  dataConverter: SensorDataConverter,
  timeProvider: TimeSource
) : SensorCollector() {
  override val dispatcher: SensorProvider
  override val sensor: SensorDataConverter
  override val timeProvider: TimeSource
  override val sensorType: Int = Sensor.TYPE_ACCELEROMETER

  override fun SensorDataConverter.mapEvent(event: SensorEvent): BaseData = toAccelerometerData(event)

  /**
   * These overrides are assigned in init, which runs after SensorCollector's constructor, so they
   * are still unset while the superclass initialises.
   */
  init {
    this.dispatcher = sensorProvider
    this.timeProvider = timeProvider
    this.sensor = dataConverter
  }
}
