/*
 * Forwards a user-chosen transportation mode for one drive, identified by driveId, to the trip
 * manager of the telematics managers component, and skips the call when that manager is absent.
 */
package telematics.settings

import app.telemetry.TelematicsManagers
import com.talvario.sdk.types.UserTransportationMode

class TransportationModeUpdater(
    private val telematicsManagerComponent: TelematicsManagers,
) {
    // Returns null when no trip manager is available.
    fun setUserTransportationMode(
        driveId: String,
        userTransportationMode: UserTransportationMode,
    ): Unit? =
        telematicsManagerComponent.tripManager?.setUserTransportationMode(
            driveId,
            userTransportationMode,
        )
}
