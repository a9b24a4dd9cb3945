/*
 * Registers event handlers with the event bus service and keeps a list of them, so that
 * unsubscribeAll can later detach every handler added through this instance.
 */
package com.meltatec.client.android.sdk.events

import com.meltatec.client.android.sdk.techicalServices.events.EventBusService

class EventsSubscriber(
  private val eventBusService: EventBusService
) {

  private val eventHandlers: MutableList<IEventHandler<*>> = mutableListOf()

  fun subscribe(eventHandler: IEventHandler<*>) {
    eventHandlers.add(eventHandler)
    eventBusService.subscribe(eventHandler)
  }

  fun unsubscribe(eventHandler: IEventHandler<*>) {
    eventBusService.unsubscribe(eventHandler)
    eventHandlers.remove(eventHandler)
  }

  /**
   * Unsubscribes each tracked entry, then empties the list; a handler added twice is unsubscribed
   * twice.
   */
  fun unsubscribeAll() {
    eventHandlers.forEach { eventBusService.unsubscribe(it) }
    eventHandlers.clear()
  }
}
