// Stand-in for the MeltaTec client SDK's com.meltatec.client.android.sdk.backend.BackendService (not served by the registry).
package com.meltatec.client.android.sdk.backend

import com.meltatec.client.android.sdk.events.IEvent
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The connection to the MeltaTec server; listeners are told of the events that the server's
 * responses raise.
 */
internal class BackendService {

    fun interface EventListener {
        fun onEvent(event: IEvent)
    }

    private val listeners = CopyOnWriteArrayList<EventListener>()

    fun addEventListener(listener: EventListener) {
        listeners.add(listener)
    }

    fun notifyListeners(event: IEvent) {
        listeners.forEach { it.onEvent(event) }
    }
}
