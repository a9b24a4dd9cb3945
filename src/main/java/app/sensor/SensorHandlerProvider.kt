/*
 * Supplies a single Handler bound to a background thread named sensor-engine. Both are created
 * lazily, so the thread starts on the first getHandler() call.
 */
package app.sensor

import android.os.Handler
import android.os.HandlerThread

class SensorHandlerProvider : HandlerProvider {

    private val handlerThread by lazy {
        HandlerThread("sensor-engine").apply { start() }
    }

    private val handlerInstance by lazy {
        Handler(handlerThread.looper)
    }

    override fun getHandler(): Handler {
        return handlerInstance
    }

}
