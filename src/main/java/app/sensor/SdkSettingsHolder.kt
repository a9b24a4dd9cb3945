/*
 * Turns the SDK configuration's state stream into a StateFlow of settings maps, shared in the
 * given scope.
 */
package app.sensor

import app.core.StateSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

class SdkSettingsHolder(
    scope: CoroutineScope,
    sdkConfiguration: StateSource
) : MapQueryProvider {
    /**
     * Eager sharing starts collecting at once; readers see an empty map until the first
     * configuration value arrives.
     */
    private val _settingsState = sdkConfiguration.states.stateIn(
        scope = scope,
        started = SharingStarted.Eagerly,
        initialValue = emptyMap()
    )

    override fun flow(): StateFlow<Map<String, Any?>> = _settingsState
}
