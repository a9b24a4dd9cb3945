/*
 * Logs a collector failure as a warning, tagged and keyed with the failing collector's class name
 * and carrying the throwable, and does not rethrow.
 */
package app.sensor

import kotlinx.coroutines.flow.FlowCollector

class GeofenceFailureHandler : suspend (FlowCollector<*>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<*>, error: Throwable) {
        val context = hashMapOf(
            "collector" to collector::class.java.simpleName
        )
        val message = "Collector failure"
        Logger.logWarning(collector::class.java.simpleName, message, context, error)
    }
}
