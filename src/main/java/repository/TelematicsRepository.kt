package repository

import com.talvario.sdk.Model

/**
 * The telematics side of the app as its callers see it: starting the SDK, its model, and the
 * per-user telematics settings that log-out resets. TelematicsService implements it.
 */
interface TelematicsRepository {

    fun start()

    fun model(): Model?

    fun resetTripDetailsTutorialDisplay()

    fun resetOptIn()

    fun setPolicyAssociationBanner(showBanner: Boolean?)

    fun setRecordedTrip(recorded: Boolean)
}
