/*
 * Starts polling for permissions only when at least one requested permission is missing.
 */
package app.sensor

import app.core.SensorDataSource
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow

class PermissionRequestHandler(
    val permissionsManager: SensorDataSource,
    private val permissionChecker: PermissionChecker,
    val pollingTicker: Flow<Unit>,
) : DataUploader {

    /**
     * An empty list passes the all check, so nothing is launched. coroutineScope makes submit
     * suspend until the poll coroutine and its children finish.
     */
    override suspend fun submit(permissions: List<String>) {
        if (!permissions.all { permissionChecker.hasPermission(it) }) {
            coroutineScope {
                PermissionPollCoroutine(this@coroutineScope, this@PermissionRequestHandler, permissions).run()
            }
        }
    }
}
