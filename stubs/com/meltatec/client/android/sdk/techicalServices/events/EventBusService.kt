// Stand-in for the MeltaTec client SDK's com.meltatec.client.android.sdk.techicalServices.events.EventBusService (not served by the registry).
package com.meltatec.client.android.sdk.techicalServices.events

import com.meltatec.client.android.sdk.events.IEvent
import org.greenrobot.eventbus.EventBus

/**
 * The library's own event bus: handlers registered here get the events posted here, through their
 * @Subscribe methods.
 */
class EventBusService {

    private val eventBus: EventBus = EventBus.builder().build()

    fun subscribe(subscriber: Any) {
        if (!eventBus.isRegistered(subscriber)) {
            eventBus.register(subscriber)
        }
    }

    fun unsubscribe(subscriber: Any) {
        eventBus.unregister(subscriber)
    }

    fun post(event: IEvent) {
        eventBus.post(event)
    }
}
