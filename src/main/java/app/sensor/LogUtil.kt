package app.sensor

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
