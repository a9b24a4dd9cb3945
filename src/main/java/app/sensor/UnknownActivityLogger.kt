/*
 * Reports unknown activity type codes. The first report of each code goes to Logger as an error.
 * Later reports of the same code send the same message through LogUtil to DelegatingLogger
 * instead. Each instance keeps its own set of codes already seen, and the set is never cleared.
 */
package app.sensor

class UnknownActivityLogger : StatusListener {
    private val unknownActivityTypes = mutableSetOf<Int>()
    override fun onProgress(activityType: Int) {

        if (unknownActivityTypes.add(activityType)) {
            val message = "getDetectedActivityType: unknown activity type $activityType"
            Logger.logError(this::class.java.simpleName, message, emptyMap(), null)
        } else {
            val message = "getDetectedActivityType: unknown activity type $activityType"
            LogUtil.logTagged(this::class.java, this::class.java.simpleName, DelegatingLogger, message, emptyMap(), null)
        }
    }
}
