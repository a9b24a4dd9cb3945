package repository

/**
 * The telematics (driving trips) settings kept for the signed-in user; TelematicsService
 * implements it.
 */
interface TelematicsRepository {
    /** Shows the trip details tutorial again the next time trip details open. */
    fun resetTripDetailsTutorialDisplay()

    /** Forgets the user's telematics opt-in answer. */
    fun resetOptIn()

    /** Null is stored as is, distinct from false. */
    fun setPolicyAssociationBanner(showBanner: Boolean?)

    fun setRecordedTrip(recorded: Boolean)
}
