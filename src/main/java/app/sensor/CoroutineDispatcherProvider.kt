package app.sensor

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.android.HandlerDispatcher
import kotlinx.coroutines.android.asCoroutineDispatcher

class CoroutineDispatcherProvider(handlerProvider: HandlerProvider) : DispatcherProvider {
    /**
     * Work on sdkScope runs on the handler's thread. "sdk" is the dispatcher's name.
     */
    override val sdkScope: HandlerDispatcher = handlerProvider.handler.asCoroutineDispatcher(
        "sdk"
    )

    init {
        // Result is discarded; only the call itself is made here
        Dispatchers.c()
    }

    /**
     * The getters call Dispatchers on every access. Primary and tertiary return the same b()
     * dispatcher.
     */
    override val primaryDispatcher: CoroutineDispatcher
        get() {
            return Dispatchers.b()
        }
    override val secondaryDispatcher: CoroutineDispatcher
        get() {
            return Dispatchers.a()
        }
    override val tertiaryDispatcher: CoroutineDispatcher
        get() {
            return Dispatchers.b()
        }
}
