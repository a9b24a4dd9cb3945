/*
 * Supplies a FilterEngine only after the native filterengine library has been loaded, once per
 * process. The holder object's initializer runs System.loadLibrary the first time the holder is
 * touched, and it logs either success or a warning under the Marker class name. Each
 * getFilterEngine call then builds a new engine. A failed load is only logged, so engine
 * construction still goes ahead.
 */
package app.sensor

import com.talvario.FilterEngine.FilterEngine

class FilterEngineProviderImpl : FilterEngineProvider {

    override fun getFilterEngine(): FilterEngine {
        // Touching the holder loads the native library before the engine is created
        return FilterEngineHolder.instance.let {
            FilterEngine()
        }
    }

    internal object FilterEngineHolder {
        val instance: Marker = Marker()

        init {
            try {
                System.loadLibrary("filterengine")
                instance.logInfo("Filter Engine loaded")
            } catch (e: Throwable) {
                instance.logWarning("Loading Filter Engine failed", e)
            }
        }

        inline fun <reified T : Any> T.logInfo(message : String, throwable: Throwable? = null) =
            Logger.logInfo(this::class.java.simpleName, message, emptyMap(), throwable)

        inline fun <reified T : Any> T.logWarning(message : String, throwable: Throwable? = null) =
            Logger.logWarning(this::class.java.simpleName, message, emptyMap(), throwable)

        class Marker()
    }
}
