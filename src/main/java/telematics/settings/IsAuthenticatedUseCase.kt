package telematics.settings

import app.telemetry.TelematicsManagerComponent

class IsAuthenticatedUseCase(
    private val telematicsManagerComponent: TelematicsManagerComponent,
) {
    /**
     * Reads userManager state synchronously at call time; the value is not cached here.
     */
    fun isAuthenticated(): Boolean = telematicsManagerComponent.userManager.isAuthenticated
}
