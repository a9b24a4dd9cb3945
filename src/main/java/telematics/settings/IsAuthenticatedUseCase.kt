/*
 * Reads the user manager's authentication flag on each call.
 */
package telematics.settings

import app.telemetry.TelematicsManagers

class IsAuthenticatedUseCase(
    private val telematicsManagerComponent: TelematicsManagers,
) {
    fun isAuthenticated(): Boolean = telematicsManagerComponent.userManager.isAuthenticated
}
