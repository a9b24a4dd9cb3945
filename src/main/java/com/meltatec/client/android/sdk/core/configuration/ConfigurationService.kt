/*
 * Builds a ConfigurationListener around the event bus service during construction and registers it
 * as an event listener on the backend service.
 */
package com.meltatec.client.android.sdk.core.configuration

import com.meltatec.client.android.sdk.backend.BackendService
import com.meltatec.client.android.sdk.techicalServices.events.EventBusService

internal class ConfigurationService(
    backendService: BackendService,
    eventBusService: EventBusService
) {
    private val backendService: BackendService

    init {
        this.backendService = backendService

        backendService.addEventListener(ConfigurationListener(eventBusService))
    }
}
