// Stand-in for the MeltaTec client SDK's com.meltatec.client.android.sdk.core.configuration.ConfigurationListener (not served by the registry).
package com.meltatec.client.android.sdk.core.configuration

import com.meltatec.client.android.sdk.backend.BackendService
import com.meltatec.client.android.sdk.events.IEvent
import com.meltatec.client.android.sdk.techicalServices.events.EventBusService

/**
 * Passes the events of the backend on to the library's event bus.
 */
internal class ConfigurationListener(private val eventBusService: EventBusService) : BackendService.EventListener {
    override fun onEvent(event: IEvent) {
        eventBusService.post(event)
    }
}
