/*
 * Creates SensorEvent instances through SensorEvent's declared single-int constructor. Reflection
 * looks up that constructor and makes it accessible once, when this object is constructed.
 */
package app.sensor

import android.hardware.SensorEvent
import java.lang.reflect.Constructor

class SensorEventFactory3 : SensorEventSource {
    private val sensorEventConstructor: Constructor<SensorEvent>

    init {
        // If the constructor is not found, construction of this factory fails here rather than in
        // getEvent.
        sensorEventConstructor = SensorEvent::class.java.getDeclaredConstructor(
                Integer.TYPE
        ).apply { isAccessible = true }
    }

    override fun getEvent(valueSize: Int): SensorEvent = sensorEventConstructor.newInstance(valueSize)
}
