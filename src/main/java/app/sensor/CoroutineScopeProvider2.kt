/*
 * Builds a new coroutine scope on every get call, using the dispatcher taken from the injected
 * TrackerComponents.
 */
package app.sensor

import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

class CoroutineScopeProvider2 (
    private val dispatcherProvider: Provider<TrackerComponents>
) : Factory<CoroutineScope> {

    override fun get(): CoroutineScope {

        // SupervisorJob keeps one failed child from cancelling its siblings, and the empty handler
        // drops uncaught exceptions without passing them on.
        val context = dispatcherProvider.get().dispatcher + SupervisorJob() + CoroutineExceptionHandler { _, _ -> }

        return Preconditions.checkNotNullFromProvides(CoroutineScope(context))
    }
}
