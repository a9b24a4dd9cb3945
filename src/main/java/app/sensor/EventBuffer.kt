package app.sensor

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

class EventBuffer(scope: CoroutineScope) {
    /**
     * The default scope is built from Dispatchers.Default.
     */
    constructor() : this(CoroutineScope(Dispatchers.Default))

    val pending = ArrayList<Any>()
}
