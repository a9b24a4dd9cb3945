/*
 * Publishes as a StateFlow the required permission names that the checker reports as not granted,
 * and recomputes them only when fetchSources is called.
 */
package app.sensor

import app.core.SensorDataSource
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class MissingPermissionsTracker(
    private val permissionChecker: PermissionChecker,
    private val requiredPermissionsManager: StringListSource
) : SensorDataSource {

    /**
     * The initial value is computed during construction; the getter declared later works here
     * because it reads only constructor properties.
     */
    private val permissionsState: MutableStateFlow<List<String>> = MutableStateFlow(missingPermissions)

    private val sources: StateFlow<List<String>> = permissionsState.asStateFlow()

    override fun getSources(): StateFlow<List<String>> = sources

    override suspend fun fetchSources() {
        permissionsState.value = missingPermissions
    }

    private val missingPermissions: List<String>
        get() = requiredPermissionsManager.getNames().filterNot(permissionChecker::hasPermission)
}
