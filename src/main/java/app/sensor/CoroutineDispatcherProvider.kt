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
        Dispatchers.Main
    }

    /**
     * The getters call Dispatchers on every access. Primary and tertiary return the same IO
     * dispatcher.
     */
    override val primaryDispatcher: CoroutineDispatcher
        get() {
            return Dispatchers.IO
        }
    override val secondaryDispatcher: CoroutineDispatcher
        get() {
            return Dispatchers.Default
        }
    override val tertiaryDispatcher: CoroutineDispatcher
        get() {
            return Dispatchers.IO
        }
}
