package app.sensor

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.android.HandlerDispatcher
import kotlinx.coroutines.android.asCoroutineDispatcher

class CoroutineDispatcherProvider(handlerProvider: HandlerProvider) : TrackerComponents {
    /**
     * Work on dispatcher runs on the handler's thread. "sdk" is the dispatcher's name.
     */
    override val dispatcher: HandlerDispatcher = handlerProvider.handler.asCoroutineDispatcher(
        "sdk"
    )

    init {
        // Result is discarded; only the call itself is made here
        Dispatchers.Main
    }

    /**
     * The getters call Dispatchers on every access. io and scheduler return the same IO
     * dispatcher.
     */
    override val io: CoroutineDispatcher
        get() {
            return Dispatchers.IO
        }
    override val default: CoroutineDispatcher
        get() {
            return Dispatchers.Default
        }
    override val scheduler: CoroutineDispatcher
        get() {
            return Dispatchers.IO
        }
}
