package app.sensor

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

class EventBuffer(scope: CoroutineScope) {
    /**
     * The default scope is built from Dispatchers.a().
     */
    constructor() : this(CoroutineScope(Dispatchers.a()))

    private val pending = ArrayList<Any>()
}
