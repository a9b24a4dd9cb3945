package app.sensor

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.android.HandlerDispatcher
import kotlinx.coroutines.android.asCoroutineDispatcher

class CoroutineDispatcherProvider(handlerProvider: HandlerProvider) : TrackerComponents {
    /**
     * Work on dispatcher runs on the handler's thread. "sdk" is the dispatcher's name.
     */
    private val dispatcher: HandlerDispatcher = handlerProvider.handler.asCoroutineDispatcher(
        "sdk"
    )

    override fun getDispatcher(): HandlerDispatcher = dispatcher

    init {
        // Result is discarded; only the call itself is made here
        Dispatchers.Main
    }

    /**
     * The getters call Dispatchers on every access. io and scheduler return the same IO
     * dispatcher.
     */
    override fun getIo(): CoroutineDispatcher {
        return Dispatchers.IO
    }
    override fun getDefault(): CoroutineDispatcher {
        return Dispatchers.Default
    }
    override fun getScheduler(): CoroutineDispatcher {
        return Dispatchers.IO
    }
}
