/*
 * Asks the trip manager for a trip's effective transportation label, or returns null when there is
 * no trip manager.
 */
package telematics.settings

import app.telemetry.TelematicsManagers
import com.talvario.sdk.types.ProcessedTripSummary
import com.talvario.sdk.types.UserTransportationMode

class GetEffectiveLabelUseCase(
    private val telematicsManagerComponent: TelematicsManagers,
) {
    fun getEffectiveLabel(trip: ProcessedTripSummary): UserTransportationMode? = telematicsManagerComponent.tripManager?.getEffectiveLabel(trip)
}
