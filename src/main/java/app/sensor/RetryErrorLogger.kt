/*
 * Logs how a retried flow ended, under the collector's class name. Cancellation is logged at info
 * level and any other cause at debug level, with the throwable attached.
 */
package app.sensor

import kotlinx.coroutines.flow.FlowCollector
import java.util.concurrent.CancellationException

class RetryErrorLogger(private val tag: String) {
    suspend operator fun invoke(collector: FlowCollector<*>, cause: Throwable){
        if (cause is CancellationException) {
            Logger.logInfo(
                collector.javaClass.simpleName,
                "Retry $tag cancelled"
            )
        } else {
            Logger.logDebug(
                collector.javaClass.simpleName,
                "Retry $tag gave up",
                throwable = cause
            )
        }
    }
}
