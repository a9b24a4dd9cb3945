package app.sensor

import app.core.SensorLogger

object LogUtil {
    /**
     * simpleNameExpression is ignored. The tag is always the simple name of type.
     */
    fun  logTagged(
        type: Class<*>,
        simpleNameExpression: String,
        logger: DelegatingLogger,
        message: String,
        map: Map<String, String>,
        e: Throwable?
    ) {
        val className = type.simpleName // Get the simple class name
        logger.logInfo(className, message, map, e)
    }
}

/**
 * Logs at info level with the receiver string as the tag; map values are written as text.
 */
fun String.logTagged(logger: SensorLogger, message: String, map: Map<String, Any>) {
    logger.logInfo(this, message, map.mapValues { it.value.toString() }, null)
}
