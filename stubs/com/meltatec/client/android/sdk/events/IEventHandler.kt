// Stand-in for the MeltaTec client SDK's com.meltatec.client.android.sdk.events.IEventHandler (not served by the registry).
package com.meltatec.client.android.sdk.events

/**
 * Handles one type of event; implementations mark handle() with @Subscribe so the bus delivers to it.
 */
interface IEventHandler<T : IEvent> {
    fun handle(event: T)
}
